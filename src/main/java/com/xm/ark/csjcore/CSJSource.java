/*
 * Adapts the TTAdSdk library to the AdSource contract. init resolves an app ID and builds a
 * TTAdConfig with a custom controller that supplies device identifiers. It then starts the SDK
 * asynchronously and calls initSucceed only from the success callback. personalEnable pushes a
 * JSON privacy entry through updateAdConfig. The other overrides say which ad types can be cached
 * or are video, and request missing runtime permissions on the first handled activity start.
 */
package com.xm.ark.csjcore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * CSJ
 */

public class CSJSource extends AdSource {

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    @Override
    public void init(Context context, SceneAdParams params) {

        String sourceType = StringDecoder.decode("");
        String appId = params.getCsjAppId();
        if (TextUtils.isEmpty(appId)) {
            // This fallback runs only when the dedicated getter is empty; the first listed key
            // wins and any extra keys are ignored.
            List<String> idList = params.getKeysByAdSource(sourceType);
            if (idList != null && idList.size() > 0) {
                appId = idList.get(0);
            }
        }

        // With no app ID, TTAdSdk.init is never called, so initSucceed is never reached.
        if (TextUtils.isEmpty(appId)) {
            StringDecoder.decode("");
            return;
        }

        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(params.getAppName())
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(params.isDebug())
                .directDownloadNetworkType(4, 3, 5, 2)
                .supportMultiProcess(true)
                ;

        CsjCustomController csjCustomController = new CsjCustomController(context);
        builder.customController(csjCustomController);

        // The fail path only formats the code and message into a string and does not call
        // initSucceed.
        TTAdSdk.init(context, builder.build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                initSucceed();
            }

            @Override
            public void fail(int code, String msg) {
                String message = String.format(Locale.CHINA, StringDecoder.decode(""), code, msg);
            }
        });
    }

    /**
     * Passed to TTAdSdk through the builder so the SDK asks it for device data: phone-state use is
     * refused, while the IMEI and OAID come from the app's own helpers.
     */
    private static final class CsjCustomController extends TTCustomController {
        private Context appContext;

        private CsjCustomController(Context context) {
            // Only the application context is kept, so an Activity passed to init is not retained.
            this.appContext = context.getApplicationContext();
        }

        @Override
        public boolean isCanUsePhoneState() {
            return false;
        }

        @Override
        public String getDevImei() {
            return Machine.getIMEI(appContext);
        }

        @Override
        public String getDevOaid() {
            // getMdidInfo() is dereferenced without a check, so it must be non-null whenever the
            // SDK asks for the OAID.
            return AdSdkFacade.getMdidInfo().getOaid();
        }
    }

    @Override
    public void personalEnable(boolean enable) {
        // configData yields a one-element JSON array whose single value depends on enable, and
        // that array replaces the SDK's data setting.
        String privacy = configData(enable);
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(privacy)
                .build());

        String msg = getSourceType() + StringDecoder.decode("") + enable;

    }

    private String configData(boolean enable) {

        // If a put throws, the exception is printed and the array stays empty, so "[]" is sent
        // instead.
        JSONArray array = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), StringDecoder.decode(""));
            object.put(StringDecoder.decode(""), enable ? StringDecoder.decode("") : StringDecoder.decode(""));
            array.put(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    @Override
    public boolean canCache(int adType) {
        // Only types 2, 4, 6, 8 and 12 can be cached. Type 5 counts as video but is not cacheable,
        // while type 2 is both.
        return adType == 2
                || adType == 4
                || adType == 6
                || adType == 8
                || adType == 12;
    }

    @Override
    public boolean isVideoAd(int adType) {
        return adType == 2 || adType == 5;
    }

    /**
     * csj ad permission
     */
    @Override
    public void initWhenActivityStart(Activity activity) {
        super.initWhenActivityStart(activity);
        // The check runs only while the inherited flag is set and the device is API 23 or higher.
        // The flag is then cleared unconditionally, so later starts skip it, older devices
        // included.
        if (needHandleActivityStart) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkAndRequestPermission(activity);
            }
        }
        needHandleActivityStart = false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity activity) {
        List<String> lackedPermission = new ArrayList<>();
        // Each of the four checks is independent, so only permissions that are not yet granted end
        // up in the request.
        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        // When all four permissions are granted, nothing is requested.
        if (lackedPermission.size() > 0) {
            // 请求所缺少的权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // Android returns 1025 as the request code to the activity's
            // onRequestPermissionsResult; this class does not handle the result.
            activity.requestPermissions(requestPermissions, 1025);
        }
    }
}
