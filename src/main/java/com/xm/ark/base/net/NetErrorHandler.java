/*
 * Shows a toast only for a QuavafenServerError with a non-empty message. Other VolleyErrors and
 * null arguments are ignored silently.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.xm.ark.base.utils.toast.ToastUtils;

/**
 * 网络错误的统一处理：服务器给出的错误信息提示给用户
 */
public class NetErrorHandler {

    public static void handleNetError(Context context, VolleyError error) {
        if (context == null || error == null) {
            return;
        }
        // Plain VolleyErrors, such as timeouts, fail this check and never reach the user here.
        if (error instanceof QuavafenServerError) {
            String message = error.getMessage();
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showSingleToast(context, message);
            }
        }
    }
}
