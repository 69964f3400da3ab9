/*
 * Plugs Baidu into the content module system. Info requests get a new BaiduInfoLoader, which is
 * handed to the request's listener together with the channel ids. nativeInit registers activity
 * lifecycle callbacks once, checks the ad SDK against a target version and returns whether init is
 * enabled. The module reports code 220 and a decoded code name.
 */
package com.xm.ark.content.baidu;

import android.app.Application;
import android.content.Context;

import com.xm.ark.content.base.ContentParams;
import com.xm.ark.content.base.info.InfoListener;
import com.xm.ark.content.base.info.InfoLoader;
import com.xm.ark.content.base.info.InfoParams;
import com.xm.ark.content.base.model.ContentConfig;
import com.xm.ark.content.base.module.BaseContentModule;
import com.xm.ark.content.base.module.IBaiduModule;
import com.xm.ark.content.base.utils.ContentSourceInspector;
import com.xm.ark.content.base.utils.SourceCompat;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaiduInfoLoader;
import unnamed.BaiduLifecycleCallbacks;

public final class BaiduModule extends BaseContentModule implements IBaiduModule {

    public static final String CODE_NAME = StringDecoder.decode("");
    /**
     * Starts true and is cleared on the first nativeInit, so a module instance registers its
     * lifecycle callbacks only once even when init runs again.
     */
    private boolean lifecycleRegistered = true;

    @Override
    public InfoLoader createLoader(Context context, InfoParams params, ContentConfig contentConfig) {
        return new BaiduInfoLoader(context, params, contentConfig);
    }

    @Override
    public void loadInfo(Context context, InfoParams params, ContentConfig contentConfig) {
        // Returns silently when init has not passed or the caller gave no listener, so nothing is
        // ever reported in those cases.
        if (!checkInit()) {
            return;
        }
        InfoListener infoListener = params.getListener();
        if (infoListener == null) {
            return;
        }
        List<String> codeNames = contentConfig.channelIds;
        // A null channel list becomes a one-element list; for example, a config with no channelIds
        // yields ["1090"].
        if (codeNames == null) {
            codeNames = new ArrayList<>();
            codeNames.add(String.valueOf(1090));
        }
        infoListener.onLoaded(new BaiduInfoLoader(context, params, contentConfig), codeNames);
    }

    @Override
    public boolean nativeInit(Application application, ContentParams params) {
        if (lifecycleRegistered) {
            lifecycleRegistered = false;
            application.registerActivityLifecycleCallbacks(new BaiduLifecycleCallbacks());
        }
        // The inspector is set up with target version code 21600 and a decoded version name.
        // checkAndInitAd runs against the application, and initEnable gives the value nativeInit
        // returns.
        ContentSourceInspector inspector = SourceCompat.targetPlatform(StringDecoder.decode(""))
                .adTargetVersionCode(21600)
                .adTargetVersionName(StringDecoder.decode(""));
        inspector.checkAndInitAd(application);
        return inspector.initEnable();
    }

    @Override
    public String codeName() {
        return StringDecoder.decode("");
    }

    @Override
    public int getCode() {
        // A fixed module code, the same value ContentBaseModule returns.
        return 220;
    }

}
