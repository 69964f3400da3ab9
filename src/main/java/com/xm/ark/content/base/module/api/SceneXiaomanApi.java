/*
 * Gives access to the Xiaoman scene page. DefaultImpl is the fallback: it returns a new empty
 * placeholder page on every call, so callers get a different instance each time.
 */
package com.xm.ark.content.base.module.api;

import com.xm.ark.content.base.scene.xiaoman.XiaomanFragment;

public interface SceneXiaomanApi {
    XiaomanFragment getFragment();

    class DefaultImpl implements SceneXiaomanApi {
        @Override
        public XiaomanFragment getFragment() {
            return new XiaomanFragment.SimpleXiaomanFragment();
        }
    }
}
