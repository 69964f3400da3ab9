/*
 * Receives JS calls from an SDK web page and forwards most of them to the page's
 * IBaseWebViewContainer. JavascriptInterface methods run on a WebView background thread, so
 * onContainer posts each call to the UI thread and looks up the container only there. Parameters
 * are read on the calling thread and captured as finals, so the posted task never touches the
 * JSONObject. downloadFile has no JavascriptInterface annotation and queues a download through the
 * system DownloadManager.
 */
package com.xm.ark.adcore.web;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.xm.ark.base.common.BaseWebInterface;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import java.util.UUID;

/**
 * JS bridge of the SDK's web pages: page calls are handed to the page's container on the main thread;
 * the unique flag tells this page's resume/pause events (WebViewUtils.postResultEvent) from other pages'.
 */
public class SceneSdkBaseWebInterface extends BaseWebInterface {

    /**
     * A fresh random id for each bridge instance, fixed for its lifetime, so two pages built from
     * this class never share a flag.
     */
    private final String uniqueFlag = UUID.randomUUID().toString();

    public SceneSdkBaseWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        super(context, webView, container);
    }

    public String getUniqueFlag() {
        return uniqueFlag;
    }

    /** Downloads url to the public download folder under fileName, through the system download manager. */
    public void downloadFile(String fileName, String url) {
        // getContext comes from BaseWebInterface; with no context the download is dropped without
        // notice.
        Context context = getContext();
        if (context == null) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The notification stays after completion, so the user can open the finished file from it.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager != null) {
            // The id returned by enqueue is not kept, so this class cannot track or cancel the
            // download afterwards.
            manager.enqueue(request);
        }
    }

    /**
     * The container is read inside the posted task rather than before it. A container released
     * between the JS call and the UI turn is then seen as null, and the call is skipped.
     */
    private void onContainer(final ContainerCall call) {
        ThreadUtils.runInUIThread(() -> {
            IBaseWebViewContainer container = getContainer();
            if (container != null) {
                call.run(container);
            }
        });
    }

    /**
     * Lets each bridge method hand onContainer a method reference or lambda that receives the live
     * container.
     */
    private interface ContainerCall {
        void run(IBaseWebViewContainer container);
    }

    @JavascriptInterface
    public void close(JSONObject params) {
        onContainer(IBaseWebViewContainer::close);
    }

    @JavascriptInterface
    public void reload(JSONObject params) {
        onContainer(IBaseWebViewContainer::reload);
    }

    @JavascriptInterface
    public void showLoadingDialog(JSONObject params) {
        onContainer(IBaseWebViewContainer::showLoadingDialog);
    }

    @JavascriptInterface
    public void hideLoadingDialog(JSONObject params) {
        onContainer(IBaseWebViewContainer::hideLoadingDialog);
    }

    @JavascriptInterface
    public void setActionButtons(JSONObject params) {
        // A null params reaches the container as a null string instead of the call being skipped.
        final String json = params == null ? null : params.toString();
        onContainer(container -> container.setActionButtons(json));
    }

    @JavascriptInterface
    public void enableOnBackPressed(JSONObject params) {
        // A missing params, a missing key or a value optBoolean cannot convert all read as false.
        final boolean enabled = params != null && params.optBoolean(StringDecoder.decode(""));
        onContainer(container -> container.enableOnBackPressed(enabled));
    }

    @JavascriptInterface
    public void enableOnResumeOnPause(JSONObject params) {
        final boolean enabled = params != null && params.optBoolean(StringDecoder.decode(""));
        onContainer(container -> container.enableOnResumeOnPause(enabled));
    }

    @JavascriptInterface
    public void enablePullToRefresh(JSONObject params) {
        final boolean enabled = params != null && params.optBoolean(StringDecoder.decode(""));
        onContainer(container -> container.enablePullToRefresh(enabled));
    }

    @JavascriptInterface
    public void updateTipStatus(JSONObject params) {
        // A missing params gives status 0, as does a missing or non-numeric key through optInt.
        final int status = params == null ? 0 : params.optInt(StringDecoder.decode(""));
        onContainer(container -> container.updateTipStatus(status));
    }
}
