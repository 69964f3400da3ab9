/*
 * Each load method first fetches the content configuration for the params' content id. It then
 * picks a platform module by config.platform and passes it the activity or context, the params and
 * the config. Modules come from Module.get by interface, with that interface's DefaultModule as
 * fallback. Info and video failures reach the params' listener, while novel failures are only
 * logged.
 */
package com.content;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.content.ContentApi;
import com.xm.ark.content.base.ContentLog;
import com.xm.ark.content.base.info.InfoListener;
import com.xm.ark.content.base.info.InfoParams;
import com.xm.ark.content.base.model.ContentConfig;
import com.xm.ark.content.base.model.ContentPlatform;
import com.xm.ark.content.base.module.IBaiduModule;
import com.xm.ark.content.base.module.ICsjModule;
import com.xm.ark.content.base.module.ICsjNovelModule;
import com.xm.ark.content.base.module.IKsModule;
import com.xm.ark.content.base.module.IXiaomanNovelModule;
import com.xm.ark.content.base.module.Module;
import com.xm.ark.content.base.module.api.SceneJuXiangWanApi;
import com.xm.ark.content.base.module.api.SceneXiaomanApi;
import com.xm.ark.content.base.network.ContentNetworkController;
import com.xm.ark.content.base.novel.NovelParams;
import com.xm.ark.content.base.scene.xiaoman.XiaomanFragment;
import com.xm.ark.content.base.video.VideoListener;
import com.xm.ark.content.base.video.VideoParams;

/**
 * 内容接口的实现：先取内容位配置，再交给配置里的平台模块
 */
public final class ContentApiImpl implements ContentApi {

    /**
     * The caller builds the fallback on every call, even when Module.get returns a registered
     * module, which then wins.
     */
    private static <T> T module(Class<T> type, T fallback) {
        T module = (T) Module.get((Class) type);
        return module == null ? fallback : module;
    }

    private interface ConfigCallback {
        void onConfig(ContentConfig config);

        void onError(String message);
    }

    /**
     * All load paths share this request. A null response is turned into onError(null), so onConfig
     * never receives null.
     */
    private static void requestConfig(Context context, String contentId, ConfigCallback callback) {
        new ContentNetworkController(context)
                .getContentConfig(contentId)
                .success(new Response.Listener<ContentConfig>() {
                    @Override
                    public void onResponse(ContentConfig response) {
                        if (response == null) {
                            callback.onError(null);
                        } else {
                            callback.onConfig(response);
                        }
                    }
                })
                .fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error is logged before the callback runs, and a null error becomes a
                        // null message.
                        ContentLog.e(error);
                        callback.onError(error == null ? null : error.getMessage());
                    }
                })
                .requestAfterLogin();
    }

    @Override
    public void load(Activity activity, NovelParams params) {
        requestConfig(activity, params.getContentId(), new ConfigCallback() {
            @Override
            public void onConfig(ContentConfig config) {
                // Comparing from the constant keeps a null platform safe. Anything but CSJ, null
                // included, goes to IXiaomanNovelModule.
                if (ContentPlatform.CSJ.equals(config.platform)) {
                    module(ICsjNovelModule.class, new ICsjNovelModule.DefaultModule()).loadNovel(activity, params, config);
                } else {
                    module(IXiaomanNovelModule.class, new IXiaomanNovelModule.DefaultModule()).loadNovel(activity, params, config);
                }
            }

            @Override
            public void onError(String message) {
                // Novel loads have no listener here, so a failure is only logged.
                ContentLog.e(message);
            }
        });
    }

    @Override
    public void load(Context context, InfoParams params) {
        requestConfig(context, params.getContentId(), new ConfigCallback() {
            @Override
            public void onConfig(ContentConfig config) {
                if (ContentPlatform.CSJ.equals(config.platform)) {
                    // For info, CSJ uses ICsjModule and every other platform uses IBaiduModule.
                    module(ICsjModule.class, new ICsjModule.DefaultModule()).loadInfo(context, params, config);
                } else {
                    module(IBaiduModule.class, new IBaiduModule.DefaultModule()).loadInfo(context, params, config);
                }
            }

            @Override
            public void onError(String message) {
                // The listener is optional; without one, the failure is dropped.
                InfoListener listener = params.getListener();
                if (listener != null) {
                    listener.onLoadedError(message);
                }
            }
        });
    }

    @Override
    public void preloadInfo(Activity activity, InfoParams params) {
        // Preloading makes the same request as a normal info load, with the activity as the
        // context.
        load(activity, params);
    }

    @Override
    public void load(Activity activity, VideoParams params) {
        requestConfig(activity, params.getContentId(), new ConfigCallback() {
            @Override
            public void onConfig(ContentConfig config) {
                // For video, only KUAISHOU goes to IKsModule; every other platform falls back to
                // ICsjModule.
                if (ContentPlatform.KUAISHOU.equals(config.platform)) {
                    module(IKsModule.class, new IKsModule.DefaultModule()).loadVideo(activity, params, config);
                } else {
                    module(ICsjModule.class, new ICsjModule.DefaultModule()).loadVideo(activity, params, config);
                }
            }

            @Override
            public void onError(String message) {
                VideoListener listener = params.getListener();
                if (listener != null) {
                    listener.onLoadedError(message);
                }
            }
        });
    }

    @Override
    public SceneXiaomanApi launchXiaoman(String sessionId) {
        // Nothing is built until getFragment runs, and each call creates a new fragment for
        // sessionId.
        return new SceneXiaomanApi() {
            @Override
            public XiaomanFragment getFragment() {
                return new XiaomanFragmentFactory(sessionId).getFragment();
            }
        };
    }

    @Override
    public SceneJuXiangWanApi launchJuXiangWan(String sessionId) {
        // sessionId is not used; the default implementation is returned.
        return new SceneJuXiangWanApi.DefaultImpl();
    }
}
