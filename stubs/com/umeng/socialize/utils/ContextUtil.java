// Stand-in for the Umeng SDK (com.umeng.umsdk common + share), which no registry this build reaches
// serves. Statistics and sharing are recorded locally and sent nowhere.
package com.umeng.socialize.utils;

import android.app.ActivityThread;
import android.content.Context;

/** The application context the SDK was started with (or, before that, the running application). */
public final class ContextUtil {
    private static Context context;

    public static void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        if (context == null) {
            setContext(ActivityThread.currentApplication());
        }
        return context;
    }

    public static String getPackageName() {
        Context ctx = getContext();
        return ctx == null ? "" : ctx.getPackageName();
    }
}
