/*
 * Decides whether to prompt the user to pin one of four home-screen widgets, and makes that pin
 * request. pinStepWidget first checks the config, the Android version, the ROM and the foreground
 * state. It then asks DeviceReporter for a boolean: false sends bucket three to
 * updateTrafficWidgets and every other bucket to updateStepWidgets. Each update method checks
 * which of its two widgets are placed, applies stored per-widget guide counts and the shared
 * pinWidgetRequested flag, and picks the widget to offer from a stored key before calling
 * requestPinWidget. After a request it stores the other widget's key, so successive calls
 * alternate between the pair, and it raises a stored count that caps further prompts.
 */
package com.zensaza.toolwidgets.manager

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RomUtils
import com.quavafen.stepaward.base.utils.BucketUtils
import com.quavafen.stepaward.base.utils.EventTracker
import com.zensaza.toolwidgets.widgets.NewsStepWidget
import com.zensaza.toolwidgets.widgets.StepProgressWidget
import com.zensaza.toolwidgets.widgets.TrafficDetailWidget
import com.zensaza.toolwidgets.widgets.TrafficRedPacketWidget
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.MmkvStore
import unnamed.AdConfig
import unnamed.DeviceReporter
import unnamed.UnitCallback

/**
 * 桌面小组件管理器
 *
 * 检查小组件是否已在桌面，并按记录的推荐状态轮流引导用户添加
 * 步数进度/资讯小组件或流量监控/流量红包小组件。
 */
class ToolWidgetManager {

    companion object {
        private val pinActionName = StringDecoder.decode("")
        /** 固定小组件结果回调广播的 action */
        private val pinRequestKey = StringDecoder.decode("")

        /** 步数进度小组件Key */
        @JvmField
        val stepWidgetKey = StringDecoder.decode("")
        /** 资讯小组件Key */
        @JvmField
        val newsWidgetKey = StringDecoder.decode("")
        /** 流量监控小组件标识符 */
        @JvmField
        val trafficWidgetKey = StringDecoder.decode("")

        /**
         * 检查指定类型的小组件是否存在
         * @param context Context实例
         * @param widgetClass 小组件类
         * @return 存在返回true，否则返回false
         */
        private fun hasAppWidgets(context: Context, widgetClass: Class<*>): Boolean {
            // getAppWidgetIds lists the ids of every placed instance of that provider class, and
            // an empty array means none is on any host. Each has* call is a fresh query, not a
            // cached answer.
            val appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, widgetClass))
            return appWidgetIds.isNotEmpty()
        }

        /** 步数进度小组件是否存在 */
        @JvmStatic
        fun hasStepProgressWidget(context: Context): Boolean {
            return hasAppWidgets(context, StepProgressWidget::class.java)
        }

        /** 资讯步数小组件是否存在 */
        @JvmStatic
        fun hasNewsStepWidget(context: Context): Boolean {
            return hasAppWidgets(context, NewsStepWidget::class.java)
        }

        /** 流量监控小组件是否存在 */
        @JvmStatic
        fun hasTrafficDetailWidget(context: Context): Boolean {
            return hasAppWidgets(context, TrafficDetailWidget::class.java)
        }

        /**
         * 设置PIN请求状态标志位
         * @param pinRequested 是否已经请求过固定小组件
         */
        fun setPinRequested(pinRequested: Boolean) {
            // Lets outside code set or clear the shared flag. Clearing it is the only shown way to
            // let the update methods prompt again in the same process after a prompt made with
            // requestForegroundWork set.
            pinWidgetRequested = pinRequested
        }

        /** 流量红包小组件是否存在 */
        @JvmStatic
        fun hasTrafficRedPacketWidget(context: Context): Boolean {
            return hasAppWidgets(context, TrafficRedPacketWidget::class.java)
        }

        /**
         * Lives in the companion, so one value is shared by every ToolWidgetManager instance for
         * the life of the process. Once it is true, both update methods return through the
         * callback before any pin request.
         */
        private var pinWidgetRequested = false
    }

    /**
     * 请求固定小组件到桌面
     * - 系统版本和设备兼容性检查
     * - 请求固定小组件
     * - vivo、小米机型上报打点
     *
     * @param context Context实例
     * @param widgetClass 小组件类
     * @param elementId 元素ID
     */
    private fun requestPinWidget(context: Context, widgetClass: Class<*>, elementId: String) {
        val appWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
        val widget = ComponentName(context, widgetClass)

        // 固定小组件需要 Android 8.0 及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // When the launcher cannot pin widgets, this method does nothing and reports nothing
            // back, so the caller still updates its stored counts and next key.
            if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported) {
                // 创建PIN请求回调
                val pinRequestCallback = StringDecoder.decode("")
                // The intent carries only the action, so the broadcast reaches whatever receiver
                // is registered for pinRequestKey.
                val callbackIntent = Intent().apply {
                    action = pinRequestKey
                }
                // Request code 0 with FLAG_UPDATE_CURRENT means every pin request reuses one
                // PendingIntent. The system sends it only after the widget is actually placed.
                val successCallback = PendingIntent.getBroadcast(
                    context,
                    0,
                    callbackIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                // 请求固定小组件
                appWidgetManager.requestPinAppWidget(widget, Bundle(), successCallback)
                // Only vivo and Xiaomi ROMs send a tracking event, each tagged with elementId. On
                // other ROMs the pin request is made without tracking.
                when {
                    // vivo 机型上报打点
                    RomUtils.isVivo() -> {
                        EventTracker.trackWithPairs(StringDecoder.decode(""),
                            StringDecoder.decode(""), elementId, StringDecoder.decode(""), StringDecoder.decode(""))
                    }

                    // 小米机型上报打点
                    RomUtils.isXiaomi() -> {
                        EventTracker.trackWithPairs(StringDecoder.decode(""),
                            StringDecoder.decode(""), elementId, StringDecoder.decode(""), StringDecoder.decode(""))
                    }
                }
            }
        } else {
            val notSupported = StringDecoder.decode("")
        }
    }

    /**
     * 检查机型与前台状态后，按配置结果选择引导添加流量或步数小组件
     * @param context Context实例
     * @param requestForegroundWork 是否在引导后标记本次已请求过
     * @param afterRequestCallback 回调函数
     */
    fun pinStepWidget(context: Context, requestForegroundWork: Boolean, afterRequestCallback: UnitCallback<Unit>) {
        // When the config says to skip, the callback runs at once and nothing else is checked.
        if (AdConfig.shouldSkipWidgetPin()) {
            val skipWidgetPin = StringDecoder.decode("")
            afterRequestCallback.invoke()
            return
        }
        val sdkInt = Build.VERSION.SDK_INT
        // Pinning needs API 26. vivo and Xiaomi devices are excluded here and fall through to the
        // end of the method, which runs the callback.
        if (sdkInt >= Build.VERSION_CODES.O &&
            !RomUtils.isVivo() && !RomUtils.isXiaomi()) {
            // OPPO 9.0 及以下直接结束
            if (RomUtils.isOppo() && sdkInt <= Build.VERSION_CODES.P) {
                val oppoNotSupported = StringDecoder.decode("")
                afterRequestCallback.invoke()
                return
            }
            // When the app is in the background, the method returns without calling
            // afterRequestCallback, so a caller waiting on it is never notified for this attempt.
            if (!AppUtils.isAppForeground()) {
                return
            }

            // The config fetch is asynchronous. pinStepWidget returns right after starting it, and
            // the callback or the widget prompt happens later in onSuccess or onFailure.
            DeviceReporter.getInstance().fetchBooleanConfig(object :
                IResponse<Boolean> {
                override fun onSuccess(result: Boolean) {
                    // A true result means no prompt: the callback runs and no widget is offered.
                    if (result) {
                        afterRequestCallback.invoke()
                        StringDecoder.decode("")
                        StringDecoder.decode("")
                    } else {
                        // False chooses the widget pair by bucket. The chosen update method then
                        // decides whether and when the callback runs.
                        if (BucketUtils.isBucketThree()) {
                            updateTrafficWidgets(context, requestForegroundWork, afterRequestCallback)
                        } else {
                            updateStepWidgets(context, requestForegroundWork, afterRequestCallback)
                        }
                    }
                }

                // A failed fetch behaves like a skip: the callback runs and no widget is offered.
                override fun onFailure(code: String?, msg: String?) {
                    afterRequestCallback.invoke()
                    StringDecoder.decode("")
                    val logcat = StringDecoder.decode("") + code + StringDecoder.decode("") + msg
                }
            })
            return
        }
        // Reached on API levels below 26 and on vivo and Xiaomi devices.
        val addWidgetFail = StringDecoder.decode("")
        afterRequestCallback.invoke()
    }

    /**
     * 流量监控与流量红包小组件的引导添加逻辑
     * @param context Context实例
     * @param requestForegroundWork 是否在引导后标记本次已请求过
     * @param afterRequestCallback 回调函数
     */
    fun updateTrafficWidgets(
        context: Context,
        requestForegroundWork: Boolean,
        afterRequestCallback: UnitCallback<Unit>
    ) {
        // 获取当前是否有流量监控和流量红包两个组件
        // 若有其中一个，则推荐另一个
        // 若两个都有，则不执行具体逻辑
        if (hasTrafficDetailWidget(context) &&
            hasTrafficRedPacketWidget(context)
        ) {
            // 流量监控和流量红包小组件都存在 -> 不再引导
            val bothTrafficWidgetsExist = StringDecoder.decode("")
            // With both widgets placed there is nothing left to offer, so the callback runs and no
            // counts are read or changed.
            afterRequestCallback.invoke()
            return
        }

        // 获取两个小组件已引导添加的次数
        var trafficWidgetCloseCount = MmkvStore.getInt(StringDecoder.decode(""), 0)
        var redPacketCloseCount = MmkvStore.getInt(StringDecoder.decode(""), 0)

        // The counts can only build up while exactly one widget is placed. Whenever neither is on
        // the desktop both counts are reset to 0, so a user who never adds either widget keeps
        // being offered one.
        if (!hasTrafficDetailWidget(context) &&
            !hasTrafficRedPacketWidget(context)
        ) {
            // 两个小组件都不在桌面时，重置两个小组件的引导次数为0
            MmkvStore.putInt(StringDecoder.decode(""), 0)
            MmkvStore.putInt(StringDecoder.decode(""), 0)
            trafficWidgetCloseCount = 0
            redPacketCloseCount = 0
            val bothTrafficWidgetsClosedReset = StringDecoder.decode("")
        }
        // The flag is checked after the reset, so the stored counts are still cleared even when
        // this call will not prompt.
        if (pinWidgetRequested) {
            // 有主动请求过则不请求
            afterRequestCallback.invoke()
            return
        }
        // The cap lets counts 0, 1 and 2 through and stops at 3 or more. For example, a stored
        // count of 2 passes, while a count of 3 returns here with the callback.
        if (trafficWidgetCloseCount > 2) {
            // 引导次数超过上限
            val overTwice = StringDecoder.decode("") + (trafficWidgetCloseCount + 1) + StringDecoder.decode("")
            afterRequestCallback.invoke()
            return
        }
        if (redPacketCloseCount > 2) {
            // 引导次数超过上限
            val overTwice = StringDecoder.decode("") + (redPacketCloseCount + 1) + StringDecoder.decode("")
            afterRequestCallback.invoke()
            return
        }

        // 读取上次记录的待推荐小组件，默认推荐流量监控小组件
        var requestingWidgetKey = MmkvStore.getString(StringDecoder.decode(""), trafficWidgetKey)

        // 如果流量详情小组件存在，推荐红包小组件
        if (hasTrafficDetailWidget(context)) {
            // In this method newsWidgetKey selects TrafficRedPacketWidget in the branch below.
            requestingWidgetKey = newsWidgetKey
            val trafficDetailExists = StringDecoder.decode("")
        }

        // 如果流量红包小组件存在，推荐流量详情小组件
        if (hasTrafficRedPacketWidget(context)) {
            requestingWidgetKey = trafficWidgetKey
            val trafficRedPacketExists = StringDecoder.decode("")
        }

        // 记录本次推荐的小组件
        MmkvStore.putString(StringDecoder.decode(""), requestingWidgetKey)

        // 根据requestingWidgetKey的值添加对应的小组件
        if (requestingWidgetKey == trafficWidgetKey) {
            // Offering TrafficDetailWidget stores newsWidgetKey as the next key, so with neither
            // widget placed the following call offers TrafficRedPacketWidget. It also writes
            // redPacketCloseCount plus one to a stored count.
            EventTracker.trackWithPairs(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                ""
            )

            requestPinWidget(context, TrafficDetailWidget::class.java, StringDecoder.decode(""))
            MmkvStore.putString(StringDecoder.decode(""), newsWidgetKey)
            MmkvStore.putInt(StringDecoder.decode(""), redPacketCloseCount + 1)
        } else if (requestingWidgetKey == newsWidgetKey) {
            EventTracker.trackWithPairs(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                ""
            )

            // The mirror case: offering TrafficRedPacketWidget stores trafficWidgetKey as the next
            // key and writes trafficWidgetCloseCount plus one.
            requestPinWidget(context, TrafficRedPacketWidget::class.java, StringDecoder.decode(""))
            MmkvStore.putString(StringDecoder.decode(""), trafficWidgetKey)
            MmkvStore.putInt(StringDecoder.decode(""), trafficWidgetCloseCount + 1)
        }

        // 标记本次已请求过
        if (requestForegroundWork) {
            // If the key matched neither branch, nothing is requested or stored here, yet the flag
            // is still set. On the pin path this method never invokes afterRequestCallback; only
            // the early returns do.
            pinWidgetRequested = true
        }
    }

    /**
     * 步数进度与资讯小组件的引导添加逻辑
     * @param context Context实例
     * @param requestForegroundWork 是否在引导后标记本次已请求过
     * @param afterRequestCallback 回调函数
     */
    fun updateStepWidgets(
        context: Context,
        requestForegroundWork: Boolean,
        afterRequestCallback: UnitCallback<Unit>
    ) {
        // 获取当前是否有步数进度和资讯两个组件
        // 若有其中一个，则推荐另一个
        // 若两个都有，则不执行具体逻辑
        if (hasNewsStepWidget(context) &&
            hasStepProgressWidget(context)
        ) {
            // 两个组件都存在 -> 不再引导
            val bothWidgetsExist = StringDecoder.decode("")
            // The same scheme as updateTrafficWidgets, applied to NewsStepWidget and
            // StepProgressWidget. With both placed, the callback runs and nothing is stored.
            afterRequestCallback.invoke()
            return
        }

        // 获取两个小组件已引导添加的次数
        var stepWidgetCloseCount = MmkvStore.getInt(StringDecoder.decode(""), 0)
        var newsWidgetCloseCount = MmkvStore.getInt(StringDecoder.decode(""), 0)

        // Whenever neither step widget is placed, both counts are reset, so the cap below only
        // limits prompts while one widget is on the desktop.
        if (!hasNewsStepWidget(context) &&
            !hasStepProgressWidget(context)
        ) {
            // 两个小组件都不在桌面时，重置两个小组件的引导次数为0
            MmkvStore.putInt(StringDecoder.decode(""), 0)
            MmkvStore.putInt(StringDecoder.decode(""), 0)
            stepWidgetCloseCount = 0
            newsWidgetCloseCount = 0
            val bothWidgetsClosed = StringDecoder.decode("")
        }
        if (pinWidgetRequested) {
            // 有主动请求过则不请求
            afterRequestCallback.invoke()
            return
        }
        // As with the traffic pair, a count of 2 still prompts and a count of 3 returns here with
        // the callback.
        if (stepWidgetCloseCount > 2) {
            // 引导次数超过上限
            val overTwice = StringDecoder.decode("") + (stepWidgetCloseCount + 1) + StringDecoder.decode("")
            afterRequestCallback.invoke()
            return
        }
        if (newsWidgetCloseCount > 2) {
            // 引导次数超过上限
            val overTwice = StringDecoder.decode("") + (newsWidgetCloseCount + 1) + StringDecoder.decode("")
            afterRequestCallback.invoke()
            return
        }

        // 读取上次记录的待推荐小组件，默认推荐步数进度小组件
        var requestingWidgetKey = MmkvStore.getString(StringDecoder.decode(""), trafficWidgetKey)

        // 如果步数进度小组件存在，推荐资讯小组件
        if (hasStepProgressWidget(context)) {
            // The step progress widget is already placed, so the news widget is offered.
            requestingWidgetKey = newsWidgetKey
            val trafficDetailExists = StringDecoder.decode("")
        }

        // 如果资讯小组件存在，推荐步数进度小组件
        if (hasNewsStepWidget(context)) {
            // The news widget is placed, so the step progress widget is offered. The both-present
            // case returned earlier, so the two overrides never both apply.
            requestingWidgetKey = trafficWidgetKey
            val redPacketExists = StringDecoder.decode("")
        }

        // 记录本次推荐的小组件
        MmkvStore.putString(StringDecoder.decode(""), requestingWidgetKey)

        // 根据requestingWidgetKey的值添加对应的小组件
        if (requestingWidgetKey == trafficWidgetKey) {
            // Offering StepProgressWidget stores newsWidgetKey as the next key and writes
            // newsWidgetCloseCount plus one.
            EventTracker.trackWithPairs(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                ""
            )

            requestPinWidget(context, StepProgressWidget::class.java, StringDecoder.decode(""))
            MmkvStore.putString(StringDecoder.decode(""), newsWidgetKey)
            MmkvStore.putInt(StringDecoder.decode(""), newsWidgetCloseCount + 1)
        } else if (requestingWidgetKey == newsWidgetKey) {
            EventTracker.trackWithPairs(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                ""
            )
            // Offering NewsStepWidget stores trafficWidgetKey as the next key and writes
            // stepWidgetCloseCount plus one.
            requestPinWidget(context, NewsStepWidget::class.java, StringDecoder.decode(""))
            MmkvStore.putString(StringDecoder.decode(""), trafficWidgetKey)
            MmkvStore.putInt(StringDecoder.decode(""), stepWidgetCloseCount + 1)
        }

        // 标记本次已请求过
        if (requestForegroundWork) {
            // Counts and keys are already written before this point whatever requestForegroundWork
            // is. The flag only blocks later calls in this process, and the callback is not
            // invoked on this path.
            pinWidgetRequested = true
        }
    }
}
