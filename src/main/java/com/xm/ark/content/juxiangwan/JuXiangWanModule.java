/*
 * Starts the TooMee SDK for a scene once a device identifier can be supplied. startSdk checks the
 * scene config and key config, then calls the inherited checkInit. Only if that succeeds does it
 * start the SDK, send a statistics request and report success. nativeInit picks the identifier by
 * API level: IMEI below 23, OAID from 29, and IMEI after a permission check in between.
 * setShowModule must run before nativeInit, and setListener before startSdk, because startSdk
 * calls the listener on every path.
 */
package com.xm.ark.content.juxiangwan;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.toomee.mengplus.manager.TooMeeManager;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.content.base.ContentKeyConfig;
import com.xm.ark.content.base.ContentLog;
import com.xm.ark.content.base.ContentParams;
import com.xm.ark.content.base.model.SceneConfig;
import com.xm.ark.content.base.module.BaseContentModule;
import com.xm.ark.content.base.module.IJuXiangWanSceneModule;
import com.xm.ark.content.base.network.stat.ContentStatistics;
import com.xm.ark.content.base.scene.integral.jxw.JuXiangWanLabel;
import com.xm.ark.content.base.scene.integral.jxw.JuXiangWanListener;
import com.obraren.step_obraren.StringDecoder;

public final class JuXiangWanModule extends BaseContentModule implements IJuXiangWanSceneModule {

    private static final String TAG = StringDecoder.decode("");
    /**
     * Read by initTooMee for the place id, so startSdk must store it before checkInit runs.
     */
    private SceneConfig sceneConfig;
    private JuXiangWanLabel showModule;
    private JuXiangWanListener listener;

    /**
     * Returns false when a prerequisite is missing; true means initTooMee was called.
     */
    @Override
    public boolean nativeInit(Application application, ContentParams contentParams) {
        if (showModule == null) {
            ContentLog.e(TAG, StringDecoder.decode(""));
            return false;
        }
        int apiVersion = Build.VERSION.SDK_INT;

        // Runtime permissions begin at API 23, so below that the IMEI is read with no permission
        // check.
        if (apiVersion < 23) {
            // android 6.0一下( API <= 22) 初始化方式
            ContentLog.e(TAG, StringDecoder.decode(""));
            initTooMee(Machine.getIMEI(application), null);
            return true;
        }
        // If this permission is denied, init fails before either identifier branch is reached.
        int result = ContextCompat.checkSelfPermission(application, StringDecoder.decode(""));
        if (result != PackageManager.PERMISSION_GRANTED) {
            ContentLog.e(TAG, StringDecoder.decode(""));
            return false;
        }

        // From API 29 the OAID replaces the IMEI. An empty OAID fails init rather than falling
        // back to the IMEI.
        if (apiVersion >= 29) {
            // 支持MDID
            String oaid = AdSdkFacade.getMdidInfo().getOaid();
            ContentLog.e(TAG, StringDecoder.decode("") + oaid);
            if (TextUtils.isEmpty(oaid)) {
                ContentLog.e(TAG, StringDecoder.decode(""));
                return false;
            }

            initTooMee(null, oaid);
        } else {
            // For API 23 to 28, a second permission check must pass before the IMEI is read.
            int imeiResult = ContextCompat.checkSelfPermission(application, StringDecoder.decode(""));
            if (imeiResult != PackageManager.PERMISSION_GRANTED) {
                ContentLog.e(TAG, StringDecoder.decode(""));
                return false;
            }
            initTooMee(Machine.getIMEI(application), null);
        }
        return true;
    }

    /**
     * Appends an identifier segment only when that value is non-empty, then always appends the
     * show-module segment. nativeInit passes exactly one non-null identifier. The application used
     * here is the inherited mApplication, not the argument to nativeInit.
     */
    private void initTooMee(String imei, String oaid) {
        StringBuffer params = new StringBuffer();
        if (!TextUtils.isEmpty(imei)) {
            params.append(StringDecoder.decode(""));
            params.append(StringDecoder.decode(""));
            params.append(imei);
            params.append(StringDecoder.decode(""));
        }
        if (!TextUtils.isEmpty(oaid)) {
            params.append(StringDecoder.decode(""));
            params.append(StringDecoder.decode(""));
            params.append(oaid);
            params.append(StringDecoder.decode(""));
        }
        params.append(StringDecoder.decode(""));
        params.append(StringDecoder.decode(""));
        // showModule was null-checked at the start of nativeInit, the only caller shown.
        params.append(showModule.toString());

        ContentLog.e(TAG, StringDecoder.decode("") + sceneConfig.getPlaceId());
        ContentLog.e(TAG, StringDecoder.decode("") + Machine.getAndroidId(mApplication));
        ContentLog.e(TAG, StringDecoder.decode("") + params.toString());
        // The token was checked as non-empty in startSdk before checkInit ran.
        TooMeeManager.init(mApplication, sceneConfig.getPlaceId(), Machine.getAndroidId(mApplication),
                getKeyConfig().getJuxiangwanToken(), params.toString(), null);
    }

    private ContentKeyConfig getKeyConfig() {
        return mContentParams.getContentKeyConfig();
    }

    @Override
    public int getCode() {
        return 220;
    }

    @Override
    public String codeName() {
        return StringDecoder.decode("");
    }

    @Override
    public void setListener(JuXiangWanListener listener) {
        this.listener = listener;
    }

    /**
     * A label of all is replaced by the combined label, so all is never passed to the SDK. Null
     * stays null, and nativeInit then returns false.
     */
    @Override
    public void setShowModule(JuXiangWanLabel showModule) {
        this.showModule = showModule;
        if (this.showModule == JuXiangWanLabel.all) {
            this.showModule = JuXiangWanLabel.isfast_ispuzzle_isfish_ismobile;
        }
    }

    @Override
    public void startSdk(Activity activity, SceneConfig sceneConfig) {
        this.sceneConfig = sceneConfig;

        // A null or empty place id fails before any SDK work.
        if (sceneConfig == null || TextUtils.isEmpty(sceneConfig.getPlaceId())) {
            listener.onError(StringDecoder.decode(""));
            return;
        }

        // mContentParams is tested first because getKeyConfig dereferences it.
        if (mContentParams == null || getKeyConfig() == null || TextUtils.isEmpty(getKeyConfig().getJuxiangwanToken())) {
            listener.onError(StringDecoder.decode(""));
            return;
        }

        boolean initSuc = checkInit();
        if (!initSuc) {
            listener.onError(StringDecoder.decode(""));
            return;
        }

        // The SDK is started only after checkInit succeeds; the statistics request and onSuccess
        // come after the start.
        TooMeeManager.start(activity);

        ContentStatistics.newRequest(StringDecoder.decode("")).config(sceneConfig).request();
        listener.onSuccess();
    }


}
