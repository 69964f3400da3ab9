/*
 * Shows a web page for a configured URL in a WebView, with a loading indicator, a network-error
 * panel with a retry button, and a 15-second load timeout. setUrl stores the address. onCreateView
 * builds the views, the timeout runnable and its main-thread Handler, restores a saved URL, turns
 * on JavaScript, storage and geolocation, and calls reloadPage when the URL is not blank.
 * reloadPage resets the load flags, shows the loading state, restarts the timeout and loads the
 * page. When progress reaches 100%, the progress callback uses flags shared with the timeout
 * runnable to choose between the page and the error panel.
 */
package com.zensaza.traffic.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.xm.ark.base.utils.device.Machine;
import com.zensaza.traffic.R;
import com.zensaza.traffic.view.LoadingView;
import com.obraren.step_obraren.StringDecoder;

@Route(path = "/traffic/FiveGFragment")
public class FiveGFragment extends BaseFragment {


    private WebView webView;
    private LinearLayout errorNetRegion;
    private LoadingView loadingView;
    private TextView retryTextView;

    /**
     * Starts empty so the trim check in onCreateView works before setUrl is called; a blank URL
     * means onCreateView starts no load.
     */
    private String url = "";
    protected Handler timeoutHandler;
    protected Runnable timeoutRunnable;
    /**
     * 15 s from reloadPage until the timeout runnable shows the error panel, unless the page
     * reaches 100% first and cancels it.
     */
    protected final long timeoutMillis = 15000;
    /**
     * Set when a progress update finds no network or when the timeout fires; at 100% progress it
     * makes the error panel win over the page, and it is then cleared.
     */
    protected boolean errorPending = false;
    /**
     * Set by the timeout runnable so that one 100% progress report arriving after the timeout is
     * swallowed instead of replacing the error panel.
     */
    protected boolean timedOut = false;
    protected boolean fallbackShown = false;
    protected boolean keepLoading = true;
    private boolean firstLoad = true;
    /**
     * Lets the completion branch in onProgressChanged run only once per load; reloadPage clears it
     * for the next load.
     */
    private boolean pageFinished = false;
    protected boolean autoRetry = true;
    private boolean active = false;
    private boolean cancelled = false;


    @Override
    public void loadData() {

    }

    @SensorsDataInstrumented
    private void onRetryClick(View v) {
        // reloadPage resets every load flag and the timer, so a retry behaves like a fresh load.
        reloadPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showError() {
        loadingView.setVisibility(View.GONE);
        errorNetRegion.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    /**
     * The WebView stays visible under the loading indicator so the page can render while it loads.
     */
    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorNetRegion.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    //初始化延迟
    private void initHandler() {
        timeoutHandler = new Handler(Looper.getMainLooper());
    }

    //显示webView
    private void showWebView() {
        loadingView.setVisibility(View.GONE);
        errorNetRegion.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    //网络加载超时
    protected void initTimeoutRunnable() {
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs on the main looper through timeoutHandler, so it can touch views directly.
                // Setting errorPending as well as timedOut means a second 100% report after the
                // swallowed one shows the error panel.
                timedOut = true;
                errorPending = true;
                loadingView.setVisibility(View.INVISIBLE);
                errorNetRegion.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        };
    }

    //重新加载
    public void reloadPage() {
        timedOut = false;
        errorPending = false;
        fallbackShown = false;
        pageFinished = false;
        showLoading();
        // Removing before posting keeps at most one pending timeout, so a retry is not cut short
        // by an earlier load's timer.
        if (timeoutHandler != null && timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
            timeoutHandler.postDelayed(timeoutRunnable, timeoutMillis);
        }
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }


    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Scheme and host are compared case-insensitively and the port exactly. Uri.getPort gives -1
     * when no port is written, so an origin with an explicit default port does not match a page
     * URL without one. A null origin or url gives false.
     */
    private boolean isPageOrigin(String origin) {
        if (origin == null || url == null) {
            return false;
        }
        Uri requested = Uri.parse(origin);
        Uri page = Uri.parse(url.trim());
        return requested.getScheme() != null && requested.getHost() != null
                && requested.getScheme().equalsIgnoreCase(page.getScheme())
                && requested.getHost().equalsIgnoreCase(page.getHost())
                && requested.getPort() == page.getPort();
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.webview_fragment, container, false);
        webView = view.findViewById(R.id.operatorWebview);
        errorNetRegion = view.findViewById(R.id.error_net_region);
        loadingView = view.findViewById(R.id.netLoadingView);
        retryTextView = view.findViewById(R.id.retryTv);
        loadingView.setVisibility(View.VISIBLE);
        retryTextView.setOnClickListener(this::onRetryClick);
        // Both must run before the reloadPage call below, or its null guard starts the load with
        // no timeout.
        initTimeoutRunnable();
        initHandler();

        // Reads the URL under the same decoded key that onSaveInstanceState writes; a missing or
        // empty value keeps the current url.
        if (savedInstanceState != null) {
            String savedUrl = savedInstanceState.getString(StringDecoder.decode(""));
            if (!(savedUrl == null || savedUrl.length() == 0)) {
                url = savedUrl;
            }
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        String dir = getActivity().getApplicationContext().getDir(StringDecoder.decode(""), Context.MODE_PRIVATE).getPath();
        settings.setGeolocationDatabasePath(dir);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        WebChromeClient client = new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location only when the requesting origin has the page URL's scheme, host
                // and port; the false third argument means the choice is not kept, so a later
                // request prompts again.
                callback.invoke(origin, isPageOrigin(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Trace: the timeout fires at 15 s and progress reaches 100 at 16 s; timedOut is
                // cleared and the error panel stays. pageFinished is still false, so the next
                // report at 100 runs again, finds errorPending still set, and shows the error.
                if (!pageFinished && progress >= 100) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    if (timedOut) {
                        timedOut = false;
                        return;
                    }
                    pageFinished = true;
                    if (!errorPending) {
                        fallbackShown = true;
                        showWebView();
                    } else {
                        errorPending = false;
                        showError();
                    }
                    // Stops the timer once a load completes, so it cannot hide a page that is
                    // already shown.
                    if (timeoutHandler != null && timeoutRunnable != null) {
                        timeoutHandler.removeCallbacks(timeoutRunnable);
                    }
                } else {
                    // Each report below 100 checks connectivity, so losing the network at any
                    // point marks the load as failed even if it later reaches 100.
                    if (!Machine.isNetworkOK(getContext())) {//判断是否有网络
                        errorPending = true;
                    }
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }
        };
        webView.setWebChromeClient(client);
        // Having a WebViewClient makes link navigation load inside this WebView.
        webView.setWebViewClient(new WebViewClient());

        // With a blank URL nothing loads, and the loading indicator set above stays visible until
        // reloadPage is called.
        if (!(url.trim().length() == 0)) {
            reloadPage();
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreateView reads, so the URL survives the fragment being
        // recreated.
        outState.putString(StringDecoder.decode(""), url);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }



}
