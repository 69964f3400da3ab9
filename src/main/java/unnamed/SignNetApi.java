/*
 * Static helpers that build sign-in endpoint addresses and send them through NetworkManager, each
 * passing the asynchronous result to the caller's IResponse. Two calls prepend the shared base
 * with RequestParams.appendBaseUrl, and one uses an address taken as it is.
 */
package unnamed;

import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.ConfigUtils;

public class SignNetApi {

    public static void requestSignDialogReward(IResponse<SignDialogRewardResData> signResponseCallback) {
        // The base part of the address depends on the debug flag
        String url = StringDecoder.decode(ConfigUtils.isDebug() ? "" : "") + StringDecoder.decode("");

        NetworkManager.post(url).enqueue(signResponseCallback);
    }

    public static void requestSign(IResponse<SignResponseData> signResponseCallback) {
        String url = RequestParams.appendBaseUrl(StringDecoder.decode(""));

        NetworkManager.post(url).enqueue(signResponseCallback);
    }

    public static void requestSignState(boolean isCangjian, IResponse<String> signResponseCallback) {
        // Java string concatenation appends the flag as the text true or false, before the base
        // address is added.
        String url = RequestParams.appendBaseUrl(StringDecoder.decode("") + isCangjian);

        NetworkManager.get(url).enqueue(signResponseCallback);
    }

    public static void requestSignInfo(IResponse callback) {
        String url = StringDecoder.decode("");

        NetworkManager.get(url).enqueue(callback);
    }
}
