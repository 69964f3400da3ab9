/*
 * Process-wide map from virtual position id to the worker that claimed it. tryRegisterWorker and
 * unregisterWorker are synchronized, so the check and the put happen as one step. The map is
 * concurrent, so isRegisteredWorker reads without taking the lock.
 */
package com.xm.ark.adcore.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Workers loading a virtual ad position: one live worker per virtual position id, so a second worker
 * for the same position does not load it again.
 */
public final class AdWorkerRegistry {

    private static final AdWorkerRegistry INSTANCE = new AdWorkerRegistry();

    private final Map<String, AdWorker> workers = new ConcurrentHashMap<>();

    private AdWorkerRegistry() {
    }

    public static AdWorkerRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the worker for the virtual position unless another live worker holds it.
     *
     * @return true when another worker already loads this position
     */
    public synchronized boolean tryRegisterWorker(String vAdPosId, AdWorker worker) {
        AdWorker holder = workers.get(vAdPosId);
        // A finished holder, or the same worker registering again, does not block and is replaced.
        // Example: A holds p1 and is unfinished, so B gets true; once A is finished, B takes p1
        // and gets false.
        if (holder != null && holder != worker && !holder.isFinished()) {
            return true;
        }
        workers.put(vAdPosId, worker);
        return false;
    }

    public synchronized void unregisterWorker(AdWorker worker) {
        // Removes one entry whose value is this worker, so the caller does not need the id.
        workers.values().remove(worker);
    }

    public boolean isRegisteredWorker(AdWorker worker) {
        return workers.containsValue(worker);
    }
}
