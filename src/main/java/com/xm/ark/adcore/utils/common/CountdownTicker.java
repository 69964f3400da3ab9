/*
 * Runs a five-second Android CountDownTimer that calls the supplied callback about every 500 ms.
 * The timer starts inside the private constructor, so the static start method both creates and
 * runs it, and there is no way to cancel it from outside.
 */
package com.xm.ark.adcore.utils.common;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

import unnamed.TickCallback;

public class CountdownTicker {

    private CountDownTimer timer;
    private static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);

    private CountdownTicker(final TickCallback callback) {
        timer = new CountDownTimer(TIMEOUT_MS, 500L) {
            @Override
            public void onTick(long millisUntilFinished) {
                callback.onTick(0);
            }

            @Override
            public void onFinish() {
            }
        };
        timer.start();
    }

    public static CountdownTicker start(TickCallback callback) {
        return new CountdownTicker(callback);
    }
}
