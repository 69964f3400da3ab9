/*
 * Declares a push module service: setup with a debug flag, SDK version queries, the device
 * registration id, binding a user id for pushes, a notice that another push channel succeeded, and
 * the Activity class used for custom messages. The nested EmptyService answers each query with a
 * sentinel, -1 for the version code and null for the version name, registration id and Activity
 * class, and makes every void call a no-op. Callers should test for these sentinels before using
 * the values.
 */
package com.xm.ark.base.services;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.obraren.step_obraren.StringDecoder;

public interface IJPushService extends IModuleService {

    void initJPush(Context context, boolean isDebug);

    /**
     * 获取SDK版本code
     *
     * @return version
     */
    int getSDKVersionCode();

    /**
     * 获取SDK版本名称
     *
     * @return version
     */
    String getSDKVersionName();

    /**
     * 获取设备的注册id
     *
     * @param context 应用上下文
     * @return 设备注册id
     */
    String getRegistrationID(Context context);

    /**
     * 绑定id 给推送使用
     *
     * @param userId 用户id
     */
    void bindingRegistrationID(String userId);

    /**
     * 小米推送sdk
     *
     * @param context 应用上下文
     */
    void miPushSucceed(Context context);

    /**
     * 获取自定义消息的界面
     */
    Class<? extends Activity> getDetailActivity();

    @Keep
    final class EmptyService extends BaseModuleService implements IJPushService {
        private static final String TAG = StringDecoder.decode("");
        private static final String ERROR_MSG = StringDecoder.decode("");

        /**
         * Nothing is set up here, so later getRegistrationID calls still return null.
         */
        @Override
        public void initJPush(Context context, boolean isDebug) {
        }

        @Override
        public int getSDKVersionCode() {
            // -1 is the marker callers get when no push module is loaded.
            return -1;
        }

        @Override
        public String getSDKVersionName() {
            return null;
        }

        @Override
        public String getRegistrationID(Context context) {
            return null;
        }

        @Override
        public void bindingRegistrationID(String userId) {
        }

        @Override
        public void miPushSucceed(Context context) {
        }

        @Override
        public Class<? extends Activity> getDetailActivity() {
            return null;
        }
    }

}
