/*
 * Builds the RemoteViews shared by the tool widgets: one line of text, plus a tap on the root that
 * opens the app when the package has a launch intent.
 */
package com.zensaza.toolwidgets.widgets

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.zensaza.toolwidgets.R

/**
 * 步数进度、资讯、流量红包三个小组件共用的视图：一行文字，点击打开应用
 */
internal object ToolWidgetViews {

    @JvmStatic
    fun build(context: Context, requestCode: Int, text: CharSequence): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.layout_tool_widget)
        views.setTextViewText(R.id.tool_widget_text, text)
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // With no launch intent the view still shows its text but has no click handler.
        if (launch != null) {
            // NEW_TASK is required because the activity is started from outside any activity
            // context.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val pending = PendingIntent.getActivity(context, requestCode, launch,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.tool_widget_root, pending)
        }
        return views
    }
}
