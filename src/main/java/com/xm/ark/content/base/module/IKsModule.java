/*
 * Declares the Ks video module and a default implementation whose loadVideo only logs through
 * ContentLog.notSupport and shows no video.
 */
package com.xm.ark.content.base.module;

import android.app.Activity;

import com.xm.ark.content.base.ContentLog;
import com.xm.ark.content.base.model.ContentConfig;
import com.xm.ark.content.base.module.api.VideoApi;
import com.xm.ark.content.base.video.VideoParams;
import com.obraren.step_obraren.StringDecoder;

public interface IKsModule extends IContentModule, VideoApi {

    final class DefaultModule extends BaseDefaultModule implements IKsModule{

        @Override
        public void loadVideo(Activity activity, VideoParams params, ContentConfig config) {
            // Nothing is started from the given Activity.
            ContentLog.notSupport(StringDecoder.decode(""));
        }
    }
}
