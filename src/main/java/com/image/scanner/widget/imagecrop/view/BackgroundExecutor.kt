/*
 * Holds one process-wide thread pool that is created on the first execute call; each Runnable goes
 * straight to that pool.
 */
package com.image.scanner.widget.imagecrop.view

import java.util.concurrent.Executors
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class BackgroundExecutor private constructor() {
    private var executor: ThreadPoolExecutor? = null
    fun execute(runnable: Runnable?) {
        // The pool is created lazily, and this check is not synchronized; only the instance getter
        // is.
        if (executor == null) {
            // SynchronousQueue stores no tasks, so each task needs an idle or new thread. Once
            // maxPoolSize threads are busy, AbortPolicy throws RejectedExecutionException. With 4
            // CPUs, core is 5 and max is 9, so a tenth concurrent task is rejected. Extra threads
            // above core die after 1 second idle.
            executor = ThreadPoolExecutor(
                corePoolSize, maxPoolSize, 1,
                TimeUnit.SECONDS, SynchronousQueue(), Executors.defaultThreadFactory(),
                ThreadPoolExecutor.AbortPolicy()
            )
        }
        executor!!.execute(runnable)
    }

    companion object {
        private val cpuCount = Runtime.getRuntime().availableProcessors()
        private val corePoolSize = cpuCount + 1
        private val maxPoolSize = cpuCount * 2 + 1

        private var cachedInstance: BackgroundExecutor? = null

        /**
         * The synchronized getter makes concurrent first calls share one instance.
         */
        @get:Synchronized
        val instance: BackgroundExecutor?
            get() {
                if (cachedInstance == null) {
                    cachedInstance = BackgroundExecutor()
                }
                return cachedInstance
            }
    }
}
