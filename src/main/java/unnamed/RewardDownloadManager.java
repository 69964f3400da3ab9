/*
 * Process-wide singleton that tracks reward download entries by key, one download task per URL,
 * and two lists of UI listeners. addDownloadTask creates a task the first time it sees a URL,
 * routes that task's progress callback to updateStatus, caches the data and posts a list refresh
 * to the UI thread. updateStatus sets the entry's status, notifies per-item listeners on the UI
 * thread and reports a statistics event. An install sets status 1, and a foreground event whose
 * what is 1 may show a dialog for an entry with status -2. Every map and list change is made while
 * holding the instance's monitor.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.xm.ark.adcore.ad.reward_download.data.RewardDownloadData;
import com.xm.ark.adcore.ad.reward_download.view.TaskDialog;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.model.event.NotifyChangeForegroundEvent;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardDownloadManager {

    private static final String tag = StringDecoder.decode("");

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile RewardDownloadManager instance = null;

    /**
     * 奖励下载数据
     */
    private Map<String, RewardDownloadData> downloadDataMap = new HashMap<>();

    /**
     * 下载任务
     */
    private Map<String, AbstractTask> taskMap = new HashMap<>();

    /**
     * 下载任务监听器
     */
    private List<DownloadCallback2> downloadListeners = new LinkedList<>();

    /**
     * 任务监听器
     */
    private DownloadCallback taskCallback = new DownloadCallback() {
        @Override
        public void onCompleted(String key) {
        }

        @Override
        public void onError(String msg, String key, int errorCode) {
        }

        @Override
        public void onStart(String key) {
        }

        @Override
        public void onPause(String key) {
        }

        @Override
        public void onWaiting(String key) {
        }

        // The progress value is stored as the entry's status, so the codes that reportDownloadStat
        // and showInstallDialog check (-2, 1, 2) arrive through this path. The other callbacks do
        // nothing.
        @Override
        public void onProgressChanged(String key, int progress) {
            updateStatus(key, progress);
        }
    };

    /**
     * 数据监听器
     */
    private List<RewardDownloadCallback> listChangeListeners = new LinkedList<>();

    /**
     * 弹窗显示次数
     */
    private Map<String, Integer> dialogShowCounts = new HashMap<>();

    private RewardDownloadManager() {
        // Runs once, because the constructor is reached only through getInstance.
        AdSdkFacade.registerInstallReceiver();

        // Registration is what routes foreground events to handleChangeForeground.
        EventBus.getDefault().register(this);
    }

    private void reportDownloadStat(String appName, int status) {
        //上报下载状态事件
        Map<String, String> param = new HashMap<>();
        param.put(StringDecoder.decode(""), appName);
        String event = StringDecoder.decode("");
        // Any status other than -2, 1 or 2 keeps the default event name set just before the
        // switch.
        switch (status) {
            case -2:
                event = StringDecoder.decode("");
                break;
            case 1:
                event = StringDecoder.decode("");
                break;
            case 2:
                event = StringDecoder.decode("");
                break;
        }
        param.put(StringDecoder.decode(""), event);
        StatisticsManager.getInstance(AdSdkFacade.getApplication()).trackEvent2(StringDecoder.decode(""), param);
    }

    /**
     * 显示安装弹窗
     */
    private synchronized void showInstallDialog() {
        // With no top activity, no dialog is shown and no count changes.
        Activity topActivity = AdSdkFacade.getTopActivity();
        if (topActivity == null) {
            return;
        }
        Collection<RewardDownloadData> datas = getAllDownloads();
        if (datas == null) {
            return;
        }
        // Shows at most one dialog per call. The first entry with status -2, a package name and
        // fewer than two showings gets the dialog and the loop stops. For example, a package
        // already shown twice is skipped and the next matching entry is tried.
        for (RewardDownloadData data : datas) {
            if (data.getStatus() == -2 && !TextUtils.isEmpty(data.getPackageName())) {
                Integer showCount = dialogShowCounts.get(data.getPackageName());
                if (showCount == null) {
                    showCount = 0;
                }
                if (showCount < 2) {//弹窗的次数小于2次
                    TaskDialog dialog = new TaskDialog(topActivity);
                    dialog.show();

                    showCount++;
                    dialogShowCounts.put(data.getPackageName(), showCount);
                    break;
                }
            }
        }

    }


    public static RewardDownloadManager getInstance() {
        if (instance == null) {
            synchronized (RewardDownloadManager.class) {
                if (instance == null) {
                    instance = new RewardDownloadManager();
                }
            }
        }
        return instance;
    }


    // 通知数据变化
    private void notifyListenersOnUi() {
        // The list copy is taken when the runnable runs on the UI thread, not when it is posted,
        // so it reflects the map at that later moment.
        ThreadUtils.runInUIThread(() -> {
            notifyListChanged();
        });

    }

    // 通知数据变化,必须要在ui线程
    private void notifyDataChanged(RewardDownloadData data) {
        for (DownloadCallback2 downloadListener : downloadListeners) {
            downloadListener.onDownloadResult(data);
        }
    }

    // 通知数据变化,必须要在ui线程
    private void notifyListChanged() {
        // Copying the values gives every listener the same snapshot, which later map changes do
        // not affect.
        LinkedList<RewardDownloadData> list = new LinkedList<>(downloadDataMap.values());
        for (RewardDownloadCallback listChangeListener : listChangeListeners) {
            listChangeListener.onListLoaded(list);
        }
    }

    /**
     * 更新状态
     */
    private void updateStatus(String key, int progress) {
        synchronized (this) {
            // An unknown key is ignored. For a known key, the posted lambda holds the data object
            // itself, so listeners see whatever status it has when the runnable runs.
            RewardDownloadData data = downloadDataMap.get(key);
            if (data != null) {
                data.setStatus(progress);
                ThreadUtils.runInUIThread(() -> {
                    notifyDataChanged(data);
                });
                // The statistics event is sent on the calling thread while the monitor is still
                // held.
                reportDownloadStat(data.getAppName(), progress);

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeForeground(NotifyChangeForegroundEvent event) {
        if (event == null) {
            return;
        }
        // ThreadMode.MAIN delivers this on the main thread, so the dialog is created on the UI
        // thread.
        if (event.getWhat() == 1) {
            showInstallDialog();
        }
    }

    /**
     * 添加下载任务
     */
    public void addDownloadTask(RewardDownloadData downloadData) {
        if (downloadData != null) {
            synchronized (this) {
                String url = downloadData.getUrl();
                //更新任务
                AbstractTask task = taskMap.get(url);
                // Only the first add for a URL creates a task and attaches the shared
                // taskCallback.
                if (task == null) {
                    AbstractTask downloadTask = TaskFactory.createTask(url);
                    downloadTask.setListener(taskCallback);

                    task = downloadTask;
                    taskMap.put(url, task);
                }

                // The first data object stored for a key wins. A later add with the same key keeps
                // the old object but still triggers a list refresh.
                if (!downloadDataMap.containsKey(downloadData.getKey())) {
                    //缓存下载数据
                    downloadDataMap.put(downloadData.getKey(), downloadData);
                }
                //通知列表变化
                notifyListenersOnUi();
            }
        }
    }

    /**
     * 注册一个数据变化监听器
     */
    public void registerListChangeListener(RewardDownloadCallback rewardDownloadCallback) {
        if (rewardDownloadCallback != null) {
            synchronized (this) {
                // Adding a listener that is already present is ignored, so each listener is called
                // once per notification.
                if (!listChangeListeners.contains(rewardDownloadCallback)) {
                    listChangeListeners.add(rewardDownloadCallback);
                }
            }
        }
    }

    public void removeDownload(String key) {
        synchronized (this) {
            // Only the data entry is dropped. The URL's task stays in taskMap, so adding the same
            // URL again reuses it.
            downloadDataMap.remove(key);
            //通知列表变化
            notifyListenersOnUi();
        }
    }

    public void removeDownloadByData(RewardDownloadData downloadData) {
        if (downloadData != null) {
            removeDownload(downloadData.getKey());
        }
    }


    /**
     * 注销数据变化监听器
     */
    public void unregisterListChangeListener(RewardDownloadCallback rewardDownloadCallback) {
        if (rewardDownloadCallback != null) {
            synchronized (this) {
                listChangeListeners.remove(rewardDownloadCallback);

            }
        }
    }

    /**
     * 应用安装
     */
    public void onPackageInstalled(String packageName) {
        synchronized (this) {
            RewardDownloadData downloadData;
            for (Map.Entry<String, RewardDownloadData> entry : downloadDataMap.entrySet()) {
                downloadData = entry.getValue();
                if (downloadData != null && TextUtils.equals(downloadData.getPackageName(), packageName)) {
                    // updateStatus re-enters the same monitor, which Java allows. It changes only
                    // the entry object, not the map, so this loop's iterator stays valid.
                    updateStatus(entry.getKey(), 1);
                    downloadData = downloadDataMap.get(packageName);
                    if (downloadData != null) {
                        ThreadUtils.runInUIThread(() -> {
                            ToastUtils.makeText(AdSdkFacade.getApplication(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                        });
                    }
                }
            }
        }
    }

    /**
     * 校验下载数据
     */
    public void validateDownloadData(RewardDownloadData downloadData) {
        if (downloadData != null && TextUtils.isEmpty(downloadData.getKey())) {
        }
    }


    /**
     * 注册一个下载结果监听器
     */
    public void registerDownloadListener(DownloadCallback2 rewardDownloadCallback) {
        if (rewardDownloadCallback != null) {
            synchronized (this) {
                if (!downloadListeners.contains(rewardDownloadCallback)) {
                    downloadListeners.add(rewardDownloadCallback);
                }
            }
        }
    }

    /**
     * 注销下载监听器
     */
    public void unregisterDownloadListener(DownloadCallback2 rewardDownloadCallback) {
        if (rewardDownloadCallback != null) {
            synchronized (this) {
                downloadListeners.remove(rewardDownloadCallback);
            }
        }
    }

    /**
     * 获取所有下载数据
     */
    public Collection<RewardDownloadData> getAllDownloads() {
        synchronized (this) {
            // Returns the map's live values view, not a copy, so callers must not treat it as a
            // snapshot.
            return downloadDataMap.values();
        }
    }
}
