/*
 * Declares the Xiaoman scene module, which hands out an entrance or a fragment for a named agent,
 * and a default implementation that logs each request as unsupported yet still returns a non-null
 * placeholder object.
 */
package com.xm.ark.content.base.module;

import android.app.Activity;

import androidx.annotation.Keep;

import com.xm.ark.content.base.ContentLog;
import com.xm.ark.content.base.scene.xiaoman.XiaomanEntrance;
import com.xm.ark.content.base.scene.xiaoman.XiaomanFragment;
import com.obraren.step_obraren.StringDecoder;

/**
 * 场景相关内容
 */
@Keep
public interface IXiaomanSceneModule extends IContentModule {



    /**
     * 加载某个入口
     */
    XiaomanEntrance loadEntrance(String agentName);

    XiaomanFragment loadFragment(Activity activity, String agentName,
                                 String style, String pageName);

    @Keep
    final class DefaultModule extends BaseDefaultModule implements IXiaomanSceneModule{

        private static final String ERROR_MSG = StringDecoder.decode("");

        @Override
        public XiaomanEntrance loadEntrance(String agentName) {
            ContentLog.notSupport(ERROR_MSG);
            // Returns a FunctionXiaomanEntrance rather than null, so callers can use the result
            // without a null check.
            return new XiaomanEntrance.FunctionXiaomanEntrance();
        }

        @Override
        public XiaomanFragment loadFragment(Activity activity, String agentName, String style, String pageName) {
            ContentLog.notSupport(ERROR_MSG);
            // Same pattern: a new SimpleXiaomanFragment is returned so the result is never null.
            return new XiaomanFragment.SimpleXiaomanFragment();
        }
    }
}
