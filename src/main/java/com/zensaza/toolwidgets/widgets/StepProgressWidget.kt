/*
 * Fills every instance with one fixed string through ToolWidgetViews, reusing one RemoteViews for
 * all ids. Request code 1007 keeps its launch PendingIntent apart from those of the other tool
 * widgets.
 */
package com.zensaza.toolwidgets.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import com.zensaza.toolwidgets.R

/**
 * 步数进度小组件：点击打开应用看今日步数
 */
class StepProgressWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        val views = ToolWidgetViews.build(context, 1007, context.getString(R.string.tool_widget_step_progress))
        appWidgetIds.forEach { appWidgetManager.updateAppWidget(it, views) }
    }
}
