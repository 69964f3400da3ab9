/*
 * Keeps one process-wide preloader that starts ad loads through AdWorker and stores each loaded
 * AdLoader by ad product id, together with its load time. It refuses to start a load when the
 * product already has an unexpired cached loader or an in-flight request. At most five requests
 * are tracked as pending; extra ones are queued, and one is taken from the queue each time a load
 * succeeds or fails. Each outcome also clears the product's pending entries. At most once per
 * expiry window, and only when nothing is pending or queued, it reloads expired cached products
 * from their stored requests. The helpers that add, search and remove pending requests take a
 * read-write lock.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.listener.EmptyAdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告预加载和缓存管理类
 */

public class AdPreloader {

    private static final String logTag = StringDecoder.decode("");
    private static volatile AdPreloader instance;
    private ConcurrentMap<String, AdLoader> loaderCache;
    private ConcurrentMap<String, Long> cacheTimes;
    /**
     * Static, so it is shared by every instance; the default is 45 minutes until
     * setCacheExpireMinutes replaces it. It is both the lifetime of each cached product and the
     * minimum gap between bulk reload passes.
     */
    private static long cacheExpireMillis = TimeUnit.MINUTES.toMillis(45);
    /**
     * Starts at 0, so the first reloadExpiredAds call passes the time check as long as nothing is
     * pending or queued.
     */
    private volatile long lastRefreshTime;
    /**
     * Requests whose load has started but has not yet reported back; entries are matched by ad
     * product id, not by object identity.
     */
    private volatile Set<SceneAdRequest> pendingRequests;
    private ReadWriteLock lock;
    /**
     * Holds requests turned away because five were already pending; loadNextFromQueue drains it
     * one request at a time.
     */
    private Queue<SceneAdRequest> requestQueue;

    private AdPreloader() {
        loaderCache = new ConcurrentHashMap<>();
        cacheTimes = new ConcurrentHashMap<>();
        pendingRequests = new HashSet<>();
        lock = new ReentrantReadWriteLock();
        requestQueue = new LinkedBlockingQueue<>();
    }

    /**
     * Matches are collected first and removed afterwards, because removing while iterating the
     * HashSet would throw ConcurrentModificationException; every pending request with this product
     * id is dropped together.
     */
    private void removePendingByProductId(String adProductId) {
        lock.writeLock().lock();
        try {
            List<SceneAdRequest> toRemove = new ArrayList<>();
            for (SceneAdRequest req : pendingRequests) {
                if (req.getAdProductId().equals(adProductId)) {
                    toRemove.add(req);
                }
            }
            pendingRequests.removeAll(toRemove);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Takes at most one queued request per call, and only when a top activity exists; otherwise
     * the queue is left as is. A polled request with an empty product id is discarded, and loadAd
     * may queue the request again if five are still pending.
     */
    private void loadNextFromQueue() {
        Activity topActivity = AdSdkFacade.getTopActivity();
        if (topActivity != null) {
            SceneAdRequest req = requestQueue.poll();
            if (req != null && !TextUtils.isEmpty(req.getAdProductId())) {
                loadAd(topActivity, req);
            }
        }
    }

    private void enqueueRequest(SceneAdRequest req) {
        requestQueue.add(req);
    }

    /**
     * With 45 minutes, a call 30 minutes after the last pass does nothing, and any pending or
     * queued request also skips the pass. Each expired product is reloaded with the SceneAdRequest
     * held by its cached loader; loadAd lets that through because isCacheExpired is true.
     */
    private void reloadExpiredAds() {
        long now = System.currentTimeMillis();
        if (now - lastRefreshTime >= cacheExpireMillis && pendingRequests.size() == 0 && requestQueue.size() == 0) {
            StringDecoder.decode("");
            // Stamped before the loop, so callbacks from the loads it starts find the window not
            // yet elapsed and start no second pass.
            lastRefreshTime = now;
            for (String productId : loaderCache.keySet()) {
                if (loaderCache.get(productId) == null || isCacheExpired(productId)) {
                    Activity topActivity = AdSdkFacade.getTopActivity();
                    if (topActivity != null) {
                        AdLoader loader = loaderCache.get(productId);
                        if (loader != null) {
                            SceneAdRequest req = loader.getSceneAdRequest();
                            loadAd(topActivity, req);
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares by product id, so a different request object for the same product still counts as
     * pending.
     */
    private boolean isPending(SceneAdRequest item) {
        lock.readLock().lock();
        try {
            for (SceneAdRequest req : pendingRequests) {
                if (req.getAdProductId().equals(item.getAdProductId())) {
                    return true;
                }
            }
            return false;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * A product with no recorded time counts as expired; with 45 minutes, a loader stored at t=0
     * is expired from t=2,700,000 ms on.
     */
    private boolean isCacheExpired(String id) {
        Long cacheTime = cacheTimes.get(id);
        return cacheTime == null || System.currentTimeMillis() - cacheTime >= cacheExpireMillis;
    }

    /**
     * Double-checked locking; the volatile instance field makes the constructed object visible to
     * other threads.
     */
    public static AdPreloader getInstance() {
        if (instance == null) {
            synchronized (AdPreloader.class) {
                if (instance == null) {
                    instance = new AdPreloader();
                }
            }
        }
        return instance;
    }

    private void addPending(SceneAdRequest item) {
        lock.writeLock().lock();
        try {
            pendingRequests.add(item);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Delegates with the force-cache flag set to false.
     */
    public void loadAd(Activity activity, SceneAdRequest request) {
        loadAdInternal(activity, request, false);
    }

    /**
     * 设置缓存过期时间（单位：分钟）
     * @param minutes 缓存时间，单位为分钟
     */
    public void setCacheExpireMinutes(int minutes) {
        // The field is static, so this changes every cache check and the reload window; 0 minutes
        // makes each cached entry count as expired at once.
        cacheExpireMillis = TimeUnit.MINUTES.toMillis(minutes);
    }

    /**
     * 内部加载广告方法，可指定是否强制使用缓存
     */
    public void loadAdInternal(Activity activity, SceneAdRequest request, boolean saveToCache) {
        // Without a usable activity it returns silently; the request is neither tracked nor
        // queued.
        if (activity == null || activity.getApplicationContext() == null) {
            StringDecoder.decode("");
            return;
        }
        String productId = request.getAdProductId();
        // An unexpired cached loader for this product ends the call without loading.
        if (loaderCache.get(productId) != null && !isCacheExpired(productId)) {
            String message = StringDecoder.decode("") + productId;
            return;
        }

        // Allows only one in-flight load per product.
        if (isPending(request)) {
            String message = StringDecoder.decode("") + productId;
            return;
        }
        // Caps concurrent loads at five; a sixth request goes to requestQueue and starts later,
        // when a pending load reports back.
        if (pendingRequests.size() >= 5) {
            enqueueRequest(request);
            String message = StringDecoder.decode("") + productId;
            return;
        }
        String message = StringDecoder.decode("") + productId;
        AdWorkerParams param = new AdWorkerParams();
        param.setUseCache(true);
        // saveToCache only sets AdWorkerParams' forceCache flag; use of the cache is switched on
        // for every load.
        param.setForceCache(saveToCache);
        AdWorker worker = new AdWorker(activity, request, param);
        worker.setAdListener(new EmptyAdListener() {
            @Override
            public void onAdLoaded() {
                AdLoader currentLoader = worker.getCurrentLoader();
                if (currentLoader != null) {
                    // 缓存广告，key为广告位ID
                    loaderCache.put(productId, currentLoader.toCache());
                    // The time is recorded next to the loader so that isCacheExpired can age the
                    // entry.
                    cacheTimes.put(productId, System.currentTimeMillis());
                    StringDecoder.decode("");
                    String loadedMessage = StringDecoder.decode("") + productId;
                    // Pending is cleared before the queue is drained, so loadAd sees the freed
                    // slot.
                    removePendingByProductId(productId);
                    loadNextFromQueue();
                    reloadExpiredAds();
                }
            }

            @Override
            public void onAdFailed(String s) {
                // Nothing is cached on failure, so the product stays eligible for the next load.
                removePendingByProductId(productId);
                loadNextFromQueue();
                StringDecoder.decode("");
                String failedMessage = StringDecoder.decode("") + productId;
                reloadExpiredAds();
            }
        });
        // Marked pending before startPreload, so isPending rejects a repeated loadAd for this
        // product while the preload runs.
        addPending(request);
        worker.startPreload();
    }
}
