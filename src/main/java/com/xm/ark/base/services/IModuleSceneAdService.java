package com.xm.ark.base.services;

import android.app.Application;

import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.wx.IWxLoginCallback;

import org.json.JSONObject;

/**
 * 广告 SDK 的参数与能力：产品 id、渠道、网络环境、密钥、设备 id、埋点
 */
public interface IModuleSceneAdService extends IModuleService {

    Application getApplication();

    String getPrdId();

    String getCurChannel();

    String getActivityChannel();

    String getStartFrom();

    /**
     * 网络环境：0 测试服，1 正式服，其它为自定义环境
     */
    int getNetMode();

    /**
     * 是否测试服
     */
    boolean isTest();

    String getPolicyPageUrl();

    String getAgreementPageUrl();

    String getAk();

    String getSk();

    String getOaId();

    String getCdId();

    String getMidInfoDeviceId();

    String getShumeiDeviceId();

    int getAppPversionCode();

    int getSDKVersionCode();

    String getSDKVersionName();

    JSONObject getRequestHeader();

    Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass();

    IWxLoginCallback getWxLoginCallback();

    boolean isSceneAdParamEmpty();

    boolean isDisableAndroidId();

    boolean hasCsjUroiSdkInit();

    void trackEvent(String eventName, JSONObject properties);

    void trackError(JSONObject errorInfo);
}
