/*
 * Static helpers that configure, track, drive and tear down WebViews. setupWebView applies one
 * settings profile, records the view through trackWebView and removes named JavaScript interfaces
 * on older platforms. The other helpers post JSON bodies, run scripts, route urls to activities,
 * publish events on the default EventBus and splice arguments into text. The weak-reference list
 * is the only shared state, guarded by the class lock.
 */
package com.xm.ark.adcore.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.AdEvent2;

import wendu.dsbridge.DWebView;

public class WebViewUtils {

    /**
     * 完全销毁WebView
     *
     * @param webView
     */
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // Detaching from the parent happens only on API 15 and up, before the children are removed
        // and the view is destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            ViewGroup p = (ViewGroup) webView.getParent();
            if (p != null) {
                p.removeView(webView);
            }
        }
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * Weak references to tracked views, created on first use, so entries never keep a view alive.
     */
    private static ArrayList<WeakReference<WebView>> webViewRefs;
    /**
     * 以弱引用记录已创建的webview，同时清理已被回收的引用
     * @param webView
     */
    public static void trackWebView(WebView webView) {
        synchronized (WebViewUtils.class) {
            if (null == webView) {
                return;
            }
            if (null == webViewRefs) {
                webViewRefs = new ArrayList<WeakReference<WebView>>();
            }
            ArrayList<WeakReference<WebView>> shoudRemove = new ArrayList<>();
            // Collects null or cleared entries but returns as soon as the view is found, so
            // pruning happens only on an actual add: with [cleared, A], tracking B leaves [A, B],
            // while tracking A changes nothing.
            for (WeakReference<WebView> webViewWeakReference : webViewRefs) {
                if (webViewWeakReference == null) {
                    shoudRemove.add(webViewWeakReference);
                } else if (webViewWeakReference.get() == null) {
                    shoudRemove.add(webViewWeakReference);
                } else if (webViewWeakReference.get() == webView) {
                    return;
                }
            }
            webViewRefs.removeAll(shoudRemove);
            webViewRefs.add(new WeakReference<>(webView));
        }
    }

    public static void postJson(WebView webView, String url, JSONObject json) {
        // Wraps the given object under a third key beside two integer fields set to zero; if a put
        // fails the error is printed and what was already put is still sent.
        JSONObject post = new JSONObject();
        try {
            post.put(StringDecoder.decode(""), 0);
            post.put(StringDecoder.decode(""), 0);
            post.put(StringDecoder.decode(""),json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Bytes use the platform default charset; the same url and bytes go to the view and then
        // to the analytics helper.
        byte[] postData = post.toString().getBytes();
        webView.postUrl(url, postData);
        SensorsDataAutoTrackHelper.postUrl2(webView, url, postData);
    }

    public static void evaluateJs(DWebView webView, String js) {
        try {
            // Null, empty or whitespace-only scripts are skipped, and evaluation exceptions are
            // printed, not thrown.
            if (webView != null && js != null && !TextUtils.isEmpty(js.trim())) {
                webView.evaluateJavascript(js);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean handleUrlIntent(Context context, String url) {
        // Either of two prefixes returns false and launches nothing; ignored urls return true
        // without launching; any other url returns true even if starting the activity fails, as
        // that exception is swallowed.
        if (url.startsWith(StringDecoder.decode("")) || url.startsWith(StringDecoder.decode(""))) {
            return false;
        }
        if (isIgnoredUrl(url)) return true;
        try {
            context.startActivity(new Intent(StringDecoder.decode(""), Uri.parse(url)));
        } catch (Exception ignored) {
        }
        return true;
    }

    public static void postResultEvent(int eventType, String url) {
        // A null url drops the event; otherwise an AdEvent2 with the type and url is posted.
        if (url == null) return;
        AdEvent2 event2 = new AdEvent2(eventType, url);
        EventBus.getDefault().post(event2);

    }

    public static String formatPlaceholders(String textWithPlaceholders, Object... args) {
        if (textWithPlaceholders == null
                || TextUtils.isEmpty(textWithPlaceholders.trim())
                || args == null) {
            return textWithPlaceholders;
        }
        String formatText;
        // Only the first occurrence of the marker is used; without one the text comes back
        // unchanged.
        int start = textWithPlaceholders.indexOf(StringDecoder.decode(""));
        if (start == -1) return textWithPlaceholders;
        StringBuffer sb = new StringBuffer();
        // The split is at start + 1: for a 10-character text with the marker at index 3,
        // characters 0 to 3 are copied, then the arguments, then characters 4 to 9.
        sb.append(textWithPlaceholders.substring(0, start + 1));
        int argIndex = 0;

        for (Object arg : args) {
            // Null arguments are skipped without advancing argIndex, so separators fall only
            // between written values; String arguments are first wrapped between two decoded
            // pieces.
            if (arg != null) {
                if (arg instanceof String) arg = StringDecoder.decode("") + arg + StringDecoder.decode("");
                if (argIndex == 0) {
                    sb.append(arg);
                } else {
                    sb.append(StringDecoder.decode(""));
                    sb.append(arg);
                }
                argIndex++;
            }
        }
        sb.append(textWithPlaceholders.substring(start + 1, textWithPlaceholders.length()));
        formatText = sb.toString();
        return formatText;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setupWebView(Context context, WebView webView, boolean enableDebug) {
        if (webView == null || context == null) return;
        // The database directory below comes from the application context, not the passed one.
        Context appContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This switch is static and applies to every WebView in the process.
            WebView.setWebContentsDebuggingEnabled(enableDebug);
        }

        webView.setWebChromeClient(new WebChromeClient());
        WebSettings ws = webView.getSettings();
        // Without settings the method stops after setting the chrome client, so the view is
        // neither tracked nor stripped of interfaces.
        if (ws == null) return;
        //开启javascript交互
        ws.setJavaScriptEnabled(true);

        //允许javascript打开的窗口
        ws.setJavaScriptCanOpenWindowsAutomatically(true);

        //开启应用程序缓存
        ws.setAppCacheEnabled(true);

        //开启本地DOM存储
        ws.setDomStorageEnabled(true);

        //加载的页面自适应屏幕
        ws.setUseWideViewPort(true);

        //页面将被缩放以适用于屏幕
        ws.setLoadWithOverviewMode(true);

        // 使用缩放  页面上未出现缩放工具
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);

        // 允许 WebView 使用File协议
        ws.setAllowFileAccess(true);

        //支持自动加载图片
        ws.setLoadsImagesAutomatically(true);

        //缓存模式(默认的cache模式)
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 不支持在WebView中加载多个窗口
        ws.setSupportMultipleWindows(false);

        // 开启数据库存储
        ws.setDatabaseEnabled(true);
        String dbPath = appContext.getDir(StringDecoder.decode(""), 0).getPath();
        ws.setDatabasePath(dbPath);
        ws.setGeolocationEnabled(true);

        // 禁止系统字号影响
        ws.setTextZoom(100);
        // 是否允许file协议下的JS跨域读取数据（不包括assets和资源文件）
        ws.setAllowUniversalAccessFromFileURLs(false);

        WebViewUtils.trackWebView(webView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        WebViewUtils.removeJsInterfaces(webView);
    }

    public static void removeJsInterfaces(WebView webView) {
        // Only below API 17 are the three named interfaces removed; on newer versions this does
        // nothing.
        if (webView != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
        }
    }

    private static boolean isIgnoredUrl(String url) {
        // A null url counts as ignored, as does any url starting with one of four decoded
        // prefixes.
        if (url == null) return true;
        if (url.startsWith(StringDecoder.decode(""))) return true;
        if (url.startsWith(StringDecoder.decode(""))) return true;
        if (url.startsWith(StringDecoder.decode(""))) return true;
        return url.startsWith(StringDecoder.decode(""));
    }

}
