/*
 * Passes a web page's file-input requests to the host's FileChooserCallback, which must later
 * answer the ValueCallback it received with the chosen Uri or null. The three openFileChooser
 * overloads all end in the three-argument one, which drops capture. onShowFileChooser is the
 * override the WebView calls.
 */
package com.xm.ark.adcore.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把网页的文件选择请求交给宿主处理的 WebChromeClient
 */
public class FileChooserChromeClient extends WebChromeClient {

    private final FileChooserCallback mCallback;

    public FileChooserChromeClient(FileChooserCallback callback) {
        mCallback = callback;
    }

    /** Android 4.1 以下的文件选择入口（系统隐式调用） */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (mCallback != null) {
            mCallback.openFileChooserCallBack(uploadMsg, acceptType);
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg, acceptType, null);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // The one-argument form passes an empty accept type, not null, so the host always gets a
        // non-null string here.
        openFileChooser(uploadMsg, "", null);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (mCallback != null) {
            mCallback.showFileChooserCallBack(filePathCallback);
            // Returning true tells the WebView the host owns this request and will answer
            // filePathCallback. With no host callback, false leaves the request to the WebView's
            // default handling.
            return true;
        }
        return false;
    }

    public interface FileChooserCallback {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);
    }
}
