/*
 * Sends the main screen's three requests through the shared network layer. Each method builds one
 * request from a decoded path and runs it with the caller's callback, so results and failures
 * reach the caller only through that IResponse. The methods differ only in path and in the result
 * type the callback is declared for.
 */
package unnamed;

import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;

import java.util.List;

/** Server requests of the main screen (MainTabPresenter): the tab list, the guide reward, the jump delay. */
public class TabApi {

    public static void fetchTabs(IResponse<List<MainTabBean>> res) {
        NetworkManager.newRequest(RequestParams.of(StringDecoder.decode(""))).execute(res);
    }

    public static void fetchGuideReward(IResponse<GuideRewardInfo> res) {
        NetworkManager.newRequest(RequestParams.of(StringDecoder.decode(""))).execute(res);
    }

    public static void fetchDelaySeconds(IResponse<Integer> res) {
        NetworkManager.newRequest(RequestParams.of(StringDecoder.decode(""))).execute(res);
    }
}
