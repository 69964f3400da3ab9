/*
 * Static helpers for WebView setup and URL routing. initWebView applies a fixed set of settings,
 * registers the view in a shared list of weak references, removes named JavaScript interfaces on
 * old platform levels and hands the view to analytics. handleUrl sorts URLs into ones it declines,
 * ones it swallows, and ones it tries to open through an intent. evaluateJs runs non-blank script
 * on a DWebView.
 */
package com.quavafen.stepaward.business.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.statistics.SensorsAnalytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import wendu.dsbridge.DWebView;

public class WebViewHelper {

    /**
     * Created lazily, and only read or changed under the class lock in registerWebView; weak
     * references let views that are no longer used be collected.
     */
    private static ArrayList<WeakReference<WebView>> webViews;

    /**
     * A null URL counts as special, as do URLs with any of three prefixes.
     */
    private static boolean isSpecialScheme(String url) {
        if (url == null
                || url.startsWith(StringDecoder.decode(""))
                || url.startsWith(StringDecoder.decode(""))
                || url.startsWith(StringDecoder.decode(""))) {
            return true;
        }

        return false;
    }

    public static void evaluateJs(DWebView webView, String js) {
        try {
            if (webView != null && js != null) {
                // Whitespace-only script is skipped; any exception from evaluation is printed and
                // swallowed.
                if (!TextUtils.isEmpty(js.trim())) {
                    webView.evaluateJavascript(js);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Settings are applied only if getSettings returns non-null; otherwise the method returns
     * after installing the chrome client, and the view is neither registered nor reported to
     * analytics.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void initWebView(Context context, WebView webView, boolean debug) {
        if (webView == null) {
            return;
        }

        // 调试WebView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(debug);
        }

        webView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = webView.getSettings();
        if (webSettings == null) {
            return;
        }

        // JS
        webSettings.setJavaScriptEnabled(true);

        // 是否可以打开js弹窗 如果js调用了window.open 将会触发该事件。
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);


        //设置缓存
        webSettings.setAppCacheEnabled(true);

        //DOM 存储
        webSettings.setDomStorageEnabled(true);

        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        //缩放
        webSettings.setSupportZoom(true);

        // 设置内置的缩放控件
        webSettings.setBuiltInZoomControls(true);
        // 不显示webView缩放按钮
        webSettings.setDisplayZoomControls(false);

        // 允许访问文件数据
        webSettings.setAllowFileAccess(true);

        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        // 缓存模式 LOAD_DEFAULT
        webSettings.setCacheMode(-1);

        webSettings.setSupportMultipleWindows(false);

        // 设置webview本地数据存储
        webSettings.setDatabaseEnabled(true);
        // getDir with mode 0 (private) creates the directory if needed; its path becomes the
        // WebView database location.
        webSettings.setDatabasePath(context.getDir(StringDecoder.decode(""), 0).getPath());

        //定位
        webSettings.setGeolocationEnabled(true);

        registerWebView(webView);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上关闭混合模式，https页面不加载http内容

            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        removeUnsafeInterfaces(webView);

        // 统计 WebView
        SensorsAnalytics.trackWebView(webView);
    }

    public static boolean handleUrl(Context context, String url) {
        // url is dereferenced here, so it must not be null; URLs with either prefix return false
        // and are left to the caller.
        if (url.startsWith(StringDecoder.decode("")) || url.startsWith(StringDecoder.decode(""))) {
            return false;
        }

        // Special schemes return true with no action taken.
        if (isSpecialScheme(url)) {
            return true;
        }

        // url为其他scheme，尝试打开相应的程序
        try {
            // Any other scheme is handed to an intent, and the method returns true even when
            // startActivity throws.
            Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            // 没有可处理的 Activity 时忽略
        }

        return true;
    }

    public static void removeUnsafeInterfaces(WebView webView) {
        if (webView == null) {
            return;
        }

        // Only below API 17 are the three named interfaces removed; newer levels leave the view
        // unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
        }
    }

    public static void registerWebView(WebView webView) {
        if (webView == null) {
            return;
        }

        // 保存所有webView的
        synchronized (WebViewHelper.class) {
            if (webViews == null) {
                webViews = new ArrayList<>();
            }

            // Cleared or null entries are collected first and removed after the loop, because
            // removing from the list while iterating it would throw
            // ConcurrentModificationException.
            ArrayList<WeakReference<WebView>> temp = new ArrayList<>();
            for (WeakReference<WebView> item : webViews) {
                if (item == null) {
                    temp.add(item);
                    continue;
                }

                if (item.get() == null) {
                    temp.add(item);
                    continue;
                }

                // An identity match means the view is already registered; returning here also
                // skips pruning the stale entries gathered so far.
                if (item.get() == webView) {
                    return;
                }
            }

            webViews.removeAll(temp);
            webViews.add(new WeakReference<>(webView));
        }
    }

    /**
     * url 是否包含特定关键字
     */
    public static boolean containsKeyword(String url) {
        // Null yields false; otherwise the result is true when the URL contains either of two
        // substrings.
        if (url == null) {
            return false;
        }
        if (url.contains(StringDecoder.decode(""))
                || url.contains(StringDecoder.decode(""))) {
            return true;
        }
        return false;
    }
}
