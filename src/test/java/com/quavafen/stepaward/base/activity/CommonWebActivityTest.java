/*
 * Opens CommonWebActivity through Robolectric with a URL in its intent and checks three
 * behaviours. The page sits in a SceneWebFragment in fl_container, with a visible close button
 * that finishes the activity. Links followed in the web view carry the common headers only on the
 * starting page's host. The page's close call through the JavaScript bridge answers with code 0
 * and finishes the activity.
 */
package com.quavafen.stepaward.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.xm.ark.adcore.web.SceneSdkWebView;
import com.xm.ark.adcore.web.SceneWebFragment;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import cn.obraren.company.base.R;

/**
 * The common web page, opened with the intent a route to it builds; its arguments are injected by
 * ARouter's argument service, whose table the build registers with the app's own.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    @Test
    public void urlArgumentOpensTheWebPageWithACloseButton() {
        // the argument keys are hidden strings, handed back as given ("")
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("", "https://example.com/guide");
        // setup runs create, start and resume, so the fragment and the views exist for the checks
        // below.
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(page instanceof SceneWebFragment);
        View close = activity.findViewById(R.id.iv_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linkToAnotherHostLoadsWithoutTheCommonHeaders() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("", "https://example.com/guide");
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        // The platform WebView is held inside SceneSdkWebView, found by that library's own
        // resource id.
        WebView webView = ((SceneSdkWebView) activity.findViewById(com.xm.ark.R.id.sign_fuli_webview)).getWebView();

        // Calls the installed client's URL hook directly, as the web view would for a followed
        // link; this first link stays on the starting host.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/next");
        assertEquals("https://example.com/next", shadowOf(webView).getLastLoadedUrl());
        // Same host: the load carries extra headers, so the recorded header map is not null.
        assertNotNull(shadowOf(webView).getLastAdditionalHttpHeaders());

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://other.example.org/page");
        assertEquals("https://other.example.org/page", shadowOf(webView).getLastLoadedUrl());
        // Other host: the load has no extra headers, so the recorded map is null.
        assertNull(shadowOf(webView).getLastAdditionalHttpHeaders());
    }

    @Test
    public void pageClosesThroughTheBridge() throws Exception {
        File page = new File(RuntimeEnvironment.getApplication().getCacheDir(), "close.html");
        // Writes a local page whose script calls close through _dsbridge with an empty data
        // object, the same arguments the test passes by hand below.
        Files.write(page.toPath(), "<script>_dsbridge.call('close', JSON.stringify({data: {}}))</script>".getBytes());
        String url = Uri.fromFile(page).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class).putExtra("", url);
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        WebView webView = ((SceneSdkWebView) activity.findViewById(com.xm.ark.R.id.sign_fuli_webview)).getWebView();
        // startsWith allows the loaded URL to carry more after the file URL it was given.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(url));

        // Robolectric's WebView runs no script: the test makes the page's call on the bridge object it was given
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        // The bridge's call method takes a method name and a JSON argument string and returns the
        // answer as a JSON string.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // setAccessible lets the reflective call through even when the bridge's class is not
        // public.
        call.setAccessible(true);
        String answer = (String) call.invoke(bridge, "close", "{\"data\": {}}");
        // Runs any work the call left on the main looper before the answer and the finishing state
        // are checked.
        ShadowLooper.idleMainLooper();

        assertEquals(0, new JSONObject(answer).getInt("code"));
        assertTrue(activity.isFinishing());
    }
}
