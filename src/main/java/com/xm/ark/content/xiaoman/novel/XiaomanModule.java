/*
 * Initializes the novel SDK with app and secret keys taken from ContentParams and hands out
 * NovelView instances. nativeInit must succeed before loadNovel can produce anything. loadNovel is
 * gated by the base module's checkInit, and it delivers the view through the listener in
 * NovelParams instead of returning it.
 */
package com.xm.ark.content.xiaoman.novel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.xm.ark.content.base.ContentKeyConfig;
import com.xm.ark.content.base.ContentParams;
import com.xm.ark.content.base.model.ContentConfig;
import com.xm.ark.content.base.module.BaseContentModule;
import com.xm.ark.content.base.module.IXiaomanNovelModule;
import com.xm.ark.content.base.novel.NovelListener;
import com.xm.ark.content.base.novel.NovelParams;
import com.obraren.step_obraren.StringDecoder;

import iwangzha.com.novel.manager.NovelSdk;

import unnamed.NovelLifecycleCallbacks;
import unnamed.NovelView;

public final class XiaomanModule extends BaseContentModule implements IXiaomanNovelModule {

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
        // A missing application, params, key config or either key returns false before NovelSdk is
        // touched, so a partial init never happens.
        if (application == null || contentParams == null) {
            return false;
        }

        ContentKeyConfig contentKeyConfig = contentParams.getContentKeyConfig();
        if (contentKeyConfig == null) {
            return false;
        }

        String appKey = contentKeyConfig.getXiaomanContentAppKey();
        String secretKey = contentKeyConfig.getXiaomanContentSecretKey();

        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(secretKey)) {
            return false;
        }

        NovelSdk.init(application, appKey, secretKey);
        NovelSdk.setDebug(contentParams.isDebug());

        // The callback is registered only after NovelSdk.init, and once per successful call, so
        // repeated calls register extra instances.
        application.registerActivityLifecycleCallbacks(new NovelLifecycleCallbacks());
        return true;
    }

    @Override
    public void loadNovel(Activity activity, NovelParams novelParams, ContentConfig contentConfig) {
        if (!checkInit()) {
            return;
        }

        // novelParams is dereferenced without a check, so it must be non-null. A null listener
        // drops the request silently, and no NovelView is built.
        NovelListener listener = novelParams.getListener();
        if (listener == null) {
            return;
        }
        listener.onLoaded(new NovelView(activity, novelParams, contentConfig));
    }
}
