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
        CompletionHandler<String> handler = recording(progress, completed);
        // every key of the call is a hidden string, so the position id stands under ""
        JSONObject call = new JSONObject().put("", "1001");

        bridge.loadAdSdkMonitor(call, handler);
        awaitAnswer(completed);

        assertEquals(1, completed.size());
        assertEquals(2, new JSONObject(completed.get(0)).getInt(""));
        assertTrue(progress.isEmpty());
        assertFalse(bridge.adLoaded.get("1001"));
        bridge.showAdMonitor(call);
        ShadowLooper.idleMainLooper();
        assertEquals(1, completed.size());
    }

    /** A second load of the same position answers the second call, not the first one. */
    @Test
    public void secondLoadOfTheSamePositionAnswersTheSecondCall() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdJsBridge bridge = new AdJsBridge(activity, new WebView(activity));
        List<String> firstCompleted = new ArrayList<>();
        List<String> secondCompleted = new ArrayList<>();
        JSONObject call = new JSONObject().put("", "1001");

        bridge.loadAdSdkMonitor(call, recording(new ArrayList<>(), firstCompleted));
        awaitAnswer(firstCompleted);
        bridge.loadAdSdkMonitor(call, recording(new ArrayList<>(), secondCompleted));
        awaitAnswer(secondCompleted);

        assertEquals(1, firstCompleted.size());
        assertEquals(1, secondCompleted.size());
        assertEquals(2, new JSONObject(secondCompleted.get(0)).getInt(""));
    }

    private static void awaitAnswer(List<String> completed) throws InterruptedException {
        for (int i = 0; i < 50 && completed.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    private static CompletionHandler<String> recording(List<String> progress, List<String> completed) {
        return new CompletionHandler<String>() {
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
    }
}
