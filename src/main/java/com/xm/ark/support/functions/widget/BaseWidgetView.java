/*
 * Provides a base for home-screen widget views: subclasses supply a layout resource and bind it.
 * generateWidgetView builds a new RemoteViews for the app's package on each call. The receive,
 * update, enable and disable hooks do nothing unless overridden. Helpers build click
 * PendingIntents through WidgetPendingIntentUtil and refresh every widget through NewAppWidget.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;

import com.obraren.step_obraren.StringDecoder;

public abstract class BaseWidgetView implements IWidgetViewGenerator, IWidgetUpdater {
    /**
     * Each call creates a new RemoteViews from getLayoutRes and lets the subclass fill it in
     * bindViews.
     */
    private RemoteViews createRemoteViews(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutRes());
        bindViews(remoteViews);
        return remoteViews;
    }

    protected abstract void bindViews(RemoteViews remoteViews);

    @LayoutRes
    protected abstract int getLayoutRes();

    @Override
    public void onReceive(Context context, Intent intent, int appWidgetId) {

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int appWidgetId) {

    }

    @Override
    public RemoteViews generateWidgetView(Context context) {
        return createRemoteViews(context);
    }

    /**
     * Builds a click intent aimed at the named activity class.
     */
    protected PendingIntent generateClickPendingIntent(Context context, String targetActivityClassName) {
        return WidgetPendingIntentUtil.getComponentPendingIntent(context,
                StringDecoder.decode(""),
                targetActivityClassName);
    }

    /**
     * Builds a click intent that opens the app's launch activity.
     */
    protected PendingIntent generateDefaultClickPendingIntent(Context context) {
        return WidgetPendingIntentUtil.getLaunchPendingIntent(context,
                StringDecoder.decode(""));
    }

    /**
     * Refreshes every NewAppWidget instance, not just the one this view belongs to.
     */
    protected void notifyWidgetDataChange(Context context) {
        NewAppWidget.updateAllWidgets(context);
    }

    @Override
    public void onEnable(Context context, int appWidgetId) {

    }

    @Override
    public void onDisable(Context context, int appWidgetId) {

    }
}
