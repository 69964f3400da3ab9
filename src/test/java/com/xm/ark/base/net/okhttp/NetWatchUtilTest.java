/*
 * Writes to NetWatchUtil's shared watch store from eight threads at once. Each thread creates 5000
 * watches for its own block of URLs, and afterwards every one of the 40 000 URLs must still return
 * a watch. A latch holds the threads until all eight have been submitted, so their writes overlap.
 */
package com.xm.ark.base.net.okhttp;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Request watches: each request's network thread records its own watch.
 */
public class NetWatchUtilTest {

    /**
     * Requests started side by side on several network threads each keep their watch.
     */
    @Test
    public void watchesOfParallelRequestsAreAllKept() throws Exception {
        final int threads = 8;
        final int perThread = 5000;
        final CountDownLatch start = new CountDownLatch(1);
        ExecutorService pool = Executors.newFixedThreadPool(threads);
        List<Future<?>> calls = new ArrayList<>();
        for (int t = 0; t < threads; t++) {
            // Thread t covers n from t*5000 up to, but not including, (t+1)*5000; for example,
            // thread 2 covers 10000 to 14999, so no URL is created twice.
            final int first = t * perThread;
            calls.add(pool.submit(() -> {
                start.await();
                for (int i = first; i < first + perThread; i++) {
                    NetWatchUtil.createWatch("https://example.com/api?n=" + i);
                }
                return null;
            }));
        }
        start.countDown();
        for (Future<?> call : calls) {
            // get rethrows any exception a writer hit and bounds the wait to 60 s per thread, so a
            // hang fails the test instead of blocking it.
            call.get(60, TimeUnit.SECONDS);
        }
        pool.shutdown();
        for (int i = 0; i < threads * perThread; i++) {
            assertNotNull(NetWatchUtil.getWatchBean("https://example.com/api?n=" + i));
        }
    }
}
