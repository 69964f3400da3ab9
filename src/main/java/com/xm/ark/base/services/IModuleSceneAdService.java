/*
 * Service contract through which SDK code reads the host app's identity, channels, environment,
 * keys, device ids and hooks, and sends tracking events. EmptyService is the fallback
 * implementation: every String getter returns an empty string, and numbers are 0 except
 * getNetMode, which returns 1. In it the request header is a fresh empty JSONObject, the
 * statistics class and WeChat login callback are null, and tracking calls do nothing.
 * isSceneAdParamEmpty returns true there, which lets callers tell the fallback from a real host
 * implementation.
 */
package com.xm.ark.base.services;

import android.app.Application;

import androidx.annotation.Keep;

import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.wx.IWxLoginCallback;

import org.json.JSONObject;

/**
 * 广告 SDK 的参数与能力：产品 id、渠道、网络环境、密钥、设备 id、埋点
 */
public interface IModuleSceneAdService extends IModuleService {

    /**
     * EmptyService has no override of its own here, so its value comes from BaseModuleService.
     */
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

    /**
     * May return null, as EmptyService does; callers must check before creating an instance from
     * it.
     */
    Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass();

    /**
     * Also null in EmptyService, so callers must check before use.
     */
    IWxLoginCallback getWxLoginCallback();

    boolean isSceneAdParamEmpty();

    boolean isDisableAndroidId();

    boolean hasCsjUroiSdkInit();

    void trackEvent(String eventName, JSONObject properties);

    void trackError(JSONObject errorInfo);

    /**
     * 宿主未提供实现时的缺省：无 SDK 参数，正式环境，不上报
     */
    @Keep
    final class EmptyService extends BaseModuleService implements IModuleSceneAdService {

        @Override
        public String getPrdId() {
            return "";
        }

        @Override
        public String getCurChannel() {
            return "";
        }

        @Override
        public String getActivityChannel() {
            return "";
        }

        @Override
        public String getStartFrom() {
            return "";
        }

        @Override
        public int getNetMode() {
            // Returns 1, so the fallback points at the production environment rather than the test
            // server.
            return 1;
        }

        @Override
        public boolean isTest() {
            return false;
        }

        @Override
        public String getPolicyPageUrl() {
            return "";
        }

        @Override
        public String getAgreementPageUrl() {
            return "";
        }

        @Override
        public String getAk() {
            return "";
        }

        @Override
        public String getSk() {
            return "";
        }

        @Override
        public String getOaId() {
            return "";
        }

        @Override
        public String getCdId() {
            return "";
        }

        @Override
        public String getMidInfoDeviceId() {
            return "";
        }

        @Override
        public String getShumeiDeviceId() {
            return "";
        }

        @Override
        public int getAppPversionCode() {
            return 0;
        }

        @Override
        public int getSDKVersionCode() {
            return 0;
        }

        @Override
        public String getSDKVersionName() {
            return "";
        }

        @Override
        public JSONObject getRequestHeader() {
            // A new object on each call, so callers can add headers without affecting later calls.
            return new JSONObject();
        }

        @Override
        public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() {
            return null;
        }

        @Override
        public IWxLoginCallback getWxLoginCallback() {
            return null;
        }

        @Override
        public boolean isSceneAdParamEmpty() {
            // True marks this as the fallback with no real SDK parameters.
            return true;
        }

        @Override
        public boolean isDisableAndroidId() {
            return false;
        }

        @Override
        public boolean hasCsjUroiSdkInit() {
            return false;
        }

        /**
         * Drops events silently; nothing is queued for later.
         */
        @Override
        public void trackEvent(String eventName, JSONObject properties) {
        }

        @Override
        public void trackError(JSONObject errorInfo) {
        }
    }
}
