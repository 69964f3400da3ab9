/*
 * Builds Volley requests on BaseNetController: postRequest appends the given path to a decoded
 * prefix, resolves it with getUrl and sends an empty JSON object, and the response goes to the
 * caller's listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class StepRequestController extends BaseNetController {
    protected StepRequestController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    protected void postRequest(String path, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = this.getUrl(StringDecoder.decode("") + path);
        JSONObject body = new JSONObject();
        // Method 0 is Volley's GET, so the empty JSON body goes with a GET request.
        this.requestBuilder().Url(url).Json(body).Success(listener).Fail(errorListener).Method(0).build().request();
    }
}
