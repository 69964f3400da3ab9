/*
 * Shows how many cached news items exist, read from TrafficPreferences as a JSON array. Adding the
 * first instance starts NewsWidgetManager. Both the standard update broadcasts and the custom
 * updateAction broadcast rebuild the shared single-line view through ToolWidgetViews.
 */
package com.zensaza.toolwidgets.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.obraren.step_obraren.StringDecoder
import com.zensaza.toolwidgets.R
import com.zensaza.toolwidgets.manager.NewsWidgetManager
import com.zensaza.toolwidgets.manager.TrafficPreferences

/**
 * 资讯小组件：显示 NewsWidgetManager 缓存的资讯条数；添加后由 NewsWidgetManager 定时刷新
 */
class NewsStepWidget : AppWidgetProvider() {

    companion object {
        /** NewsWidgetManager 发出的刷新广播 */
        @JvmField
        val updateAction = StringDecoder.decode("")

        private fun newsText(context: Context): String {
            val cached = TrafficPreferences.getCachedString()
            // A null or empty cache counts as 0 and shows the empty-state string. Otherwise the
            // array length fills the count string.
            val count = if (TextUtils.isEmpty(cached)) 0 else JSON.parseArray(cached).size
            return if (count == 0) context.getString(R.string.tool_widget_news_empty)
            else context.getString(R.string.tool_widget_news_count, count)
        }
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        NewsWidgetManager.startWhenWidgetAdded(context)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Request code 1008 keeps this widget's PendingIntent apart from those built with 1007 and
        // 1009. One RemoteViews object serves every id.
        val views = ToolWidgetViews.build(context, 1008, newsText(context))
        appWidgetIds.forEach { appWidgetManager.updateAppWidget(it, views) }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // super handles the standard widget broadcasts, such as calling onUpdate. The custom
        // action then updates every instance through the ComponentName, with no id list needed.
        super.onReceive(context, intent)
        if (context != null && intent?.action == updateAction) {
            AppWidgetManager.getInstance(context).updateAppWidget(
                ComponentName(context, NewsStepWidget::class.java),
                ToolWidgetViews.build(context, 1008, newsText(context)))
        }
    }
}
