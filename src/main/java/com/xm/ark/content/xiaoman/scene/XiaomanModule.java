/*
 * Initializes the scene SDK and builds scene entrances and fragments for the given scene IDs.
 * nativeInit ignores its parameters and reads the inherited mContentParams and mApplication
 * instead. On success it also sets the inherited mInit flag itself. loadEntrance and loadFragment
 * call checkInit but build their objects whatever it returns. getUserId supplies an identity: the
 * Wx login user ID from IUserService, or else the device Android ID.
 */
package com.xm.ark.content.xiaoman.scene;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.bx.xmsdk.XMSdk;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.content.base.ContentKeyConfig;
import com.xm.ark.content.base.ContentLog;
import com.xm.ark.content.base.ContentParams;
import com.xm.ark.content.base.module.BaseContentModule;
import com.xm.ark.content.base.module.IXiaomanSceneModule;
import com.xm.ark.content.base.scene.xiaoman.XiaomanEntrance;
import com.xm.ark.content.base.scene.xiaoman.XiaomanFragment;
import com.obraren.step_obraren.StringDecoder;

import unnamed.SceneEntrance;
import unnamed.SceneFragment;

public final class XiaomanModule extends BaseContentModule implements IXiaomanSceneModule {

    public static final String TAG = StringDecoder.decode("");

    @Override
    public String codeName() {
        return StringDecoder.decode("");
    }

    @Override
    public int getCode() {
        return 220;
    }

    @Override
    public boolean nativeInit(Application application, ContentParams contentParams) {
        // The debug flag is applied before the key checks, so it takes effect even when init then
        // fails.
        XMSdk.setDebug(AdSdkFacade.isDebugMode());
        ContentKeyConfig contentKeyConfig = mContentParams.getContentKeyConfig();
        String sceneAppKey = contentKeyConfig == null ? null : contentKeyConfig.getXiaomanSceneAppKey();
        String sceneSecretKey = contentKeyConfig == null ? null : contentKeyConfig.getXiaomanSceneSecretKey();
        // A missing config or an empty key logs through ContentLog.notSupport and returns false,
        // without calling XMSdk.init or setting mInit.
        if (contentKeyConfig == null
                || TextUtils.isEmpty(sceneAppKey)
                || TextUtils.isEmpty(sceneSecretKey)
        ) {
            ContentLog.notSupport(TAG, StringDecoder.decode(""));
            return false;
        }
        XMSdk.init(mApplication, sceneAppKey, sceneSecretKey);
        mInit = true;
        return true;
    }

    // 已登录微信时返回其用户ID，否则返回设备AndroidId
    public static String getUserId() {
        // The service is used without a null check, so IUserService must already be registered
        // with ModuleService when this runs.
        IUserService service = ModuleService.getService(IUserService.class);
        WxUserLoginResult wxUserInfo = service.getWxUserInfo();
        if (wxUserInfo == null) {
            return Machine.getAndroidId(AdSdkFacade.getApplication());
        }
        return wxUserInfo.getUserId();
    }

    @Override
    public XiaomanEntrance loadEntrance(String sceneId) {

        // The checkInit result is ignored, so a SceneEntrance is returned even if the SDK was
        // never initialized.
        checkInit();

        return new SceneEntrance(sceneId);
    }

    @Override
    public XiaomanFragment loadFragment(Activity activity, String sceneId, String positionId, String imeiId) {
        checkInit();

        // The IDs are passed on unchecked, so null or empty values reach SceneFragment as they
        // are.
        return new SceneFragment(activity, sceneId, positionId, imeiId);
    }
}
