/*
 * Declares the content entry points (novel, info and video loaders) on top of SceneApi's scene
 * launchers, plus NoOpContentApi, which meets the interface without doing anything. The no-op
 * variant lets callers use the API before the real implementation exists. Its load methods return
 * silently, and its scene launchers return a new DefaultImpl on each call, so callers never
 * receive null.
 */
package com.xm.ark.content;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.content.base.info.InfoParams;
import com.xm.ark.content.base.module.api.SceneApi;
import com.xm.ark.content.base.module.api.SceneJuXiangWanApi;
import com.xm.ark.content.base.module.api.SceneXiaomanApi;
import com.xm.ark.content.base.novel.NovelParams;
import com.xm.ark.content.base.video.VideoParams;

public interface ContentApi extends SceneApi {
    void load(Activity activity, NovelParams params);

    /**
     * 拉起资讯界面
     */
    void load(Context context, InfoParams params);

    /**
     * Marked deprecated; in NoOpContentApi it is ignored, just like the load calls.
     */
    @Deprecated
    void preloadInfo(Activity activity, InfoParams params);

    void load(Activity activity, VideoParams params);

    class NoOpContentApi implements ContentApi {

        @Override
        public SceneXiaomanApi launchXiaoman(String sessionId) {
            // A new DefaultImpl on every call and never null, so chained calls on the result do
            // not fail.
            return new SceneXiaomanApi.DefaultImpl();
        }

        @Override
        public SceneJuXiangWanApi launchJuXiangWan(String sessionId) {
            return new SceneJuXiangWanApi.DefaultImpl();
        }

        @Override
        public void load(Activity activity, NovelParams params) {
        }

        @Override
        public void load(Context context, InfoParams params) {
        }

        @Override
        public void preloadInfo(Activity activity, InfoParams params) {
        }

        @Override
        public void load(Activity activity, VideoParams params) {
        }
    }
}
