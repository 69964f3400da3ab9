package com.elravo.tool.launch

import android.app.Application
import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.xm.ark.adcore.core.SceneAdParams
import com.obraren.tool.network.response.IResponse
import unnamed.AdService2

abstract class AdServiceAdapter : AdService2 {

    override fun initCrashReport(application: Application?) {
        ThirdPartySdkInitializer.initCrashReportDelayed(application)
    }

    override fun fetchBooleanConfig(response: IResponse<Boolean>?) {
        FiveServiceImpl.fetchBooleanConfig(response)
    }

    override fun fetchConfig(response: IResponse<JSONObject>?) {
        FiveServiceImpl.fetchConfig(response)
    }

    override fun initGroupInfo(application: Application?) {
        GroupInfoInitializer.start(application)
    }

    override fun uploadEvent(
        context: Context?,
        enableShare: Boolean,
        tag: String?,
        enableVideo: Boolean,
        response: IResponse<Any>?
    ) {
        FiveServiceImpl.uploadEvent(context, enableShare, tag, enableVideo, response)
    }

    override fun initNoop(application: Application?) {
        ThirdPartySdkInitializer.initNoop(application)
    }

    override fun reportDeviceInfo(context: Context?) {
        FiveServiceImpl.reportDeviceInfo(context)
    }

    override fun loadAd(application: Application?, isPrivacyChecked: Boolean) {
        val params: SceneAdParams = createSceneAdParams(application)
        AdLoader2.loadAd(application, isPrivacyChecked, params)
    }

    override fun initUmengDelayed(application: Application?, prefetch: Boolean) {
        ThirdPartySdkInitializer.initUmengDelayed(application, prefetch)
    }

    override fun isDeviceActivated(context: Context?, response: IResponse<Boolean>?) {
        FiveServiceImpl.isDeviceActivated(context, response)
    }
}
