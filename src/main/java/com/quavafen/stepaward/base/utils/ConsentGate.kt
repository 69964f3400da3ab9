/*
 * Gates a feature behind a remote boolean switch. The time of the last request is kept in MMKV
 * under a caller-given key, and the switch state is kept in AdConfig. checkConsent compares the
 * stored time with oldTime. When the stored result is recent and disabled, it answers denied
 * locally; otherwise it calls requestConsent, which stamps the time and fetches the switch again.
 */
package com.quavafen.stepaward.base.utils

import com.blankj.utilcode.util.TimeUtils
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.MmkvStore
import unnamed.AdConfig
import unnamed.DeviceReporter
import unnamed.UnitCallback

/**
 *
 * 配置开关判断，间隔内使用缓存结果，避免频繁请求接口
 *
 */
object ConsentGate {
    // Request the config and cache the result
    private fun requestConsent(timeKey: String, onGranted: UnitCallback<Unit>?, onDenied: UnitCallback<Unit>?) {
        // The timestamp is written before the request is sent, so a failed or pending request
        // still counts as the latest attempt in the interval check.
        MmkvStore.putLong(timeKey, TimeUtils.getNowMills())  // save the http time

        DeviceReporter.getInstance().fetchBooleanConfig(object : IResponse<Boolean> {
            override fun onSuccess(data: Boolean) {
                AdConfig.setEnabled(data)
                if (data) {
                    onGranted?.invoke()
                } else {
                    onDenied?.invoke()
                }
            }

            override fun onFailure(code: String?, msg: String?) {
                // A failed request stores the switch as enabled, so a later checkConsent within
                // the interval does not short-circuit to denied. onDenied still fires for this
                // call.
                AdConfig.setEnabled(true)
                onDenied?.invoke()
                val message = StringDecoder.decrypt("") + code + StringDecoder.decrypt("") + msg
            }
        })
    }

    fun checkConsent(onDenied: UnitCallback<Unit>?, onGranted: UnitCallback<Unit>?, tag: String, timeKey: String, oldTime: Long) {
        val cacheTime: Long = MmkvStore.getLong(timeKey)
        if (Timer.isWithinInterval(cacheTime, oldTime)) {
            // Within the interval, only a cached disabled result is answered locally. A cached
            // enabled result still triggers a fresh request.
            if (!AdConfig.isEnabled()) {
                onDenied?.invoke()
                StringDecoder.decrypt("")
                return
            }
            StringDecoder.decrypt("")
            requestConsent(timeKey, onGranted, onDenied)
        } else {
            StringDecoder.decrypt("")
            requestConsent(timeKey, onGranted, onDenied)
        }
    }
}
