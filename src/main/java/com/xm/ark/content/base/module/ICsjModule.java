/*
 * Declares the Csj content module, covering info loading, video loading and an app-log switch,
 * with a default implementation that loads nothing and reports app logging as disabled.
 */
package com.xm.ark.content.base.module;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.content.base.ContentLog;
import com.xm.ark.content.base.info.InfoParams;
import com.xm.ark.content.base.model.ContentConfig;
import com.xm.ark.content.base.module.api.InfoApi;
import com.xm.ark.content.base.module.api.VideoApi;
import com.xm.ark.content.base.video.VideoParams;
import com.obraren.step_obraren.StringDecoder;

public interface ICsjModule extends IContentModule, InfoApi, VideoApi {


    /**
     * Whether the module's app logging is turned on; the default answers false.
     */
    boolean appLogEnable();


    final class DefaultModule extends BaseDefaultModule implements ICsjModule{

        @Override
        public void loadInfo(Context context, InfoParams params, ContentConfig config) {
            // Only logs through ContentLog.notSupport; no info is loaded, and loadVideo below does
            // the same for video.
            ContentLog.notSupport(StringDecoder.decode(""));
        }

        @Override
        public boolean appLogEnable() {
            return false;
        }

        @Override
        public void loadVideo(Activity activity, VideoParams params, ContentConfig config) {
            ContentLog.notSupport(StringDecoder.decode(""));
        }
    }
}
