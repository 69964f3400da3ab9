/*
 * Keeps one ConfigManager per process that fetches a ConfigBean from the server and holds the last
 * parsed answer in memory. requestConfig sends a request with method 0 to the base host plus a
 * fixed path. On success it parses the JSON body into configBean, then tells the per-call listener
 * and then the stored callback. On failure both get the error message and configBean keeps its
 * earlier value. getConfigBean and getConfig return the same field, which stays null until the
 * first success.
 */
package com.xm.ark.adcore.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.config.data.ConfigBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.NetRequestNotify;
import com.xm.ark.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/** Fetches and keeps the SDK function config (ConfigBean); the last answer is read by the wheel and transition pages. */
public class ConfigManager {
    /**
     * Created lazily by getInstance with double-checked locking; volatile so another thread never
     * sees a half-built instance.
     */
    private static volatile ConfigManager instance;
    private static final String configPath = StringDecoder.decode("");
    private final Context appContext;
    private volatile ConfigBean configBean;
    private ICommonRequestListener<ConfigBean> callback;

    private ConfigManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the first
        // caller's Activity.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Later calls ignore their context argument: the first caller's application context stays for
     * the whole process.
     */
    public static ConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager(context);
                }
            }
        }
        return instance;
    }

    public ConfigBean getConfigBean() {
        return configBean;
    }

    public ConfigBean getConfig() {
        return configBean;
    }

    /**
     * Only one extra callback is held: setting another replaces it, and null removes it. It is
     * told after the per-call listener on both success and failure.
     */
    public void setCallback(ICommonRequestListener<ConfigBean> callback) {
        this.callback = callback;
    }

    public void requestConfig(final ICommonRequestListener<ConfigBean> listener) {
        NetRequest.requestBuilder(appContext).Url(NetSeverUtils.getBaseHost() + configPath).Success(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Assigned before any listener runs, so getConfig called from inside a callback
                // already returns the new bean.
                configBean = JSON.parseObject(jsonObject.toString(), ConfigBean.class);
                NetRequestNotify.success(listener, configBean);
                NetRequestNotify.success(callback, configBean);
            }
        }).Fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                NetRequestNotify.error(listener, volleyError.getMessage());
                NetRequestNotify.error(callback, volleyError.getMessage());
            }
        }).Method(0).build().request();
    }
}
