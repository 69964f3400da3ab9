/*
 * Creates ThreadPoolExecutors whose threads are named from a per-pool prefix plus a running
 * number, and are always non-daemon with normal priority. The cached pool grows on demand, and the
 * fixed pools keep a set thread count with a queue; in every pool idle threads exit after 15
 * seconds.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {

    public static ThreadPoolExecutor newCachedThreadPool(String poolName) {
        // No core threads and a SynchronousQueue: each task goes to an idle thread or a new one,
        // with no queueing.
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE
                , 15, TimeUnit.SECONDS
                , new SynchronousQueue<Runnable>()
                , new NamedThreadFactory(poolName));
    }

    public static ThreadPoolExecutor newFixedThreadPoolWithQueue
            (int coreNum, LinkedBlockingQueue<Runnable> queue, String poolName) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(coreNum, coreNum
                , 15, TimeUnit.SECONDS
                , queue
                , new NamedThreadFactory(poolName));

        // Lets even core threads exit when idle; because core equals maximum, extra tasks wait in
        // the queue instead of adding threads. A coreNum below 1 makes the constructor throw
        // IllegalArgumentException.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static ThreadPoolExecutor newFixedThreadPool(int maxThread, String poolName) {
        return newFixedThreadPoolWithQueue(maxThread, new LinkedBlockingQueue<Runnable>(), poolName);
    }

    static class NamedThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;

        NamedThreadFactory(String poolName) {
            group = Thread.currentThread().getThreadGroup();
            namePrefix = ThreadNameUtils.toNamePrefix(poolName);
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset.
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }
}
