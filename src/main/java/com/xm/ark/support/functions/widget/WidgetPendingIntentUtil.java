/*
 * Builds the PendingIntents a widget uses to open either the app's launch screen or a named
 * activity. Both factories pick a request code from the widget type and create the intent with
 * FLAG_ACTIVITY_NEW_TASK, which is required to start an activity from a non-activity context. Each
 * wraps PendingIntent.getActivity between two PushAutoTrackHelper hooks that receive the same
 * arguments.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class WidgetPendingIntentUtil {

    /**
     * SOURCE retention makes this a compile-time marker on String parameters only; nothing checks
     * the values at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IntentType {
        String type3X1 = StringDecoder.decode("");
        String type1X1 = StringDecoder.decode("");
    }

    private static int getRequestCode(@IntentType String wt) {
        // Returns 2 when wt matches the one decoded value and 3 for anything else, including null.
        // Separate codes keep the widget types' PendingIntents apart, because with
        // FLAG_UPDATE_CURRENT an equal intent and request code would reuse and update a single
        // PendingIntent.
        return StringDecoder.decode("").equals(wt) ? 2 : 3;
    }

    static PendingIntent getLaunchPendingIntent(Context context, @IntentType String wt) {
        // The app must declare a launch activity, since getLaunchIntentForPackage returns null
        // when none exists.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setFlags replaces any flags the returned launch intent already carried, leaving only
        // FLAG_ACTIVITY_NEW_TASK.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.addCategory(StringDecoder.decode(""));

        int requestCode = getRequestCode(wt);
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    static PendingIntent getComponentPendingIntent(Context context, @IntentType String wt, String className) {
        Intent clockIntent = new Intent();
        // ComponentName(Context, String) takes the package from context, so className must name an
        // activity in this app.
        clockIntent.setComponent(new ComponentName(context, className));
        clockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int requestCode = getRequestCode(wt);
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, clockIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, clockIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, clockIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }
}
