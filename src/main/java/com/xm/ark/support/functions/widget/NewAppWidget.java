/*
 * Drives the main app widget. On each refresh it asks a static IWidgetUpdateListener for
 * RemoteViews; when no listener is set, it inflates a layout looked up by name in the host
 * package, falling back to new_app_widget. performUpdate serves both single-id updates and
 * whole-provider updates, and the NULL_ID sentinel chooses between them. Enabling marks the widget
 * shown, records statistics, may add EmptyWidget shortcuts depending on stored guide flags, and
 * then notifies the listener; disabling clears the shown mark. WidgetApi.setWidgetViewGenerator
 * installs the listener.
 */
package com.xm.ark.support.functions.widget;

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
 * Implementation of App Widget functionality.
 *
 */
public class NewAppWidget extends AppWidgetProvider {

    public static final String TAG = NewAppWidget.class.getSimpleName();

    /**
     * Sentinel that makes performUpdate update every widget of this provider through its
     * ComponentName instead of a single id.
     */
    public static final int NULL_ID = -999;

    /**
     * Static so it is shared by every provider instance. While it is null, performUpdate shows the
     * fallback layout.
     */
    private static IWidgetUpdateListener updateListener;

    public NewAppWidget() {
        super();
    }

    /**
     * 更新所有本插件的小部件。
     */
    static void updateAllWidgets(Context context) {
        // The null manager is resolved inside performUpdate.
        performUpdate(context, null, NULL_ID);
    }

    private static int getLayoutId(Context context) {
        // getIdentifier returns 0 when no resource matches. For example, a host app with no layout
        // of that name gets 0, and new_app_widget is used.
        int layoutId = context.getResources().getIdentifier(
                StringDecoder.decode(""), StringDecoder.decode(""),
                context.getPackageName());
        return layoutId <= 0 ? R.layout.new_app_widget : layoutId;
    }

    /**
     * 更新单个widget
     */
    static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        performUpdate(context, appWidgetManager, appWidgetId);
    }

    /**
     * Shortcuts are added only when both the guide setting and the pref flag are on. If the guide
     * is off, only the guide warning is logged, even when the flag is also off.
     */
    private void addShortcuts(Context context) {
        WidgetSpUtil pref = WidgetSpUtil.getInstance(context);
        if (pref.isGuideEnabled() && pref.isPrefFlagSet()) {
            try {
                // 添加桌面小部件
                AppWidgetUtils.addAppWidgetShortCuts(context, EmptyWidget.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Tracked even when adding the shortcuts threw, because the catch prints the error and
            // carries on.
            StatisticsManager.getInstance(context)
                    .trackPair(StringDecoder.decode(""),
                            StringDecoder.decode(""));
        } else if (!pref.isGuideEnabled()) {
            Logger.logWarning(TAG, StringDecoder.decode(""));
        } else if (!pref.isPrefFlagSet()) {
            Logger.logWarning(TAG, StringDecoder.decode(""));
        }
    }

    private static void performUpdate(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // updateAllWidgets passes null here, so the manager is fetched from the application
        // context.
        if (appWidgetManager == null) {
            appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        }
        RemoteViews views;
        if (updateListener != null) {
            // The listener gets only the context, so the same views go to whichever id, or to all
            // widgets, this call updates.
            views = updateListener.onWidgetUpdate(context);
        } else {
            Logger.logWarning(TAG, StringDecoder.decode(""));
            views = new RemoteViews(context.getPackageName(), getLayoutId(context));
        }

        Logger.logInfo(TAG, StringDecoder.decode("") + appWidgetId);

        // For NULL_ID the whole provider is updated by ComponentName; otherwise only the given id.
        if (appWidgetId != NULL_ID) {
            appWidgetManager.updateAppWidget(appWidgetId, views);
        } else {
            ComponentName thisWidget = new ComponentName(context, NewAppWidget.class);
            appWidgetManager.updateAppWidget(thisWidget, views);
        }
    }

    public static void setIWidgetUpdateListener(IWidgetUpdateListener listener) {
        updateListener = listener;
    }

    @Override
    public void onDisabled(Context context) {
        // Clearing the shown mark undoes the markShown call made in onEnabled; the listener then
        // hears onDisable with 1.
        StringDecoder.decode("");
        // Enter relevant functionality for when the last widget is disabled
        WidgetSpUtil.getInstance(context).clearShown();

        if (updateListener != null) {
            updateListener.onDisable(context, 1);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
        StringDecoder.decode("");
        // Pairs with clearShown in onDisabled.
        WidgetSpUtil.getInstance(context).markShown();

        StatisticsManager.getInstance(context)
                .trackPair(StringDecoder.decode(""),
                        StringDecoder.decode(""));

        // Shortcuts are handled after tracking and before the listener hears onEnable.
        addShortcuts(context);

        if (updateListener != null) {
            updateListener.onEnable(context, 1);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches standard broadcasts to the matching handlers before the listener sees
        // the raw intent.
        super.onReceive(context, intent);
        if (updateListener != null) {
            updateListener.onReceive(context, intent, 1);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        StringDecoder.decode("");

        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int appWidgetId : appWidgetIds) {
            // Each id goes through performUpdate; the listener's onUpdate runs after all ids are
            // drawn.
            updateWidget(context, appWidgetManager, appWidgetId);
        }
        if (updateListener != null) {
            updateListener.onUpdate(context, appWidgetManager, appWidgetIds, 1);
        }
    }

    /**
     * Adds view production to the shared callback methods; WidgetApi adapts an
     * IWidgetViewGenerator to this interface.
     */
    public interface IWidgetUpdateListener extends IWidgetCallback {

        RemoteViews onWidgetUpdate(Context context);
    }
}
