/*
 * Fetches a WeChat task by id from the server and launches the mini program it describes. getIns
 * lazily creates one shared controller that holds the application context and a
 * WechatTaskNetController. getAndExecWxTask sends the request. On success, the listener reads the
 * mini program user name and path parts from the response, builds a signed device header JSON,
 * embeds it in the page path and passes the result to WechatUtils.launchMiniProgram.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecureVerifier;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe: 获取并执行微信任务
 */
public class WechatTaskController {

    // single instance
    private static volatile WechatTaskController instance;
    private final WechatTaskNetController netController;
    /**
     * Keeps the application context rather than the caller's context, so the shared instance does
     * not hold on to an Activity.
     */
    private Context appContext;

    public WechatTaskController(Context application) {
        appContext = application.getApplicationContext();
        netController = new WechatTaskNetController(appContext);
    }

    /**
     * Double-checked locking on the class, paired with the volatile field. Only the first caller's
     * context is used; once the instance exists, later arguments are ignored.
     */
    public static WechatTaskController getIns(Context application) {
        if (instance == null) {
            synchronized (WechatTaskController.class) {
                if (instance == null) {
                    instance = new WechatTaskController(application);
                }
            }
        }
        return instance;
    }

    public void getAndExecWxTask(String taskId) {
        netController.fetchWxTask(taskId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optString returns an empty string when the key is missing, and launchMiniProgram
                // then returns without launching anything.
                String userName = response.optString(StringDecoder.decode(""));
                try {
                    JSONObject pheadJson = NetSeverUtils.getPheadJson(appContext);
                    // The timestamp is added before signing, so the signature computed from the
                    // header covers it.
                    pheadJson.put(StringDecoder.decode(""), System.currentTimeMillis());

                    String sign = EncodeUtils.sign(pheadJson);
                    pheadJson.put(StringDecoder.decode(""), sign);

                    // Runs after the sign field is in place, so it sees the complete header.
                    SecureVerifier.SecureVerifyAdHead(pheadJson);
                    String headJson = pheadJson.toString();
                    // The path is assembled as: a response field, a decoded separator, the header
                    // JSON text, another decoded separator, then a second response field.
                    StringBuilder path = new StringBuilder(response.optString(StringDecoder.decode("")));
                    path.append(StringDecoder.decode(""));
                    path.append(headJson);
                    path.append(StringDecoder.decode(""));
                    path.append(response.optString(StringDecoder.decode("")));

                    WechatUtils.launchMiniProgram(appContext, userName, path.toString(), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }
}
