/*
 * Drives AdJsBridge directly from a plain activity with a WebView, passing a JSON call and a
 * recording CompletionHandler. Progress data and completions go into separate lists. That way the
 * test can count how often the bridge answered and read the status it gave.
 */
package com.quavafen.stepaward.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.CompletionHandler;

/**
 * The page asks the bridge to load an ad position (loadAdSdkMonitor). With no ad configuration to be had
 * (hidden server address), the load fails and the bridge answers the call once, with status 2 (load failed);
 * the page's later show call (showAdMonitor) then shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJsBridgeTest {

    @Test
    public void failedLoadCompletesTheCallWithStatus2() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdJsBridge bridge = new AdJsBridge(activity, new WebView(activity));
        List<String> progress = new ArrayList<>();
        List<String> completed = new ArrayList<>();
        // A complete with no value is recorded as null, so every completion counts once whichever
        // form it takes.
        CompletionHandler<String> handler = new CompletionHandler<String>() {
            @Override
            public void complete(String value) {
                completed.add(value);
            }

            @Override
            public void complete() {
                completed.add(null);
            }

            @Override
            public void setProgressData(String value) {
                progress.add(value);
            }
        };
        // every key of the call is a hidden string, so the position id stands under ""
        JSONObject call = new JSONObject().put("", "1001");

        bridge.loadAdSdkMonitor(call, handler);
        // Waits up to 50 rounds of 100 ms for the asynchronous load to fail and complete the call.
        for (int i = 0; i < 50 && completed.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        assertEquals(1, completed.size());
        assertEquals(2, new JSONObject(completed.get(0)).getInt(""));
        assertTrue(progress.isEmpty());
        // adLoaded.get returns a Boolean that assertFalse unboxes, so a missing entry would throw
        // rather than pass.
        assertFalse(bridge.adLoaded.get("1001"));
        bridge.showAdMonitor(call);
        ShadowLooper.idleMainLooper();
        // The show call adds no completion; the count stays at one.
        assertEquals(1, completed.size());
    }
}
