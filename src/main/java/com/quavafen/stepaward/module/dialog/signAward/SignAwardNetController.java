/*
 * Builds the two sign-in award requests on top of BaseNetController, taking their URLs from its
 * getUrl. requestSignInAd sends a GET with the ad id appended to its path segment, and
 * requestDoubleAwardInfo sends a POST. Both attach an empty JSON object and report back only
 * through the Volley listeners passed in by SignAwardPresenter.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 签到获取奖励的 网络数据
 */
public class SignAwardNetController extends BaseNetController {
    /**
     * Protected, so only this package (SignAwardPresenter here) or subclasses can create it.
     */
    protected SignAwardNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    void requestSignInAd(int adId, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) {
        // The id is appended as text to the second segment, so the presenter's id 3 becomes that
        // segment followed by "3".
        String url = getUrl(StringDecoder.decode(""), StringDecoder.decode("") + adId);
        try {
            JSONObject jsonObject = new JSONObject();
            requestBuilder().Url(url).Json(jsonObject)
                    .Success(onSuccess)
                    .Fail(onError)
                    .Method(Request.Method.GET)
                    .build().request();
        } catch (Exception e) {
            // Exceptions thrown while building or starting the request are printed and swallowed,
            // never rethrown to the caller.
            e.printStackTrace();
        }
    }


    void requestDoubleAwardInfo(Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            requestBuilder().Url(url).Json(jsonObject)
                    .Success(onSuccess)
                    .Fail(onError)
                    .Method(Request.Method.POST)
                    .build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
