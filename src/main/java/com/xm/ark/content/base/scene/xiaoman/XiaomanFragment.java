/*
 * Wraps the Xiaoman page as an Android Fragment, together with host hooks for back presses,
 * teardown and loading state. SimpleXiaomanFragment is the fallback: it shows an empty Fragment,
 * ignores the host hooks and never takes a back press.
 */
package com.xm.ark.content.base.scene.xiaoman;

import androidx.fragment.app.Fragment;

import com.xm.ark.content.base.IPluginViewState;
import com.xm.ark.content.base.IPluginWithViewState;

/**
 * 小满场景页
 */
public interface XiaomanFragment extends IPluginWithViewState {
    Fragment getNativeFragment();

    void setExtraFunction(XiaomanExtra extraFunction);

    boolean backPressed();

    void destroy();

    /**
     * 不支持时的空页面
     */
    class SimpleXiaomanFragment implements XiaomanFragment {
        private Fragment fragment;

        @Override
        public Fragment getNativeFragment() {
            // Created lazily on the first call and reused afterwards, so repeated calls return the
            // same empty Fragment.
            if (fragment == null) {
                fragment = new Fragment();
            }
            return fragment;
        }

        @Override
        public void setExtraFunction(XiaomanExtra extraFunction) {
        }

        @Override
        public boolean backPressed() {
            // Never consumes the back press, so the host always handles it.
            return false;
        }

        @Override
        public void destroy() {
        }

        @Override
        public void setLoading(IPluginViewState state) {
            if (state != null) {
                // When a state is given, it calls changeLoading(1) right away; a null state is
                // ignored.
                state.changeLoading(1);
            }
        }
    }
}
