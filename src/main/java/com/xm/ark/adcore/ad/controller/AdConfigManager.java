/*
 * Process-wide holder for the ad switch settings. fetchConfig hands the caller's listeners
 * straight to CommerceNetController for a network pull. saveSettings and isEnabled write and read
 * a SharedPreferences-style store through SharePrefenceUtils. The network path and the storage
 * path share no state, so callers parse the response and decide what to pass to saveSettings.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Response;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * @description: 广告配置管理类
 */
public class AdConfigManager {

    /**
     * Built once from the application context, so the singleton does not hold an Activity.
     */
    private final CommerceNetController commerceController;

    /**
     * volatile so the double-checked lock in getIns publishes a fully built instance to other
     * threads.
     */
    private static volatile AdConfigManager instance;

    private static final String prefsName = StringDecoder.decode("");

    private AdConfigManager(Context ctx) {
        commerceController = new CommerceNetController(ctx.getApplicationContext());
    }

    /**
     * Only the first caller's context is used; later calls return the same instance whatever
     * context they pass.
     */
    public static AdConfigManager getIns(Context ctx) {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * 拉取配置
     */
    public void fetchConfig(Response.Listener<JSONObject> successListener,
                            Response.ErrorListener errorListener) {

        commerceController.requestCommerce(successListener, errorListener);

    }



    /**
     * 保存配置开关
     */
    public void saveSettings(boolean enabled, boolean shouldExpire, long validInterval) {
        // Opens the store through the application from AdSdkFacade rather than a stored context,
        // and writes the three values under separate decoded keys.
        SharePrefenceUtils prefs = new SharePrefenceUtils(AdSdkFacade.getApplication(), prefsName);
        prefs.putBoolean(StringDecoder.decode(""), enabled);
        prefs.putBoolean(StringDecoder.decode(""), shouldExpire);
        prefs.putLong(StringDecoder.decode(""), validInterval);
    }

    /**
     * 读取启用开关
     */
    public boolean isEnabled() {
        SharePrefenceUtils prefs = new SharePrefenceUtils(AdSdkFacade.getApplication(), prefsName);
        // Returns false when no value was ever saved.
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

}
