/*
 * Both methods skip a null listener and otherwise post the callback through
 * ThreadUtils.runInUIThread. The listener therefore runs on the main thread even when called from
 * a network thread.
 */
package com.xm.ark.base.net;

import com.xm.ark.base.utils.thread.ThreadUtils;

/**
 * 在主线程通知请求结果
 */
public class NetRequestNotify {

    public static <T> void success(final ICommonRequestListener<T> listener, final T data) {
        if (listener == null) {
            return;
        }
        ThreadUtils.runInUIThread(() -> listener.onSuccess(data));
    }

    public static void error(final ICommonRequestListener<?> listener, final String msg) {
        if (listener == null) {
            return;
        }
        ThreadUtils.runInUIThread(() -> listener.onFail(msg));
    }
}
