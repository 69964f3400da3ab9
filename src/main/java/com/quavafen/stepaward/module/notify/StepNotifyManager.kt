/*
 * Builds and refreshes one ongoing custom notification (id 30) that shows a remaining amount and
 * step text. Callers enter through startPeriodicNotify, startShortNotify, refreshNotification or
 * fetchRemainIfAllowed. A stored timestamp and a boolean gate decide whether loadRemainData runs;
 * when it does, it creates the channel on Android 8.0+ and posts a first request.
 * RemainResponseCallback then chains a second request, and GuideRewardCallback picks a layout
 * state from that result, builds the RemoteViews and posts the notification. getLayoutRes sets
 * lastLayoutTag as a side effect and showNotification reports that tag, so the views must be built
 * before each show.
 */
package com.quavafen.stepaward.module.notify

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleOwner

import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.TimeUtils
import com.quavafen.stepaward.R
import com.quavafen.stepaward.base.utils.BucketUtils
import com.quavafen.stepaward.base.utils.EventTracker
import com.quavafen.stepaward.base.utils.Timer
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils
import com.quavafen.stepaward.module.lauch.LaunchActivity
import com.quavafen.stepaward.module.lauch.LaunchAdActivity
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.NetworkManager
import com.obraren.tool.network.RequestParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.MmkvStore

import kotlin.jvm.JvmStatic

import unnamed.AdConfig
import unnamed.SdkInitializer

object StepNotifyManager {
    /**
     * The channel and group ids are shared by createChannel and showNotification; on Android 8.0+
     * the builder's channel must match a created channel for the notification to appear.
     */
    private val CHANNEL_ID = StringDecoder.decode("")
    private val GROUP_ID = StringDecoder.decode("")
    private val STEP_TAG = StringDecoder.decode("")

    //来源id
    @JvmField
    val EXTRA_SOURCE_ID = StringDecoder.decode("")

    //最后展示的通知栏样式标签 用于上报
    var lastLayoutTag = ""
        /**
         * Only getLayoutRes assigns it, so it describes the most recently built view.
         */
        private set
    /**
     * createRemoteViews writes this into tv_step; nothing in this object reassigns it after
     * initialization.
     */
    private var stepText = StringDecoder.decode("")

    /**
     * 是否不显示通知栏
     */
    private fun canShowNotification(context: Context): Boolean {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // Returns true if any of the three checks holds; loadRemainData treats true as "skip", so
        // a true result here stops the refresh.
        var canShow = AdConfig.isFeature() || AdConfig.isEnabled()
        canShow = canShow || SdkInitializer.isBlocked(context)

        if (canShow) {
            StringDecoder.decode("")
            StringDecoder.decode("")
        }
        return canShow
    }

    /**
     * Inflates the layout chosen by getLayoutRes(state) and wires click targets by state. State 10
     * and any unlisted state open LaunchActivity (flag 0) from the whole layout. State 11 opens it
     * with the extra boolean (flag 1). State 13 splits the card: the step area uses flag 0 and
     * rl_withdraw opens LaunchAdActivity (flag 2).
     */
    @SuppressLint("RemoteViewLayout")
    private fun createRemoteViews(
        context: Context,
        remainBean: RemainBean,
        state: Int
    ): RemoteViews {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // Calling getLayoutRes here also updates lastLayoutTag, which showNotification reports
        // afterward.
        val layout = getLayoutRes(state)
        val views = RemoteViews(context.packageName, layout)
        views.setTextViewText(R.id.tv_withdraw_count, remainBean.remain)
        views.setTextViewText(R.id.tv_step, stepText)
        // INVISIBLE rather than GONE hides the step view for bucket three while keeping its space
        // in the layout.
        if (BucketUtils.isBucketThree()) {
            views.setViewVisibility(R.id.notification_step, View.INVISIBLE)
        } else {
            views.setViewVisibility(R.id.notification_step, View.VISIBLE)
        }
        when (state) {
            10 -> views.setOnClickPendingIntent(
                R.id.layout_notification,
                PendingIntent.getActivity(
                    context,
                    30,
                    createIntent(0, context),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            11 -> views.setOnClickPendingIntent(
                R.id.layout_notification,
                PendingIntent.getActivity(
                    context,
                    30,
                    createIntent(1, context),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            13 -> {
                views.setOnClickPendingIntent(
                    R.id.notification_step,
                    PendingIntent.getActivity(
                        context,
                        30,
                        createIntent(0, context),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
                views.setOnClickPendingIntent(
                    R.id.rl_withdraw,
                    PendingIntent.getActivity(
                        context,
                        30,
                        createIntent(2, context),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }
            else -> views.setOnClickPendingIntent(
                R.id.layout_notification,
                PendingIntent.getActivity(
                    context,
                    30,
                    createIntent(0, context),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        }
        // The close button is wired for every state and opens NotifyTransplantActivity through
        // flag 14.
        views.setOnClickPendingIntent(
            R.id.iv_close,
            PendingIntent.getActivity(
                context,
                30,
                createIntent(14, context),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        return views
    }

    /**
     * 获取剩余金额数据
     */
    private fun loadRemainData(
        context: Context,
        allowShowNotification: Boolean
    ) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // A true flag returns at once, so no channel is created and no request is sent. Callers
        // pass the result of canShowNotification or isNotificationAllowed here.
        if (allowShowNotification) {
            return
        }
        // The channel is created before the request, so it exists by the time the callbacks call
        // showNotification.
        createChannel(context)
        val url =
            RequestParams.appendBaseUrl(StringDecoder.decode(""))
        // The response goes to RemainResponseCallback, which starts the second request; the
        // notification is shown only after both requests succeed.
        NetworkManager.post(url).execute(
            RemainResponseCallback(
                context
            )
        )
    }

    /**
     * 长通知栏，默认5分钟刷新一次
     */
    @JvmStatic
    fun startPeriodicNotify(context: Context, owner: LifecycleOwner) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        //透传页面是否已经打开
        val transplantOpen = NotifyTransplantActivity.isShowing()
        // While NotifyTransplantActivity reports it is showing, nothing runs and the stored
        // timestamp is left unchanged.
        if (!transplantOpen) {
            val canShow = canShowNotification(context)
            // 300000 ms is the five-minute period named in the doc comment above.
            notifyIfIntervalPassed(
                context,
                StringDecoder.decode(""),
                300000,
                canShow
            )
        }
    }

    /**
     * 短通知栏，默认10秒刷新一次
     */
    @JvmStatic
    fun startShortNotify(context: Context) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        val isH5 = AdConfig.isFeature()
        val userLogin = !TextUtils.isEmpty(AdConfig.getToken())
        // Runs only when the feature flag is off and a non-empty token exists. Because isFeature
        // is already false here, isNotificationAllowed's result then depends on
        // SdkInitializer.isBlocked alone.
        if (!isH5 && userLogin) {
            val remoteViewsCreate = isNotificationAllowed(context)
            notifyIfIntervalPassed(
                context,
                StringDecoder.decode(""),
                10000,
                remoteViewsCreate
            )
        }
    }

    /**
     * Removes notification 30 first, then reloads; if the reload is skipped or a request fails,
     * the notification stays removed.
     */
    fun refreshNotification(context: Context) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        cancelNotification(context)
        fetchRemainIfAllowed(context)
    }

    /**
     * 根据时间间隔刷新通知栏
     */
    fun notifyIfIntervalPassed(
        context: Context, key: String,
        interval: Long, remoteViewsCreate: Boolean
    ) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // Reads the last refresh time stored under key; Timer.isInInterval compares it with the
        // current time against interval.
        val lastTime = MmkvStore.getLong(key)
        // Inside the interval it returns without writing the store, so repeated early calls do not
        // push the next refresh further out.
        if (Timer.isInInterval(lastTime, TimeUtils.getNowMills(), interval)) {
            StringDecoder.decode("")
            val cha = StringDecoder.decode("") + interval + StringDecoder.decode("")
            return
        }
        // The timestamp is saved before loadRemainData runs, so the interval restarts even when
        // the boolean gate then skips the request or the network call fails.
        MmkvStore.putLong(key, TimeUtils.getNowMills())
        loadRemainData(context, remoteViewsCreate)
    }

    /**
     * 显示常驻通知栏
     */
    fun showNotification(
        context: Context,
        remoteViews: RemoteViews
    ) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // Ongoing, not auto-cancelled, silent and without vibration, with the time hidden so only
        // the custom view is shown.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.business_app_icon)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setTicker("")
            .setContentTitle("")
            .setOngoing(true)
            .setAutoCancel(false)
            .setVibrate(null)
            .setSound(null)
            .setGroup(GROUP_ID)
            .setShowWhen(false)
        //8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 the custom view is set with setCustomContentView; older versions
            // fall back to setContent.
            builder.setCustomContentView(remoteViews)
        } else {
            builder.setContent(remoteViews)
        }
        // On Xiaomi ROMs the notification is not marked as group summary; elsewhere it becomes the
        // summary of GROUP_ID.
        if (!RomUtils.isXiaomi()) {
            builder.setGroupSummary(true)
        }
        // The fixed id 30 means each show replaces the previous notification, and
        // cancelNotification removes it by the same id.
        NotificationManagerCompat.from(context).notify(
            30,
            builder.build()
        )
        // Reports the tag from the last getLayoutRes call, which matches the view passed in when
        // callers build it just before this call.
        EventTracker.trackWithPairs(
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), lastLayoutTag
        )
    }

    /**
     * 8.0以上需要创建渠道才能显示
     */
    private fun createChannel(context: Context) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        //8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a group or channel that already exists adds no duplicate, so this runs on
            // every load.
            val manager = NotificationManagerCompat.from(context)
            val group = NotificationChannelGroup(GROUP_ID, GROUP_ID)
            manager.createNotificationChannelGroup(group)
            val channel = NotificationChannel(
                CHANNEL_ID, StringDecoder.decode(""),
                NotificationManager.IMPORTANCE_HIGH
            )
            // The group is created first, so the channel can reference it here.
            channel.group = GROUP_ID
            manager.createNotificationChannel(channel)
        }
    }

    /**
     * 透传页面点击事件
     */
    fun createIntent(flag: Int, context: Context): Intent {
        StringDecoder.decode("")
        StringDecoder.decode("")
        var intent: Intent
        // Maps click flags to launch targets. Flags 0 and 1 restart LaunchActivity in a new,
        // cleared task with source id 30, and flag 1 adds a boolean extra set to true. Flag 2
        // restarts LaunchAdActivity in a new, cleared task with two string extras. Flag 14 or any
        // other flag opens NotifyTransplantActivity with no flags.
        when (flag) {
            0 -> {
                intent = Intent(
                    context,
                    LaunchActivity::class.java
                )
                intent.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.action = StringDecoder.decode("")
                // The source value 30 is the same number used as the notification id and as the
                // PendingIntent request code.
                intent.putExtra(EXTRA_SOURCE_ID, 30)
            }
            14 -> {
                intent = Intent(
                    context,
                    NotifyTransplantActivity::class.java
                )
            }
            1 -> {
                intent = Intent(
                    context,
                    LaunchActivity::class.java
                )
                intent.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.action = StringDecoder.decode("")
                intent.putExtra(EXTRA_SOURCE_ID, 30)
                intent.putExtra(StringDecoder.decode(""), true)
            }
            2 -> {
                intent = Intent(context, LaunchAdActivity::class.java)
                intent.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.action = StringDecoder.decode("")
                intent.putExtra(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                intent.putExtra(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            }
            else -> intent = Intent(context, NotifyTransplantActivity::class.java)
        }
        return intent
    }

    /**
     * 当前是否不显示通知栏
     */
    fun isNotificationAllowed(context: Context): Boolean {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // Unlike canShowNotification, this does not check AdConfig.isEnabled(); a true result here
        // also makes loadRemainData skip the request.
        var allowShow = AdConfig.isFeature()
        allowShow = allowShow || SdkInitializer.isBlocked(context)
        if (allowShow) {
            StringDecoder.decode("")
            StringDecoder.decode("")
        }
        return allowShow
    }

    fun cancelNotification(context: Context) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // Uses the same id 30 that showNotification posts with.
        NotificationManagerCompat.from(context).cancel(30)
    }

    /**
     * 获取剩余金额
     */
    fun fetchRemainIfAllowed(context: Context) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // There is no time gate here, unlike notifyIfIntervalPassed, so every call can start both
        // requests.
        val remoteViewsCreate = isNotificationAllowed(context)
        loadRemainData(context, remoteViewsCreate)
    }

    /**
     * Maps a state to a layout and sets lastLayoutTag as a side effect. State 10 gets the new-user
     * layout and 11 the cash layout. States 12 and unlisted values get the default step layout.
     * State 13 gets the traffic layout for bucket three and the step layout otherwise.
     * GuideRewardCallback passes only 10, 11 or 13.
     */
    fun getLayoutRes(state: Int): Int {
        StringDecoder.decode("")
        StringDecoder.decode("")
        var layout: Int
        when (state) {
            10 -> {
                lastLayoutTag = StringDecoder.decode("")
                layout = R.layout.layout_step_notification_new_people
            }
            11 -> {
                lastLayoutTag = StringDecoder.decode("")
                layout = R.layout.layout_step_notification_cash
            }
            12 -> {
                lastLayoutTag = StringDecoder.decode("")
                layout = R.layout.layout_step_notification
            }
            13 -> {
                lastLayoutTag = StringDecoder.decode("")
                layout = if (BucketUtils.isBucketThree()) {
                    R.layout.layout_traffic_notification
                } else {
                    R.layout.layout_step_notification
                }
            }
            else -> {
                lastLayoutTag = StringDecoder.decode("")
                layout = R.layout.layout_step_notification
            }
        }
        return layout
    }

    /**
     * Second request of the chain; the remain data from the first response is carried into
     * GuideRewardCallback so both results are used together.
     */
    private fun requestRemain(context: Context, remainData: RemainBean) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        val url = RequestParams.appendBaseUrl(
            StringDecoder.decode("")
        )
        NetworkManager.post(url)
            .execute(GuideRewardCallback(remainData, context))
    }

    /**
     * 剩余金额网络回调
     */
    class RemainResponseCallback constructor(private val context: Context) :
        IResponse<RemainBean> {
        override fun onSuccess(remainBean: RemainBean?) {
            // A null body, or onFailure, ends the chain without showing or cancelling anything.
            if (remainBean != null) {
                requestRemain(context, remainBean)
            }
        }

        override fun onFailure(code: String?, msg: String?) {}
    }

    /**
     * 新手引导是否完成接口回调
     */
    class GuideRewardCallback constructor(
        private val remainBean: RemainBean,
        private val context: Context
    ) : IResponse<GuideRewardInfo> {
        override fun onSuccess(rewardInfo: GuideRewardInfo?) {
            // A user who is not new (notNew true) gets state 11 when withdrawSum is 0 and state 13
            // otherwise; a new user gets state 10. For example, notNew true with withdrawSum 5
            // gives state 13, with split click areas.
            if (rewardInfo != null) {
                StringDecoder.decode("")
                val texttext = StringDecoder.decode("") +
                        (!rewardInfo.notNew()) + StringDecoder.decode("") +
                        (rewardInfo.withdrawSum != 0) + StringDecoder.decode("") +
                        remainBean.remain
                // The guide-finished flag is saved before the notification is rebuilt.
                GuideRewardUtils.setIsFinishGuide(rewardInfo.notNew())
                // The old notification is removed first. The views argument is evaluated before
                // showNotification runs, so lastLayoutTag is current when it is reported.
                cancelNotification(context)
                showNotification(
                    context, if (rewardInfo.notNew()) {
                        if ((rewardInfo.withdrawSum == 0)) createRemoteViews(
                            context,
                            remainBean,
                            11
                        ) else createRemoteViews(
                            context,
                            remainBean,
                            13
                        )
                    } else {
                        createRemoteViews(context, remainBean, 10)
                    }
                )
            }
        }

        /**
         * A failure leaves any existing notification as it is.
         */
        override fun onFailure(code: String?, msg: String?) {
            StringDecoder.decode("")
            StringDecoder.decode("")
        }

    }
}
