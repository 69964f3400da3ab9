/*
 * Feeds events straight into CompositeAdListener, built from a primary listener and a list of
 * added ones, and records what each receives through Recorder. The tests cover fan-out to both
 * kinds of listener and a no-argument show failure passed on with an ErrorInfo. They also check
 * that a primary set to null afterwards is skipped while added listeners still hear events.
 */
package com.xm.ark.adcore.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.xm.ark.adcore.ad.listener.CompositeAdListener;
import com.xm.ark.adcore.ad.listener.EmptyAdListener;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An AdWorker hands every ad event to the caller's listener and to the listeners added for the same
 * request (CompositeAdListener); a show failure without a reason reaches a listener that takes one as -500.
 */
@RunWith(RobolectricTestRunner.class)
public class AdListenerForwardingTest {

    /**
     * Records each callback as a short string in arrival order. The ErrorInfo from the
     * one-argument show failure is kept separately, so a test can see both forms of that event;
     * other callbacks fall back to EmptyAdListener.
     */
    private static final class Recorder extends EmptyAdListener {
        final List<String> events = new ArrayList<>();
        ErrorInfo showFailure;

        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdFailed(String s) {
            // The reason is part of the string, so the test proves it is passed on unchanged.
            events.add("failed:" + s);
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }

        @Override
        public void onAdShowFailed() {
            events.add("showFailed");
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            showFailure = errorInfo;
        }
    }

    @Test
    public void everyEventReachesPrimaryAndAddedListeners() {
        Recorder primary = new Recorder();
        Recorder added = new Recorder();
        // The typed asList yields the List<IAdListener> the constructor takes; asList(added) alone
        // would infer List<Recorder>.
        CompositeAdListener listener = new CompositeAdListener(primary, Arrays.<IAdListener>asList(added));

        listener.onAdLoaded();
        listener.onAdFailed("no fill");
        listener.onAdClosed();

        // Both recorders must hold the events in the order they were sent.
        List<String> expected = Arrays.asList("loaded", "failed:no fill", "closed");
        assertEquals(expected, primary.events);
        assertEquals(expected, added.events);
    }

    @Test
    public void showFailureWithoutReasonIsReportedAsMinus500() {
        Recorder primary = new Recorder();
        // With an empty added list, only the primary listener is there to hear the event.
        CompositeAdListener listener = new CompositeAdListener(primary, new ArrayList<>());

        listener.onAdShowFailed();

        assertNotNull(primary.showFailure);
        assertEquals(-500, primary.showFailure.getCode());
        // The plain callback also reached the primary, so one no-argument call triggers both
        // overloads.
        assertEquals(Arrays.asList("showFailed"), primary.events);
    }

    @Test
    public void droppedPrimaryListenerHearsNothingMore() {
        Recorder primary = new Recorder();
        Recorder added = new Recorder();
        CompositeAdListener listener = new CompositeAdListener(primary, Arrays.<IAdListener>asList(added));

        // Clearing the primary after construction must not affect the added listeners.
        listener.setPrimaryListener(null);
        listener.onAdClosed();

        assertEquals(0, primary.events.size());
        assertEquals(Arrays.asList("closed"), added.events);
    }
}
