/*
 * Declares the Xiaoman novel module, which adds only novel loading to the shared module contract,
 * and a default implementation that logs novel loading as unsupported.
 */
package com.xm.ark.content.base.module;

import android.app.Activity;

import com.xm.ark.content.base.ContentLog;
import com.xm.ark.content.base.model.ContentConfig;
import com.xm.ark.content.base.module.api.NovelApi;
import com.xm.ark.content.base.novel.NovelParams;
import com.obraren.step_obraren.StringDecoder;

/**
 * 小说相关接口
 */
public interface IXiaomanNovelModule extends IContentModule, NovelApi {

    final class DefaultModule extends BaseDefaultModule implements IXiaomanNovelModule{

        @Override
        public void loadNovel(Activity activity, NovelParams params, ContentConfig config) {
            // No novel is opened.
            ContentLog.notSupport(StringDecoder.decode(""));
        }
    }

}
