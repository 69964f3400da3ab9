/*
 * Starts the ad SDK from one entry point. It logs a timing event, sets the device id in debug
 * builds and wraps the privacy-policy listener, then picks one of two SDK start calls by the
 * privacy flag. When the flag is false, it also schedules a swap of the request handler for a
 * CountingCallback, which runs four seconds later on a work thread.
 */
package com.elravo.tool.launch

import android.app.Application
import com.xm.ark.adcore.core.AdSdkFacade
import com.xm.ark.adcore.core.SceneAdParams
import com.xm.ark.base.utils.log.LogUtils
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.ConfigUtils
import com.obraren.tool.utils.RootChecker
import com.obraren.tool.utils.ThreadUtils2
import unnamed.AndroidIdHelper
import unnamed.EventTracker

object AdLoader2 {

    /**
     * Keeps the old handler as the wrapper's delegate, so it still runs after counting; a null
     * handler is wrapped as well.
     */
    private fun wrapRequestHandler(params: SceneAdParams) {
        val requestXmossHandler = params.requestXmossHandler
        params.requestXmossHandler = CountingCallback(requestXmossHandler)
    }

    fun loadAd(application: Application?, isPrivacyChecked: Boolean, params: SceneAdParams) {
        EventTracker.trackDuration(StringDecoder.decode(if (isPrivacyChecked) "" else ""),
            StringDecoder.decode(""))
        if (ConfigUtils.isDebug()) {
            AdSdkFacade.updateDeviceId(AndroidIdHelper.getAndroidId(application))
        }

        // Done before either init call, so the SDK gets params that already hold the wrapper.
        params.privacyPolicyListener = PrivacyPolicyWrapper(params.privacyPolicyListener)
        if (isPrivacyChecked) {
            AdSdkFacade.initSdk(application, params)
        } else {
            AdSdkFacade.initFull(application, params)
            // The delay is 4000 ms, and the swap changes the same params object that initFull
            // already received.
            ThreadUtils2.postWorkDelayed({ wrapRequestHandler(params) }, 4000)
        }
        // Logging debug mode follows the root check result, not ConfigUtils.isDebug.
        LogUtils.setDebug(RootChecker.isRooted())
    }
}
