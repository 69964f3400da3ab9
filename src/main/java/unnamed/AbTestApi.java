/*
 * Sends one request whose address comes from StringDecoder and hands the response, as
 * ABTestMyViewPopUpsInfo, to the caller's callback; nothing is cached or returned.
 */
package unnamed;

import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;

/** A/B test request of the main screen: whether the "mine" page pops up, and how often. */
public class AbTestApi {

    public static void fetchPopUps(IResponse<ABTestMyViewPopUpsInfo> res) {
        NetworkManager.newRequest(RequestParams.of(StringDecoder.decode(""))).execute(res);
    }
}
