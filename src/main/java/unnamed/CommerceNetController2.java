/*
 * Sends POST requests to the commerce host through the base controller's request builder: binding
 * an account by union id, open id, token and nickname, fetching config, fetching status and
 * uploading key/value parameters. Every URL comes from getNewUrl, which joins the host, getFunName
 * and the path constant for that call. Each result reaches the caller only through the success or
 * error listener passed in.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommerceNetController2 extends BaseNetController {

    /**
     * Path constants are decoded once, when the class loads, and each is used by exactly one
     * public method.
     */
    private static final String bindWxPath = StringDecoder.decode(""); //绑定微信
    private static final String fetchInfoPath = StringDecoder.decode("");
    private static final String fetchConfigPath = StringDecoder.decode("");
    private static final String uploadParamsPath = StringDecoder.decode("");


    /**
     * Protected, so only subclasses or classes in this package can create the controller.
     */
    protected CommerceNetController2(Context context) {
        super(context);
    }


    public void bindWx(String unionID, String openId, String token, String nickname, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) {
        JSONObject param = new JSONObject();
        // A failed put is only printed, so the request still goes out with whichever fields were
        // added before the failure.
        try {
            param.put(StringDecoder.decode(""), unionID);
            param.put(StringDecoder.decode(""), openId);
            param.put(StringDecoder.decode(""), token);
            param.put(StringDecoder.decode(""), nickname);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new request is built and fired on every call; nothing is cached or de-duplicated here.
        requestBuilder().Url(getNewUrl(bindWxPath)).Json(param).Success(onSuccess).Fail(onError).Method(Request.Method.POST).build().request();
    }


    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String getNewUrl(String subName) {
        // Every public method passes its own path here, so changing getFunName moves all four
        // endpoints at once.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), subName);
    }


    public void fetchConfig(Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) {
        // Sends no JSON body; the endpoint alone selects what is returned.
        requestBuilder().Url(getNewUrl(fetchConfigPath)).Json(null).Success(onSuccess).Fail(onError).Method(Request.Method.POST).build().request();
    }

    public void fetchStatus(Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) {
        requestBuilder().Url(getNewUrl(fetchInfoPath)).Json(null).Success(onSuccess).Fail(onError).Method(Request.Method.POST).build().request();

    }


    /**
     * Each map entry becomes its own object with a key field and a value field, so {a=1, b=2} is
     * sent as an array of two objects; an empty map sends an empty array.
     */
    public void uploadParams(Map<String, String> params, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) {
        JSONArray paramsArray = new JSONArray();
        for (Map.Entry<String, String> entrySet : params.entrySet()) {
            JSONObject one = new JSONObject();
            try {
                one.put(StringDecoder.decode(""), entrySet.getKey());
                one.put(StringDecoder.decode(""), entrySet.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The object is appended even if a put failed, leaving that entry partly filled.
            paramsArray.put(one);
        }

        requestBuilder().Url(getNewUrl(uploadParamsPath)).JsonArray(paramsArray).Success(onSuccess).Fail(onError).Method(Request.Method.POST).build().request();
    }
}
