/*
 * Loads news per channel, either as a Fragment or as InfoData through an InfoNativeListener.
 * SimpleLoader is the fallback that has nothing to show.
 */
package com.xm.ark.content.base.info;

import androidx.fragment.app.Fragment;

import com.obraren.step_obraren.StringDecoder;

/**
 * 资讯加载器：按频道给出页面或数据
 */
public interface InfoLoader {
    Fragment loadFragment(String channelId);

    void loadData(String channelId, InfoNativeListener listener);

    /**
     * 平台不支持时的加载器
     */
    class SimpleLoader implements InfoLoader {
        @Override
        public Fragment loadFragment(String channelId) {
            // Returns an empty Fragment, so callers can attach it without null checks.
            return new Fragment();
        }

        @Override
        public void loadData(String channelId, InfoNativeListener listener) {
            if (listener != null) {
                // Reports an error at once rather than loading; a null listener is ignored.
                listener.onLoadedContentError(StringDecoder.decode(""));
            }
        }
    }
}
