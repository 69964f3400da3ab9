// Stand-in for the Alipay SDK (com.alipay.sdk, alipaysdk-android), which no registry this build
// reaches serves. Sign-in stand-in: it always answers "not authorised" - the Alipay app is not there
// to ask (result 4001 "not installed") or cannot be reached from here (4000 "system error").
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class OpenAuthTask {
    public static final int OK = 9000;
    public static final int SYS_ERR = 4000;
    public static final int NOT_INSTALLED = 4001;

    private final Activity activity;

    public enum BizType {
        AccountAuth, Invoice, Deduct
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bizContent);
    }

    public OpenAuthTask(Activity activity) {
        this.activity = activity;
    }

    /** Answers, on the main thread, with no result: not installed (4001) or a system error (4000). */
    public void execute(String scheme, BizType bizType, Map<String, String> bizParams, Callback callback,
                        boolean isShowLoading) {
        if (callback == null) {
            return;
        }
        // Alipay is never opened: even when it is installed the answer is SYS_ERR, while the real
        // task hands the request to the Alipay app.
        boolean installed = AlipayApp.isInstalled(activity);
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(
                installed ? SYS_ERR : NOT_INSTALLED,
                installed ? "system error" : "Alipay is not installed", null));
    }
}
