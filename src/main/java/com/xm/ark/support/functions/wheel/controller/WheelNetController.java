/*
 * Builds the wheel feature's HTTP requests on top of BaseNetController. Each request method
 * resolves a path with getUrl, builds a JSONObject body, and passes the caller's Volley success
 * and error listeners to requestBuilder. Only the coin-doubling request fills its body; the others
 * send an empty JSON object. WheelController creates this class with the application context and
 * supplies the listeners.
 */
package com.xm.ark.support.functions.wheel.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class WheelNetController extends BaseNetController {
    private final String tag = this.getClass().getSimpleName();

    /**
     * Hook that gives BaseNetController this controller's function name.
     */
    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * Protected so construction goes through WheelController, which passes its application
     * context.
     */
    protected WheelNetController(Context context) {
        super(context);
    }

    /**
     * POST with an empty JSON body.
     */
    void requestCountdownTimeConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            requestBuilder()
                    .Url(url)
                    .Json(json)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception exception) {
            // A build or request exception is printed and swallowed, so neither listener is
            // invoked and the caller gets no callback; the other request methods catch the same
            // way.
            exception.printStackTrace();
        }
    }


    /**
     * GET that still carries an empty JSON body through the builder.
     */
    void requestWheelData(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            requestBuilder()
                    .Url(url)
                    .Json(json)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.GET)
                    .build()
                    .request();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * POST with an empty JSON body.
     */
    void requestRedPacketReward(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            requestBuilder()
                    .Url(url)
                    .Json(json)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    /**
     * POST whose body carries the coin amount, the start time and the video-double flag under
     * three decoded keys; put can throw JSONException, which the catch below absorbs.
     */
    void requestCoinDouble(long startTime,int coin,int isVideoDouble,Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), coin);
            data.put(StringDecoder.decode(""), startTime);
            data.put(StringDecoder.decode(""), isVideoDouble);
            requestBuilder()
                    .Url(url)
                    .Json(data)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    /**
     * POST with an empty JSON body; WheelController counts each successful response as one draw.
     */
    void requestLotteryDraw(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject data = new JSONObject();
            requestBuilder()
                    .Url(url)
                    .Json(data)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * The id's decimal text is appended to the decoded path prefix before getUrl, so id 42 makes
     * the path end in 42; the request is a GET.
     */
    void requestWheelGetReward(int id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decode("") + id );
        try {
            JSONObject json = new JSONObject();
            requestBuilder()
                    .Url(url)
                    .Json(json)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.GET)
                    .build()
                    .request();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * POST with an empty JSON body; WheelController reads the reward amount from the response.
     */
    void requestClickAdReward(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            requestBuilder()
                    .Url(url)
                    .Json(json)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


}
