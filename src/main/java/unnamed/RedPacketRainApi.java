/*
 * Sends the two red packet rain requests as POSTs to paths appended to the base URL, handing each
 * response to the caller's IResponse callback.
 */
package unnamed;

import com.quavafen.stepaward.module.redpacket_rain.model.bean.RespAwardInfo;
import com.quavafen.stepaward.module.redpacket_rain.model.bean.RespDouble;
import com.obraren.step_obraren.StringFog;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;

public class RedPacketRainApi {

    public static void requestAward(int doubleCoin, IResponse<RespAwardInfo> respAwardInfoIResponse) {
        // doubleCoin is sent as the award request's only parameter.
        NetworkManager.post(RequestParams.appendBaseUrl(StringFog.decrypt("")))
                .addParam(StringFog.decrypt(""), doubleCoin)
                .request(respAwardInfoIResponse);

    }

    public static void requestDouble(IResponse<RespDouble> respAwardInfoIResponse) {
        NetworkManager.post(RequestParams.appendBaseUrl(StringFog.decrypt("")))
                .request(respAwardInfoIResponse);

    }
}
