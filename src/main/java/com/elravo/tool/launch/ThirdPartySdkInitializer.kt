/*
 * Sets up Bugly crash reporting and Umeng analytics and sharing on a work thread, taking keys from
 * ProviderRouter configs and the channel from ChannelInfo. Crash reporting is queued right away.
 * Umeng starts after 3000 ms, either as a pre-init or as a full init that also sets up sharing and
 * WeChat. initNoop has an empty body.
 */
package com.elravo.tool.launch

import android.app.Application
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.router.ProviderRouter
import com.obraren.tool.utils.ConfigUtils
import com.obraren.tool.utils.DeviceInfo
import com.obraren.tool.utils.ThreadUtils2
import unnamed.ChannelInfo
import unnamed.EventTracker

object ThirdPartySdkInitializer {

    private fun initCrashReport(application: Application?) {
        EventTracker.trackDuration(StringDecoder.decode(""),
            StringDecoder.decode(""))
        // The strategy carries the channel and device model into the crash report init.
        val strategy = CrashReport.UserStrategy(application)
        strategy.setAppChannel(ChannelInfo.getChannel(application))
        strategy.setDeviceModel(DeviceInfo.getDeviceModel())
        val keyProvider = ProviderRouter.getInstance().getSdkKeyConfig()
        val bDynamicKey = keyProvider.getBuglyAppId()
        // ConfigUtils.isDebug decides Bugly's debug mode.
        CrashReport.initCrashReport(application, bDynamicKey, ConfigUtils.isDebug(), strategy)
    }

    private fun initUmeng(isPreInit: Boolean, application: Application?) {
        EventTracker.trackDuration(StringDecoder.decode(if (isPreInit) "" else ""),
            StringDecoder.decode(""))
        // Pre-init passes only the app key and channel, while full init also passes the phone
        // device type and the message secret.
        if (isPreInit) {
            UMConfigure.preInit(application,
                ProviderRouter.getInstance().getSdkKeyConfig().getUmengAppKey(),
                ChannelInfo.getChannel(application))
            UMConfigure.setLogEnabled(ConfigUtils.isDebug())
        } else {
            UMConfigure.setLogEnabled(ConfigUtils.isDebug())
            UMConfigure.init(application,
                ProviderRouter.getInstance().getSdkKeyConfig().getUmengAppKey(),
                ChannelInfo.getChannel(application),
                UMConfigure.DEVICE_TYPE_PHONE,
                ProviderRouter.getInstance().getSdkKeyConfig().getUmengMessageSecret())
            val config = UMShareConfig()
            // Share config asks for authorization when fetching user info.
            config.isNeedAuthOnGetUserInfo(true)

            UMShareAPI.get(application).setShareConfig(config)
            // Registers WeChat with the brand and user-agent values from the WeChat config.
            PlatformConfig.setWeixin(ProviderRouter.getInstance().getWeChatConfig().getBrand(),
                ProviderRouter.getInstance().getWeChatConfig().getUserAgent())
            // A null application throws NullPointerException here, and only in the full-init
            // branch. The file provider authority is the package name plus a decoded suffix.
            PlatformConfig.setWXFileProvider(application!!.packageName + StringDecoder.decode(
                ""))
        }
    }

    fun initNoop(application: Application?) {}

    fun initUmengDelayed(application: Application?, isPreInit: Boolean) {
        // Runs on the work thread after 3000 ms, and isPreInit picks the branch in initUmeng.
        ThreadUtils2.postWorkDelayed({ initUmeng(isPreInit, application) }, 3000L)
    }

    fun initCrashReportDelayed(application: Application?) {
        // Queued on the work thread with no delay.
        ThreadUtils2.runOnWorkThread(Runnable { initCrashReport(application) })
    }
}
