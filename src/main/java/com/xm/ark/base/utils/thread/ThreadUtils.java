/*
 * Posts runnables to the main thread or to one shared background HandlerThread, each reached
 * through a lazily made static Handler. Removal works only on runnables still queued on the same
 * handler, so cancel through the matching remove method.
 */
package com.xm.ark.base.utils.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 线程工具：主线程与全局工作线程
 */
public class ThreadUtils {

    private static Handler sMainHandler;
    private static Handler sWorkHandler;

    private static synchronized Handler getMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    /**
     * The thread is started before getLooper so the looper exists. It is never quit, and all work
     * tasks run one at a time in post order.
     */
    private static synchronized Handler getWorkHandler() {
        if (sWorkHandler == null) {
            HandlerThread thread = new HandlerThread("global-work");
            thread.start();
            sWorkHandler = new Handler(thread.getLooper());
        }
        return sWorkHandler;
    }

    public static boolean isMainThread() {
        // Threads without a looper get null from myLooper, so they count as not main.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * 在主线程执行，已在主线程时直接执行
     */
    public static void runInUIThread(Runnable runnable) {
        runInUIThread(runnable, true);
    }

    /**
     * @param runNowIfMain 已在主线程时是否直接执行，false 时总是投递到主线程队列
     */
    public static void runInUIThread(Runnable runnable, boolean runNowIfMain) {
        if (runnable == null) {
            return;
        }
        // Runs synchronously when already on the main thread, so a later removeFromUiThread cannot
        // cancel it.
        if (runNowIfMain && isMainThread()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    public static void runInUIThreadDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        // Always queued, even when called on the main thread.
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeFromUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Only pending posts to the main handler are removed; a runnable already running or
        // finished is unaffected.
        getMainHandler().removeCallbacks(runnable);
    }

    public static void runInGlobalWorkThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        getWorkHandler().post(runnable);
    }

    public static void runInGlobalWorkThreadDelay(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        getWorkHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeFromGlobalWorkThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Removes only copies still queued on the work thread.
        getWorkHandler().removeCallbacks(runnable);
    }
}
