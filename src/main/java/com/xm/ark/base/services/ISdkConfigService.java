/*
 * Declares a module service that reports the city and per-context ad show and click counts. It
 * also holds a kept EmptyService fallback that answers "" and 0 without touching its Application.
 */
package com.xm.ark.base.services;

import android.content.Context;

import androidx.annotation.Keep;

import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;

/**
 * SDK 配置信息：城市、广告展示/点击次数
 */
public interface ISdkConfigService extends IModuleService {

    String getCity();

    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);

    /**
     * Kept so code shrinking does not remove it; it returns fixed values, so callers cannot tell
     * missing data from a real count of zero.
     */
    @Keep
    final class EmptyService extends BaseModuleService implements ISdkConfigService {

        @Override
        public String getCity() {
            return "";
        }

        @Override
        public int getAdShowTimes(Context context) {
            return 0;
        }

        @Override
        public int getAdClickTimes(Context context) {
            return 0;
        }
    }
}
