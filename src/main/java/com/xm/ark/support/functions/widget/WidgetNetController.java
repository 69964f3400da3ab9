/*
 * Sends the widget data request through the shared BaseNetController request builder.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

class WidgetNetController extends BaseNetController {

    private final String className = getClass().getSimpleName();

    WidgetNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * Issues a GET to the URL from getUrl with an empty JSON object as its body, passing the
     * response to method and failures to listener. Exceptions thrown while building or sending are
     * printed and not passed to listener.
     */
    void requestData(Response.Listener<JSONObject> method, Response.ErrorListener listener) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            requestBuilder()
                    .Url(url).Json(new JSONObject()).Success(method).Fail(listener).Method(Request.Method.GET)
                    .build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
