// Stand-in for the Alipay SDK (com.alipay.sdk, alipaysdk-android), which no registry this build
// reaches serves. Sign-in stand-in: it always answers "not authorised" - the Alipay app is not there
// to ask (result 4001 "not installed") or cannot be reached from here (4000 "system error").
package com.alipay.sdk.app;

import android.content.Context;
import android.content.pm.PackageManager;

final class AlipayApp {
    static final String PACKAGE = "com.eg.android.AlipayGphone";

    private AlipayApp() {
    }

    static boolean isInstalled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
