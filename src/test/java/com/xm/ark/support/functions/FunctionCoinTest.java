/*
 * Requests the coin config for "1" with method references that add to two lists. It then polls
 * until the error list fills and expects one error and no success.
 */
package com.xm.ark.support.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Coin requests go to the coin server; without it they end in the caller's error listener.
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionCoinTest {

    @Test
    public void coinConfigWithoutTheServerEndsInTheErrorListener() throws Exception {
        List<Object> successes = new ArrayList<>();
        List<Object> errors = new ArrayList<>();
        FunctionCoin.getCoinConfig("1", successes::add, errors::add);
        // Polls for at most 30 s, sleeping 100 ms and draining the main looper each round so a
        // listener posted there can run; the loop stops at the first error.
        for (int i = 0; i < 300 && errors.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(successes.isEmpty());
        assertEquals(1, errors.size());
    }
}
