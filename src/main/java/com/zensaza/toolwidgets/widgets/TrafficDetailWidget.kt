/*
 * Renders a traffic widget through RemoteViews and handles two broadcast actions addressed to
 * itself. buildViews is shared by onUpdate and pushUpdate: it sets the red packet area's
 * visibility from AppStateChecker and makes a tap on the root send clickAction back to this
 * provider. onReceive answers clickAction by starting the main activity supplied through
 * ModuleProviderManager and tracking an event. It answers updateAction by reading two string
 * extras and passing them to pushUpdate, which redraws all placed instances. onEnabled stores a
 * true flag and tracks an event, while onDisabled only tracks one.
 */
package com.zensaza.toolwidgets.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews

import com.blankj.utilcode.util.StringUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.quavafen.stepaward.base.utils.EventTracker
import com.zensaza.toolwidgets.R
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.MmkvStore

import unnamed.AppStateChecker
import unnamed.ModuleProviderManager

class TrafficDetailWidget: AppWidgetProvider() {

    private val TAG = StringDecoder.decode("")

    companion object {
        // Exposed as a static field so senders can target the redraw branch of onReceive with this
        // action.
        @JvmField
        val updateAction = StringDecoder.decode("")

        // Set on the root click intent; onReceive matches it to open the main activity.
        @JvmField
        val clickAction = StringDecoder.decode("")
    }

    private fun pushUpdate(
        context: Context,
        balance: String,
        usageTime: String
    ) {
        val views = buildViews(context, balance, usageTime);

        val manager = AppWidgetManager.getInstance(context)
        // Updating by ComponentName replaces the views of every placed instance of this provider,
        // not of a single id.
        manager.updateAppWidget(ComponentName(context, TrafficDetailWidget::class.java), views)
    }

    private fun buildViews(context: Context, balance: String, usageTime: String): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.layout_widget_traffic_use);

        //设置红包区显示状态，true隐藏
        if (AppStateChecker.isRedPacketHidden()) {
            // INVISIBLE rather than GONE keeps the area's space, so the rest of the layout does
            // not shift.
            views.setViewVisibility(R.id.widget_ll_red_packet, View.INVISIBLE)
        } else {
            views.setViewVisibility(R.id.widget_ll_red_packet, View.VISIBLE)
        }

        // 整个组件点击
        val intent =
            Intent(context, TrafficDetailWidget::class.java)
        intent.action = clickAction
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        // The tracking helper gets the same request code 1006, intent and flags as the real
        // getBroadcast call, both before and after it.
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 1006, intent, PendingIntent.FLAG_CANCEL_CURRENT)
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent matching this request code and
        // intent and creates a new one on each build.
        val pt = PendingIntent.getBroadcast(context, 1006, intent, PendingIntent.FLAG_CANCEL_CURRENT)
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pt, context, 1006, intent, PendingIntent.FLAG_CANCEL_CURRENT)
        views.setOnClickPendingIntent(R.id.rl_root, pt)
        return views
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)

        EventTracker.trackWithPairs(
            StringDecoder.decode(""),
            StringDecoder.decode(""),

            StringDecoder.decode(""),
            StringDecoder.decode(""),

            StringDecoder.decode(""),

            StringDecoder.decode(""),
            ""
        )
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)

        val activationKey = StringDecoder.decode("")
        // Written when the first instance is placed; onDisabled leaves it set.
        MmkvStore.putBoolean(activationKey, true)

        EventTracker.trackWithPairs(
            StringDecoder.decode(""),
            StringDecoder.decode(""),

            StringDecoder.decode(""),
            StringDecoder.decode(""),

            StringDecoder.decode(""),
            StringDecoder.decode(""),
            ""
        )
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        // A null id array skips the loop, and a null context leaves views null for that id.
        appWidgetIds?.forEach { appWidgetId ->
            val views = context?.let {
                buildViews(
                    it,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            }
            appWidgetManager?.updateAppWidget(appWidgetId, views)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // Returns before any action handling, because both branches need a context.
        if (context == null) {
            return
        }

        // Returning here on a missing intent or action means the later intent?. calls always see a
        // non-null intent.
        val action = intent?.action ?: return

        if (StringUtils.equals(action, clickAction)) {
            val targetClass =
                ModuleProviderManager.getInstance().userService.mainActivity.javaClass
            val tempintent = Intent(context, targetClass)
            // NEW_TASK is needed because the activity is started from a receiver context rather
            // than from an activity.
            tempintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(tempintent);

            EventTracker.trackWithPairs(
                StringDecoder.decode(""),
                StringDecoder.decode(""),

                StringDecoder.decode(""),
                StringDecoder.decode(""),

                StringDecoder.decode(""),
                StringDecoder.decode(""),
                ""
            )
            StringDecoder.decode("")
        }

        //更新所有显示
        if (StringUtils.equals(action, updateAction)) {

            //更新显示
            intent?.getStringExtra(StringDecoder.decode(""))
            val balance: String? = intent?.getStringExtra(StringDecoder.decode(""))
            val usagTime: String? = intent?.getStringExtra(StringDecoder.decode(""))

            // Missing extras become empty strings before the redraw.
            pushUpdate(context, balance ?: "", usagTime ?: "")
            StringDecoder.decode("")
        }
    }
}
