/*
 * Bridges JavaScript calls from a WebView page to the ad SDK. loadAdSdkMonitor creates or reuses
 * one ad worker per ad id, marks the id unloaded, stores the caller's handler and starts a load.
 * The worker's listener then reports each event as a status code, both through that handler and by
 * loading a URL into the page. showAdMonitor shows a worker only after its latest load succeeded,
 * and does so on the UI thread. destroy tears everything down, and after that the load and show
 * entry points return early.
 */
package com.quavafen.stepaward.business.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.ark.ext.SimpleAdListenerExt;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.RootChecker;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdWorkerFactory;

import wendu.dsbridge.CompletionHandler;

public class AdJsBridge {

    private final String logTag = RootChecker.lastOutput;

    protected Context context;
    /**
     * Held weakly so the bridge does not keep the WebView alive; getWebView returns null once the
     * view is collected or after destroy.
     */
    protected WeakReference<WebView> webViewRef;
    /**
     * Set by destroy and checked in showAd, because a show posted to the UI thread may run after
     * teardown.
     */
    private boolean destroyed = false;
    /**
     * One worker per ad id, reused by later loads of the same id; destroy nulls it, and that null
     * is what the JavaScript entry points test.
     */
    HashMap<String, AdWorkerExt> adWorkers = new HashMap<>();
    /**
     * Whether the latest load of an ad id has succeeded: reset to false at each load request and
     * set true in onAdLoaded.
     */
    HashMap<String, Boolean> adLoaded = new HashMap<>();
    // the latest call's handler per ad id: a reused worker reports to it
    HashMap<String, CompletionHandler<String>> handlers = new HashMap<>();

    public AdJsBridge(Context context, WebView webView) {
        this.context = context;
        this.webViewRef = new WeakReference<>(webView);
    }

    /**
     * Uses getActivity(), which subclasses may override, and falls back to casting context when it
     * returns null.
     */
    private void showAd(AdWorkerExt adWorkerExt) {
        if (destroyed) {
            return;
        }
        Activity activity = getActivity();
        adWorkerExt.show(activity == null ? (Activity) context : activity);
    }

    /**
     * 跳转页面并注册返回回调
     */
    @JavascriptInterface
    public void adVideo(JSONObject object, CompletionHandler<String> handler) {

        // getString throws JSONException when the key is absent, so such a request is only logged:
        // nothing is navigated and no completion is registered.
        try {
            String schema = object.getString(StringDecoder.decode(""));
            ARouter.getInstance()
                    .build(StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""),
                            StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""), schema)
                    .navigation();

            // The handler is not answered here; it is handed, wrapped in VideoCloseCompletion, to
            // the shared WebBackHandler instance after navigation starts.
            WebBackHandler.INSTANCE.setCallback(new VideoCloseCompletion(handler));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载广告
     * <p>
     * 1：加载成功
     * 2：加载失败
     * 3：点击
     * 4：显示
     * 5：显示失败
     * 6：关闭
     * 7：视频完播
     * 8：激励成功
     * 9：奖励完成
     */

    @JavascriptInterface
    public void loadAdSdkMonitor(JSONObject object, CompletionHandler<String> handler) throws JSONException {
        if (object == null || adWorkers == null) {
            return;
        }
        // optString returns an empty string for a missing key, so a request without an id is still
        // loaded under the empty key.
        String adId = object.optString(StringDecoder.decode(""));
        String entrance = object.optString(StringDecoder.decode(""));
        String source = object.optString(StringDecoder.decode(""));

        // The listener below keeps the object from the call that created the worker, and each
        // event overwrites its status key, so the JSON sent holds the id and only the latest code;
        // after a click then a close it carries 6, not 3.
        JSONObject data = new JSONObject();
        data.put(StringDecoder.decode(""), adId);
        AdWorkerExt adWorkerExt = adWorkers.get(adId);

        // Cleared before loading, so a show request that arrives before onAdLoaded is refused even
        // if an earlier load of this id succeeded.
        adLoaded.put(adId, false);
        // Stored before any load starts, so every listener callback, including those of a reused
        // worker, answers the most recent caller.
        handlers.put(adId, handler);
        if (adWorkerExt == null) {
            SceneAdRequest request = new SceneAdRequest(adId);
            request.setActivityEntrance(entrance);
            request.setActivitySource(source);
            // The cast requires this bridge to be built with an Activity context before it can
            // load ads.
            adWorkerExt = AdWorkerFactory.createAdWorker((Activity) context, request, null);
            // Each callback puts its code from the list above into data and reports it twice:
            // through the handler, and by loading a URL that wraps the JSON into the page, also
            // passed to the SensorsData helper. Codes 2, 5 and 6 use complete, which in DSBridge
            // ends the JavaScript call; the other codes use setProgressData, which leaves the call
            // open for later events.
            adWorkerExt.setAdListener(new SimpleAdListenerExt() {
                @Override
                public void onAdLoaded() {
                    // Set before code 1 is reported, so a show request sent as soon as the page
                    // hears of the load is already accepted.
                    adLoaded.put(adId, true);
                    StringDecoder.decode("");
                    try {
                        data.put(StringDecoder.decode(""), 1);
                        handlers.get(adId).setProgressData(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The page update is skipped once the WebView is gone, but the handler has
                    // already been answered.
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + data.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onVideoFinish() {
                    StringDecoder.decode("");
                    try {
                        data.put(StringDecoder.decode(""), 7);
                        handlers.get(adId).setProgressData(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + data.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onSkippedVideo() {
                }

                // adLoaded stays false here, so showAdMonitor refuses this id until a later load
                // succeeds.
                @Override
                public void onAdFailed(String errorMsg) {
                    StringDecoder.decode("");
                    try {
                        data.put(StringDecoder.decode(""), 2);
                        handlers.get(adId).complete(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + data.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdClicked() {
                    StringDecoder.decode("");
                    try {
                        data.put(StringDecoder.decode(""), 3);
                        handlers.get(adId).setProgressData(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + data.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdClosed() {
                    StringDecoder.decode("");
                    try {
                        data.put(StringDecoder.decode(""), 6);
                        handlers.get(adId).complete(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + data.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);

                    }
                }

                @Override
                public void onAdShowed() {
                    StringDecoder.decode("");
                    try {
                        data.put(StringDecoder.decode(""), 4);
                        handlers.get(adId).setProgressData(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + data.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }


                @Override
                public void onAdShowFailed() {
                    StringDecoder.decode("");
                    try {
                        data.put(StringDecoder.decode(""), 5);
                        handlers.get(adId).complete(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + data.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onRewardFinish() {
                    StringDecoder.decode("");
                    try {
                        data.put(StringDecoder.decode(""), 9);
                        handlers.get(adId).setProgressData(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + data.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    StringDecoder.decode("");
                    try {
                        data.put(StringDecoder.decode(""), 8);
                        handlers.get(adId).setProgressData(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + data.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }
            });
            // Cached only after its listener is attached, so every reuse gets a worker that
            // already reports through handlers.
            adWorkers.put(adId, adWorkerExt);
        }
        adWorkerExt.load();
    }

    protected Activity getActivity() {
        return (Activity) context;
    }

    /**
     * destroyed is set first so pending UI-thread shows abort, then the WebView reference and
     * context are dropped, and each worker is destroyed before the map is nulled; a second call
     * passes through the null checks without effect.
     */
    public void destroy() {
        destroyed = true;
        if (webViewRef != null) {
            webViewRef.clear();
        }
        webViewRef = null;
        context = null;

        if (adWorkers != null) {
            for (AdWorkerExt adWorkerExt : adWorkers.values()) {
                if (null != adWorkerExt) {
                    adWorkerExt.destroy();
                }
            }

            adWorkers.clear();
            adWorkers = null;
        }
    }

    protected WebView getWebView() {
        if (webViewRef != null) {
            return webViewRef.get();
        }
        return null;
    }

    /**
     * 显示广告
     */
    @JavascriptInterface
    public void showAdMonitor(JSONObject jsonObject) throws JSONException {
        // After destroy, for an unknown id, or for an id whose latest load has not succeeded,
        // nothing is shown and nothing is reported back.
        if (adWorkers == null) {
            return;
        }
        String adId = jsonObject.optString(StringDecoder.decode(""));
        AdWorkerExt adWorkerExt = adWorkers.get(adId);
        if (adWorkerExt != null && adLoaded.get(adId)) {
            // JavascriptInterface methods run on a WebView background thread, so the show is
            // posted to the UI thread.
            ThreadUtils.runInUIThread(() -> showAd(adWorkerExt), false);
        }
    }
}
