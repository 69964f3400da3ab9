/*
 * Wraps a CountDownLatch so each integer id can count it down at most once. countDown ignores an
 * id that has already been seen, and await blocks until the given number of distinct ids have
 * arrived or the timeout passes.
 */
package com.xm.ark.adcore.utils.common;

import android.util.SparseBooleanArray;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class UniqueCountLatch {

    private final CountDownLatch latch;
    private final SparseBooleanArray marked;

    public UniqueCountLatch(int count) {
        latch = new CountDownLatch(count);
        marked = new SparseBooleanArray();
    }

    private boolean isMarked(int id) {
        return marked.get(id);
    }

    private void mark(int id) {
        marked.put(id, true);
    }

    /**
     * Synchronized so the check and the mark happen together across threads; with count 2, ids 5,
     * 5, 7 release waiters only at 7.
     */
    public synchronized void countDown(int id) {
        if (!isMarked(id)) {
            mark(id);
            latch.countDown();
        }
    }

    public boolean await(long timeout, TimeUnit unit) throws Exception {
        return latch.await(timeout, unit);
    }
}
