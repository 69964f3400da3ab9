/*
 * Lazily creates one shared cached thread pool and runs tasks on it.
 */
package com.xm.ark.base.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 公用的缓存线程池
 */
public class CommonCachedExecutors {

    private static volatile ExecutorService sExecutor;

    public static ExecutorService getInstance() {
        // Double-checked locking: the volatile field lets the fast path skip the lock once set,
        // and the second check stops two threads from each creating a pool.
        if (sExecutor == null) {
            synchronized (CommonCachedExecutors.class) {
                if (sExecutor == null) {
                    // The pool adds a thread per task when none is idle, with no upper bound.
                    sExecutor = Executors.newCachedThreadPool();
                }
            }
        }
        return sExecutor;
    }

    public static void runInThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        getInstance().execute(runnable);
    }
}
