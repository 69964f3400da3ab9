/*
 * Posts runnables to one Handler on the main Looper, so work handed over from any thread runs
 * there later, in posting order.
 */
package com.test.rommatch.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务交给主线程执行
 */
public final class MainThreadRunner {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadRunner() {
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
