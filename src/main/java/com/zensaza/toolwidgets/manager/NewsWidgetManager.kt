/*
 * Keeps a home-screen news widget supplied with content once a NewsStepWidget instance exists.
 * startWhenWidgetAdded starts two Rx interval timers. One calls fetchNewData, which loads news
 * through ContentSdk and stores the list as JSON with a timestamp in TrafficPreferences. The other
 * periodically broadcasts an update intent to the widget while the app is in the foreground. The
 * stored timestamp gates loading, so news is requested only after refreshIntervalMs has passed
 * since the last successful save. trackEvent helpers send analytics events through SensorsDataAPI.
 */
package com.zensaza.toolwidgets.manager

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.AppUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.xm.ark.content.ContentSdk
import com.xm.ark.content.base.info.InfoData
import com.xm.ark.content.base.info.InfoListener
import com.xm.ark.content.base.info.InfoLoader
import com.xm.ark.content.base.info.InfoNativeListener
import com.xm.ark.content.base.info.InfoParams
import com.xm.ark.content.base.info.InfoTextSize
import com.zensaza.toolwidgets.widgets.NewsStepWidget
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.ConfigUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit

object NewsWidgetManager {
    @JvmField
    val newsConfigKey1 = StringDecoder.decode("")
    @JvmField
    val newsConfigKey2 = StringDecoder.decode("")
    @JvmField
    val newsConfigKey3 = StringDecoder.decode("")

    /**
     * 刷新间隔（半小时）
     */
    private var refreshIntervalMs: Long = 30 * 60 * 1000L
    /**
     * Delay between widget update broadcasts; the debug branch in schedulePolling assigns this
     * same value.
     */
    private var pollIntervalMs : Long = 10 * 1000
    /**
     * Set only after both timers start and never reset, so later calls cannot start a second pair
     * of timers.
     */
    private var widgetInitialized = false

    /**
     * 小组件已添加时启动定时刷新与轮询（只启动一次）
     */
    @JvmStatic
    fun startWhenWidgetAdded(context: Context?) {
        // Returns before touching the flag, so a later call made after a widget is placed can
        // still start the timers.
        if (!isWidgetAdded(context, NewsStepWidget::class.java)) {
            return
        }
        if (!widgetInitialized) {
            scheduleRefresh(context)
            schedulePolling(context)
            widgetInitialized = true
        }
    }

    /**
     * 发送小组件更新广播
     *
     * @param context 上下文对象
     */
    private fun sendWidgetUpdate(context: Context?) {
        // A tick that arrives while the app is in the background, or when context is null, sends
        // nothing.
        if (AppUtils.isAppForeground() && context != null) {
            val intent = Intent(context, NewsStepWidget::class.java)
            intent.action = StringDecoder.decode("")
            context.sendBroadcast(intent)
        }
    }

    private fun loadNews(context: Context?, callback: ((List<InfoData>?) -> Unit)?) {
        // Because the timestamp changes only after a successful load, a failed load is retried on
        // the next refresh tick.
        if (!isRefreshDue()) {
            return
        }
        if (!isWidgetAdded(context, NewsStepWidget::class.java)) {
            return
        }
        // Requests 20 items with a 10-second timeout.
        val params = InfoParams.newBuilder(StringDecoder.decode(""))
            .pageSize(20)
            .requestTimeout(10000)
            .darkMode(false)
            .textSize(InfoTextSize.NORMAL)
            .listener(object : InfoListener {
                override fun onLoaded(api: InfoLoader, cid: List<String>?) {
                    // Takes the first category the loader reports and falls back to a fixed
                    // default when the list is null or empty.
                    val category = cid?.firstOrNull() ?: StringDecoder.decode("") //默认拿第一个分类
                    api.loadData(category, object : InfoNativeListener {
                        override fun onLoadedContent(cid: String?, list: List<InfoData>?) {
                            callback?.invoke(list)
                        }

                        // Errors are reported as null, so fetchNewData keeps the old cache and
                        // timestamp.
                        override fun onLoadedContentError(error: String?) {
                            callback?.invoke(null)
                        }
                    })
                }

                override fun onLoadedError(error: String?) {
                    callback?.invoke(null)
                }

            })
            .build()
        ContentSdk.api().load(context, params)
    }

    private fun scheduleRefresh(context: Context?) {
        // Overwrites the shared field, so isRefreshDue also uses the 2-minute interval in debug
        // builds.
        if(ConfigUtils.isDebug()){
            //测试，更新时间每两分钟
            refreshIntervalMs = 2 * 60 * 1000L
        }
        // The first tick comes after 1 second and later ticks come every refreshIntervalMs.
        // Results are observed on the main thread, so fetchNewData runs there.
        Observable.interval(1000,refreshIntervalMs, TimeUnit.MILLISECONDS).subscribeOn(
            Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :Observer<Long>{
            override fun onComplete() {

            }

            // The Disposable is not stored, so nothing here stops this timer.
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: Long) {
                fetchNewData(context)
            }

            // Errors are ignored, and an interval source that fails stops without a restart.
            override fun onError(e: Throwable) {

            }


        })
    }

    private fun schedulePolling(context: Context?) {
        if(ConfigUtils.isDebug()){
            pollIntervalMs = 10 * 1000
        }
        // Every pollIntervalMs after a 1-second delay, the widget is asked to redraw from the
        // cached data.
        Observable.interval(1000,pollIntervalMs,TimeUnit.MILLISECONDS).subscribeOn(
            Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :Observer<Long>{
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: Long) {
                sendWidgetUpdate(context)
            }

            override fun onError(e: Throwable) {
            }
        })
    }

    /**
     * 是否该刷新了
     */
    private fun isRefreshDue(): Boolean {
        // Example: with a 1,800,000 ms interval and a save 1,700,000 ms ago, the result is false
        // and nothing loads.
        return System.currentTimeMillis() - TrafficPreferences.getTimestamp() > refreshIntervalMs
    }

    /**
     * Also callable directly, but it is still subject to the same timing and widget checks.
     */
    fun fetchNewData(context: Context?) {
        loadNews(context) { infoData ->
            if (null == infoData) {
                return@loadNews
            }
            // Saved before the timestamp, so a fresh timestamp always has a matching cached list.
            TrafficPreferences.setCachedString(JSON.toJSONString(infoData))
            // 时间戳更新时间
            TrafficPreferences.setTimestamp(System.currentTimeMillis())
            // Tells the widget to reload from the new cache; nothing is sent if the app is in the
            // background.
            sendWidgetUpdate(context)
        }
    }

    /**
     * Returns true when at least one widget id is bound to the provider class, and false for a
     * null context.
     */
    fun isWidgetAdded(context: Context?, cls: Class<*>): Boolean {
        var isAdded = false
        if (context == null) {
            return false
        }
        val context1 = context.applicationContext
        val mAppWidgetManager = AppWidgetManager.getInstance(context1)
        val myProvider = ComponentName(context, cls)
        if (mAppWidgetManager != null) {
            val ids = mAppWidgetManager.getAppWidgetIds(myProvider)
            if (ids != null && ids.isNotEmpty()) {
                isAdded = true
            }
        }
        return isAdded
    }
    @JvmStatic
    fun trackEvent(event: String) {
        val jsonObject = JSONObject()
        try {
            // A JSONException is printed and the event is then not tracked.
            jsonObject.put(StringDecoder.decode(""), event)
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    @JvmStatic
    fun trackEventWithParam(event: String, param: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(StringDecoder.decode(""), event)
            // Same as trackEvent, plus the param under a second key in the same properties object.
            jsonObject.put(StringDecoder.decode(""), param)
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
