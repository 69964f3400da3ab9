/*
 * Wraps one request built from a NetworkClient. The NetRequest base gets the request settings,
 * while a RequestDelegate executes it and calls back into this object as both response and error
 * listener. On a JSON reply, the raw JSON goes to the base class listener on the UI thread, then
 * the parser runs on the delivering thread and its result is posted to the success listener on the
 * UI thread. On an error, the converted error is sent to the base and caller error listeners on
 * the UI thread, and a statistic is reported with the request body, URL, message and last header.
 * Callers set the parser and listeners before calling requestOkHttp or requestAfterLogin.
 */
package com.xm.ark.content.base.network;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.content.base.ContentLog;
import com.xm.ark.content.base.network.stat.ContentStatistics;
import com.xm.ark.content.base.utils.ThreadCompat;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetHelper;
import unnamed.NetworkClient;
import unnamed.RequestDelegate;
import unnamed.ResponseParser;

public final class ContentRequest<T> extends NetRequest implements Response.Listener<JSONObject>, Response.ErrorListener
{

    private final RequestDelegate delegate;
    private final Response.Listener<JSONObject> responseListener;
    private final Response.ErrorListener errorListener;
    private ResponseParser<T, JSONObject> responseParser;
    private Response.Listener<T> successListener;
    private Response.ErrorListener userErrorListener;

    private String header;

    public ContentRequest(NetworkClient builder)
    {
        super(builder.requestBuilder());
        this.delegate = new RequestDelegate(builder);
        // The base class listeners are captured once here, so later changes to the superclass
        // fields are not seen.
        this.responseListener = super.mListener;
        this.errorListener = super.mErrorListener;
        // Routes the delegate's results through onResponse and onErrorResponse below instead of
        // the captured listeners directly.
        delegate.bindResponse(this);
        delegate.bindError(this);
    }

    public final void cancel()
    {
        delegate.cancel();
    }

    @Override
    public JSONObject transformJson()
    {
        return delegate.transformJson();
    }

    @Override
    public String transformHearer(boolean local) throws JSONException
    {
        // Caches the header so onErrorResponse can report it. It stays null if this method never
        // ran.
        return header = delegate.transformHearer(local);
    }

    /**
     * 相应数据处理
     */
    public ContentRequest<T> setResponseParser(ResponseParser<T, JSONObject> responseParser)
    {
        this.responseParser = responseParser;
        return this;
    }

    /**
     * Called only when a parser is set, and it may receive null when the parser returns null.
     */
    public ContentRequest<T> success(Response.Listener<T> listener)
    {
        successListener = listener;
        return this;
    }

    public ContentRequest<?> fail(Response.ErrorListener listener)
    {
        userErrorListener = listener;
        return this;
    }

    public final void requestOkHttp()
    {
        delegate.execute();
    }

    /**
     * If the user service lookup throws, the request is dropped after a debug log, and no listener
     * is notified.
     */
    public final void requestAfterLogin()
    {
        IUserService userService;
        try
        {
            userService = ModuleService.getService(IUserService.class);
        }
        catch (Exception e)
        {
            ContentLog.developD(StringDecoder.getString(""));
            return;
        }

        WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
        // A missing login result is treated the same as an empty user id.
        String userId = wxUserInfo == null ? null : wxUserInfo.getUserId();

        // 如果没有UserID，先进行登录流程，再请求数据
        if (TextUtils.isEmpty(userId))
        {
            userService.loginByAdHead(new Response.Listener<WxUserLoginResult>()
            {
                @Override
                public void onResponse(WxUserLoginResult response)
                {
                    // 重新执行网络请求
                    requestOkHttp();
                }
            }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // A login failure goes through this class's error path, so both error
                    // listeners and the error statistic see it.
                    ContentRequest.this.onErrorResponse(error);
                }
            });
        }
        else
        {
            // 当前已经注册过，重新执行网络请求
            requestOkHttp();
        }
    }

    @Override
    public void onResponse(final JSONObject response)
    {
        // Posted to the UI thread, while the parser below runs on whichever thread delivered the
        // reply.
        if (responseListener != null)
        {
            ThreadCompat.runInUi(new Runnable()
            {
                @Override
                public void run()
                {
                    responseListener.onResponse(response);
                }
            });
        }

        // Without a parser, the success listener is never called.
        if (responseParser != null)
        {
            final T result = responseParser.onResponse(response);
            if (successListener != null)
            {
                ThreadCompat.runInUi(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        successListener.onResponse(result);
                    }
                });
            }
        }
    }

    @Override
    public void onErrorResponse(final VolleyError error)
    {
        final VolleyError resultError = NetHelper.convertError(error);
        // Both listeners receive the same converted error, the base class listener first.
        ThreadCompat.runInUi(new Runnable()
        {
            @Override
            public void run()
            {
                if (errorListener != null)
                {
                    errorListener.onErrorResponse(resultError);
                }
                if (userErrorListener != null)
                {
                    userErrorListener.onErrorResponse(resultError);
                }
            }
        });

        // The statistic runs on the calling thread, not the UI thread. The body field uses
        // mRequestData if present, otherwise mRequestArray, otherwise an empty string.
        ContentStatistics.newRequest(
                StringDecoder.getString("")
        )
                .put(StringDecoder.getString(""),
                        mRequestData == null ? (mRequestArray == null ? "" : mRequestArray.toString()) : mRequestData.toString())
                .put(StringDecoder.getString(""), mRequestUrl)
                .put(StringDecoder.getString(""), resultError.getMessage())
                .put(StringDecoder.getString(""), header)
                .request();
    }
}
