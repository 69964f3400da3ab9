/*
 * Tracks ad clicks whose target package is not yet installed and reports each one once the package
 * appears. recordAdClick adds a record and wakes a background HandlerThread. That thread runs
 * checkPendingInstalls, which drops expired records, reports installed ones through
 * InstallStatisticsSaver, and re-posts itself every minute while records remain. The map is saved
 * to MMKV after each check and reloaded in the constructor, so startPendingChecks can resume after
 * a restart. Methods that touch the map are synchronized on the single instance.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.utils.common.MmkvProvider;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 广告安装统计管理
 */
public class AdInstallTracker {
    private static final String TAG = StringDecoder.decode("");
    private static final String KEY_PREFIX = StringDecoder.decode("");
    private final static String cacheKey = StringDecoder.decode("");

    /**
     * Created lazily by scheduleCheck and never replaced afterwards, so every check runs on one
     * thread.
     */
    private DelayedWorker delayedWorker;
    /**
     * Keyed by package name, so a second click on the same package replaces the earlier record.
     */
    private final Map<String, AdInstallRecord> pendingInstalls = new HashMap<>();
    private final MMKV storage;

    /**
     * Runs on the worker thread. Being synchronized, it cannot interleave with addPendingInstall
     * or saveToStorage.
     */
    private synchronized void checkPendingInstalls() {
        if (pendingInstalls.isEmpty()) {
            StringDecoder.decode("");
            return;
        }
        StringDecoder.decode("");

        if (AdSdkFacade.isDebugMode()) {
            String message = StringDecoder.decode("") + pendingInstalls;
        }

        // Keys are gathered into removeList and removed after the loop, because removing from the
        // map while iterating keySet would throw ConcurrentModificationException.
        Iterator<String> iterator = pendingInstalls.keySet().iterator();
        List<String> removeList = new ArrayList<>();
        while (iterator.hasNext()) {
            String packageName = iterator.next();
            // Expiry is tested before installation, so an expired entry is dropped unreported even
            // if the package is now installed.
            if (pendingInstalls.get(packageName).isExpired()) {
                String format = packageName + StringDecoder.decode("");

                removeList.add(packageName);
                continue;
            }

            if (AppUtils.isAppInstalled(packageName)) {
                String format = packageName + StringDecoder.decode("");


                // Content is the ad bean JSON written by addPendingInstall. If it is null, the
                // entry is still removed but nothing is reported.
                String contentJSON = pendingInstalls.get(packageName).getContent();
                if (contentJSON != null) {
                    StatisticsAdBean statisticsAdBean = GsonUtils.fromJson(contentJSON, StatisticsAdBean.class);
                    statisticsAdBean.setInstall(true);
                    // 上报安装
                    InstallStatisticsSaver.reportAdClickInstall(statisticsAdBean);
                }
                removeList.add(packageName);
                continue;
            }

            String format = packageName + StringDecoder.decode("");

        }
        for (String packageName : removeList) {
            pendingInstalls.remove(packageName);
        }

        // 更新缓存
        persistAsync();
        if (!pendingInstalls.isEmpty()) {
            StringDecoder.decode("");
            // While anything is pending, the check re-arms itself after 60,000 ms (1 × 60 × 1000).
            delayedWorker.postDelayedTask(1 * 60 * 1000L);
        } else {
            StringDecoder.decode("");
        }
    }

    public static AdInstallTracker getInstance() {
        return AdInstallTracker.InstanceHolder.INSTANCE;
    }

    // 延迟执行任务的工作线程
    private static class DelayedWorker extends HandlerThread {
        private final Runnable task;
        private Handler handler;

        public DelayedWorker(Runnable task) {
            super(StringDecoder.decode(""));
            this.task = task;
        }

        /**
         * Clearing queued callbacks first keeps at most one pending check, so each post resets the
         * timer rather than adding a run.
         */
        private void postDelayedTask(long delayMillis) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler.postDelayed(task, delayMillis);
        }

        /**
         * start() must come first because getLooper() waits until the thread's looper exists. The
         * handler is built only once.
         */
        private void startWorker() {
            start();
            if (handler == null) {
                handler = new Handler(getLooper());
            }
        }
    }

    /**
     * Called from addPendingInstall while holding the lock and from startPendingChecks without it.
     * A delay of 0 queues an immediate check on the worker thread.
     */
    private void scheduleCheck() {
        if (delayedWorker == null) {
            Runnable task = this::checkPendingInstalls;
            this.delayedWorker = new DelayedWorker(task);
            this.delayedWorker.startWorker();
        }

        if (!pendingInstalls.isEmpty()) {
            StringDecoder.decode("");
            delayedWorker.postDelayedTask(0);
        }
    }

    private void persistAsync() {
        CommonCachedExecutors.getInstance().execute(this::saveToStorage);
    }

    /**
     * A package that is already installed at click time is never tracked, so its click produces no
     * install report.
     */
    private synchronized void addPendingInstall(AdRecord record) {
        AdInstallRecord adInstallRecord = new AdInstallRecord();
        final String packageName = record.getPackageName();
        if (AppUtils.isAppInstalled(packageName)) {
            String format = packageName + StringDecoder.decode("");

            return;
        }
        adInstallRecord.setPackageName(packageName);
        adInstallRecord.setClickTime(record.getCreatedAt());
        adInstallRecord.setContent(GsonUtils.toJson(record.adBean));
        pendingInstalls.put(packageName, adInstallRecord);

        scheduleCheck();
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and class
     * initialisation guarantees it is built once.
     */
    private static class InstanceHolder {
        private static final AdInstallTracker INSTANCE = new AdInstallTracker();
    }

    private synchronized void saveToStorage() {
        storage.encode(cacheKey, GsonUtils.toJson(pendingInstalls));
    }

    /**
     * The feature flag is checked before the null check, so a disabled flag returns early even for
     * a null record.
     */
    public void recordAdClick(AdRecord record) {
        if (!AdSdkFacade.getAdParams().isEnableAdClickStatisticsInstall()) {
            StringDecoder.decode("");
            return;
        }

        if (record == null) {
            return;
        }
        addPendingInstall(record);

    }

    /**
     * Meant for entries restored from storage. Unlike recordAdClick, it schedules nothing when the
     * map is empty.
     */
    public void startPendingChecks() {
        if (!AdSdkFacade.getAdParams().isEnableAdClickStatisticsInstall()) {
            StringDecoder.decode("");
            return;
        }

        if (pendingInstalls.isEmpty()) {
            StringDecoder.decode("");
            return;
        }

        scheduleCheck();
    }

    /**
     * An empty or missing cached string, or a JSON parse that yields null, leaves the map empty.
     */
    private AdInstallTracker() {
        storage = MmkvProvider.getMmkv(StringDecoder.decode(""));

        String cacheStr = storage.decodeString(StringDecoder.decode(""));

        if (!TextUtils.isEmpty(cacheStr)) {
            Type type = new TypeToken<Map<String, AdInstallRecord>>() {
            }.getType();
            Map<String, AdInstallRecord> allData = GsonUtils.fromJson(cacheStr, type);
            if (allData != null) {
                pendingInstalls.putAll(allData);
            }
        }
    }
}
