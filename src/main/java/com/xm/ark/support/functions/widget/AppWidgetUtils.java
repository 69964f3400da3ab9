/*
 * Asks the launcher to pin a home-screen widget for a provider class, which defaults to
 * NewAppWidget. The request is made only on Android O (API 26) and later, and only when the
 * launcher supports pinning; otherwise nothing is requested. A broadcast PendingIntent aimed at
 * the provider class serves as the success callback.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;

public class AppWidgetUtils {

    public static void addAppWidgetShortCuts(Context context) {
        addAppWidgetShortCuts(context, NewAppWidget.class);
    }

    public static void addAppWidgetShortCuts(Context context, Class widgetClass) {
        // requestPinAppWidget and isRequestPinAppWidgetSupported exist only from API 26, so older
        // devices skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
            ComponentName provider = new ComponentName(context, widgetClass);
            Bundle extras = new Bundle();
            if (mAppWidgetManager != null && mAppWidgetManager.isRequestPinAppWidgetSupported()) {
                Intent onIntent = new Intent(context, widgetClass);
                // The hook calls around getBroadcast report the intent to the analytics SDK.
                // Request code 0 with FLAG_UPDATE_CURRENT means repeated requests reuse and update
                // one PendingIntent.
                PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, onIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, onIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(successCallback, context, 0, onIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // The extras bundle is empty, so no initial widget options are passed.
                mAppWidgetManager.requestPinAppWidget(provider, extras, successCallback);
            } else {
                StringDecoder.decode("");
            }
        }
    }
}
