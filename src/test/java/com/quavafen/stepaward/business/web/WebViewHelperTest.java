package com.quavafen.stepaward.business.web;

import static org.junit.Assert.assertEquals;

import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A web view set up by the helper: a secure page loads no plain-http content.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewHelperTest {

    @Test
    public void securePageLoadsNoInsecureContent() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        WebViewHelper.initWebView(RuntimeEnvironment.getApplication(), webView, false);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
    }
}
