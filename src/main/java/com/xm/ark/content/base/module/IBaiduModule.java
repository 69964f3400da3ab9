/*
 * Declares the Baidu content module, which loads info content and creates InfoLoader instances,
 * and a default implementation that supports neither, since loading only reports itself
 * unsupported.
 */
package com.xm.ark.content.base.module;

import android.content.Context;

import com.xm.ark.content.base.ContentLog;
import com.xm.ark.content.base.info.InfoLoader;
import com.xm.ark.content.base.info.InfoParams;
import com.xm.ark.content.base.model.ContentConfig;
import com.xm.ark.content.base.module.api.InfoApi;
import com.obraren.step_obraren.StringDecoder;

public interface IBaiduModule extends IContentModule, InfoApi {

    InfoLoader createLoader(Context context, InfoParams params, ContentConfig config);

    final class DefaultModule extends BaseDefaultModule implements IBaiduModule{

        @Override
        public void loadInfo(Context context, InfoParams params, ContentConfig config) {
            // Logs through ContentLog.notSupport instead of loading anything.
            ContentLog.notSupport(StringDecoder.decode(""));
        }

        @Override
        public InfoLoader createLoader(Context context, InfoParams params, ContentConfig config) {
            // Returns a fresh SimpleLoader, so callers never receive null from the default module.
            return new InfoLoader.SimpleLoader();
        }
    }
}
