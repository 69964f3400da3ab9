/*
 * Network side of the welfare sign-in feature. It supplies getFunName to the base class and issues
 * a single GET with an empty JSON body for the sign-in info, handing the outcome to the given
 * listeners.
 */
package com.xm.ark.support.functions.sign_fuli.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class SignNetController extends BaseNetController {

  protected SignNetController(Context context) {
    super(context);
  }

  @Override
  protected String getFunName() {
    return StringDecoder.decode("");
  }

  /**
   * 获取签到信息
   */
  void requestSignInfo(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
    String url = getUrl(StringDecoder.decode(""));
    JSONObject requestBody = new JSONObject();
    requestBuilder().Url(url).Json(requestBody).Success(success).Fail(fail).Method(Request.Method.GET).build().request();
  }
}
