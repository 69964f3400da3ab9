// Stand-in for the Alipay SDK (com.alipay.sdk, alipaysdk-android), which no registry this build
// reaches serves. Sign-in stand-in: it always answers "not authorised" - the Alipay app is not there
// to ask (result 4001 "not installed") or cannot be reached from here (4000 "system error").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    /** Answers with resultStatus 4001 (Alipay not installed) or 4000 (failed): nobody is signed in. */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        // Returns at once, opening nothing; the real authV2 blocks its thread until the user
        // finishes signing in.
        Map<String, String> result = new HashMap<>();
        boolean installed = AlipayApp.isInstalled(activity);
        result.put("resultStatus", installed ? "4000" : "4001");
        result.put("result", "");
        result.put("memo", installed ? "system error" : "Alipay is not installed");
        return result;
    }
}
