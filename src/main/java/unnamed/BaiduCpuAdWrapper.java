/*
 * Owns one Baidu CpuAdView and its lifecycle. The first createView builds the view and requests
 * data; resume, pause and destroy are forwarded to the view; SDK callbacks switch the host's view
 * state between loading and error. After destroy, the next createView builds a new view and
 * requests data again.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.xm.ark.content.base.ContentListener;
import com.xm.ark.content.base.ContentLog;
import com.xm.ark.content.base.ContentPlatformKeyManager;
import com.xm.ark.content.base.IPluginViewState;
import com.xm.ark.content.base.IPluginWithViewState;
import com.xm.ark.content.base.model.ContentPlatform;
import com.xm.ark.content.base.model.IContentConstants;
import com.xm.ark.content.base.model.ContentPlatformType;

/**
 * 百度资讯页（CpuAdView）的包装：建视图、请求数据，并把加载/出错状态交给宿主
 */
public final class BaiduCpuAdWrapper implements IPluginWithViewState, CpuAdView.CpuAdViewInternalStatusListener {
    private final BaiduAdRequestParams params;
    private CpuAdView cpuAdView;
    private IPluginViewState viewState;

    public BaiduCpuAdWrapper(BaiduAdRequestParams params) {
        this.params = params;
    }

    public View createView(Context context) {
        // Later calls return the existing view and ignore the new context.
        if (cpuAdView == null) {
            String appId = ContentPlatformKeyManager.getInstance()
                    .getAppId(ContentPlatform.BAIDU, ContentPlatformType.CONTENT, null);
            cpuAdView = new CpuAdView(context, appId, channelId(), this);
            requestAd();
        }
        return cpuAdView;
    }

    /**
     * A numeric params.channelId wins, then the config's channel, then the Baidu default. Example:
     * "12" gives 12, while "news" is logged and falls back to contentConfig, or to the default
     * when contentConfig is null.
     */
    private int channelId() {
        if (!TextUtils.isEmpty(params.channelId)) {
            try {
                return Integer.parseInt(params.channelId);
            } catch (NumberFormatException e) {
                ContentLog.developE(e);
            }
        }
        return params.contentConfig == null ? IContentConstants.DEFAULT_CHANNEL_BAIDU : params.contentConfig.getChannelId();
    }

    public CpuAdView getCpuAdView() {
        return cpuAdView;
    }

    public void requestAd() {
        if (cpuAdView != null) {
            // The view state may be set before or after the view exists; when it comes later,
            // setLoading puts it into loading itself.
            if (viewState != null) {
                viewState.changeLoading(0);
            }
            cpuAdView.requestData();
        }
    }

    @Override
    public void setLoading(IPluginViewState state) {
        this.viewState = state;
        if (state != null) {
            state.changeLoading(0);
        }
    }

    public void resume() {
        if (cpuAdView != null) {
            cpuAdView.onResume();
        }
    }

    public void pause() {
        if (cpuAdView != null) {
            cpuAdView.onPause();
        }
    }

    public void destroy() {
        if (cpuAdView != null) {
            cpuAdView.onDestroy();
            cpuAdView = null;
        }
        viewState = null;
    }

    @Override
    public void loadDataError(String message) {
        ContentLog.e(message);
        // The error goes both to the view state and to the InfoParams listener; each is skipped
        // when it is null.
        if (viewState != null) {
            viewState.changeError(0);
        }
        ContentListener listener = params.infoParams == null ? null : params.infoParams.getListener();
        if (listener != null) {
            listener.onLoadedError(message);
        }
    }

    @Override
    public void onContentImpression(String impressionId) {
        // Sets the loading value to 1, the counterpart of the 0 that is set when a request starts.
        if (viewState != null) {
            viewState.changeLoading(1);
        }
    }
}
