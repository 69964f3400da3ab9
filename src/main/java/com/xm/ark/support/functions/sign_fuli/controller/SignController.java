/*
 * Fetches the sign-in info for the welfare page and delivers it to an ICommonRequestListener on
 * the UI thread. A lazily created shared instance wraps one SignNetController. On success the JSON
 * reply is parsed into a SignInfoBean with fastjson; on error the Volley error message is passed
 * on. Both results are posted through ThreadUtils.runInUIThread, so callers can touch views
 * directly.
 */
package com.xm.ark.support.functions.sign_fuli.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.functions.sign_fuli.data.SignInfoBean;

import org.json.JSONObject;

public class SignController {
  private Context appContext;
  private final SignNetController netController;
  private static volatile SignController instance;

  public SignController(Context context) {
    this.appContext = context.getApplicationContext();
    this.netController = new SignNetController(appContext);
  }

  public static SignController getsIns(Context context) {
    if (instance == null) {
      synchronized (SignController.class) {
        if (instance == null) {
          instance = new SignController(context);
        }
      }
    }
    return instance;
  }

  public void getSignInfo(final ICommonRequestListener<SignInfoBean> callback) {
    netController.requestSignInfo(new Response.Listener<JSONObject>() {
      @Override
      public void onResponse(JSONObject response) {
        final SignInfoBean signInfoBean = JSON.parseObject(response.toString(), SignInfoBean.class);
        // A null callback is allowed: the request still runs, but its result is dropped.
        if (callback != null) {
          ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
              callback.onSuccess(signInfoBean);
            }
          });
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        if (callback != null) {
          ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
              // onFail receives only the error's message text, which can be null when the
              // VolleyError carries no message.
              callback.onFail(error.getMessage());
            }
          });
        }
      }
    });
  }
}
