/*
 * Runs the SDK's full init inside a Robolectric Application, then preloads one position through an
 * AdWorker and checks two things: the listener's failure callback fires exactly once, and the
 * worker reports no ad. The @After hook clears AdSdkFacade's static init flag by reflection.
 * Because of that, each test that follows under a fresh Application repeats the full init instead
 * of skipping it.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xm.ark.adcore.ad.listener.EmptyAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * An AdWorker asked for a position loads its position config first; the config server's address is
 * a hidden string, so with no config cached for the position the worker's listener hears the failure
 * (once), and the worker has no ad to show.
 */
@RunWith(RobolectricTestRunner.class)
public class AdWorkerLoadTest {

    /**
     * The full init runs once a process; the next test's Application is a new process, whose own start
     * must run the SDK's core init again (blankj Utils, MMKV, modules bound to that Application).
     */
    @After
    public void endProcess() throws Exception {
        // The flag is a private static field, so it is reached by reflection and set with a null
        // target; without this reset the next test would find the SDK already marked as
        // initialised.
        java.lang.reflect.Field initialized = AdSdkFacade.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
    }

    /**
     * Once the privacy agreement is given the start runs the SDK's full init (ad source ids from the
     * cached config, sources, statistics); it completes, and a position asked for then ends at the
     * listener's failure callback since no config can be had.
     */
    @Test
    public void loadAfterTheFullInitFailsWithoutPositionConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkFacade.initFull(app, AdSdkFacade.getAdParams());
        assertTrue(AdSdkFacade.isSdkInitialized());

        // Collects every failure callback, so the equality check below proves it came exactly once
        // and not merely that it came.
        final List<String> heard = new ArrayList<>();
        AdWorker worker = new AdWorker(app, new SceneAdRequest("2002"), new AdWorkerParams(), new EmptyAdListener() {
            @Override
            public void onAdFailed(String msg) {
                heard.add("failed");
            }
        });
        worker.startPreload();
        // Polls for at most 50 rounds of 100 ms (about 5 s). Each round runs queued main-looper
        // tasks so posted callbacks are delivered, then sleeps so other work can progress. The
        // loop stops as soon as a callback is recorded.
        for (int i = 0; i < 50 && heard.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // One more idle after the loop delivers any second callback already queued, so a duplicate
        // "failed" would make the equality check below fail.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("failed"), heard);
        assertFalse(worker.isReady());
    }
}
