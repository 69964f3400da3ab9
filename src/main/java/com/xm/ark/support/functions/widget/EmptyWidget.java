/*
 * Provides an app widget that shows the fixed empty_widget layout. Tapping its root opens either a
 * configured target class or, when none is set, a launch intent. A static click target and a
 * static callback are shared by every provider instance the system creates. setClickTarget changes
 * the target and redraws all widgets at once, while onUpdate redraws only the ids it is given.
 * Lifecycle events are forwarded to the callback with 2 for enable and disable, and 1 for receive
 * and update.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.xm.ark.statistics.StatisticsManager;
import com.xm.ark.support.R;
import com.obraren.step_obraren.StringDecoder;

/**
 * {@link AppWidgetProvider}的子类，用于显示空桌面小组件。
 */
public class EmptyWidget extends AppWidgetProvider {

    /**
     * Static because the system creates provider instances itself; a null value selects the launch
     * intent in bindClickIntent.
     */
    private static Class<?> clickTargetClass;
    private static IWidgetCallback callback;

    public EmptyWidget() {
        super();
    }

    /**
     * Updating by ComponentName redraws every widget of this provider in one call, with no list of
     * ids needed.
     */
    static void refreshWidget(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.empty_widget);
        bindClickIntent(context, views);

        appWidgetManager.updateAppWidget(new ComponentName(context, EmptyWidget.class), views);
    }

    /**
     * With a target set, builds a component intent that names the class by its canonical name;
     * otherwise builds a launch intent. Both are given a decoded string as their second argument.
     */
    private static void bindClickIntent(Context context, RemoteViews views) {
        PendingIntent pendingIntent;
        if (clickTargetClass != null) {
            pendingIntent = WidgetPendingIntentUtil.getComponentPendingIntent(context,
                    StringDecoder.decode(""),
                    clickTargetClass.getCanonicalName());
        } else {
            pendingIntent = WidgetPendingIntentUtil.getLaunchPendingIntent(context,
                    StringDecoder.decode(""));

        }
        views.setOnClickPendingIntent(R.id.root, pendingIntent);
    }

    /**
     * Builds the same views as refreshWidget, creating a fresh RemoteViews on each call, but
     * applies them to a single widget id.
     */
    static void updateSingleWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.empty_widget);
        bindClickIntent(context, views);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * 设置小部件点击跳转的目标类，并刷新小部件
     */
    static void setClickTarget(Context context, Class<?> clickTarget) {
        // The target is stored before the refresh so that the redraw binds the new click intent.
        clickTargetClass = clickTarget;
        refreshWidget(context);
    }

    public static void setWidgetCallback(IWidgetCallback callback) {
        EmptyWidget.callback = callback;
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
        super.onDisabled(context);
        // If setWidgetCallback was never called, events reach only the base class.
        if (callback != null) {
            callback.onDisable(context, 2);
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        // Records two statistics pairs each time this provider is enabled.
        StatisticsManager.getInstance(context).trackPair(
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        StatisticsManager.getInstance(context).trackPair(
                StringDecoder.decode(""),
                StringDecoder.decode(""));

        if (callback != null) {
            callback.onEnable(context, 2);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches the standard widget broadcasts to onUpdate, onEnabled and the other
        // handlers first. On an update broadcast, the callback's onUpdate therefore runs before
        // its onReceive.
        super.onReceive(context, intent);
        if (callback != null) {
            callback.onReceive(context, intent, 1);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int appWidgetId : appWidgetIds) {
            // Every id is redrawn with the empty layout before the callback hears about the
            // update.
            updateSingleWidget(context, appWidgetManager, appWidgetId);
        }
        if (callback != null) {
            callback.onUpdate(context, appWidgetManager, appWidgetIds, 1);
        }
    }
}
