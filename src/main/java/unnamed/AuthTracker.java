/*
 * Cannot be instantiated; track sends one Sensors Data event, named by a decoded string, with no
 * properties.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * 支付宝授权回调埋点
 */
public final class AuthTracker {

    private AuthTracker() {
    }

    public static void track() {
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""));
    }
}
