/*
 * Shows a Baidu content feed inside a fragment. onCreateView builds a FrameLayout container and
 * setInfoParams stores the request params; whichever of the two runs second starts loading.
 * loadContent takes the ContentConfig and channel id from the fragment arguments, or fetches the
 * config over the network. createAdView then builds one BaiduCpuAdWrapper and adds its view to the
 * container. Loading and error visibility are relayed to the listener given to setLoading, and
 * pause, resume and destroy are passed on to the wrapper.
 */
package com.xm.ark.content.baidu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.xm.ark.content.base.ContentListener;
import com.xm.ark.content.base.IPluginViewState;
import com.xm.ark.content.base.IPluginWithViewState;
import com.xm.ark.content.base.info.InfoParams;
import com.xm.ark.content.base.model.ContentConfig;
import com.xm.ark.content.base.network.ContentNetworkController;
import com.xm.ark.content.base.network.stat.ContentStatistics;
import com.obraren.step_obraren.StringDecoder;

import unnamed.BaiduAdRequestParams;
import unnamed.BaiduCpuAdWrapper;

public final class BaiduInfoFragment extends Fragment implements IPluginWithViewState, IPluginViewState, IBaiduExpand {
    private InfoParams infoParams;
    private ViewGroup container;
    /**
     * Created on the first createAdView call and reused after that; it is null until then, so
     * every lifecycle and request method checks it first.
     */
    private BaiduCpuAdWrapper adWrapper;
    /**
     * Comes from the fragment arguments, or from the config's channel id when the arguments leave
     * it empty.
     */
    private String channelId;
    /**
     * The last config passed to createAdView; requestData attaches it to the request statistic.
     */
    private ContentConfig contentConfig;
    /**
     * Set through setLoading; while it is null, changeLoading and changeError do nothing.
     */
    private IPluginViewState viewStateListener;

    /**
     * Builds the wrapper only on the first call. Later calls keep the wrapper and its original
     * request params even when a different config arrives, but they still store that config for
     * statistics.
     */
    private void createAdView(InfoParams infoParams, ContentConfig contentConfig) {
        this.contentConfig = contentConfig;
        if (adWrapper == null) {
            // An empty channel id falls back to the config's numeric channel id as a string; with
            // no config it stays null.
            if (TextUtils.isEmpty(channelId)) {
                channelId = contentConfig == null ? null : String.valueOf(contentConfig.getChannelId());
            }
            adWrapper = new BaiduCpuAdWrapper(new BaiduAdRequestParams(infoParams, contentConfig, channelId));
        }
        View adView = adWrapper.createView(container.getContext());
        IPluginWithViewState adViewState = adWrapper;
        if (adViewState == null) {
            changeLoading(View.INVISIBLE);
        } else {
            // The wrapper reports its loading state to this fragment, which forwards it to
            // viewStateListener, so a listener set later through setLoading still receives it.
            adViewState.setLoading(this);
        }
        // The ad view fills the container in both directions.
        container.addView(adView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Arguments take priority over the network: a serialized config and a channel id string are
     * read under decoded keys.
     */
    private void loadContent(@NonNull InfoParams params) {
        Bundle arguments = this.getArguments();
        ContentConfig contentConfig = null;
        if (arguments != null) {
            contentConfig = (ContentConfig) arguments.getSerializable(StringDecoder.decode(""));
            channelId = arguments.getString(StringDecoder.decode(""));
        }
        // With no config in the arguments, the config is fetched by content id. On success the
        // view is built; on failure the error state is shown and the Volley error message is
        // passed to the caller's listener, if there is one.
        if (contentConfig == null) {
            ContentNetworkController controller = new ContentNetworkController(container.getContext());
            controller.getContentConfig(params.getContentId())
                    .success(new Response.Listener<ContentConfig>() {
                        @Override
                        public void onResponse(ContentConfig response) {
                            createAdView(params, response);
                        }
                    })
                    .fail(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            changeError(View.VISIBLE);
                            ContentListener contentListener = params.getListener();
                            if (contentListener != null) {
                                contentListener.onLoadedError(error.getMessage());
                            }
                        }
                    }).requestAfterLogin();
        } else {
            createAdView(params, contentConfig);
        }
    }

    @Override
    public void changeError(int visibility) {
        // The field is copied to a local once, so the null check and the call use the same
        // reference.
        IPluginViewState listener = viewStateListener;
        if (listener != null) {
            listener.changeError(visibility);
        }
    }

    @Override
    public void changeLoading(int visibility) {
        IPluginViewState listener = viewStateListener;
        if (listener != null) {
            listener.changeLoading(visibility);
        }
    }

    @Override
    public CpuAdView getContentView() {
        // Returns null until createAdView has built the wrapper.
        return adWrapper == null ? null : adWrapper.getCpuAdView();
    }

    /**
     * Loads at once only if onCreateView has already made the container; otherwise onCreateView
     * picks up the stored params later.
     */
    public void setInfoParams(InfoParams params) {
        this.infoParams = params;
        if (container != null && params != null) {
            loadContent(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container must exist before loadContent runs, because loading reads its context and
        // adds the ad view to it.
        this.container = new FrameLayout(inflater.getContext());
        if (infoParams != null) {
            loadContent(infoParams);
        }
        return this.container;
    }

    @Override
    public void onDestroy() {
        // The wrapper is destroyed before the framework's own teardown.
        if (adWrapper != null) {
            adWrapper.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adWrapper != null) {
            // Pause and resume reach the wrapper only after the fragment's own state has changed.
            adWrapper.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adWrapper != null) {
            adWrapper.resume();
        }
    }

    @Override
    public void requestData() {
        // Does nothing before the wrapper exists; otherwise it asks the wrapper for ads and
        // records a request statistic tagged with the last stored config.
        if (adWrapper != null) {
            adWrapper.requestAd();
            ContentStatistics.newRequest(StringDecoder.decode("")).config(contentConfig).request23();
        }
    }

    @Override
    public void setLoading(IPluginViewState stateListener) {
        // The fragment, not the listener, is handed to the wrapper, so state updates always pass
        // through changeLoading and changeError here.
        this.viewStateListener = stateListener;
        if (adWrapper != null) {
            adWrapper.setLoading(this);
        }
    }

}
