/*
 * Declares an ad module service that creates an ad source object and launches an ad for an id, a
 * type number and a SceneAdPath. The nested EmptyService returns a plain new Object from
 * generateTuiaFoxAdSource, so callers always get a non-null value, and launchTuia does nothing.
 */
package com.xm.ark.base.services;

import android.content.Context;

import androidx.annotation.Keep;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.obraren.step_obraren.StringDecoder;

/**
 * Tuia推啊广告实现
 */
@Keep
public interface ITuiaAdService extends IModuleService {
    /**
     * 生成Tuia Fox广告源数据
     */
    Object generateTuiaFoxAdSource();

    /**
     * 拉起Tuia广告
     */
    void launchTuia(Context context, String foXAdId, int tuiaType, SceneAdPath sceneAdPath);

    @Keep
    final class EmptyService extends BaseModuleService implements ITuiaAdService {
        public static final String ERROR_MSG = StringDecoder.decode("");


        @Override
        public Object generateTuiaFoxAdSource() {
            // A new bare Object per call, carrying no ad data and matching no more specific type.
            return new Object();
        }

        @Override
        public void launchTuia(Context context, String foXAdId, int tuiaType, SceneAdPath sceneAdPath) {
        }
    }

}
