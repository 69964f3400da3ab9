/*
 * Generic result callback; NetRequestNotify invokes it on the UI thread.
 */
package com.xm.ark.base.net;

/**
 * 通用请求回调
 */
public interface ICommonRequestListener<T> {

    void onSuccess(T data);

    void onFail(String msg);
}
