// Stand-in for the risk-control engine SDK (com.sdk.engine), which no registry serves. Its device id
// ("aid") comes from its own engine and server; here none is made: init answers that the engine
// did not start (-1, where 0 is started) and getUUID answers with no id (result -1).
package com.sdk.engine;

import android.content.Context;

public final class RiskControlEngine {
    /** Result of a call the engine could not serve. */
    public static final int RESULT_FAILED = -1;

    private static AIDParams params;

    public static int init(Context context, AIDParams aidParams) {
        params = aidParams;
        return RESULT_FAILED;
    }

    public static int getUUID(AIDCallBack callBack) {
        if (callBack != null) {
            callBack.onFinish("", RESULT_FAILED);
        }
        return RESULT_FAILED;
    }
}
