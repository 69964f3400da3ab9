/*
 * Hosts a pull-to-refresh WebView together with a loading indicator, an error view, an ad
 * container and reward views, and drives page loads for a web container interface. After inflation
 * it registers on the event bus, finds its child views, wires the WebView's chrome client, view
 * client and download listener, and creates a main-thread handler with a timeout task. loadUrl
 * builds a JSON payload from the ad path, common headers and caller post data, then either posts
 * it or sends it as request headers, and arms the timeout. At 100% progress the chrome client
 * decides between the content and the error view, and statistics events report load time once per
 * load. destroy releases views, listeners, the handler and the event-bus registration.
 */
package com.xm.ark.adcore.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.CommonConfirmDialog;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.base.views.DayRewardExitTipDialog;
import com.xm.ark.adcore.base.views.DayRewardFloatView;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.EventBusUtil;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AdEvent;
import unnamed.AdEvent2;
import unnamed.DataCallback;
import unnamed.LayoutWrapper;
import unnamed.LoginStateEvent;
import unnamed.StringPair;

/**
 * 通用webview组件
 */
public class SceneSdkWebView extends RelativeLayout
        implements IBaseWebViewContainer, FileChooserChromeClient.FileChooserCallback {

    /**
     * Milliseconds a load may run before the timeout task marks it failed: 30 * 1000 = 30000.
     */
    protected final long LOAD_TIME_OUT = 30 * 1000;
    /**
     * Read once when the view is constructed and passed to WebViewUtils.setupWebView.
     */
    protected boolean DEBUG = AdSdkFacade.isDebugMode();
    protected CommonPageLoading mPageLoading;
    protected String mUrl;
    protected ObservableWebView mContentWebView;
    protected SceneSdkBaseWebInterface mWebAppInterface;
    protected CommonPullToRefreshWebView mPullToRefreshWebView;
    protected Handler mHandler;
    protected Runnable mTimeoutRunnable;
    protected CommonErrorView mNodataView;
    protected final String TAG = getClass().getSimpleName();
    /**
     * Set by main-frame errors, by progress updates while offline, and by the timeout. At 100%
     * progress it picks the error view over the content, and reFreshData uses it to choose a full
     * reload.
     */
    protected boolean mHasError = false;
    /**
     * Set only by the timeout task. It makes the next 100% progress callback be dropped once, and
     * is then cleared.
     */
    protected boolean mIsTimeout = false;
    /**
     * Set at 100% progress when no error was recorded; cleared at each page start, navigation and
     * load.
     */
    protected boolean mLoadSuccess = false;
    /**
     * When true, the phead JSON and the AdSdkFacade request header are added to the payload.
     */
    protected boolean mWithHead = true;
    /**
     * True sends the payload through WebViewUtils.postJson; false sends it as a header map with
     * loadUrl. loadWebUrl clears it and postWebUrl sets it.
     */
    private boolean mUsePost = true;
    /**
     * Set by enableReloadWhenLogin; when true, a LoginStateEvent whose what is 1 reruns loadUrl.
     */
    protected boolean whenLoginReloadPage;
    /**
     * Makes the 100% progress branch run once per load; reset by onPageStarted,
     * shouldOverrideUrlLoading and loadUrl.
     */
    private boolean mHadHandleFinishRender = false;
    /**
     * When true, onResume and onPause each run a script in the page.
     */
    protected boolean callbackWhenResumAndPause = true;
    /**
     * When true, onBackPress sends a script to the page and reports the back press as consumed.
     */
    private boolean takeOverBackPressed;
    /**
     * JSON object text from postWebUrl. Its top-level keys are merged into the payload on every
     * load and on every same-host navigation.
     */
    private String mPostData;
    /**
     * Limits the response statistics event to one per load; cleared by loadUrl and by in-page
     * navigation.
     */
    private boolean mHadUploadResponse = false;
    /**
     * Limits the finish statistics event to one per load, whichever of success or error arrives
     * first.
     */
    private boolean mHadUploadFinishEvent = false;
    /**
     * Subtracted from the current time to give the durations in both statistics events.
     */
    private long mStartLoadTime;// 打开的时间
    /**
     * When set, its entrance and source go into a nested JSON object in the payload.
     */
    private SceneAdPath mAdPath = null;

    /**
     * Returned as the banner container; found once in initView.
     */
    private ViewGroup mFlAdContainer;
    private RefreshProxyListener mOnRefreshProxyListener;

    private LoadListener mILoadListener;
    /*日赚奖励*/
    private DayRewardFloatView mDayRewardFloatView;

    /**
     * Receives the file chooser requests that FileChooserChromeClient hands to this view.
     */
    private FileChooserChromeClient.FileChooserCallback mOpenFileChooserCallBack;
    /**
     * Kept so initWebView can apply a callback that was set before the WebView existed.
     */
    private ObservableWebView.ScrollChangedCallback mOnScrollChangedCallback;

    /**
     * Notified of progress, title, completion and URL changes.
     */
    private WebPageListener mWebLoadListener;
    /**
     * Cleared when an AdEvent2 carries a flag other than this view's interface flag; while it is
     * false, AdEvent messages are ignored.
     */
    private boolean mOnNotify = true;

    /**
     * Neither constructor builds views or the handler; that happens in onFinishInflate, so the
     * view must be inflated from a layout that has the expected child ids.
     */
    public SceneSdkWebView(Context context) {
        super(context);
    }

    public SceneSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initData() {
        // The handler is created before the timeout task, and both must exist before loadUrl can
        // schedule the timeout.
        initHandler();
        initTimeoutRunable();
    }

    private void initHandler() {
        // Bound to the main looper so the timeout task changes views on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Sends one statistics event per load with elapsed time, current URL and success flag. Later
     * calls do nothing until a new load clears the flag. For example, a load started at 1000 ms
     * whose error arrives at 1800 ms reports 800 and false, and the later onPageFinished adds
     * nothing.
     */
    private void uploadFinishEvent(WebView view, boolean success) {
        if (!mHadUploadFinishEvent) {
            mHadUploadFinishEvent = true;
            Map<String, Object> params = new HashMap<>();
            params.put(StringDecoder.decode(""), System.currentTimeMillis() - mStartLoadTime);
            params.put(StringDecoder.decode(""), view.getUrl());
            params.put(StringDecoder.decode(""), success);
            StatisticsManager.getInstance(getContext())
                    .trackEvent2(StringDecoder.decode(""), params);
        }
    }

    protected void initTimeoutRunable() {
        // Fires 30 s after loadUrl unless the 100% progress branch removes it first. Setting both
        // flags makes the late 100% callback be dropped, and makes reFreshData do a full reload.
        mTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                mIsTimeout = true;
                mHasError = true;

                // Stops any pull-to-refresh spinner before the error view replaces the content.
                if (mPullToRefreshWebView != null) {
                    mPullToRefreshWebView.refreshComplete();
                }
                hideContentView();
                hideLoadingPage();
                showNoDataView();
            }
        };

    }

    /**
     * Must run before initWebView, because the WebView is taken from the pull-to-refresh container
     * looked up here. Each cast assumes the layout supplies a view of that type under the id.
     */
    protected void initView() {
        mNodataView = (CommonErrorView) findViewById(R.id.no_data_view);
        mNodataView
                .setRefrshBtClickListner(v -> {
                    loadUrl();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
        mPageLoading = (CommonPageLoading) findViewById(R.id.page_loading);
        mPullToRefreshWebView =
                (CommonPullToRefreshWebView) findViewById(R.id.share_order_webView);
        // Load-more stays off, and pull-to-refresh starts disabled until enablePullToRefresh turns
        // it on.
        mPullToRefreshWebView.setLoadMoreEnabled(false);
        enablePullToRefresh(false);

        mFlAdContainer = (ViewGroup) findViewById(R.id.fl_ad_container);

        initWebView();
    }

    protected void initWebView() {
        // The WebView is owned by the pull-to-refresh container rather than created here.
        mContentWebView = mPullToRefreshWebView.getRefreshableView();
        // 关闭越界滚动效果
        mContentWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebViewUtils.setupWebView(getContext(), mContentWebView, DEBUG);
        // Passing this makes the chrome client route file chooser requests through this view's
        // callback methods.
        mContentWebView.setWebChromeClient(new FileChooserChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The first callback at 100 with mHadHandleFinishRender false completes the load.
                // Later callbacks at 100 for the same load fall into the network check below.
                if (!mHadHandleFinishRender && newProgress >= 100) {
                    if (mILoadListener != null) {
                        mILoadListener.onLoaded();
                    }
                    onRefreshComplete();
                    // The load listener and refresh completion have already run.
                    // mHadHandleFinishRender stays false, so a later 100% callback for this load
                    // is handled normally.
                    if (mIsTimeout) {// 超时直接丢弃
                        mIsTimeout = false;
                        return;
                    }
                    mHadHandleFinishRender = true;

                    // On success the loading and error views are hidden and both the WebView and
                    // its container are shown.
                    if (!mHasError) {
                        mLoadSuccess = true;
                        hideLoadingPage();
                        hideNoDataView();
                        showContentView();
                        showRefreshWebView();
                    } else {
                        showNoDataView();
                        hideLoadingPage();
                        hideContentView();
                        hideRefreshWebView();
                        // Cleared after the error view is shown, so the next load starts without a
                        // stale failure.
                        mHasError = false;
                    }

                    // Cancels the pending timeout because the load has reached a result.
                    if (mHandler != null && mTimeoutRunnable != null) {
                        mHandler.removeCallbacks(mTimeoutRunnable);
                    }
                    if (mWebLoadListener != null) {
                        mWebLoadListener.onComplete();
                    }

                    //上报加载统计
                    if (!mHadUploadResponse) {
                        // Sent once per load; the duration is now minus mStartLoadTime, read with
                        // the URL the WebView currently shows.
                        Map<String, Object> paramsResponse = new HashMap<>();
                        paramsResponse.put(StringDecoder.decode(""),
                                System.currentTimeMillis() - mStartLoadTime);
                        paramsResponse.put(StringDecoder.decode(""), view.getUrl());
                        StatisticsManager.getInstance(getContext())
                                .trackEvent2(
                                        StringDecoder.decode(""),
                                        paramsResponse);
                        mHadUploadResponse = true;
                    }
                } else {
                    // 判断是否有网络
                    if (!Machine.isNetworkOK(getContext())) {
                        // Any progress update below 100 while offline marks the load as failed, so
                        // the eventual 100% callback shows the error view.
                        mHasError = true;
                    }
                }
                // Runs on every callback except the dropped one after a timeout, which returns
                // above.
                if (mWebLoadListener != null) {
                    mWebLoadListener.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mWebLoadListener != null) {
                    mWebLoadListener.onReceivedTitle(title);
                }
            }
        });
        // Resets load state per page and takes over same-host navigation so the payload goes with
        // each new page.
        mContentWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Reports success only if no error already reported failure for this load.
                uploadFinishEvent(view, true);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start clears the previous outcome so the next 100% progress callback
                // decides afresh.
                mHasError = false;
                mLoadSuccess = false;
                mHadHandleFinishRender = false;
                StringDecoder.decode("");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Below API 23 every error here counts as a page failure; on newer devices the
                // request-based overload decides by main frame instead.
                if (Build.VERSION.SDK_INT < 23) {
                    mHasError = true;
                    StringDecoder.decode("");
                }

                // Any reported error, subresource errors included, sends the finish event as
                // failed if none was sent yet.
                uploadFinishEvent(view, false);
            }

            @Override
            @TargetApi(23)
            public void onReceivedError(final WebView view,
                                        final WebResourceRequest request,
                                        final WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of subresources such as images leave the page state alone, but the
                // finish event above is still sent as failed.
                if (request.isForMainFrame()) {
                    mHasError = true;
                    StringDecoder.decode("");
                }

                uploadFinishEvent(view, false);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Certificate errors cancel the request rather than proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs that handleUrlIntent consumes stop here, leaving load state and statistics
                // untouched.
                if (WebViewUtils.handleUrlIntent(getContext(), url)) {
                    return true;
                }

                // 跳转到下一个网页的时候是需要刷新界面的。
                mLoadSuccess = false;
                mHasError = false;
                // Builds the same payload as loadUrl for the new URL.
                try {
                    JSONObject adpath = new JSONObject();
                    HashMap<String, String> postJson = new HashMap<>();
                    if (mAdPath != null) {
                        JSONObject param = new JSONObject();
                        param.put(StringDecoder.decode(""),
                                mAdPath.getActivityEntrance());
                        param.put(StringDecoder.decode(""),
                                mAdPath.getActivitySource());
                        adpath.put(StringDecoder.decode(""), param);
                        postJson.put(StringDecoder.decode(""), param.toString());
                    }
                    if (mWithHead) {
                        JSONObject pheadJson = NetSeverUtils.getPheadJson(getContext());
                        adpath.put(StringDecoder.decode(""), pheadJson);
                        postJson.put(StringDecoder.decode(""), pheadJson.toString());

                        adpath
                                .put(StringDecoder.decode(""),
                                        AdSdkFacade.buildRequestHeader());
                        postJson.put(StringDecoder.decode(""),
                                AdSdkFacade.buildRequestHeader()
                                        .toString());
                    }
                    // 这里需要把参数拼在POST里面
                    if (mPostData != null && !TextUtils.isEmpty(mPostData)) {
                        // Post data keys go in last, so any key that matches one from the ad path
                        // or headers replaces it.
                        JSONObject jsonObject = new JSONObject(mPostData);
                        Iterator<String> keyIterator = jsonObject.keys();
                        while (keyIterator.hasNext()) {
                            String key = keyIterator.next();
                            adpath.put(key, jsonObject.get(key));
                        }
                    }

                    // Only URLs on the same host as mUrl get the payload; for example, a link from
                    // host a to host b loads plainly. TextUtils.equals counts two null hosts as
                    // equal.
                    if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mUrl).getHost())) {
                        // 不是本页的域名，不带公共请求头和参数
                        view.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(view, url);
                    } else if (mUsePost) {
                        // Same host in POST mode: the payload is posted as JSON to the new URL.
                        WebViewUtils.postJson(view, url, adpath);
                    } else {
                        // Header mode sends the map only when the payload text is non-empty and
                        // differs from a StringDecoder constant; otherwise the URL loads plainly.
                        String paramData = adpath.toString();
                        if (!TextUtils.isEmpty(paramData) && !paramData
                                .equals(StringDecoder.decode(""))) {
                            view.loadUrl(url, postJson);
                            SensorsDataAutoTrackHelper.loadUrl2(view, url, postJson);
                        } else {
                            view.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(view, url);
                        }
                    }

                } catch (Exception e) {
                }

                // These resets and the timestamp run after the try block whether or not the
                // payload was built, so statistics for the new page start from here.
                mHadUploadResponse = false;
                mHadUploadFinishEvent = false;
                mHadHandleFinishRender = false;
                mStartLoadTime = System.currentTimeMillis();
                if (mWebLoadListener != null) {
                    mWebLoadListener.onUrlChanged(url);
                }
                // Returning true means the WebView never loads the URL itself; every path above
                // loads it or leaves it to handleUrlIntent.
                return true;
            }
        });
        // Downloads are never started directly: a confirm dialog names the host and, when found, a
        // file name, and only confirm passes the download to the web interface.
        mContentWebView.setDownloadListener(
                new DownloadListener() {
                    @Override
                    public void onDownloadStart(final String url,
                                                String userAgent, String contentDisposition,
                                                String mimetype,
                                                long contentLength) {
                        final CommonConfirmDialog dialog = new CommonConfirmDialog(
                                getActivity());
                        // A file name is first taken from the URL: it is split by a StringDecoder
                        // separator, and the first non-empty part containing a StringDecoder
                        // marker is kept.
                        String finalUrl = "";
                        if (url != null) {
                            String[] parts = url.split(StringDecoder.decode(""));
                            for (String part : parts) {
                                if (!TextUtils.isEmpty(part) && part.contains(
                                        StringDecoder.decode(""))) {
                                    // Keeps the part up to and including the first marker: for
                                    // part "abcMxyz" and marker "M", the index is 3 and the length
                                    // 1, giving substring(0, 4) = "abcM".
                                    finalUrl = part.substring(0, part.indexOf(
                                            StringDecoder.decode(""))
                                            + StringDecoder.decode("").length());
                                    break;
                                }
                            }
                        }
                        // Falls back to the Content-Disposition header only when the URL gave no
                        // name.
                        if (TextUtils.isEmpty(finalUrl) && !TextUtils
                                .isEmpty(contentDisposition)) {
                            String string = StringDecoder.decode("");
                            int startIndex = contentDisposition.indexOf(string);
                            if (startIndex >= 0) {
                                // Takes everything from 9 characters past the start of the match
                                // to the end of the header.
                                finalUrl = contentDisposition.substring(startIndex + 9);
                            }
                        }
                        try {
                            // URL-decodes the name with a charset named by StringDecoder; on
                            // failure the undecoded name is kept.
                            finalUrl = URLDecoder.decode(finalUrl,
                                    StringDecoder.decode(""));
                        } catch (Exception e) {
                        }
                        // Stays empty when the URL is null; Uri.getHost may also give null for a
                        // URL without a host.
                        String domain = "";
                        if (url != null) {
                            Uri uri = Uri.parse(url);
                            domain = uri.getHost();
                        }
                        dialog.setTitleText(StringDecoder.decode(""));
                        // The text is formatted with the host and, when a name was found, the name
                        // wrapped between two StringDecoder strings; otherwise that slot is empty.
                        dialog.setContentText(String.format(
                                StringDecoder.decode(""),
                                domain,
                                !TextUtils.isEmpty(finalUrl) ? StringDecoder.decode("") +
                                        finalUrl + StringDecoder.decode("") : ""));
                        dialog.setConfirmText(StringDecoder.decode(""));
                        dialog.setCancelText(StringDecoder.decode(""));
                        // The lambda-style listener needs an effectively final copy of the name
                        // built above.
                        final String finalUrl1 = finalUrl;
                        dialog.setOnButtonClickListener(
                                new CommonConfirmDialog.OnButtonClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        try {
                                            // Passes both the derived name and the original URL to
                                            // the web interface; the dialog closes whatever the
                                            // outcome.
                                            mWebAppInterface.downloadFile(finalUrl1,
                                                    url);
                                        } catch (Exception e) {
                                        }
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel() {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();
                    }
                });
        // Applies whatever callback setOnScrollChangedCallback stored before initialisation, which
        // may be null.
        mContentWebView.setOnScrollChangedCallback(mOnScrollChangedCallback);
        // A pull-to-refresh gesture runs reFreshData, which either reloads or notifies the page.
        mPullToRefreshWebView.setDataCallback(new DataCallback() {
            @Override
            public void onPayloadReady(@NonNull LayoutWrapper layout) {
                if (mContentWebView != null) {
                    reFreshData();
                }
            }
        });
    }

    /**
     * Creates an interface with this view as its container.
     */
    public void initWebViewInterface() {
        initWebViewInterface(null);
    }


    /**
     * Must be called after inflation and before loadUrl can load anything, because loadUrl
     * requires both the WebView and mWebAppInterface. A null container makes this view the
     * container.
     */
    public void initWebViewInterface(IBaseWebViewContainer container) {
        if (mContentWebView == null) {
            return;
        }

        if (container == null) {
            mWebAppInterface = new SceneSdkBaseWebInterface(getContext(),
                    mContentWebView, this);
        } else {
            mWebAppInterface = new SceneSdkBaseWebInterface(getContext(),
                    mContentWebView, container);
        }

        mContentWebView.setJavascriptInterface(mWebAppInterface);
    }

    /**
     * Forwards to the ObservableWebView's single-argument overload.
     */
    public void addJavascriptInterface(Object object) {
        mContentWebView.addJavascriptInterface(object);
    }

    /**
     * False when the WebView is gone after destroy.
     */
    public boolean canGoBack() {
        return mContentWebView != null && mContentWebView.canGoBack();
    }

    @Override
    public void close() {
        // Finishes the host only when the view's context is an Activity.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Tears down in place: views, interface and listeners are released and nulled. Removing every
     * handler message first keeps the timeout from touching views afterwards. Most methods become
     * no-ops through their null checks, but loadUrl still sends its statistics event when mUrl is
     * set.
     */
    public void destroy() {
        if (mPullToRefreshWebView != null) {
            mPullToRefreshWebView.refreshComplete();
            mPullToRefreshWebView.clearAnimation();
            mPullToRefreshWebView = null;
        }

        if (mContentWebView != null) {
            WebViewUtils.destroyWebView(mContentWebView);
            mContentWebView = null;
        }

        if (mWebAppInterface != null) {
            mWebAppInterface.destroy();
            mWebAppInterface = null;
        }

        if (mPageLoading != null) {
            mPageLoading.clearAnimation();
            mPageLoading = null;
        }

        if (mNodataView != null) {
            mNodataView.setRefrshBtClickListner(null);
            mNodataView = null;
        }

        if (mWebLoadListener != null) {
            mWebLoadListener = null;
        }
        setLoadListener(null);
        setFileChooserCallBack(null);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        mTimeoutRunnable = null;
        // Pairs with the registration in onFinishInflate.
        EventBusUtil.unregister(this);
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        // Read by onBackPress.
        takeOverBackPressed = enable;
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        callbackWhenResumAndPause = enable;
    }

    @Override
    public void enablePullToRefresh(boolean isEnable) {
        // No effect before initView or after destroy.
        if (mPullToRefreshWebView != null) {
            mPullToRefreshWebView.setRefreshEnabled(isEnable);
        }
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        whenLoginReloadPage = enable;
    }

    @Override
    public Activity getActivity() {
        // Returns null when the context is not an Activity, such as a wrapped context; callers
        // like close then do nothing.
        Context context = getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }

        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return mFlAdContainer;
    }

    public String getFirstUrl() {
        return mUrl;
    }

    /**
     * Looked up lazily on first request and cached.
     */
    ViewGroup mNativeAdGroup;

    @Override
    public ViewGroup getNativeAdGroup() {
        if (mNativeAdGroup == null) {
            mNativeAdGroup = findViewById(R.id.native_ad_group);
        }
        return mNativeAdGroup;
    }

    public WebView getWebView() {
        return mContentWebView;
    }

    public void goBack() {
        if (mContentWebView != null) {
            mContentWebView.goBack();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserIdChangeEvent(LoginStateEvent event) {
        // Ignored after destroy, when the WebView is gone.
        if (event == null) {
            return;
        }

        if (mContentWebView == null) {
            return;
        }

        // Only what == 1 reloads, and only when enableReloadWhenLogin(true) was called.
        if (event.getWhat() == 1 && whenLoginReloadPage) {
            loadUrl();
        }

    }

    protected void hideContentView() {
        ViewUtils.hide(mContentWebView);
    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void hideLoadingPage() {
        ViewUtils.hide(mPageLoading);
    }
    protected JSONObject getPostData() {
        return null;
    }

    protected void hideNoDataView() {
        ViewUtils.hide(mNodataView);
    }

    protected void hideRefreshWebView() {
        ViewUtils.hide(mPullToRefreshWebView);
    }

    /**
     * Resets the once-per-load flags and start time first, even when nothing can load. The page
     * loads only if both the WebView and the web interface exist, so initWebViewInterface must run
     * before this.
     */
    protected void loadUrl() {
        mHadUploadResponse = false;
        mHadUploadFinishEvent = false;
        mHadHandleFinishRender = false;
        mStartLoadTime = System.currentTimeMillis();

        if (mContentWebView != null && mWebAppInterface != null) {
            mLoadSuccess = false;
            mHasError = false;
            // Shows the loading view and hides the error view and content; the 100% progress
            // callback or the timeout later picks the final view.
            showLoadingPage();
            onRefreshComplete();
            hideNoDataView();
            hideContentView();

            // Removing before posting keeps at most one pending timeout, so repeated loads restart
            // the 30000 ms window.
            if (mHandler != null && mTimeoutRunnable != null) {
                mHandler.removeCallbacks(mTimeoutRunnable);
                mHandler.postDelayed(mTimeoutRunnable, LOAD_TIME_OUT);
            }

            try {
                JSONObject adpath = new JSONObject();
                HashMap<String, String> postJson = new HashMap<>();

                // The ad path becomes a nested object; in header mode its JSON text becomes one
                // header value.
                if (mAdPath != null) {
                    JSONObject param = new JSONObject();
                    param.put(StringDecoder.decode(""),
                            mAdPath.getActivityEntrance());
                    param.put(StringDecoder.decode(""), mAdPath.getActivitySource());
                    adpath.put(StringDecoder.decode(""), param);
                    postJson.put(StringDecoder.decode(""), param.toString());
                }
                // Both the phead JSON and the AdSdkFacade header are added to the payload and, as
                // JSON text, to the header map.
                if (mWithHead) {
                    JSONObject pheadJson = NetSeverUtils.getPheadJson(getContext());
                    adpath.put(StringDecoder.decode(""), pheadJson);
                    postJson.put(StringDecoder.decode(""), pheadJson.toString());

                    adpath.put(StringDecoder.decode(""),
                            AdSdkFacade.buildRequestHeader());
                    postJson.put(StringDecoder.decode(""),
                            AdSdkFacade.buildRequestHeader().toString());
                }
                // Merged last, so post data keys override ad path and header keys of the same
                // name.
                if (mPostData != null && !TextUtils.isEmpty(mPostData)) {
                    JSONObject jsonObject = new JSONObject(mPostData);
                    Iterator<String> keyIterator = jsonObject.keys();
                    while (keyIterator.hasNext()) {
                        String key = keyIterator.next();
                        adpath.put(key, jsonObject.get(key));
                    }
                }
                // mUsePost was chosen by whichever of loadWebUrl or postWebUrl ran last.
                if (mUsePost) {

                    WebViewUtils.postJson(mContentWebView, mUrl, adpath);
                } else {
                    String paramData = adpath.toString();
                    if (!TextUtils.isEmpty(paramData) && !paramData.equals(StringDecoder.decode(""))) {
                        mContentWebView.loadUrl(mUrl, postJson);
                        SensorsDataAutoTrackHelper.loadUrl2(mContentWebView, mUrl, postJson);
                    } else {
                        mContentWebView.loadUrl(mUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(mContentWebView, mUrl);
                    }
                }
            } catch (Exception e) {

            }
        }
        // Reported whenever mUrl is set, even when no page was loaded above.
        if (mUrl != null) {
            Map<String, Object> params = new HashMap<>();
            params.put(StringDecoder.decode(""), mUrl);
            StatisticsManager.getInstance(getContext())
                    .trackEvent2(StringDecoder.decode(""),
                            params);
        }
    }

    /**
     * 加载Web页面
     *
     * @param url          url地址
     * @param withCityInfo 是否携带公共请求头
     */
    public void loadWebUrl(String url, boolean withCityInfo) {
        // Switches to header mode but keeps any mPostData from an earlier postWebUrl, which is
        // still merged into the payload.
        mUsePost = false;
        mUrl = url;
        mWithHead = withCityInfo;
        loadUrl();
    }

    public boolean onBackPress() {
        if (takeOverBackPressed) {
            // The page gets a script notice; the return value tells the caller whether to skip its
            // own back handling.
            WebViewUtils.evaluateJs(mContentWebView,
                    StringDecoder.decode(""));
        }
        return takeOverBackPressed;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Registered before views exist; the event handlers check for a null WebView.
        EventBusUtil.register(this);

        // Views must be found before initData so the timeout task has views to change.
        initView();

        initData();
    }

    public void onPause() {
        // Runs a script in the page only while enableOnResumeOnPause(true) is in effect.
        if (callbackWhenResumAndPause) {
            WebViewUtils.evaluateJs(mContentWebView,
                    StringDecoder.decode(""));
        }
    }

    /**
     * Called on every finished load and on each new loadUrl, so the proxy listener can fire more
     * than once per page.
     */
    @Override
    public void onRefreshComplete() {
        if (mPullToRefreshWebView != null) {
            mPullToRefreshWebView.refreshComplete();
        }

        if (mOnRefreshProxyListener != null) {
            mOnRefreshProxyListener.onComplete();
        }

    }

    public void onResume() {
        if (mWebAppInterface != null) {
            // Posts a result event with code 0 tagged with this interface's unique flag, before
            // any page script runs.
            WebViewUtils.postResultEvent(0,
                    mWebAppInterface.getUniqueFlag());
        }

        if (callbackWhenResumAndPause) {
            WebViewUtils.evaluateJs(mContentWebView, StringDecoder.decode(""));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessageEvent(AdEvent event) {
        // Dropped while mOnNotify is false, that is, after an AdEvent2 targeted another interface.
        if (!mOnNotify || event == null) {
            return;
        }

        if (mContentWebView == null) {
            return;
        }

        // Only what == 0 is handled: the pair's name and value fill a StringDecoder script
        // template that runs in the page.
        if (event.getWhat() == 0) {
            StringPair data = event.getData();

            String msg = StringDecoder.decode("") + data.getValue();

            WebViewUtils.evaluateJs(mContentWebView, WebViewUtils.formatPlaceholders(
                    StringDecoder.decode(""),
                    data.getName(), data.getValue()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotifyEvent(AdEvent2 event) {
        if (event == null) {
            return;
        }

        if (mContentWebView == null) {
            return;
        }

        // what == 0 retargets notifications. With an interface and a flag, mOnNotify is true only
        // when the flags match; for example, flag A and event data B turn it off until a matching
        // or flagless event arrives.
        if (event.getWhat() == 0) {
            String uniqueFlag = "";
            if (mWebAppInterface != null && event.getData() != null) {
                uniqueFlag = mWebAppInterface.getUniqueFlag();
                mOnNotify = uniqueFlag.equals(event.getData());
            } else {
                // Missing data or a missing interface re-enables notifications.
                mOnNotify = true;
            }

            String msg = StringDecoder.decode("") + uniqueFlag
                    + StringDecoder.decode("") + mOnNotify;
        }
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg,
                                        String acceptType) {
        // Forwarded only when a callback was set; otherwise the request is dropped.
        if (mOpenFileChooserCallBack != null) {
            mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg,
                    acceptType);
        }
    }

    /**
     * Switches to POST mode and stores jsonParam, which later loads and same-host navigations keep
     * merging until it is replaced.
     */
    public void postWebUrl(String url, String jsonParam, boolean withCityInfo) {
        mUrl = url;
        mUsePost = true;
        mWithHead = withCityInfo;
        mPostData = jsonParam;
        loadUrl();
    }

    @Override
    public void pullToRefresh() {
        // Starts the refresh animation; the container's data callback then runs reFreshData.
        if (mPullToRefreshWebView != null) {
            mPullToRefreshWebView.startRefresh();
        }
    }

    /**
     * After a failure the whole page is rebuilt through loadUrl; otherwise only a refresh script
     * runs in the page.
     */
    public void reFreshData() {
        if (mContentWebView != null) {
            if (mHasError) {
                loadUrl();
            } else {
                WebViewUtils.evaluateJs(mContentWebView,
                        StringDecoder.decode(""));
            }

        }
    }

    /**
     * Repeats the current page through WebView.reload, without rebuilding the payload or arming
     * the timeout; reload() below instead reruns loadUrl from mUrl.
     */
    public void reLoadUrl() {
        if (mContentWebView != null) {
            mContentWebView.reload();
        }
    }

    @Override
    public void reload() {
        loadUrl();
    }

    @Override
    public void setActionButtons(String jsonString) {

    }

    public void setAdPath(SceneAdPath mAdPath) {
        // Read at load time, so it must be set before loadUrl to reach the payload.
        this.mAdPath = mAdPath;
    }

    public void setCusWebLoadListener(WebPageListener webLoadListener) {
        // Cleared by destroy.
        mWebLoadListener = webLoadListener;
    }

    public void setFileChooserCallBack(FileChooserChromeClient.FileChooserCallback callback) {
        mOpenFileChooserCallBack = callback;
    }

    public void setLoadListener(LoadListener listener) {
        mILoadListener = listener;
    }

    public void setOnRefreshProxyListener(
            RefreshProxyListener onRefreshProxyListener) {
        mOnRefreshProxyListener = onRefreshProxyListener;
    }

    /**
     * Stored for initWebView and applied right away if the WebView already exists.
     */
    public void setOnScrollChangedCallback(ObservableWebView.ScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
        if (mContentWebView != null) {
            mContentWebView.setOnScrollChangedCallback(onScrollChangedCallback);
        }
    }

    protected void showContentView() {
        ViewUtils.show(mContentWebView);
    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean bean) {
        // Does nothing for a null bean; the dialog gets whatever getActivity returns.
        if (bean != null) {
            DayRewardExitTipDialog dayRewardExitTipDialog = new DayRewardExitTipDialog(getActivity());
            dayRewardExitTipDialog.show(bean);
        }
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePath) {
        if (mOpenFileChooserCallBack != null) {
            mOpenFileChooserCallBack.showFileChooserCallBack(filePath);
        }
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void showLoadingPage() {
        ViewUtils.show(mPageLoading);
    }

    protected void showNoDataView() {
        ViewUtils.show(mNodataView);
    }

    protected void showRefreshWebView() {
        ViewUtils.show(mPullToRefreshWebView);
    }


    @Override
    public void showRewardView(AdModuleExcitationBean bean) {
        // A ViewStub can inflate only once, so the inflated float view is cached and reused on
        // later calls.
        if (mDayRewardFloatView == null) {
            ViewStub stub = findViewById(R.id.day_reward_container);
            mDayRewardFloatView = (DayRewardFloatView) stub.inflate();
        }

        // Auto mode is turned off before the new data is applied.
        mDayRewardFloatView.setAuto(false);
        mDayRewardFloatView.setData(bean);
    }

    @Override
    public void updateTipStatus(int position) {

    }

    /**
     * Told each time onRefreshComplete runs.
     */
    public interface RefreshProxyListener {
        void onComplete();
    }

    /**
     * Told when a load first reaches 100% progress, before a timed-out load is dropped.
     */
    public interface LoadListener {
        void onLoaded();
    }

}
