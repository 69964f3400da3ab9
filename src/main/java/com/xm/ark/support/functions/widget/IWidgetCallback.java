/*
 * Receives lifecycle callbacks for an app widget. Each callback carries widgetType, so one handler
 * can serve several widgets.
 */
package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

/**
 * 小部件生命周期回调，widgetType 区分是哪一个小部件
 */
public interface IWidgetCallback {
    void onEnable(Context context, int widgetType);

    void onDisable(Context context, int widgetType);

    void onReceive(Context context, Intent intent, int widgetType);

    void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int widgetType);
}
