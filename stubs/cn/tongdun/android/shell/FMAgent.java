// Stand-in for the Tongdun fraud-detection SDK (cn.tongdun.android.shell), which no registry serves.
// It gathers a device fingerprint ("blackbox") for Tongdun's server; here none is made, so the
// callback hears an empty blackbox (the SDK's answer when it cannot collect).
package cn.tongdun.android.shell;

import android.content.Context;

import java.util.Map;

public final class FMAgent {
    public static final String ENV_PRODUCTION = "product";
    public static final String ENV_SANDBOX = "sandbox";
    public static final String OPTION_INSTALLPACKAGES_ENABLE = "installPackages";
    public static final String OPTION_SENSOR_ENABLE = "sensor";

    public interface FMCallback {
        void onEvent(String blackBox);
    }

    public static void initWithCallback(Context context, String env, Map<String, ?> options, FMCallback callback) {
        if (callback != null) {
            callback.onEvent("");
        }
    }

    public static String onEvent(Context context) {
        return "";
    }
}
