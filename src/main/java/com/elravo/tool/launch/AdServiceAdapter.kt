/*
 * Implements the AdService2 contract by forwarding each method to a launch helper. DeviceReporter
 * serves the config, flag, event and device requests, and ThirdPartySdkInitializer sets up crash
 * reporting and analytics. GroupInfoInitializer runs on release, and AdLoader2 starts the ad SDK.
 * Subclasses supply only the SceneAdParams, through createSceneAdParams, which setEnabled calls on
 * each invocation before handing the result to AdLoader2.
 */
package com.elravo.tool.launch

import android.app.Application
import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.xm.ark.adcore.core.SceneAdParams
import com.obraren.tool.network.response.IResponse
import unnamed.AdService2
import unnamed.DeviceReporter

abstract class AdServiceAdapter : AdService2 {

    /**
     * The returned object is changed by AdLoader2, which replaces its privacy listener and, when
     * privacy is unchecked, later its request handler.
     */
    abstract fun createSceneAdParams(application: Application?): SceneAdParams

    override fun prepare(application: Application?) {
        ThirdPartySdkInitializer.initCrashReportDelayed(application)
    }

    override fun checkAgreed(response: IResponse<Boolean>?) {
        DeviceReporter.getInstance().fetchBooleanConfig(response)
    }

    override fun fetchRemoteFlags(response: IResponse<JSONObject>?) {
        DeviceReporter.getInstance().fetchConfig(response)
    }

    /**
     * The group fetch ends by initializing the lifecycle handler whether it succeeds or fails.
     */
    override fun release(application: Application?) {
        GroupInfoInitializer.start(application)
    }

    override fun uploadChannel(
        context: Context?,
        enableShare: Boolean,
        tag: String?,
        enableVideo: Boolean,
        response: IResponse<Any>?
    ) {
        DeviceReporter.getInstance().uploadEvent(enableShare, tag, enableVideo, response)
    }

    override fun initialize(application: Application?) {
        // initNoop has an empty body, so this does nothing.
        ThirdPartySdkInitializer.initNoop(application)
    }

    override fun attachLifecycle(context: Context?) {
        // The second argument is always null here.
        DeviceReporter.getInstance().uploadDeviceInfo(context, null)
    }

    override fun setEnabled(application: Application?, isPrivacyChecked: Boolean) {
        val params: SceneAdParams = createSceneAdParams(application)
        AdLoader2.loadAd(application, isPrivacyChecked, params)
    }

    override fun setActive(application: Application?, prefetch: Boolean) {
        // A true prefetch takes Umeng's pre-init path and false takes the full init, both after a
        // 3000 ms delay.
        ThirdPartySdkInitializer.initUmengDelayed(application, prefetch)
    }

    override fun fetchUserStatus(context: Context?, response: IResponse<Boolean>?) {
        DeviceReporter.getInstance().fetchFlag(response)
    }
}
