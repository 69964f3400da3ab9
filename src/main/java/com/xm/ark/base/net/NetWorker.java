/*
 * Creates Volley request queues, each with a disk cache under the app's cache directory and
 * HurlStack networking. getRequestQueue and getRequeQueueRespondInAsyn each build one shared queue
 * lazily, under the class lock. The async queue delivers responses through SERIAL_EXECUTOR instead
 * of Volley's main-thread delivery. SERIAL_EXECUTOR runs them one at a time on a bounded thread
 * pool whose sizes come from the processor count.
 */
package com.xm.ark.base.net;

import android.content.Context;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class NetWorker {

    private static RequestQueue sAsynRequestQueue;
    private static RequestQueue sRequestQueue;

    private NetWorker() {
    }

    /**
     * 返回的异步的RequestQueue
     *
     * @param threadPoolSize such as 2 or 3
     */
    public static RequestQueue getAsynRequeQueueRespond(Context context, int threadPoolSize) {
        // Every call creates and starts a new queue with its own network threads.
        // getRequeQueueRespondInAsyn is the path that reuses one.
        File cacheDir = new File(context.getCacheDir(), StringDecoder.decode(""));
        HurlStack instance = new HurlStack();
        BasicNetwork network = new BasicNetwork((HttpStack) instance);
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network, threadPoolSize, new ExecutorDelivery(SERIAL_EXECUTOR));
        requestQueue.start();
        return requestQueue;
    }

    /**
     * Because the method is synchronized, concurrent first calls still create only one queue. The
     * first caller's context decides the cache directory.
     */
    public synchronized static RequestQueue getRequeQueueRespondInAsyn(Context context) {
        if (sAsynRequestQueue == null) {
            sAsynRequestQueue = getAsynRequeQueueRespond(context, ASYN_QUEUE_THREAD_POOL_SIZE);
        }
        return sAsynRequestQueue;
    }

    public synchronized static RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = newRequestQueue(context);
        }
        return sRequestQueue;
    }

    private static RequestQueue newRequestQueue(Context paramContext) {
        BasicNetwork localBasicNetwork = new BasicNetwork(new HurlStack());
        File localFile = new File(paramContext.getCacheDir(), StringDecoder.decode(""));
        // Worked example: with 4 CPUs, MAXIMUM_POOL_SIZE is 9, max(9, 4) gives 9, and min(6, 9)
        // gives 6 threads. With 1 CPU it is 3, max gives 4, so 4 threads. The result therefore
        // always falls between 4 and 6.
        RequestQueue localRequestQueue = new RequestQueue(new DiskBasedCache(localFile), localBasicNetwork, Math.min(6, Math.max(MAXIMUM_POOL_SIZE, 4)));
        localRequestQueue.start();
        return localRequestQueue;
    }


    /**
     * 串行
     */
    private static class SerialExecutor implements Executor {
        final ArrayDeque<Runnable> mTasks = new ArrayDeque();
        Runnable mActive;

        /**
         * Each task is wrapped so that, when it finishes, it starts the next one. A task runs at
         * once only when nothing is currently active.
         */
        public synchronized void execute(final Runnable paramRunnable) {
            this.mTasks.offer(new Runnable() {
                public void run() {
                    try {
                        paramRunnable.run();
                        return;
                    } finally {
                        // Because this sits in finally, the next task is scheduled even when the
                        // current one throws.
                        SerialExecutor.this.scheduleNext();
                    }
                }
            });
            if (this.mActive == null) {
                scheduleNext();
            }
        }

        /**
         * mActive becomes null once the deque is empty, and the next execute call then restarts
         * the chain.
         */
        protected synchronized void scheduleNext() {
            this.mActive = this.mTasks.poll();
            if (this.mActive != null) {
                THREAD_POOL_EXECUTOR.execute(this.mActive);
            }
        }
    }

    // 下面是线程池的配置
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    /**
     * With 4 CPUs the pool keeps 5 core threads and may grow to 9.
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE = 1;

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            // Each thread gets a decoded prefix plus a counter that starts at 1.
            return new Thread(r, StringDecoder.decode("") + mCount.getAndIncrement());
        }
    };

    /**
     * The queue holds at most 128 tasks. SerialExecutor submits only one task at a time.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<>(128);

    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

    private static final Executor THREAD_POOL_EXECUTOR
            = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
            TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);

    // 下面是requestQueue线程池的配置

    // 异步的数量，自定义

    private static int ASYN_QUEUE_THREAD_POOL_SIZE = 3;
}
