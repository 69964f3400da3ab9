package com.xm.ark.ext

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.xm.ark.adcore.ad.data.AdSourceRecord
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean
import com.xm.ark.adcore.ad.listener.EmptyAdListener
import com.xm.ark.adcore.ad.loader.AdLoader
import com.xm.ark.adcore.ad.source.AdSource
import com.xm.ark.adcore.core.AdSdkFacade
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.adcore.core.bean.ErrorInfo
import com.xm.ark.adcore.global.AdSourceType
import com.xm.ark.base.common.ad.SceneAdPath
import com.xm.ark.base.common.ad.SceneAdRequest
import com.xm.ark.base.utils.sp.SharePrefenceUtils
import com.obraren.step_obraren.StringDecoder
import risk.control.sensor.core.AngleChangeListener
import risk.control.sensor.core.AngleSensorMonitor
import risk.control.sensor.core.SdkStatusSetter
import risk.control.sensor.core.StatusReporter
import org.json.JSONException
import org.json.JSONObject

/**
 * Extension layer wrapping [AdWorker] that adds reward-video risk control when it is enabled.
 */
class AdWorkerExt : AngleChangeListener {

    /**
     * The wrapped worker, set once in the primary constructor. Every delegating method below
     * checks it for null and falls back to a default. Most fall back to null, 0 or false, while
     * allAdLoaderLoadError gives true and getLowestEcmp gives 0.0.
     */
    @JvmField
    val adWorker: AdWorker?
    @JvmField
    var externalListener: IAdListenerExt?

    @JvmField
    var sharePrefs: SharePrefenceUtils

    /**
     * Taken from the request at construction. load and loadPushCacheSafe pass it to
     * SceneAdSdkExt.isRewardVideoAdPosition to decide whether the daily limit applies to this
     * position.
     */
    @JvmField
    var adProductId: String?
    @JvmField
    var angleSensorMonitor: AngleSensorMonitor
    /**
     * Used to build fresh SharePrefenceUtils stores, the status reporter and the status setter.
     * The listener callbacks read it too.
     */
    @JvmField
    var context: Context

    /**
     * Delegates with a null params and a null listener.
     */
    constructor(context: Context, adRequest: SceneAdRequest) : this(context, adRequest, null)

    /**
     * Delegates with a null listener. A listener can be attached later through setAdListener.
     */
    constructor(context: Context, adRequest: SceneAdRequest, params: AdWorkerParams?) : this(context, adRequest, params, null)

    /**
     * Context, sharePrefs, the monitor and the listener are assigned before the AdWorker is
     * created, so the listener object handed to the worker reads fields that are already
     * initialized.
     */
    constructor(context: Context, adRequest: SceneAdRequest, params: AdWorkerParams?, listener: IAdListenerExt?) {
        this.context = context
        adProductId = adRequest.getAdProductId()
        // This store holds the boolean flags that onAdLoaded and onAngleXChanged write and that
        // onAdClosed reads.
        sharePrefs = SharePrefenceUtils(context, StringDecoder.decode(""))
        // The monitor receives this object as its AngleChangeListener, but it is not registered
        // with any sensor until a reward video is shown in onAdShowed.
        angleSensorMonitor = AngleSensorMonitor.create(context, this)
        externalListener = listener

        // Every callback does its own work first and then forwards to externalListener. The field
        // is read at call time, so a later setAdListener affects later events. When no listener is
        // set, the null-safe call drops the event.
        adWorker = AdWorker(context, adRequest, params, object : EmptyAdListener() {
            override fun onAdClicked() {
                StringDecoder.decode("")
                StringDecoder.decode("")

                externalListener?.onAdClicked()
            }

            override fun onAdClosed() {
                StringDecoder.decode("")
                StringDecoder.decode("")

                // The risk steps run only when the worker exists, risk control is enabled, and the
                // worker's current ad info is a reward video. In every other case only the
                // listener is notified.
                if (worker() != null) {
                    if (SceneAdSdkExt.isRiskEnabled()) {
                        val adInfo = worker()!!.getAdInfo()
                        if (adInfo != null && adInfo.getSourceType() === AdSourceType.REWARD_VIDEO) {
                            // Stop listening to the gyroscope once the reward video is closed
                            val monitor = angleSensorMonitor
                            // The sensor listener is unregistered only while a SensorManager is
                            // held, and the field is cleared afterwards. A second close therefore
                            // skips this step, and the next onAdShowed fetches the manager again.
                            val sensorManager = monitor.sensorManager
                            if (sensorManager != null) {
                                sensorManager.unregisterListener(monitor)
                                monitor.sensorManager = null
                            }

                            // The stored flag reads as false when it was never written. It is the
                            // one value in the report below that changes between closes.
                            val riskFlag = sharePrefs.getBoolean(StringDecoder.decode(""), false)
                            val tmp1 = StringDecoder.decode("") + riskFlag
                            StringDecoder.decode("")

                            // All arguments except riskFlag are fixed, so every reward-video close
                            // under risk control sends the same shape of report.
                            StatusReporter(context).report(false, null, false, riskFlag, false, true, null, null)
                        }
                    } else {
                        StringDecoder.decode("")
                        StringDecoder.decode("")
                    }
                } else {
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                }

                // Reached on every branch, so the listener hears about the close whether or not
                // risk handling ran.
                externalListener?.onAdClosed()
            }

            override fun onAdFailed(message: String) {
                val tmp = StringDecoder.decode("") + message
                StringDecoder.decode("")

                externalListener?.onAdFailed(message)
            }

            override fun onAdLoaded() {
                StringDecoder.decode("")
                StringDecoder.decode("")

                // Each successful load stores false under this key before the listener is told the
                // ad is loaded.
                sharePrefs.putBoolean(StringDecoder.decode(""), false)

                externalListener?.onAdLoaded()
            }

            override fun onAdShowFailed() {
                StringDecoder.decode("")
                StringDecoder.decode("")

                externalListener?.onAdShowFailed()
            }

            override fun onAdShowed() {
                StringDecoder.decode("")
                StringDecoder.decode("")

                if (worker() != null) {
                    if (SceneAdSdkExt.isRiskEnabled()) {
                        val adInfo = worker()!!.getAdInfo()
                        if (adInfo != null && adInfo.getSourceType() === AdSourceType.REWARD_VIDEO) {
                            // Listen to the gyroscope while the reward video is showing
                            val monitor = angleSensorMonitor
                            // The monitor keeps its own context reference. If that reference has
                            // been cleared, no sensor is registered, but the status and count
                            // steps below still run.
                            if (monitor.contextRef?.get() != null) {
                                // The SensorManager is cached on the monitor and reused across
                                // shows. onAdClosed clears it, so this lookup happens again after
                                // each close.
                                if (monitor.sensorManager == null) {
                                    monitor.sensorManager = monitor.contextRef!!.get()!!
                                        .getSystemService(StringDecoder.decode("")) as SensorManager
                                }
                                // Registers the monitor for the default gyroscope at normal delay.
                                // Angle changes then arrive at onAngleXChanged until onAdClosed
                                // unregisters it.
                                monitor.sensorManager!!.registerListener(
                                    monitor,
                                    monitor.sensorManager!!.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                                    SensorManager.SENSOR_DELAY_NORMAL
                                )
                            }

                            // Runs on every reward-video show while risk control is on, whether or
                            // not the sensor was registered.
                            SdkStatusSetter(context).setStatus(false)

                            // Today's shown count lives under the key from getDateTimeKey.
                            // isWithinDailyLimit and reportRiskInfo read that same key. For
                            // example, a stored 2 becomes 3 after this show.
                            val sharePrefenceUtils = SharePrefenceUtils(context, StringDecoder.decode(""))
                            val shownCount = sharePrefenceUtils.getInt(SceneAdSdkExt.getDateTimeKey()) + 1
                            sharePrefenceUtils.putInt(SceneAdSdkExt.getDateTimeKey(), shownCount)

                            val tmp7 = StringDecoder.decode("") + shownCount
                        } else {
                            StringDecoder.decode("")
                        }
                    } else {
                        StringDecoder.decode("")
                    }
                } else {
                    StringDecoder.decode("")
                }
                StringDecoder.decode("")

                // The listener is notified only after the count has been written, so a load
                // started from the listener sees the updated count.
                externalListener?.onAdShowed()
            }

            override fun onRewardFinish() {
                StringDecoder.decode("")
                StringDecoder.decode("")

                externalListener?.onRewardFinish()
            }

            override fun onSkippedVideo() {
                StringDecoder.decode("")
                StringDecoder.decode("")

                externalListener?.onSkippedVideo()
            }

            override fun onStimulateSuccess() {
                StringDecoder.decode("")
                StringDecoder.decode("")

                externalListener?.onStimulateSuccess()
            }

            override fun onVideoFinish() {
                StringDecoder.decode("")
                StringDecoder.decode("")

                externalListener?.onVideoFinish()
            }

            // The ErrorInfo overload forwards errorInfo unchanged, including when it is null.
            override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                if (errorInfo != null) {
                    val tmp = StringDecoder.decode("") + errorInfo.message
                    StringDecoder.decode("")
                } else {
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                }

                externalListener?.onAdShowFailed(errorInfo)
            }
        })
    }

    /** The worker, for the listener made before it is assigned. */
    private fun worker(): AdWorker? = adWorker

    /**
     * Increase the worker's loaded-success count for the given key.
     */
    fun addAdLoadedSuccessCount(adLoaderKey: String?) {
        // The key may be null and is passed to incrementCounter as is. Without a worker nothing is
        // counted.
        if (adWorker != null) {
            adWorker.incrementCounter(adLoaderKey)
        }
    }

    /**
     * Increase the request counter for one loader.
     */
    fun addUnitRequestNum(adLoaderKey: String?) {
        if (adWorker != null) {
            // Delegates to the worker's incrementFailCount with the same key.
            adWorker.incrementFailCount(adLoaderKey)
        }
    }

    /**
     * Whether every ad loader failed to load; true when the worker is absent.
     */
    fun allAdLoaderLoadError(): Boolean {
        if (adWorker != null) {
            // Returns the worker's isChainAllLoaded result. With no worker it returns true, so
            // callers see an absent worker as a chain where every loader failed.
            return adWorker.isChainAllLoaded()
        }

        return true
    }

    /**
     * Append one log line into the underlying worker.
     *
     * @return the worker's result, or null when the worker is absent.
     */
    fun appendDebugMessage(message: String?): String? {
        if (adWorker != null) {
            return adWorker.appendLog(message)
        }
        return null
    }

    /**
     * Close the underlying worker.
     */
    fun close() {
        if (adWorker != null) {
            adWorker.handleClosed()
        }
    }

    /**
     * Destroy the underlying worker directly.
     */
    fun destroy() {
        if (adWorker != null) {
            adWorker.destroy()
        }
    }

    /**
     * Check whether a reward-video ad may still be loaded today.
     */
    fun isWithinDailyLimit(): Boolean {
        // The flags are checked in a fixed order: the blocked flag wins, then the allowed flag,
        // then a limit of zero or less means no cap, then the count is compared. If both flags are
        // true, the result is false because blocked is checked first.
        val sharePrefs = SharePrefenceUtils(context, StringDecoder.decode(""))
        val dailyLimit = sharePrefs.getInt(StringDecoder.decode(""))
        val shownCount = sharePrefs.getInt(SceneAdSdkExt.getDateTimeKey())
        val blocked = sharePrefs.getBoolean(StringDecoder.decode(""))
        val allowed = sharePrefs.getBoolean(StringDecoder.decode(""))
        if (blocked) {
            StringDecoder.decode("")
            StringDecoder.decode("")
            return false
        }

        if (allowed) {
            StringDecoder.decode("")
            StringDecoder.decode("")
            return true
        }

        StringDecoder.decode("")
        // A missing or non-positive limit disables the cap entirely.
        if (dailyLimit <= 0) {
            StringDecoder.decode("")
            return true
        }

        // The comparison is strict. With a limit of 3, counts 0, 1 and 2 pass, and after the third
        // show the count of 3 refuses further loads.
        if (shownCount < dailyLimit) {
            StringDecoder.decode("")
            return true
        }

        StringDecoder.decode("")
        return false
    }

    fun getADListener(): IAdListenerExt? {
        return externalListener
    }

    fun getAdInfo(): AdSourceRecord? {
        // Returns null both when there is no worker and when the worker has no current loader yet.
        if (adWorker != null && adWorker.currentLoader != null) {
            return adWorker.currentLoader.adInfo
        }
        return null
    }

    fun getAdLoaderStratifyGroupCount(): Int {
        if (adWorker != null) {
            return adWorker.chainLength
        }
        return 0
    }

    fun getAdPositionType(): Int {
        if (adWorker != null) {
            return adWorker.adPositionType
        }
        return 0
    }

    fun getAdSource(): AdSource? {
        if (adWorker != null) {
            return adWorker.adSource
        }
        return null
    }

    fun getCacheKey(): String? {
        if (adWorker != null) {
            return adWorker.loaderKey
        }
        return null
    }

    /**
     * Read the currently accumulated debug log.
     */
    fun getDebugMessage(): String? {
        if (adWorker != null) {
            return adWorker.log
        }
        return null
    }

    fun getHighEcpmPoolCacheKey(): String? {
        if (adWorker != null) {
            return adWorker.positionTypeKey
        }
        return null
    }

    fun getLoadMode(): String? {
        if (adWorker != null) {
            return adWorker.flagsBinary
        }
        return null
    }

    /**
     * Without a worker this returns 0.0 rather than null, although the return type is nullable.
     */
    fun getLowestEcmp(): Double? {
        if (adWorker != null) {
            return adWorker.cacheEcpm
        }
        return 0.0
    }

    fun getNormalCacheKey(): String? {
        if (adWorker != null) {
            return adWorker.effectivePosId
        }
        return null
    }

    fun getParams(): AdWorkerParams? {
        if (adWorker != null) {
            return adWorker.params
        }
        return null
    }

    fun getPosition(): String? {
        if (adWorker != null) {
            return adWorker.adPosId
        }
        return null
    }

    fun getSucceedLoader(): AdLoader? {
        if (adWorker != null) {
            return adWorker.currentLoader
        }
        return null
    }

    /**
     * Reads the worker's per-key stats count. Without a worker it returns 0.
     */
    fun getUnitRequestNum(adLoaderKey: String?): Int {
        if (adWorker != null) {
            return adWorker.getStatsCount(adLoaderKey)
        }
        return 0
    }

    fun getUnitRequestType(adLoaderKey: String?): String? {
        if (adWorker != null) {
            return adWorker.getStatsTypeName(adLoaderKey)
        }
        return null
    }

    fun getVAdPosId(): String? {
        if (adWorker != null) {
            return adWorker.vAdPosId
        }
        return null
    }

    fun reportRiskInfo() {
        // Builds a tracking payload from the getUserRiskInfo JSON plus today's shown count. The
        // opt calls fall back to "", 0 or false for missing fields. Text that is not a JSON object
        // throws JSONException, which is only printed, and then no event is sent.
        val sharePrefs = SharePrefenceUtils(context, StringDecoder.decode(""))
        try {
            val userRiskInfo = SceneAdSdkExt.getUserRiskInfo(context)
            val json = JSONObject(userRiskInfo)
            val deviceId = json.optString(StringDecoder.decode(""), "")
            val installPkgs = json.optString(StringDecoder.decode(""), "")
            val installPkgCount = json.optInt(StringDecoder.decode(""), 0)
            val isUsbDebug = json.optBoolean(StringDecoder.decode(""), false)
            val emulator = json.optBoolean(StringDecoder.decode(""), false)
            val userId = json.optInt(StringDecoder.decode(""), 0)
            // This is the same per-day count that onAdShowed increments under getDateTimeKey.
            val xValue = sharePrefs.getInt(SceneAdSdkExt.getDateTimeKey())
            val jsonPayload = JSONObject()
            jsonPayload.put(StringDecoder.decode(""), deviceId)
            jsonPayload.put(StringDecoder.decode(""), installPkgs)
            jsonPayload.put(StringDecoder.decode(""), installPkgCount)
            jsonPayload.put(StringDecoder.decode(""), isUsbDebug)
            jsonPayload.put(StringDecoder.decode(""), emulator)
            jsonPayload.put(StringDecoder.decode(""), userId)
            jsonPayload.put(StringDecoder.decode(""), xValue)
            // Sends seven fields: six copied from the risk info and the shown count.
            AdSdkFacade.trackEvent(StringDecoder.decode(""), jsonPayload)

            StringDecoder.decode("")
            val tmp = StringDecoder.decode("") + jsonPayload
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Check whether the worker runs in cache mode.
     */
    fun isCacheMode(): Boolean {
        if (adWorker != null) {
            // Maps to the worker's isUsedAsTarget. Without a worker it returns false.
            return adWorker.isUsedAsTarget()
        }
        return false
    }

    fun isDestroy(): Boolean {
        if (adWorker != null) {
            // Maps to the worker's isFinished, so it reports true only after the worker itself has
            // finished.
            return adWorker.isFinished()
        }
        return false
    }

    fun isFillHighEcpmMode(): Boolean {
        if (adWorker != null) {
            return adWorker.isCachedRequest()
        }
        return false
    }

    fun isFillHighEcpmPoolMode(): Boolean {
        if (adWorker != null) {
            return adWorker.isHighEcpmMode()
        }
        return false
    }

    fun isFillVAdPosIdCacheMode(): Boolean {
        if (adWorker != null) {
            return adWorker.isRetryLoad()
        }
        return false
    }

    fun isLoadVAdPosIdHostRequest(): Boolean {
        if (adWorker != null) {
            return adWorker.isRefreshing()
        }
        return false
    }

    fun isNormalMode(): Boolean {
        if (adWorker != null) {
            return adWorker.isPreload()
        }
        return false
    }

    fun isPushCacheMode(): Boolean {
        if (adWorker != null) {
            return adWorker.isPushPriority()
        }
        return false
    }

    fun isReady(): Boolean {
        if (adWorker != null) {
            return adWorker.isReady()
        }
        return false
    }

    fun isSupportNativeRender(): Boolean {
        if (adWorker != null) {
            return adWorker.isNativeRender()
        }
        return false
    }

    fun isVAdPosIdRequestMode(): Boolean {
        if (adWorker != null) {
            return adWorker.isNotifyPending()
        }
        return false
    }

    /**
     * Normal load path. With risk control on, reward-video positions are checked against the daily limit.
     */
    fun load() {
        // With risk control off, preload starts at once. With it on, only a reward-video position
        // that fails isWithinDailyLimit is refused, and every other position preloads.
        if (context != null && adWorker != null) {
            if (!SceneAdSdkExt.isRiskEnabled()) {
                adWorker.startPreload()
                return
            }

            val withinLimit = isWithinDailyLimit()
            val tmp1 = StringDecoder.decode("") + SceneAdSdkExt.isRewardVideoAdPosition(adProductId)
            StringDecoder.decode("")
            val tmp3 = StringDecoder.decode("") + withinLimit
            StringDecoder.decode("")
            val tmp5 = StringDecoder.decode("") + adProductId
            StringDecoder.decode("")
            // When the load is refused, the listener gets onAdFailed and reportRiskInfo runs. Both
            // happen only when a listener is set. Without one, nothing loads and nothing is
            // reported.
            if (SceneAdSdkExt.isRewardVideoAdPosition(adProductId) && !withinLimit) {
                val listener = externalListener
                if (listener != null) {
                    listener.onAdFailed(StringDecoder.decode(""))

                    reportRiskInfo()
                }
            } else {
                adWorker.startPreload()
            }
        }
    }

    /**
     * Start high-ECPM pool fill.
     */
    fun loadFillHighEcpmPool(position: HighEcpmPositionConfigBean.HighEcpmPositionConfigItem?, startTime: Long, endTime: Long) {
        if (adWorker != null) {
            // The position and the time window are passed to the worker unchanged.
            adWorker.startHighEcpmRequest(position, startTime, endTime)
        }
    }

    /**
     * Start virtual-position cache fill.
     */
    fun loadFillVADPosIdCache() {
        if (adWorker != null) {
            // Delegates to the worker's startRefresh.
            adWorker.startRefresh()
        }
    }

    /**
     * Enter push-cache mode inside the worker.
     */
    fun loadPushCache() {
        if (adWorker != null) {
            // Delegates to the worker's startSimpleRequest, without the daily-limit check that
            // loadPushCacheSafe applies.
            adWorker.startSimpleRequest()
        }
    }

    /**
     * Push-cache path. Reward-video risk control still applies here.
     */
    fun loadPushCacheSafe() {
        // Follows the same decision as load, but the allowed path calls the worker's
        // loadPushCacheSafe instead of startPreload.
        if (context != null && adWorker != null) {
            if (!SceneAdSdkExt.isRiskEnabled()) {
                adWorker.loadPushCacheSafe()
                return
            }

            val isWithinDailyLimit = isWithinDailyLimit()
            val rewardVideoAdPosition = SceneAdSdkExt.isRewardVideoAdPosition(adProductId)
            val tmp1 = StringDecoder.decode("") + rewardVideoAdPosition
            StringDecoder.decode("")
            val tmp3 = StringDecoder.decode("") + isWithinDailyLimit
            StringDecoder.decode("")
            val tmp5 = StringDecoder.decode("") + adProductId
            StringDecoder.decode("")

            // The refusal here matches load: onAdFailed and then reportRiskInfo, and only when a
            // listener is set.
            if (rewardVideoAdPosition && !isWithinDailyLimit) {
                val listener = externalListener
                if (listener != null) {
                    listener.onAdFailed(StringDecoder.decode(""))

                    reportRiskInfo()
                }
            } else {
                adWorker.loadPushCacheSafe()
            }
        }
    }

    fun loadVAdPosIdRequest(adLoader: AdLoader?) {
        if (adWorker != null) {
            // Hands the loader to the worker as its pending loader. A null loader is passed
            // through.
            adWorker.setPendingLoader(adLoader)
        }
    }

    override fun onAngleXChanged(angleX: Int, angleY: Int, angleZ: Int) {
        String.format(StringDecoder.decode(""), angleX, angleY, angleZ)
        StringDecoder.decode("")
        // Each angle change reported by the monitor stores true under this key. Repeated callbacks
        // only rewrite the same value.
        sharePrefs.putBoolean(StringDecoder.decode(""), true)
    }

    fun setAdListener(listener: IAdListenerExt?) {
        // The wrapper listener reads this field on each event, so replacing it affects only
        // callbacks that arrive afterwards.
        externalListener = listener
    }

    fun setLoadVAdPosIdHostRequest() {
        if (adWorker != null) {
            // Delegates to the worker's markRefreshing, which isLoadVAdPosIdHostRequest reads back
            // through isRefreshing.
            adWorker.markRefreshing()
        }
    }

    /**
     * Show the ad, passing -1 as the position.
     */
    fun show(activity: Activity) {
        // Uses -1 as the position argument.
        show(activity, -1)
    }

    /**
     * Show ad at explicit position.
     */
    fun show(activity: Activity, position: Int) {
        if (adWorker != null) {
            // Without a worker, nothing is shown and no callback fires.
            adWorker.showAdWithPosition(activity, position)
        }
    }

    fun trackMGet() {
        if (adWorker != null) {
            // Forwards to the worker's trackMGet when a worker exists.
            adWorker.trackMGet()
        }
    }

    fun trackMPrepare() {
        if (adWorker != null) {
            // Forwards to the worker's trackMPrepare when a worker exists.
            adWorker.trackMPrepare()
        }
    }

    /**
     * Update the ad path on the underlying worker.
     */
    fun updateAdPath(adPath: SceneAdPath?) {
        if (adWorker != null) {
            // A null path is passed to the worker unchanged.
            adWorker.setAdPath(adPath)
        }
    }

    /**
     * Record one loader request metric.
     */
    fun uploadAdUnitRequestEvent(adLoaderKey: String?) {
        if (adWorker != null) {
            // Delegates to the worker's reportStats for this key. It does nothing without a
            // worker.
            adWorker.reportStats(adLoaderKey)
        }
    }
}
