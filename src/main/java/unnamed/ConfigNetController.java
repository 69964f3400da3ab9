/*
 * Process-wide singleton that requests ad-slot configuration. requestConfig builds an AdLotsConfig
 * with the token and one lot string, converts it to JSON, and posts it through SecurityNetRequest
 * to a path on host3. The response is parsed into a BidResponse and delivered to the caller's
 * listener.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 主要是处理网络请求
 */
public final class ConfigNetController extends BaseNetController {

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final ConfigNetController instance = new ConfigNetController();
    }

    public static ConfigNetController getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 请求配置
     */
    public final void requestConfig(String token, String adPositionId,
                                    String appId, final ICommonRequestListener<BidResponse> requestListener) {
        AdLotsConfig adLotsConfig = new AdLotsConfig();
        adLotsConfig.token = token;
        adLotsConfig.adsLots = new ArrayList<>();
        // adsLots holds exactly one entry, joining the product id, adPositionId and appId in that
        // order.
        adLotsConfig.adsLots.add(StringDecoder.decode("") + AdSdkFacade.getPrdid() +
                StringDecoder.decode("") + adPositionId + StringDecoder.decode("") + appId);
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(),
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        try {
            // Serialised with fastjson and re-parsed into an org.json JSONObject, the type the
            // request builder's Json method accepts.
            JSONObject jsonArray = new JSONObject(JSON.toJSONString(adLotsConfig));
            SecurityNetRequest request =
                    SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonArray)
                            .Method(Request.Method.POST).Success(response -> {
                                BidResponse requestConfig = JSON.parseObject(response.toString(), BidResponse.class);
                                // A response that fastjson parses to null is reported through
                                // onFail instead of onSuccess.
                                if (requestConfig == null) {
                                    requestListener.onFail(StringDecoder.decode(""));
                                    return;
                                }
                                requestListener.onSuccess(requestConfig);
                            }).Fail(error -> requestListener.onFail(error.getMessage())).build();
            request.request();
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Private, so the only instance is the one from getInstance; it is bound to the SDK's
     * application context.
     */
    private ConfigNetController() {
        super(AdSdkFacade.getApplication());
    }

    @Override
    protected String getFunName() {
        return null;
    }
}
