/*
 * Shared base for service clients. It holds the application context and a Volley queue, builds
 * endpoint URLs by joining a host, the subclass's getFunName() service name and a path, and hands
 * out NetRequest builders bound to that queue. post and get forward to RequestUtil.request with
 * the matching Volley method, passing this controller along. destroy() cancels what is queued and
 * drops both references.
 */
package com.xm.ark.base.net;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.json.JSONObject;

import unnamed.Callback3;
import unnamed.Result2;

/**
 * Description: 网络请求基类
 */
public abstract class BaseNetController {
    protected Context mContext;
    protected RequestQueue mRequestQueue;

    /**
     * 取消请求队列中的所有请求并释放引用
     */
    public void destroy() {
        if (mRequestQueue != null) {
            // The filter accepts every request, so cancelAll matches everything in the queue, not
            // only the requests this controller added.
            mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            mRequestQueue = null;
        }
        mContext = null;
    }

    protected BaseNetController(Context context) {
        // Storing the application context rather than the one passed in keeps the controller from
        // holding a shorter-lived context; a null argument throws here.
        mContext = context.getApplicationContext();
        mRequestQueue = NetWorker.getRequestQueue(mContext);
    }

    protected String getHost() {
        return NetSeverUtils.getBaseHost();
    }

    protected String getHostCommerceNew(String path) {
        // These variants differ from getUrl only in their fixed host: getUrl goes through
        // getHost(), which a subclass may override, while these do not.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), path);
    }

    protected String getHostXmsensors(String path){
        return NetSeverUtils.getUrl(NetSeverUtils.getHostXmsensors(), getFunName(), path);
    }

    protected String getNewUrl(String path) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHost2(), getFunName(), path);
    }

    public String getTag() {
        // Returns the simple name of the concrete subclass, so each controller reports its own
        // name.
        return getClass().getSimpleName();
    }

    protected String getUrl(String path) {
        return getUrl(getFunName(), path);
    }

    protected String getUrl(String funName, String path) {
        return NetSeverUtils.getUrl(getHost(), funName, path);
    }

    protected NetRequest.NetRequestBuilder requestBuilder() {
        return NetRequest.NetRequestBuilder.createBuilder(mContext, mRequestQueue);
    }

    /**
     * 子类通过getFunName()返回服务名，用于拼接请求地址
     */
    abstract protected String getFunName();


    /**
     * Request POST类型请求
     */
    public <T extends BaseModel> void post(Object jsonObject, String funName,
                                                  Class<T> clazz, @Nullable Callback3<JSONObject> rawCallback,
                                                  @NonNull Callback3<Result2<T>> callback) {
        RequestUtil.request(BaseNetController.this, jsonObject, Request.Method.POST,
                funName, clazz, rawCallback, callback);
    }


    /**
     * Request GET类型请求
     */
    public <T extends BaseModel> void get(Object jsonObject, String funName,
                                                 Class<T> clazz, @Nullable Callback3<JSONObject> rawCallback,
                                                 @NonNull Callback3<Result2<T>> callback) {
        RequestUtil.request(BaseNetController.this, jsonObject, Request.Method.GET,
                funName, clazz, rawCallback, callback);
    }
}
