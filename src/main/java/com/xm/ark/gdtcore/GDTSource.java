/*
 * Sets up the GDT ad SDK and answers the framework's questions about this source. init finds an
 * app id, starts the SDK with it and reports success through initSucceed. On Android 6.0 and up,
 * initWhenActivityStart later asks for any runtime permissions still missing. personalEnable
 * forwards the user's privacy choice to the SDK's global setting, and the ad-type methods tell the
 * framework which types are video and which may be cached.
 */
package com.xm.ark.gdtcore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通广告源。用于初始化一些广点通sdk
 */
public class GDTSource extends AdSource {
    /**
     * Set by init and read by getAppId; it is null until init runs and may hold an empty value if
     * no id was configured.
     */
    private String appId;

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        String sourceId = StringDecoder.decode("");
        // The dedicated GDT id wins; otherwise the first key listed for this source is used, so
        // keys [a, b] give a.
        appId = sceneAdParams.getGdtAppId();
        if (TextUtils.isEmpty(appId)) {
            List<String> appIds = sceneAdParams.getKeysByAdSource(sourceId);
            if (appIds != null && appIds.size() > 0) {
                appId = appIds.get(0);
            }
        }
        // Without an id the SDK is left unstarted and initSucceed is not called.
        if (TextUtils.isEmpty(appId)) {
            StringDecoder.decode("");
            return;
        }
        GDTAdSdk.init(context, appId);
        MultiProcessFlag.setMultiProcess(true);
        initSucceed();
    }

    @Override
    public void initWhenActivityStart(Activity activity) {
        super.initWhenActivityStart(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(activity);
        }
    }

    /**
     * checkSelfPermission and requestPermissions exist only from API 23, which is why the caller
     * checks the version before calling this.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity activity) {
        List<String> lackedPermission = new ArrayList<>();

        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        // Only the missing permissions are requested, all in one call with request code 1024; when
        // none are missing, nothing is asked.
        if (lackedPermission.size() > 0) {
            // 请求所缺少的权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            activity.requestPermissions(requestPermissions, 1024);
        }
    }

    @Override
    public void personalEnable(boolean personEnable) {
        //更新广点通Sdk设置
        GlobalSetting.setAgreePrivacyStrategy(personEnable);
        String log = getSourceType() + StringDecoder.decode("") + personEnable;
    }

    @Override
    public boolean isVideoAd(int adType) {
        // Types 6 and 12 count as video; of these, only 6 may be cached, per canCache.
        return adType == 6 || adType == 12;
    }

    @Override
    public boolean canCache(int adType) {
        return adType == 6;
    }

    @Override
    public int getVersionCode() {
        return 21220;
    }

    @Override
    public String getVersionName() {
        return StringDecoder.decode("");
    }

    public String getAppId() {
        String log = getSourceType() + StringDecoder.decode("") + appId;
        return appId;
    }
}
