/*
 * Drives app downloads for ad plans. download() turns a plan's download info into an entry keyed
 * by URL, then launches the app if it is installed, opens the installer for a file already
 * downloaded, or starts ApkDownloadManager. The anonymous DownloadListener, registered with
 * ApkDownloadManager on the first download, refreshes or cancels a notification per URL and
 * reports statistics from the stored entry. Each notification's button sends a broadcast back to
 * actionReceiver, which pauses or resumes the download depending on its status.
 * removeByPackageName drops an entry and reports its plan as installed.
 */
package com.xm.ark.adcore.ad.adsources.mustang;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.xm.ark.adcore.ad.adsources.zhike_ad.download.ApkDownloadManager;
import com.xm.ark.adcore.ad.adsources.zhike_ad.download.InstallWatcher;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.xm.ark.adcore.utils.common.SizeFormatter;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.InstallStatisticsSaver;
import unnamed.DownloadListener;

public class MustangDownloadManager {

    private static final String ACTION_DOWNLOAD = StringDecoder.decode("");
    private static final String EXTRA_DOWNLOAD_KEY = StringDecoder.decode("");

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile MustangDownloadManager instance;
    /**
     * Set by registerReceiverOnce, so the listener and receiver are added on the first download
     * only.
     */
    private volatile boolean receiverRegistered;
    /**
     * Holds download URLs, not package names; only URLs in this set get a notification. Every
     * access happens inside synchronized(downloadBeans), because a HashSet is not thread-safe.
     */
    private Set<String> pendingPackages = new HashSet<>();
    /**
     * Keyed by download URL. The first entry for a URL is kept, so later calls for the same URL do
     * not replace its name, package or plan.
     */
    private final Map<String, MustangDownloadBean> downloadBeans = new ConcurrentHashMap<>();

    /**
     * Application context, so the singleton does not keep the Activity that was passed to
     * getInstance.
     */
    private final Context appContext;
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url) {
            // The notification is requested before the lookup; showDownloadNotification itself
            // skips URLs that are not pending.
            showDownloadNotification(url);
            MustangDownloadBean mustangDownloadBean = downloadBeans.get(url);
            if (mustangDownloadBean != null) {
                reportDownloadEvent(StringDecoder.decode(""), mustangDownloadBean.getPackageName());
                AdPlanDto adPlan = mustangDownloadBean.getAdPlanDto();
                if (adPlan != null) {
                    // Entries created without a plan skip this statistics report.
                    InstallStatisticsSaver.reportDownloadStart(adPlan.getStatisticsAdBean());
                }
            }
        }

        @Override
        public void onDownloadFailed(String url) {
            cancelNotification(url);
            MustangDownloadBean mustangDownloadBean = downloadBeans.get(url);
            if (mustangDownloadBean != null) {
                reportDownloadEvent(StringDecoder.decode(""), mustangDownloadBean.getPackageName());
            }
        }

        @Override
        public void onDownloadComplete(String url) {
            cancelNotification(url);
            MustangDownloadBean bean = downloadBeans.get(url);
            if (bean != null) {
                reportDownloadEvent(StringDecoder.decode(""), bean.getPackageName());
                String saveFilePath = ApkDownloadManager.getSaveFilePath(bean.getDownloadUrl());
                File apkFile = new File(saveFilePath);
                // A missing file, or a path that is not a regular file, skips both install
                // reports; the notification has already been cancelled.
                if (appContext == null || !apkFile.exists() || !apkFile.isFile()) {
                    return;
                }
                reportInstallEvent(StringDecoder.decode(""), bean.getPackageName());
                AdPlanDto adPlan = bean.getAdPlanDto();
                if (adPlan != null) {
                    InstallStatisticsSaver.reportDownloadComplete(adPlan.getStatisticsAdBean());
                    InstallStatisticsSaver.reportInstallStart(adPlan.getStatisticsAdBean());
                }

            }
        }

        @Override
        public void onDownloadProgress(String url, int progress, long totalSize) {
            // The lock makes the time check and the update happen together. For example, after a
            // refresh at 5000 ms, a callback at 5600 is skipped (600 is not over 1000) and one at
            // 6100 refreshes.
            synchronized (downloadBeans) {
                MustangDownloadBean downloadBean = downloadBeans.get(url);
                if (downloadBean != null && System.currentTimeMillis() - downloadBean.getLastUpdateTime() > 1000) {
                    showDownloadNotification(url);
                    downloadBean.setLastUpdateTime(System.currentTimeMillis());
                }
            }
        }

        @Override
        public void onDownloadPaused(String url) {
            // Refreshing on pause lets the notification show the paused texts.
            showDownloadNotification(url);
            MustangDownloadBean mustangDownloadBean = downloadBeans.get(url);
            if (mustangDownloadBean != null) {
                reportDownloadEvent(StringDecoder.decode(""), mustangDownloadBean.getPackageName());
            }

        }
    };
    private long startTime = System.currentTimeMillis();

    /**
     * 监听通知栏按钮的广播，用于暂停和继续下载
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast is forwarded to the analytics helper before any filtering.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(StringDecoder.decode(""))) {
                String downloadUrl = intent.getStringExtra(StringDecoder.decode(""));
                // URLs no longer in downloadBeans are ignored, for example after
                // removeByPackageName has dropped them.
                if (!TextUtils.isEmpty(downloadUrl) && downloadBeans.containsKey(downloadUrl)) {
                    //进行暂停或者继续
                    boolean isPause = ApkDownloadManager.getStatus(downloadUrl) == -2;
                    if (isPause) {
                        //已经暂停
                        resumeDownload(downloadUrl, null, null);
                    } else {
                        ApkDownloadManager.getInstance(context).pause(downloadUrl);
                        // Refreshing after the pause switches the button and state texts.
                        showDownloadNotification(downloadUrl);
                    }
                }
            }
        }
    };

    private MustangDownloadManager(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 添加一条下载
     */
    private void addDownloadTask(String downloadUrl, String appName, String packageName, boolean needNotify, AdPlanDto adPlan) {
        // Synchronized so that the check and the put happen together with the pendingPackages
        // update.
        synchronized (downloadBeans) {
            if (!downloadBeans.containsKey(downloadUrl)) {
                MustangDownloadBean downloadBean = new MustangDownloadBean(downloadUrl, appName, packageName, adPlan);
                downloadBeans.put(downloadUrl, downloadBean);
                if (needNotify) {
                    pendingPackages.add(downloadUrl);
                }
            } else {
                // For a duplicate URL this returns before InstallWatcher, so a package is watched
                // only when its entry is first added.
                return;
            }
        }
        InstallWatcher.getInstance().watch(packageName);
    }

    public static MustangDownloadManager getInstance(Context context) {
        // Only the context from the first call is used; contexts passed later are ignored.
        if (instance == null) {
            synchronized (MustangDownloadManager.class) {
                if (instance == null) {
                    instance = new MustangDownloadManager(context);
                }
            }
        }
        return instance;
    }

    private PendingIntent createNotifyPendingIntent(String downloadUrl) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DOWNLOAD_KEY, downloadUrl);
        intent.setAction(ACTION_DOWNLOAD);
        intent.setPackage(appContext.getPackageName());
        // The package category matches the filter in registerReceiverOnce, and setPackage limits
        // delivery to this app.
        intent.addCategory(appContext.getPackageName());
        // The request code is the notification id shifted right by two bits; for example, id 40
        // gives 10.
        int id = ApkDownloadManager.getNotificationId(downloadUrl) >> 2;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // From Android 12 a PendingIntent must declare its mutability. FLAG_UPDATE_CURRENT
        // rewrites the URL extra on an existing matching intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PushAutoTrackHelper.hookIntentGetBroadcast(appContext, id, intent, flags);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, id, intent, flags);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, appContext, id, intent, flags);
        return pendingIntent;
    }

    /**
     * 启动下载
     */
    private void startDownload(String downloadUrl, String appName, String packageName, boolean needNotify, AdPlanDto adPlan) {
        String pkgKey = StringDecoder.decode("") + packageName + StringDecoder.decode("") + downloadUrl;
        // The entry is recorded and the listener registered before branching, so callbacks for
        // this URL can find the entry.
        addDownloadTask(downloadUrl, appName, packageName, needNotify, adPlan);
        registerReceiverOnce();

        // An app that is already installed is opened instead of downloaded.
        if (AppUtils.isAppInstall(appContext, packageName)) {
            //启动新的app
            AppUtils.launchApp(appContext, packageName);
            reportDownloadEvent(StringDecoder.decode(""), packageName);

        } else {
            if (!ApkDownloadManager.isDownloaded(downloadUrl)) {
                // Starts the download through ApkDownloadManager; the progress callbacks then
                // arrive in downloadListener.
                ApkDownloadManager.getInstance(appContext).start(downloadUrl, appName, false);
                ToastUtils.makeText(appContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();

            } else {
                // A file that is already downloaded goes straight to the installer, with no new
                // download.
                String saveFilePath = ApkDownloadManager.getSaveFilePath(downloadUrl);
                File apkFile = new File(saveFilePath);
                AppUtils.gotoInstall(appContext, apkFile);
                reportInstallEvent(StringDecoder.decode(""), packageName);
                InstallStatisticsSaver.reportInstallStart(adPlan.getStatisticsAdBean());
            }
        }
    }

    /**
     * 显示通知
     */
    private void showDownloadNotification(String downloadUrl) {
        // The lock is held for the whole build, so the pending check and the entry lookup see a
        // consistent state.
        synchronized (downloadBeans) {
            //没有在“等待通知的集合”中
            if (!pendingPackages.contains(downloadUrl)) {
                return;
            }
            MustangDownloadBean downloadBean = downloadBeans.get(downloadUrl);
            if (downloadBean == null) {
                return;
            }
            try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext,
                        StringDecoder.decode(""));
                RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(),
                        R.layout.sceneadsdk_zhike_download_notification_layout);
                // The later setAutoCancel(true) overrides the earlier false. setWhen uses the
                // manager's creation time, so every notification shows the same time.
                builder.setAutoCancel(false).setCustomContentView(remoteViews)
                        .setWhen(startTime).setOngoing(false)
                        .setAutoCancel(true)
                        .setChannelId(StringDecoder.decode(""))
                        .setSmallIcon(android.R.drawable.stat_sys_download);

                //appname
                String appName = downloadBean.getAppName();
                remoteViews.setTextViewText(R.id.download_name, appName);
                //进度
                long totalSize = ApkDownloadManager.getTotalBytes(downloadUrl);
                long currentSize = ApkDownloadManager.getSoFarBytes(downloadUrl);

                // The format string takes the downloaded size first and the total size second.
                remoteViews.setTextViewText(R.id.download_size_info, String.format(StringDecoder.decode(""), SizeFormatter.formatSize(currentSize, 1), SizeFormatter.formatSize(totalSize, 1)));
                int progress = ApkDownloadManager.getProgress(downloadUrl);
                // The maximum of 100 makes getProgress a percentage; for example, 37 fills 37 of
                // 100.
                remoteViews.setProgressBar(R.id.download_notification_progressbar, 100, progress, false);
                //下载状态、文本按钮
                int downloadState = ApkDownloadManager.getStatus(downloadUrl);
                String btnText = StringDecoder.decode("");
                String stateText = StringDecoder.decode("");
                // The paused status swaps in the other button and state texts; any other status
                // keeps the defaults.
                if (downloadState == -2) {
                    btnText = StringDecoder.decode("");
                    stateText = StringDecoder.decode("");
                }

                remoteViews.setTextViewText(R.id.download_state, stateText);
                remoteViews.setTextViewText(R.id.pause_btn, btnText);
                // Each refresh builds a new PendingIntent for the button, so the broadcast carries
                // this notification's URL.
                remoteViews.setOnClickPendingIntent(R.id.pause_btn, createNotifyPendingIntent(downloadUrl));
                Notification notification = builder.build();
                NotificationManager notifyManager = (NotificationManager) appContext.getSystemService(StringDecoder.decode(""));
                // On Android O and later the channel is created on every refresh, with low
                // importance and no vibration.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel importance = new NotificationChannel(StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            NotificationManager.IMPORTANCE_LOW);
                    importance.enableVibration(false);
                    notifyManager.createNotificationChannel(importance);
                }
                // This id is derived from the URL and matches the one cancelNotification uses, so
                // a failure or completion removes this notification.
                int notificationId = ApkDownloadManager.getNotificationId(downloadUrl);
                notifyManager.notify(notificationId, notification);
                PushAutoTrackHelper.onNotify(notifyManager, notificationId, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 取消通知
     */
    private void cancelNotification(String downloadUrl) {
        try {
            NotificationManager notifyManager = (NotificationManager) appContext.getSystemService(StringDecoder.decode(""));
            // The id matches the one showDownloadNotification posted for this URL.
            notifyManager.cancel(ApkDownloadManager.getNotificationId(downloadUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册下载广播
     */
    private void registerReceiverOnce() {
        if (!receiverRegistered) {
            // This registers the install receiver, adds downloadListener, and registers
            // actionReceiver for ACTION_DOWNLOAD with the package category.
            AdSdkFacade.registerInstallReceiver();
            ApkDownloadManager.getInstance(appContext).addListener(downloadListener);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_DOWNLOAD);
            filter.addCategory(appContext.getPackageName());
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching actionReceiver.
            appContext.registerReceiver(actionReceiver, filter, android.content.Context.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
    }

    /**
     * 下载入口
     */
    public void download(AdPlanDto adPlan) {
        // The plan and its download info must be non-null, because both are dereferenced here.
        CommonAdDownloadInfo downloadInfo = adPlan.getCommonAdDownloadInfo();
        startDownload(downloadInfo.getDownloadUrl(), downloadInfo.getAppName(), downloadInfo.getPackageName(), downloadInfo.isNeedNotify(), adPlan);
    }

    /**
     * 安装和下载上报
     */
    public void reportInstallEvent(String actionId, String packageName) {
    }

    public void reportDownloadEvent(String actionId, String packageName) {
    }

    /**
     * 通过包名移除
     */
    public boolean removeByPackageName(String packageName) {
        // The loop walks a ConcurrentHashMap key view, so the removal inside it does not throw. It
        // returns on the first match, so if two URLs share a package, each call removes only one
        // of them.
        for (String downloadUrl : downloadBeans.keySet()) {
            MustangDownloadBean mustangDownloadBean = downloadBeans.get(downloadUrl);
            if (mustangDownloadBean != null) {
                if (packageName.equals(mustangDownloadBean.getPackageName())) {
                    AdPlanDto adPlan = mustangDownloadBean.getAdPlanDto();
                    if (adPlan != null) {
                        InstallStatisticsSaver.reportInstalled(adPlan.getStatisticsAdBean());
                    }
                    // The URL stays in pendingPackages, but showDownloadNotification returns once
                    // the entry is gone.
                    downloadBeans.remove(downloadUrl);
                    return true;
                }
            }
        }
        // When nothing matches, an install event is still reported and false is returned.
        reportInstallEvent(StringDecoder.decode(""), packageName);
        return false;
    }

    /**
     * 继续下载
     */
    public void resumeDownload(String downloadUrl, String packageName, String appName) {
        // Parameters are passed on in startDownload's order (URL, app name, package), with
        // needNotify false and no plan.
        startDownload(downloadUrl, appName, packageName, false, null);
    }
}
