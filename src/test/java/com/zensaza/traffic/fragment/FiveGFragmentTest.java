/*
 * Checks that the 5G page fragment recovers after a load timeout. The test lets time pass until
 * the network error region shows, clicks retry, then reports the page as fully loaded. It expects
 * the WebView to be visible and both the loading view and the error region to be gone. Time is
 * moved forward on Robolectric's paused main looper, and the page's progress is fed through the
 * WebView shadow.
 */
package com.zensaza.traffic.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.zensaza.traffic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FiveGFragmentTest {

    @Test
    public void aPageRetriedAfterATimeoutIsShownWhenItLoads() {
        // setup() takes the host activity through create, start and resume, so commitNow can
        // attach the fragment and its view exists as soon as the call returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FiveGFragment fragment = new FiveGFragment();
        fragment.setUrl("https://example.com/5g");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.requireView();
        WebView webView = root.findViewById(R.id.operatorWebview);

        // Moving the paused main looper forward 16 seconds runs the delayed work queued there,
        // long enough to pass the fragment's load timeout so that the error region appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(View.VISIBLE, root.findViewById(R.id.error_net_region).getVisibility());

        root.findViewById(R.id.retryTv).performClick();
        // Robolectric's WebView loads nothing, so the test calls the chrome client that the
        // fragment registered with progress 100 itself, as a finished load would.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);

        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.netLoadingView).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.error_net_region).getVisibility());
    }
}
