package com.xm.ark.adcore.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The common web screen: links within the page's own host carry the device and auth headers, links elsewhere do not;
 * a page that timed out can be loaded again from the error view.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

    @Test
    public void linkToAnotherHostLoadsWithoutTheRequestHeaders() throws Exception {
        // the argument keys are hidden strings, handed back as given (""): one value fills every argument, so it
        // is a colour the screen can show; the page's address and its extra parameters are then set as read
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class).putExtra("", "#ffffff");
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        activity.url = "https://example.com/guide";
        Field extraParams = CommonWebViewActivity.class.getDeclaredField("extraParams");
        extraParams.setAccessible(true);
        extraParams.set(activity, null);
        WebView webView = ((CommonPullToRefreshWebView) activity.findViewById(R.id.webView)).getRefreshableView();

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/next");
        assertEquals("https://example.com/next", shadowOf(webView).getLastLoadedUrl());
        assertNotNull(shadowOf(webView).getLastAdditionalHttpHeaders());

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://other.example.org/page");
        assertEquals("https://other.example.org/page", shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(webView).getLastAdditionalHttpHeaders());
    }

    @Test
    public void pageRetriedAfterATimeoutIsShownOnceLoaded() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class).putExtra("", "#ffffff");
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        WebView webView = ((CommonPullToRefreshWebView) activity.findViewById(R.id.webView)).getRefreshableView();
        View errorView = activity.findViewById(R.id.no_data_view);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.VISIBLE, errorView.getVisibility());

        ((ViewGroup) errorView).getChildAt(1).performClick();
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.page_loading).getVisibility());
        assertNotEquals(View.VISIBLE, errorView.getVisibility());
    }

    /** The answer to the page's file input (here a picked item with no file path) reaches the page on the main thread. */
    @Test
    public void pickedPictureAnswerReachesThePageOnTheMainThread() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class).putExtra("", "#ffffff");
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        List<Thread> heard = new ArrayList<>();
        activity.openFileChooserCallBack(value -> heard.add(Thread.currentThread()), "image/*");
        Uri picked = Uri.parse("content://com.example.photos/picture/1");
        activity.onActivityResult(10000, Activity.RESULT_OK, new Intent().setData(picked));
        for (int i = 0; i < 50 && heard.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(Looper.getMainLooper().getThread()), heard);
    }
}
