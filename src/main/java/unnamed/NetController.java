package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONObject;

public class NetController extends BaseNetController {
    private final String funName = com.obraren.step_obraren.StringDecoder.decode("");

    protected NetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return com.obraren.step_obraren.StringDecoder.decode("");
    }

    protected void request(int type, String endUrl, String jsonValue, String from, String keyValue, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
    }

}
