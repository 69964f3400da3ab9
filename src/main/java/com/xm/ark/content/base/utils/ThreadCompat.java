/*
 * Runs tasks either on a shared cached thread pool or on the main thread.
 */
package com.xm.ark.content.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadCompat {
    /**
     * The cached pool creates threads on demand and reuses idle ones, so short tasks don't wait
     * behind each other.
     */
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();
    private static final Handler UI = new Handler(Looper.getMainLooper());

    private ThreadCompat() {
    }

    public static void run(Runnable runnable) {
        WORKER.execute(runnable);
    }

    public static void runInUi(Runnable runnable) {
        // When already on the main thread, the task runs inline rather than being posted, so it
        // has finished before runInUi returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI.post(runnable);
        }
    }
}
