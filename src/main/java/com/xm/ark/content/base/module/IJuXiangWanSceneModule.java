/*
 * Declares the JuXiangWan scene module, whose callers set a JuXiangWanListener and a
 * JuXiangWanLabel and start the SDK from an Activity with a SceneConfig, plus a default
 * implementation in which every call only logs itself unsupported.
 */
package com.xm.ark.content.base.module;

import android.app.Activity;

import androidx.annotation.Keep;

import com.xm.ark.content.base.ContentLog;
import com.xm.ark.content.base.model.SceneConfig;
import com.xm.ark.content.base.scene.integral.jxw.JuXiangWanLabel;
import com.xm.ark.content.base.scene.integral.jxw.JuXiangWanListener;
import com.obraren.step_obraren.StringDecoder;

/**
 * 聚享玩 sdk 相关内容
 */
@Keep
public interface IJuXiangWanSceneModule extends IContentModule {



    void startSdk(Activity activity, SceneConfig params);


    void setListener(JuXiangWanListener listener);

    /**
     * @param label {@link JuXiangWanLabel}
     */
    void setShowModule(JuXiangWanLabel label);


    @Keep
    final class DefaultModule extends BaseDefaultModule implements IJuXiangWanSceneModule{

        /**
         * Decoded once at class initialization and shared by all three methods.
         */
        private static final String ERROR_MSG = StringDecoder.decode("");

        @Override
        public void setListener(JuXiangWanListener listener) {
            ContentLog.notSupport(ERROR_MSG);
        }

        @Override
        public void setShowModule(JuXiangWanLabel label) {
            ContentLog.notSupport(ERROR_MSG);
        }

        @Override
        public void startSdk(Activity activity, SceneConfig params) {
            ContentLog.notSupport(ERROR_MSG);
        }
    }
}
