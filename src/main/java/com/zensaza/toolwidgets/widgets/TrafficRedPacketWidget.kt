/*
 * Picks one of two strings from AppStateChecker.isRedPacketHidden at each update and shows it
 * through ToolWidgetViews with request code 1009. A change in that flag appears only on the next
 * onUpdate.
 */
package com.zensaza.toolwidgets.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import com.zensaza.toolwidgets.R
import unnamed.AppStateChecker

/**
 * 流量红包小组件：点击打开应用领红包；隐藏红包的渠道只显示流量入口
 */
class TrafficRedPacketWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        val text = context.getString(
            if (AppStateChecker.isRedPacketHidden()) R.string.tool_widget_traffic else R.string.tool_widget_traffic_red_packet)
        val views = ToolWidgetViews.build(context, 1009, text)
        appWidgetIds.forEach { appWidgetManager.updateAppWidget(it, views) }
    }
}
