/*
 * Stores the three references passed to the constructor and hands them to subclasses and callers;
 * destroy() drops them.
 */
package com.xm.ark.base.common;

import android.content.Context;
import android.webkit.WebView;

/**
 * 网页 JS 接口的基类，持有上下文、WebView 与容器
 */
public class BaseWebInterface {

    protected Context mContext;
    protected WebView mWebView;
    protected IBaseWebViewContainer mContainer;

    public BaseWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        mContext = context;
        mWebView = webView;
        mContainer = container;
    }

    public Context getContext() {
        return mContext;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public IBaseWebViewContainer getContainer() {
        return mContainer;
    }

    /**
     * Clears all three references so the WebView and its Context can be collected. After this
     * every getter returns null, so subclasses must check before use.
     */
    public void destroy() {
        mContext = null;
        mWebView = null;
        mContainer = null;
    }
}
