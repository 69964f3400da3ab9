/*
 * Initializes the ad SDK core and, unless risk control is turned off, sets up the device-risk
 * parts in a fixed order: process listeners, the Main device-ID SDK, product registration and
 * FMAgent. The Main QueryID callback goes to handleShuMengId, which starts a device-state query
 * through dispatchQuery, updates the cdid in AdSdkFacade and counts down shuMengState.latch.
 * syncCdid waits on that latch on a worker thread, then pushes a changed cdid to the user service.
 * Device state, IP change, virtual-environment and FMAgent results go out through StatusReporter,
 * trackSensorsData or SecurityNetRequest, while riskEnabled and rewardVideoAdPositions are shared
 * mutable fields read by the query helpers.
 */
package com.xm.ark.ext

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.text.TextUtils
import cn.shuzilm.core.Main
import cn.tongdun.android.shell.FMAgent
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.SPUtils
import com.xm.ark.adcore.core.AdSdkFacade
import com.xm.ark.adcore.core.SceneAdParams
import com.xm.ark.base.net.NetSeverUtils
import com.xm.ark.base.net.SecurityNetRequest
import com.xm.ark.base.services.IModuleSceneAdService
import com.xm.ark.base.services.IUserService
import com.xm.ark.base.services.ModuleService
import com.xm.ark.base.utils.device.AppUtils
import com.xm.ark.base.utils.sp.SharePrefenceUtils
import com.xm.ark.base.utils.thread.CommonCachedExecutors
import com.xm.ark.base.utils.thread.ThreadUtils
import com.xm.ark.statistics.StatisticsManager
import com.obraren.step_obraren.StringDecoder
import risk.device.check.core.ActionReceiver
import risk.device.check.core.PrdRegistry
import risk.device.check.core.SdkStatusSetter
import risk.device.check.core.SdkTracker
import risk.device.check.core.StatusReporter
import risk.device.check.core.SyncState
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * SceneAd SDK 扩展：数盟 SDK、FMAgent 初始化及设备风控信息上报
 */
object SceneAdSdkExt {

    /** 数盟 SDK 初始化状态同步（CountDownLatch + 已调用标记） */
    @JvmField
    val shuMengState = SyncState(2)

    /** 风控是否启用 */
    @JvmField
    var riskEnabled = true

    /** 默认的激励视频广告位 */
    @JvmField
    var rewardVideoAdPositions: Array<String>? = null

    /**
     * 获取用户风控信息
     */
    @JvmStatic
    fun getUserRiskInfo(context: Context): String? {
        // The result is whatever SharePrefenceUtils.getString yields for that key in that store;
        // no default is applied here.
        val spUtils = SharePrefenceUtils(context, StringDecoder.decode(""))
        return spUtils.getString(StringDecoder.decode(""))
    }

    /**
     * SDK 版本号
     */
    @JvmStatic
    fun getVersion(): String {
        return StringDecoder.decode("")
    }

    /**
     * 不带风控参数的初始化
     */
    @JvmStatic
    fun init(application: Application, sceneAdParams: SceneAdParams, deviceStateListener: ShuMengDeviceStateListener?) {
        // Passing null riskParams makes the full init take the risk-enabled branch.
        init(application, sceneAdParams, null, deviceStateListener)
    }

    /**
     * SDK 完整初始化：
     * 1. 校验进程
     * 2. 初始化核心模块，Debug 模式下应用本地保存的值
     * 3. 风控被禁用则跳过，否则依次注册进程监听、初始化数盟 SDK、注册产品、初始化 FMAgent
     *
     * @param deviceStateListener 设备安全状态检测结果回调（可传 null）
     */
    @JvmStatic
    fun init(
        application: Application,
        sceneAdParams: SceneAdParams,
        riskParams: RiskParams?,
        deviceStateListener: ShuMengDeviceStateListener?
    ) {
        // Only the process whose name equals the package name continues, so other processes get no
        // AdSdkFacade initialization or risk setup from this call.
        if (!TextUtils.equals(AppUtils.getCurProcessName(application), application.packageName)) return

        AdSdkFacade.initFull(application, sceneAdParams)
        // Read after initFull so that, in debug mode, a non-empty stored value replaces the device
        // ID that initFull set up; outside debug mode or when the value is empty, that device ID
        // stays.
        val channel = SPUtils.getInstance().getString(StringDecoder.decode(""))
        if (sceneAdParams.isDebug && !TextUtils.isEmpty(channel)) {
            AdSdkFacade.updateDeviceId(channel)
        }

        // Risk control is off only when riskParams is given and disables it; null riskParams means
        // enabled, and the flag is written before any risk component starts so isRiskEnabled
        // matches the branch taken.
        if (riskParams != null && !riskParams.isRiskEnabled) {
            riskEnabled = false
            StringDecoder.decode("")
            StringDecoder.decode("")
        } else {
            riskEnabled = true
            // Listeners come first, then Main starts the QueryID whose callback releases
            // shuMengState.latch, then product registration and FMAgent.
            setupProcessListeners(application)
            initShuMengSdk(application, sceneAdParams, deviceStateListener)
            PrdRegistry.instance.register(sceneAdParams.prdid, sceneAdParams.isSupportGroupPackages)
            initFmAgent(application)
        }
    }

    @JvmStatic
    fun getDateTimeKey(): String {
        // A fixed prefix is joined with the current time, formatted in the default locale and time
        // zone, so the key changes whenever the formatted time changes.
        return StringDecoder.decode("") + SimpleDateFormat(StringDecoder.decode("")).format(Date(System.currentTimeMillis()))
    }

    @JvmStatic
    fun isRiskEnabled(): Boolean {
        return riskEnabled
    }

    /**
     * 上报设备信息：虚拟环境时只上报标记，否则上报 SIM 卡、USB 调试状态与 SDK 版本
     */
    @JvmStatic
    fun reportDeviceInfo(context: Context, isVirtual: Boolean) {
        // Only JSONException is caught; a failure while building the object skips the
        // trackSensorsData call.
        try {
            val json = JSONObject()
            // A virtual environment sends a single flag, while a normal device sends three fields:
            // SIM readiness, USB debugging and the SDK version.
            if (isVirtual) {
                json.put(StringDecoder.decode(""), true)
            } else {
                json.put(StringDecoder.decode(""), WCUtils.isSimCardReady())
                json.put(StringDecoder.decode(""), WCUtils.isUSBDebugSetting(context))
                json.put(StringDecoder.decode(""), getVersion())
            }
            AdSdkFacade.trackSensorsData(json)
            StringDecoder.decode("")
            StringDecoder.decode("") + json
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 数盟 SDK 初始化 + QueryID（获取设备 cdid 并同步到服务端）
     *
     * @param deviceStateListener 设备安全状态检测结果回调
     */
    @JvmStatic
    fun initShuMengSdk(
        application: Application,
        sceneAdParams: SceneAdParams,
        deviceStateListener: ShuMengDeviceStateListener?
    ) {
        // An empty app key in the params falls back to a built-in value, so Main.init always
        // receives an app ID.
        val appId = if (TextUtils.isEmpty(sceneAdParams.shuMengAppKey)) StringDecoder.decode("") else sceneAdParams.shuMengAppKey!!
        val spUtils = SharePrefenceUtils(application, StringDecoder.decode(""))
        // The previously synced cdid is read before Main starts and is later compared with the new
        // one in syncCdid.
        val cdid = spUtils.getString(StringDecoder.decode(""))

        Main.init(application, appId)
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""))
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""))

        // Main delivers the device ID asynchronously; every result, valid or not, goes through
        // handleShuMengId.
        Main.getQueryID(application, sceneAdParams.activityChannel, null, 1) { deviceId ->
            handleShuMengId(application, deviceStateListener, sceneAdParams, deviceId)
        }

        // 异步同步 cdid 到服务端
        CommonCachedExecutors.runInThread {
            // Runs off the caller's thread because syncCdid can block for up to 20 seconds on the
            // latch.
            syncCdid(cdid, application)
        }
    }

    /**
     * 处理数盟 QueryID 回调结果：过滤无效 ID、更新 cdid 与统计、释放初始化等待
     */
    @JvmStatic
    fun handleShuMengId(
        application: Application,
        deviceStateListener: ShuMengDeviceStateListener?,
        sceneAdParams: SceneAdParams,
        deviceId: String?
    ) {
        // 非空且不全为 '0' 才视为有效 ID
        val isReady = !TextUtils.isEmpty(deviceId) && deviceId!!.trim { it <= ' ' }.toCharArray().any { it != '0' }
        StringDecoder.decode("") + deviceId
        StringDecoder.decode("")
        // Called before the cdid is updated, so the state query starts whatever isReady is. For
        // example, "  000 " trims to "000" and is not ready, while "0a1" is ready.
        dispatchQuery(application, isReady, deviceId, deviceStateListener)

        if (!isReady) {
            StringDecoder.decode("")
            StringDecoder.decode("")
            // An invalid ID clears the cdid, so syncCdid later sees an empty value and uploads
            // nothing.
            AdSdkFacade.updateCdid(null)
        } else {
            StringDecoder.decode("")
            StringDecoder.decode("")
            AdSdkFacade.updateCdid(deviceId)
            // Package statistics are tracked only after a valid cdid has been stored.
            StatisticsManager.getInstance(application).trackStatPackage()
        }

        // The flag and the lock make sure the latch is counted down at most once, even if Main
        // calls the callback more than once.
        synchronized(shuMengState) {
            if (!shuMengState.calledFlags.get(2)) {
                shuMengState.calledFlags.put(2, true)
                shuMengState.latch.countDown()
            }
        }

        // The listener gets the cdid read back from AdSdkFacade, not the raw deviceId, so it sees
        // the value that was actually stored.
        sceneAdParams.shumengInitListener?.onResult(isReady, AdSdkFacade.getMdidInfo().cdid)
    }

    /**
     * 等待数盟初始化后，若 cdid 与本地保存的不同则同步到服务端
     */
    @JvmStatic
    fun syncCdid(cdid: String?, application: Application) {
        try {
            // The await result is ignored: after a timeout, or after any exception while waiting,
            // the code goes on with whatever cdid AdSdkFacade holds at that moment.
            shuMengState.latch.await(20, TimeUnit.SECONDS)
        } catch (e: Exception) {
            StringDecoder.decode("")
            StringDecoder.decode("")
        }
        val mCdid = AdSdkFacade.getMdidInfo()?.cdid
        // An upload happens only when the new cdid is non-empty and differs from the stored one.
        // For example, stored A and new B upload B, while stored B and new B take the else branch.
        if (!mCdid.isNullOrEmpty() && !mCdid.equals(cdid)) {
            StringDecoder.decode("")
            StringDecoder.decode("")
            val userService = ModuleService.getService(IUserService::class.java)
            userService.updateUserCdid(mCdid, { _ ->
                val spUtils = SharePrefenceUtils(application, StringDecoder.decode(""))
                // The new cdid is saved only in the success callback, so after a failed update the
                // next init compares against the old value and tries again.
                spUtils.putString(StringDecoder.decode(""), mCdid)
                StringDecoder.decode("")
                StringDecoder.decode("")
            }, { error ->
                StringDecoder.decode("") + error.networkResponse
                StringDecoder.decode("")
            })
        } else {
            StringDecoder.decode("")
        }
    }

    /**
     * 查询设备安全状态，回调结果并上报
     */
    @JvmStatic
    fun queryDeviceState(
        deviceId: String?,
        context: Context,
        deviceStateListener: ShuMengDeviceStateListener?
    ) {
        try {
            // An empty deviceId stops here, before any status is set or any network request is
            // made.
            if (TextUtils.isEmpty(deviceId)) {
                StringDecoder.decode("")
                StringDecoder.decode("")
                return
            }
            // The SDK status is marked true before the request; an IOException or JSONException at
            // this step returns without querying.
            SdkStatusSetter(context).setState(true)
        } catch (e: IOException) {
            e.printStackTrace()
            return
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }

        try {
            // The request URL comes from a format template filled with deviceId and the package
            // name.
            val urlString = String.format(
                StringDecoder.decode(""),
                deviceId, context.packageName
            )
            val connection = URL(urlString).openConnection() as HttpURLConnection
            connection.requestMethod = StringDecoder.decode("")
            connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""))
            // Connecting may take up to 5 seconds and reading up to 10 seconds; a timeout ends in
            // the IOException handler.
            connection.connectTimeout = 5000
            connection.readTimeout = 10000
            connection.connect()

            // A response other than 200 gives neither a listener callback nor a report.
            if (connection.responseCode == 200) {
                val sb = StringBuilder()
                try {
                    val reader = BufferedReader(InputStreamReader(connection.inputStream))
                    // useLines closes the reader, and the lines are joined with no separators, so
                    // the body must be valid JSON without its line breaks.
                    reader.useLines { lines ->
                        lines.forEach { sb.append(it) }
                    }
                } catch (e: Throwable) {
                    // 读取失败时先断开连接再抛出
                    connection.disconnect()
                    throw e
                }
                connection.disconnect()
                StringDecoder.decode("")
                StringDecoder.decode("")

                val json = JSONObject(sb.toString())
                // A missing code defaults to -1 and a missing message to an empty string.
                val errorCode = json.optInt(StringDecoder.decode(""), -1)
                val errorMsg = json.optString(StringDecoder.decode(""), "")
                // The listener is called before the code is checked, so it also receives the -1
                // default.
                deviceStateListener?.onDeviceStateResult(true, errorCode, errorMsg)

                // A negative code, such as the -1 default when the field is absent, is not
                // reported.
                if (errorCode < 0) return

                val jsonObject = JSONObject()
                jsonObject.put(StringDecoder.decode(""), errorCode)
                if (!TextUtils.isEmpty(errorMsg)) {
                    jsonObject.put(StringDecoder.decode(""), errorMsg)
                }
                StringDecoder.decode("")
                StringDecoder.decode("") + jsonObject
                // The code, plus the message when it is non-empty, is sent as the JSON payload of
                // the status report.
                StatusReporter(context).report(false, jsonObject.toString(), false, null, false, false, null, null)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /** ID 无效且有回调时直接回调失败，否则在工作线程查询设备安全状态 */
    @JvmStatic
    fun dispatchQuery(
        context: Context,
        isReady: Boolean,
        deviceId: String?,
        deviceStateListener: ShuMengDeviceStateListener?
    ) {
        // With a listener and an invalid ID, failure is reported at once with code -1 and no query
        // is made. With no listener, the query still runs, and queryDeviceState returns early if
        // the ID is empty.
        if (deviceStateListener != null && (!isReady || TextUtils.isEmpty(deviceId))) {
            deviceStateListener.onDeviceStateResult(false, -1, null)
            SdkStatusSetter(context).setState(true)
            return
        }
        // The blocking HTTP query runs on a global worker thread, never on the Main callback
        // thread.
        ThreadUtils.runInGlobalWorkThread {
            queryDeviceState(deviceId, context, deviceStateListener)
        }
    }

    /**
     * 注册广播接收器并随前后台切换注册/注销；异步上报 IP 变化、虚拟环境检测结果与设备信息
     */
    @JvmStatic
    fun setupProcessListeners(application: Application) {
        // A second main-process check, done with ProcessUtils, guards callers that reach this
        // method directly.
        if (application.packageName != ProcessUtils.getCurrentProcessName()) return

        val spUtils = SharePrefenceUtils(application, StringDecoder.decode(""))
        // The stored boolean is reset to false each time the listeners are set up in the main
        // process.
        spUtils.putBoolean(StringDecoder.decode(""), false)

        // 注册广播接收器
        val actionReceiver = ActionReceiver(application)
        val filter = IntentFilter()
        filter.addAction(StringDecoder.decode(""))
        // The receiver is registered at once, registered again on every foreground and
        // unregistered on every background; failures of either call are caught, so a mismatched
        // register or unregister does not crash.
        actionReceiver.context.registerReceiver(actionReceiver, filter)

        com.blankj.utilcode.util.AppUtils.registerAppStatusChangedListener(object :
            com.blankj.utilcode.util.Utils.OnAppStatusChangedListener {
            override fun onForeground(activity: Activity?) {
                try {
                    val foregroundFilter = IntentFilter()
                    foregroundFilter.addAction(StringDecoder.decode(""))
                    actionReceiver.context.registerReceiver(actionReceiver, foregroundFilter)
                } catch (e: Exception) {
                    StringDecoder.decode("") + e.localizedMessage
                    StringDecoder.decode("")
                }
            }

            override fun onBackground(activity: Activity?) {
                try { actionReceiver.context.unregisterReceiver(actionReceiver) } catch (e: Exception) {
                    StringDecoder.decode("") + e.localizedMessage
                    StringDecoder.decode("")
                }
            }
        })

        ThreadUtils.runInGlobalWorkThread {
            // 获取 IP 地址并上报是否发生变化
            NetworkUtils.getIPAddressAsync(true) { ipAddress ->
                val spUtils2 = spUtils
                var ipChanged = false
                val cachedIp = spUtils2.getString(StringDecoder.decode(""))
                // An IP counts as changed only when it is non-empty and the cached one is empty or
                // different. For example, cached A and new B store B and report true, while an
                // empty new IP reports false and stores nothing.
                if (!TextUtils.isEmpty(ipAddress) && (TextUtils.isEmpty(cachedIp) || cachedIp != ipAddress)) {
                    spUtils2.putString(StringDecoder.decode(""), ipAddress)
                    ipChanged = true
                }
                StringDecoder.decode("") + ipChanged
                StringDecoder.decode("")
                // The report is sent on every lookup, whether or not the IP changed.
                StatusReporter(application).report(true, null, ipChanged, null, false, false, null, null)
            }

            // 虚拟环境检测
            spUtils.putBoolean(StringDecoder.decode(""), false)
            // The callback reports only while the flag it reads is false and then sets it true, so
            // repeated callbacks in that state send the virtual report once.
            VirtualApkCheckUtil.getSingleInstance().checkByCreateLocalServerSocket {
                val alreadyCheck = spUtils.getBoolean(StringDecoder.decode(""), false)
                if (!alreadyCheck) {
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                    spUtils.putBoolean(StringDecoder.decode(""), true)
                    StatusReporter(application).report(false, null, false, null, true, false, null, null)
                    reportDeviceInfo(application, true)
                }
            }
            // Runs right after the check starts and does not wait for it, so both the normal and
            // the virtual device reports can be sent.
            reportDeviceInfo(application, false)
        }
    }

    /**
     * FMAgent 初始化（关闭安装包列表与传感器采集）
     */
    @JvmStatic
    fun initFmAgent(context: Context) {
        val env = FMAgent.ENV_PRODUCTION
        val options = HashMap<String, Boolean>()
        // Installed-package and sensor collection are turned off in the production environment.
        options[FMAgent.OPTION_INSTALLPACKAGES_ENABLE] = false
        options[FMAgent.OPTION_SENSOR_ENABLE] = false
        FMAgent.initWithCallback(context, env, options) { blackBox -> reportFmResult(blackBox) }
        StringDecoder.decode("")
        StringDecoder.decode("")
    }

    /**
     * FMAgent 回调结果非空时上报到服务端
     */
    @JvmStatic
    fun reportFmResult(blackBox: String?) {
        StringDecoder.decode("") + blackBox
        StringDecoder.decode("")
        // An empty blackBox ends the method before any request is built.
        if (TextUtils.isEmpty(blackBox)) return

        SdkTracker(AdSdkFacade.getApplication())
        val kv = JSONObject().apply {
            put(StringDecoder.decode(""), 2)
            put(StringDecoder.decode(""), blackBox)
        }

        val serverProvider = ModuleService.getService(IModuleSceneAdService::class.java)
        // The first URL part depends on whether the net mode equals 1; every other mode takes the
        // other branch.
        val netUrl = NetSeverUtils.getUrl(
            StringDecoder.decode(if (serverProvider.getNetMode() == 1) "" else ""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        // The JSON body carries the fixed value 2 and the blackBox string.
        SecurityNetRequest.requestBuilder(AdSdkFacade.getApplication())
            .Url(netUrl).Json(kv).Method(1).build().request()
    }

    /** 判断指定 posId 是否为激励视频广告位：优先使用本地保存的配置，否则使用默认广告位 */
    @JvmStatic
    fun isRewardVideoAdPosition(posId: String?): Boolean {
        // A non-empty stored JSON array takes priority over the defaults. For example, if the
        // stored array holds only x and the defaults hold y, then y returns false.
        val spUtils = SharePrefenceUtils(AdSdkFacade.getApplication(), StringDecoder.decode(""))
        val jsonString = spUtils.getString(StringDecoder.decode(""))
        StringDecoder.decode("") + posId
        StringDecoder.decode("")
        StringDecoder.decode("") + jsonString
        StringDecoder.decode("")
        StringDecoder.decode("")
        val positions = rewardVideoAdPositions
        StringBuilder().append(StringDecoder.decode(""))
            .append(if (positions != null) Arrays.toString(positions) else null).toString()
        // A parse error in the stored JSON returns false and does not fall back to the defaults.
        return try {
            if (!TextUtils.isEmpty(jsonString)) {
                val jsonArray = JSONArray(jsonString)
                if (jsonArray.length() > 0) {
                    (0 until jsonArray.length()).any { i ->
                        val item = jsonArray.getJSONObject(i).optString(StringDecoder.decode(""))
                        !TextUtils.isEmpty(item) && item == posId
                    }
                } else {
                    rewardVideoAdPositions?.any { !TextUtils.isEmpty(it) && it == posId } ?: false
                }
            } else {
                rewardVideoAdPositions?.any { !TextUtils.isEmpty(it) && it == posId } ?: false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /** 设置默认激励视频广告位数组 */
    @JvmStatic
    fun setDefaultRewardVideoAdPosition(adPositions: Array<String>?) {
        // The array is kept as given and replaces any earlier defaults; null means only the stored
        // configuration can match.
        this.rewardVideoAdPositions = adPositions
    }
}
