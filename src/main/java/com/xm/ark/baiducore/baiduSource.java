/*
 * Registers the Baidu ads SDK as an ad source and prepares it at startup. init does nothing
 * without a Baidu app id. Otherwise, on API 28+, it gives WebView a separate data directory in
 * non-main processes. It initialises the SDK and marks the source ready only in processes whose
 * name starts with the package name, then starts the device identifier SDK to read the OAID. On
 * the first Activity start it sets the ads SDK's permission flags from the app's current grants.
 * It reports every ad style as cacheable and styles 5 and 6 as video.
 */
package com.xm.ark.baiducore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

public class baiduSource extends AdSource {
    /**
     * Preference key recording that the app-list setting has already been enabled once; read and
     * written in checkAndRequestPermission.
     */
    private static final String permissionFlagKey = StringDecoder.decode("");

    /**
     * Returned by getSourceType; the loader generator compares source types against its own tag.
     */
    private static final String sourceType = StringDecoder.decode("");

    /**
     * Builds the SDK config from the app name and Baidu app id in sceneAdParams and initialises it
     * on the application context, not on the given context.
     */
    private void initBaiduSdk(Context context, SceneAdParams sceneAdParams){
        new BDAdConfig.Builder()
                .setAppName(sceneAdParams.getAppName())
                .setAppsid(sceneAdParams.getBaiduAppId())
                .build(context.getApplicationContext())
                .init();
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        // Without an app id nothing below runs: neither SDK is initialised and initSucceed is not
        // called.
        if (TextUtils.isEmpty(sceneAdParams.getBaiduAppId())) {
            StringDecoder.decode("");
            return;
        }

        String currentProcessName = AppUtils.getCurProcessName(context);
        // From API 28 WebView does not allow processes of one app to share a data directory. Each
        // secondary process therefore gets its own suffix, while the main process, named after the
        // package, keeps the default.
        if (Build.VERSION.SDK_INT >= 28) {
            if (!context.getPackageName().equals(currentProcessName)) {
                //如果不是默认进程名，需要设置目录后缀
                WebView.setDataDirectorySuffix(currentProcessName);
            }
        }
        // Prefix matching covers the main process and the app's own secondary processes, so both
        // initialise the SDK and mark the source ready.
        if(currentProcessName != null && currentProcessName.startsWith(context.getPackageName())) {
            initBaiduSdk(context, sceneAdParams);
            initSucceed();
        }

        try {
            // Runs in every process that passes the app-id check, whatever the prefix test above
            // decided. Throwable is caught, so even Errors from the identifier SDK are printed
            // rather than thrown out of init.
            int result = MdidSdkHelper.InitSdk(AdSdkFacade.getApplication(), true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                    // A null supplier is ignored.
                    if(idSupplier != null){
                        String oaid = idSupplier.getOAID();
                        StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
                        builder.append(oaid);
                    }
                }
            });

            StringDecoder.decode("");
            StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
            builder.append(result);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    /**
     * Requests nothing from the user. Each block checks permissions with the API 23 platform call
     * and sets the matching ads SDK setting to true when the check finds the permission not
     * granted.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity context) {
        {
            if (context.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
                MobadsPermissionSettings.setPermissionReadDeviceID(true);
            }
        }

        {
            if (context.checkSelfPermission(StringDecoder.decode(""))!= PackageManager.PERMISSION_GRANTED) {
                MobadsPermissionSettings.setPermissionStorage(true);
            }
        }

        {
            // The location setting is turned on when either of the two checked permissions is
            // missing.
            if (context.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED
                    || context.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
                MobadsPermissionSettings.setPermissionLocation(true);
            }
        }

        {
            // 仅首次启动时开启应用列表权限
            SharePrefenceUtils prefenceUtils = new SharePrefenceUtils(context, StringDecoder.decode(""));
            // On the first run the flag is absent and defaults to false, so it is written as true
            // and the app-list setting is enabled; later runs skip the call.
            if(!prefenceUtils.getBoolean(permissionFlagKey, false)) {
                prefenceUtils.putBoolean(permissionFlagKey, true);
                MobadsPermissionSettings.setPermissionAppList(true);
            }
        }
    }

    @Override
    public void initWhenActivityStart(Activity context) {
        super.initWhenActivityStart(context);
        // The flag is set to false after every call, even below API 23, so a later call skips the
        // permission setup unless something sets the flag again.
        if (needHandleActivityStart && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(context);
        }

        needHandleActivityStart = false;
    }

    @Override
    public boolean canCache(int adStyleType) {
        // Every style is reported as cacheable.
        return true;
    }

    @Override
    public boolean isVideoAd(int adStyleType) {
        // Only style codes 5 and 6 count as video here; every other code is reported as non-video.
        return adStyleType == 6 || adStyleType == 5;
    }
}
