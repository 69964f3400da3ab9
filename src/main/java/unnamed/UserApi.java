/*
 * Static entry points for user account requests. Each one builds RequestParams from a decoded
 * path, creates a request through NetworkManager and may add named parameters. It then calls
 * execute with the IResponse of the caller, which receives the result. login chooses between two
 * decoded URLs by BucketUtils.isBucketOne and copies every key of a fastjson object as a string
 * parameter.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.base.utils.BucketUtils;
import com.zensaza.traffic.bean.Cash;
import com.quavafen.stepaward.business.net.bean.account.CheckManyUserDto;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;

public class UserApi {
    public static final String KEY_PRIMARY = StringDecoder.decode("");
    public static final String KEY_SECONDARY = StringDecoder.decode("");

    public static void fetchUserInfo(IResponse<UserInfo> res) {
        RequestParams pm = RequestParams.of(StringDecoder.decode(""));
        NetworkManager.newRequest(pm).execute(res);
    }

    public static void fetchCash(IResponse<Cash> res) {
        RequestParams pm = RequestParams.of(StringDecoder.decode(""));
        NetworkManager.newRequest(pm).execute(res);
    }

    public static void fetchData(IResponse iResponse) {
        RequestParams pm = RequestParams.of(StringDecoder.decode(""));
        NetworkManager.newRequest(pm).execute(iResponse);
    }

    public static void login(JSONObject params, IResponse<LoginResultBean> res) {
        String bucketUrl = StringDecoder.decode("");
        // The first decoded URL is used only when isBucketOne returns true.
        String url = BucketUtils.isBucketOne() ? bucketUrl : StringDecoder.decode("");

        RequestBuilder nf = NetworkManager.newRequest(RequestParams.of(url));
        // getString turns each value into text, so nested objects are sent as their JSON text.
        for (String key : params.keySet()) {
            nf.addParam(key, params.getString(key));
        }
        nf.execute(res);
    }

    public static void checkUsers(String userIds, IResponse<CheckManyUserDto> res) {
        RequestParams pm = RequestParams.of(StringDecoder.decode(""));
        NetworkManager.newRequest(pm)
                .addParam(StringDecoder.decode(""), userIds)
                .execute(res);
    }

    /**
     * Sends both values under separate decoded parameter names, in the order they are added.
     */
    public static void submitPair(String artifactUserId, String artifactAccount, IResponse iResponse) {
        RequestParams pm = RequestParams.of(StringDecoder.decode(""));
        NetworkManager.newRequest(pm)
                .addParam(StringDecoder.decode(""), artifactUserId)
                .addParam(StringDecoder.decode(""), artifactAccount)
                .execute(iResponse);

    }
}
