// Stand-in for the TooMee game-wall content SDK (com.toomee.mengplus), which no registry serves. Its
// pages come from its maker's server; here init only keeps the settings and start() opens nothing
// (the SDK's "not initialised / not available" path: a short notice, no page).
package com.toomee.mengplus.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class TooMeeManager {
    private static final String TAG = "TooMeeManager";
    private static String placeId;
    private static String userId;
    private static String token;
    private static String params;

    public interface Callback {
        void onResult(boolean success, String message);
    }

    public static void init(Context context, String place, String user, String appToken, String extraParams,
                            Callback callback) {
        placeId = place;
        userId = user;
        token = appToken;
        params = extraParams;
        if (callback != null) {
            callback.onResult(true, null);
        }
    }

    public static void start(Activity activity) {
        Log.w(TAG, "content is not available: no server");
    }
}
