/*
 * Dispatches Runnables to three lazily created executors: the main-thread Handler, one background
 * HandlerThread whose Handler runs posts in order, and a thread pool. Every entry point ignores a
 * null Runnable. runOnMain runs inline when already on the main thread, and runOnWorkThread runs
 * inline on any non-main thread; otherwise each queues the task.
 */
package com.obraren.tool.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.obraren.step_obraren.StringDecoder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程工具类
 */
public class ThreadUtils2 {

    private static HandlerThread handlerThread;

    private static Handler workHandler;

    private static Handler mainHandler;

    private static ThreadPoolExecutor threadPool;

    /**
     * 获取工作线程(耗时操作)
     */
    private static synchronized Handler getWorkHandler() {
        // The synchronized class lock means concurrent first calls create only one HandlerThread;
        // it is started before getLooper, which waits until the looper exists.
        if (workHandler == null) {
            handlerThread = new HandlerThread(StringDecoder.decode(""));
            handlerThread.start();
            workHandler = new Handler(handlerThread.getLooper());
        }
        return workHandler;
    }

    /**
     * 获取主线程
     */
    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * 延迟在主线程执行
     */
    public static void postMainDelayed(Runnable run, long delayMillis) {
        if (run == null) {
            return;
        }
        getMainHandler().postDelayed(run, delayMillis);
    }

    /**
     * 当前是否为主线程
     */
    public static boolean isMainThread() {
        // A background thread without a Looper has a null myLooper and counts as non-main.
        return (Looper.getMainLooper() == Looper.myLooper());
    }

    /**
     * 在主线程执行
     */
    public static void runOnMain(Runnable run) {
        if (run == null) {
            return;
        }
        if (isMainThread()) {
            run.run();
        } else {
            getMainHandler().post(run);
        }
    }


    /**
     * 在子线程执行
     */
    public static void runOnWorkThread(Runnable run) {
        if (run == null) {
            return;
        }
        // Inline execution means the task may run on a pool thread or the caller's own thread, not
        // necessarily the handler thread.
        if (isMainThread()) {
            getWorkHandler().post(run);
        } else {
            run.run();
        }
    }

    private static ThreadPoolExecutor getThreadPool() {
        if (threadPool == null) {
            // Double-checked lazy creation under the class lock, the same lock the synchronized
            // handler getters use.
            synchronized (ThreadUtils2.class) {
                if (threadPool == null) {
                    // The LinkedBlockingQueue is unbounded and never rejects, so the pool does not
                    // grow past its 5 core threads and extra tasks wait in the queue.
                    threadPool = new ThreadPoolExecutor(5, 128, 30L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                        private final AtomicInteger threadCounter = new AtomicInteger(1);

                        @Override
                        public Thread newThread(Runnable runnable) {
                            // Threads are named with a decoded prefix followed by a counter
                            // starting at 1.
                            return new Thread(runnable, StringDecoder.decode("") + threadCounter.getAndIncrement());
                        }
                    });
                }
            }
        }

        return threadPool;
    }

    public static void postWorkDelayed(Runnable run, long delayMillis) {
        if (run == null) {
            return;
        }
        getWorkHandler().postDelayed(run, delayMillis);
    }

    /**
     * 在线程池执行
     */
    public static void execute2(Runnable run) {
        if (run == null) {
            return;
        }
        getThreadPool().execute(run);
    }

    public static void removeMainCallbacks(Runnable run) {
        if (run == null) {
            return;
        }
        // Removes only pending posts of this exact Runnable from the main handler; work on the
        // background handler or in the pool is unaffected.
        getMainHandler().removeCallbacks(run);
    }

}
