/*
 * Collects AdCachedCallback listeners and, while the cache config has cacheEnabled equal to 1,
 * runs a repeating 60-second timer that asks a CacheDispatcher on a worker thread to select ready
 * ads. Each ad passed to onAdsReady is forwarded as position type and ecpm to every listener on
 * the UI thread. Callbacks registered before start() are queued and replayed by it. Timer start
 * and pause travel as CacheStateEvent through EventBus: each registration posts true, and removing
 * the last callback posts false. The callback list, pending queue and both flags are static and
 * shared by all instances.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.xm.ark.adcore.ad.loader.config.AdConfigBean;
import com.xm.ark.adcore.core.manager.ProcessLifecycleObserver;
import com.xm.ark.adcore.global.AdPositionType;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdCacheEntry;
import unnamed.AdConfigCache;
import unnamed.InstallStatisticsSaver;
import unnamed.ResultCallback;

public class AdCacheMonitor implements ResultCallback, CacheUpdateListener {

    /**
     * Set by start() and not cleared in this class; until then register() only queues.
     */
    private static volatile boolean started = false;
    /**
     * Set by the first register() after start(); checkStartEvent starts the countdown only when
     * both flags are true.
     */
    private static volatile boolean timerArmed = false;
    private static final List<AdCachedCallback> adCallbacks = new ArrayList<>();
    /**
     * 待注册列表
     */
    private static List<CacheEntry> pendingEntries = new ArrayList<>();

    /**
     * Built with this monitor passed in; the timer runs its selectAndNotify on each repeat.
     */
    private final CacheDispatcher cacheLoader = new CacheDispatcher(this);

    /**
     * 60 000 ms rounds with a 1000 ms tick and the default Integer.MAX_VALUE repeat count, so it
     * restarts forever and calls onRepeatTick once a minute until paused.
     */
    private final RepeatCountDown countDown = new RepeatCountDown(60_000, 1000) {
        @Override
        public void onTick(long l) {
            StringDecoder.decode("");
            StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
            sb.append(l / 1000).append(StringDecoder.decode(""));
        }

        @Override
        protected void onRepeatTick(int i) {
            StringDecoder.decode("");
            StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
            sb.append(i == Integer.MAX_VALUE ? StringDecoder.decode("") : i)
                    .append(StringDecoder.decode(""))
                    .append(Thread.currentThread().getName());


            // The timer runs on its Handler's thread, so selection is moved to a worker thread.
            ThreadUtils.runInGlobalWorkThread(cacheLoader::selectAndNotify);
        }
    };


    /**
     * 注册广告缓存回调，尚未启动时先放入待注册列表
     */
    public static void register(@Nullable LifecycleOwner owner, @NonNull AdCachedCallback callback) {
        /**
         * 保护
         */
        if (!started) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            // Queued with its owner; start() later replays it unless the owner was destroyed
            // first.
            addPending(owner, callback);
            return;
        }

        // Armed even when the config check below fails, so a later true event can still start the
        // timer.
        timerArmed = true;

        if (!isCacheEnabled()) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            return;
        }

        // A plain list: registering the same callback twice notifies it twice, and each unregister
        // removes one copy.
        adCallbacks.add(callback);

        StringDecoder.decode("");
        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        sb.append(callback);

        if (owner != null) {
            // When the owner is destroyed the callback is removed, which may post false and pause
            // the timer.
            owner.getLifecycle().addObserver((LifecycleEventObserver) (lifecycleOwner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    StringDecoder.decode("");
                    StringBuilder res = new StringBuilder(StringDecoder.decode(""));
                    res.append(callback);
                    unregister(callback);
                }
            });
        } else {
            StringDecoder.decode("");
            sb = new StringBuilder(StringDecoder.decode(""));
            sb.append(callback);
        }
        // Reaches checkStartEvent on the main thread; a timer already running ignores the extra
        // start.
        postStateEvent(true);
    }

    /**
     * Replays queued registrations now that started is true, so register() adds them directly
     * instead of queueing again; entries whose owner was destroyed are skipped.
     */
    private synchronized void flushPending() {
        if (pendingEntries.size() == 0) {
            return;
        }
        StringDecoder.decode("");
        StringDecoder.decode("");
        for (CacheEntry entry : pendingEntries) {
            if (!entry.handled) {
                register(entry.owner, entry.callback);
            }
        }
        pendingEntries.clear();
    }

    private static void postStateEvent(boolean enabled) {
        EventBus.getDefault().post(new CacheStateEvent(enabled));
    }

    /***
     * 外部清除调用接口
     */
    public static void unregister(@NonNull AdCachedCallback callback) {
        adCallbacks.remove(callback);
        if (adCallbacks.size() == 0) {
            postStateEvent(false);
        }
    }

    /**
     * Matches by reference; marking the entry handled makes flushPending skip it, and clear()
     * drops the owner and callback references.
     */
    private static synchronized void markEntryDestroyed(@Nullable LifecycleOwner owner, @NonNull AdCachedCallback callback) {
        for (CacheEntry entry : pendingEntries) {
            if (entry.owner == owner && entry.callback == callback) {
                entry.handled = true;
                entry.clear();
                break;
            }
        }
    }

    /**
     * 内部通知回调
     */
    static void dispatchAdCached(@AdPositionType int positionType, double ecpm) {
        if (adCallbacks.size() == 0) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            return;
        }
        for (final AdCachedCallback callback : adCallbacks) {
            // Each callback gets its own UI-thread post, so listeners run on the UI thread
            // whatever thread calls this.
            ThreadUtils.runInUIThread(() -> {
                callback.onAdCached(positionType, ecpm);
            });
        }
    }

    private static boolean isCacheEnabled() {
        AdConfigBean config = AdConfigCache.getAdConfig();
        return config != null && config.cacheConfig != null && config.cacheConfig.cacheEnabled == 1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkStartEvent(CacheStateEvent event) {
        // True starts the countdown only after start() and a registration; false pauses it,
        // keeping elapsed time so the next start resumes the current minute.
        if (event.getEnabled()) {
            if (started && timerArmed) {
                countDown.start();
            } else if (!started) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        } else {
            stopTimer();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    private static void addPending(@Nullable LifecycleOwner owner, @NonNull AdCachedCallback callback) {
        synchronized (AdCacheMonitor.class) {
            pendingEntries.add(new CacheEntry(owner, callback));
        }

        // 注册生命周期
        if (owner != null) {
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        markEntryDestroyed(owner, callback);
                        owner.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    @Override
    public void onAdsReady(HashMap<Integer, AdCacheEntry> map) {
        if (map.size() == 0) {
            return;
        }
        for (Map.Entry<Integer, AdCacheEntry> entry : map.entrySet()) {
            AdCacheEntry cacheEntry = entry.getValue();
            cacheEntry.setUsed(true);
            StringDecoder.decode("");
            StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
            sb.append(cacheEntry.loader.getPositionType())
                    .append(StringDecoder.decode("")).append(cacheEntry.loader.getPositionId())
                    .append(StringDecoder.decode("")).append(cacheEntry.loader.getEcpm());
            // Example: an entry whose loader reports ecpm 15.5 reaches every callback as
            // onAdCached with that position type and 15.5.
            dispatchAdCached(cacheEntry.loader.getPositionType(), cacheEntry.loader.getEcpm());

            InstallStatisticsSaver.reportAdRequestTiming(cacheEntry.loader.getStatisticsAdBean());
        }
    }

    public void startIfEnabled() {
        if (isCacheEnabled()) {
            startCheck();
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    public void release() {
        ProcessLifecycleObserver.getInstance().onAdReady(this);
        EventBus.getDefault().unregister(this);
    }

    public void startCheck() {
        if (isCacheEnabled()) {
            // Calls the handler directly on the current thread instead of posting through
            // EventBus.
            checkStartEvent(new CacheStateEvent(true));
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    @Override
    public void onResult(boolean succ) {
        AdConfigBean config = AdConfigCache.getAdConfig();
        // Only a cacheConfig state other than 1 lets the result drive the timer; with state 1 the
        // result is ignored.
        boolean state = (config != null && config.cacheConfig != null
                && config.cacheConfig.state == 1);
        StringDecoder.decode("");
        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        sb.append(succ).append(StringDecoder.decode("")).append(state);
        if (!state) {
            // A successful result starts the timer if caching is enabled; a failed one pauses it.
            if (succ) {
                startIfEnabled();
            } else {
                stopTimer();
            }
        }
    }

    public void stopTimer() {
        countDown.pauseTimer();
    }


    public void start() {
        started = true;
        ProcessLifecycleObserver.getInstance().onAdFailed(this);
        // EventBus registration must come before flushPending, so the true events posted by
        // replayed registrations reach checkStartEvent.
        EventBus.getDefault().register(this);
        flushPending();
    }

    /**
     * Pending registration; handled is set when the owner is destroyed before start() replays it.
     */
    private static final class CacheEntry {
        private LifecycleOwner owner;
        private AdCachedCallback callback;
        private boolean handled;

        public CacheEntry(LifecycleOwner owner, AdCachedCallback callback) {
            this.owner = owner;
            this.callback = callback;
        }

        private void clear() {
            this.owner = null;
            this.callback = null;
        }
    }
}
