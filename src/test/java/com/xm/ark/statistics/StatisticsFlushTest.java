/*
 * Sends statistics events through StatisticsManager and watches Volley's request queue to see when
 * they leave the device. Two events are dispatched on the shared cached executor, and the test
 * waits until those tasks drain before asserting that no gzip request has finished. A
 * flushPending(false) must then produce exactly one gzip request whose decompressed JSON holds
 * both steps, and a second flush must not resend them. gunzip undoes the body's compression so the
 * batch can be parsed.
 */
package com.xm.ark.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.Request;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.net.QuavafenJsonObjectGzipRequest;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.GZIPInputStream;

/**
 * Statistics events go through StatisticsManager to the statistics flush manager, which keeps them
 * on the device until a flush sends them as one gzip JSON batch (the server address is hidden, so the
 * request fails and nothing answers).
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsFlushTest {

    @Test
    public void dispatchedEventsAreKeptUntilFlushSendsThemAsOneBatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The listener adds to this list while the test thread reads it; a copy-on-write list
        // keeps those reads consistent across threads.
        List<Request<?>> finished = new CopyOnWriteArrayList<>();
        NetWorker.getRequestQueue(app).addRequestFinishedListener(request -> {
            // the statistics batch goes as a gzip request; the start-up's other requests are plain
            if (((Object) request) instanceof QuavafenJsonObjectGzipRequest) {
                finished.add(request);
            }
        });

        StatisticsManager stats = StatisticsManager.getInstance(app);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) CommonCachedExecutors.getInstance();
        // The completed-task count is taken before dispatching, so the wait below can tell when at
        // least two more tasks have run; other tasks on the same pool also raise the count.
        long before = pool.getCompletedTaskCount();
        stats.dispatchEvent("walk", new JSONObject().put("step", 1));
        stats.dispatchEvent("walk", new JSONObject().put("step", 2));
        long deadline = System.currentTimeMillis() + 10_000;
        // Waits until the pool has completed at least two tasks more than before and has none
        // active, bounded by the 10 second deadline; for example, with before = 5 it needs a count
        // of 7 and an active count of 0.
        while ((pool.getCompletedTaskCount() < before + 2 || pool.getActiveCount() > 0)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        // Runs whatever the worker tasks posted to the main looper, so any request they would
        // queue has had its chance before the empty check.
        ShadowLooper.idleMainLooper();
        assertTrue(finished.isEmpty());

        // DeviceActivateManager2.updatePrivacyAgreed lifts the restriction: flushPending(false)
        stats.flushPending(false);
        // Polls every 10 ms and drains the main looper each round, so any finish work posted there
        // can run; the deadline set before the first wait bounds this loop as well.
        while (finished.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, finished.size());
        // getBody returns the gzip-compressed bytes that the request sends, so they are unpacked
        // before being parsed as JSON.
        JSONArray batch = new JSONObject(gunzip(finished.get(0).getBody())).getJSONArray("");
        // with what the start-up reported; each event is recorded on its own worker thread
        List<Integer> steps = new ArrayList<>();
        for (int i = 0; i < batch.length(); i++) {
            // optInt yields 0 when an event has no step, so only the two test events pass the step
            // > 0 filter.
            int step = batch.getJSONObject(i).getJSONObject("").optInt("step");
            if (step > 0) {
                steps.add(step);
            }
        }
        // Sorted because the two events are recorded on separate worker threads and may land in
        // the batch in either order.
        Collections.sort(steps);
        assertEquals(Arrays.asList(1, 2), steps);

        // sent events are no longer pending: a second flush sends them not again (only what the
        // start-up may have reported since)
        stats.flushPending(false);
        // A fixed pause replaces polling here because a second request may or may not come; any
        // request that finishes within it is checked below.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        // Starts at index 1 to skip the batch already checked; every later batch must hold only
        // events without a step.
        for (int r = 1; r < finished.size(); r++) {
            JSONArray again = new JSONObject(gunzip(finished.get(r).getBody())).getJSONArray("");
            for (int i = 0; i < again.length(); i++) {
                assertEquals(0, again.getJSONObject(i).getJSONObject("").optInt("step"));
            }
        }
    }

    /**
     * Reads the decompressed stream into memory in 1 KB chunks and decodes it as UTF-8;
     * try-with-resources closes the gzip stream even if reading throws.
     */
    private static String gunzip(byte[] body) throws Exception {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // read returns -1 at end of stream, which stops the loop; with a non-empty buffer it
            // does not return 0.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
