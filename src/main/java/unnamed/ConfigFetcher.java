/*
 * Fetches a config document from the server and hands the parsed ConfigData to a listener the
 * caller supplies. One lazily created instance holds the application context, and each
 * requestConfig call builds a fresh request against the current base host.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.installReminder.data.ConfigData;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.NetRequestNotify;
import com.xm.ark.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class ConfigFetcher {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile ConfigFetcher instance;
    private final Context appContext;
    private static final String configPath = StringDecoder.decode("");

    private ConfigFetcher(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold an Activity alive.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static ConfigFetcher getInstance(Context context) {
        if (instance == null) {
            synchronized(ConfigFetcher.class) {
                if (instance == null) {
                    instance = new ConfigFetcher(context);
                }
            }
        }

        return instance;
    }

    public void requestConfig(final ICommonRequestListener<ConfigData> listener) {
        // The base host is read on every call, so a changed host takes effect on the next request.
        String reqPath = NetSeverUtils.getBaseHost() + configPath;
        // Method 0 is Volley's GET; success parses the JSON and notifies the listener, failure
        // forwards only the error message.
        NetRequest.requestBuilder(this.appContext).Url(reqPath).Success(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                ConfigData configData = JSON.parseObject(jsonObject.toString(), ConfigData.class);
                NetRequestNotify.success(listener, configData);
            }
        }).Fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                NetRequestNotify.error(listener, volleyError.getMessage());
            }
        }).Method(0).build().request();
    }
}
