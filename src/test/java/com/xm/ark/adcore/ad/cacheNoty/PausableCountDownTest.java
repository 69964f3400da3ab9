/*
 * Checks that a pausable countdown counts only time spent running. Forty simulated seconds pass,
 * all while the timer is stopped, so a countdown of 10_000 must not finish. The shadow system
 * clock is moved directly, so nothing waits in real time, and onFinish records each elapsed value
 * so finishes can be counted.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PausableCountDownTest {

    /** Time that passes while the timer is not running (before its first start, or between two pauses) is not elapsed time. */
    @Test
    public void timeWhileNotRunningIsNotCounted() {
        final List<Long> finished = new ArrayList<>();
        PausableCountDown countDown = new PausableCountDown(10_000, 1000) {
            @Override
            public void onTick(long elapsedTime) {
            }

            @Override
            public void onFinish(long elapsedTime) {
                finished.add(elapsedTime);
            }
        };

        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        // Pausing a timer that was never started must leave it stopped, neither starting nor
        // finishing it.
        countDown.pause();
        countDown.start();
        countDown.pause();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        countDown.pause();
        countDown.start();

        assertEquals(0, finished.size());
    }
}
