/*
 * Manages app downloads started from ads as a process-wide singleton, tracking each URL in a bean
 * map and mirroring progress in an optional custom notification. startDownload registers the bean
 * and, on first use, attaches a download listener and a broadcast receiver. It then launches an
 * installed app, starts the download, or opens the installer for a finished file. Listener
 * callbacks from ZhikeDownloader refresh or cancel the notification and report phase events, and
 * the notification's button sends a broadcast that the receiver turns into pause or resume. The
 * downloadBeans map also serves as the lock guarding both itself and notifiableKeys.
 */
package unnamed;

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

import androidx.core.app.NotificationCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.xm.ark.adcore.ad.adsources.zhike_ad.download.DownloadAppRegistry;
import com.xm.ark.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadBean;
import com.xm.ark.adcore.ad.adsources.zhike_ad.download.ZhikeDownloader;
import com.xm.ark.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadListener;
import com.xm.ark.adcore.installReminder.InstallReminderManager;
import com.xm.ark.adcore.installReminder.data.InstallAppData;
import com.xm.ark.adcore.utils.common.SizeFormatter;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 知客下载任务管理
 */
public class ZhikeDownloadManager {
    /**
     * Single instance published through double-checked locking in getInstance; volatile so other
     * threads see a fully constructed object.
     */
    private static volatile ZhikeDownloadManager sInstance;
    /**
     * URLs whose downloads may show a notification; filled only when startDownload is called with
     * notifiable true, and read and written under the downloadBeans lock.
     */
    private Set<String> notifiableKeys = new HashSet<>();
    /**
     * One bean per download URL; the first registration wins, so later calls for the same URL keep
     * the original app and package names.
     */
    private final Map<String, ZhikeDownloadBean> downloadBeans = new HashMap<>();
    private ZhikeDownloadListener downloadListener;
    /**
     * Set by registerReceiver so the listener and receiver are attached only on the first
     * download.
     */
    private volatile boolean receiverRegistered;
    /**
     * Taken at construction and used as the timestamp of every notification, so it reflects when
     * the manager was created rather than when a given download began.
     */
    private long startTime;
    /**
     * Application context, so the long-lived singleton does not hold whichever Activity first
     * asked for it.
     */
    private final Context appContext;
    private BroadcastReceiver downloadReceiver;
    private static final String downloadAction = StringDecoder.decode("");
    private static final String downloadPackageExtra = StringDecoder.decode("");
    /**
     * Ad plans keyed by package name, consulted by tryOpenAdPlan.
     */
    private Map<String, AdPlanDto> adPlans = new ConcurrentHashMap<>();

    /**
     * Builds the listener and receiver before appContext is assigned; both read appContext only
     * when invoked, which happens after registerReceiver, so this order is harmless.
     */
    private ZhikeDownloadManager(Context context) {
        this.downloadListener = new ZhikeDownloadListener() {
            @Override
            public void onStarted(String url) {
                // Shows the first notification, which has no effect unless the URL was registered
                // as notifiable.
                ZhikeDownloadManager.this.showNotification(url);
                ZhikeDownloadBean bean = ZhikeDownloadManager.this.downloadBeans.get(url);
                if (bean != null) {
                    ZhikeDownloadManager.this.onDownloadEvent(StringDecoder.decode(""), bean.getPackageName());
                }

            }

            @Override
            public void onProgress(String url, int progress, long downloadedBytes) {
                // The lock makes the timestamp check and update atomic across concurrent ticks;
                // with the last refresh at 10000 ms, a tick at 10800 ms is skipped and one at
                // 11001 ms redraws and restamps. The progress and byte arguments go unused because
                // showNotification reads fresh values from ZhikeDownloader.
                synchronized (ZhikeDownloadManager.this.downloadBeans) {
                    ZhikeDownloadBean bean = ZhikeDownloadManager.this.downloadBeans.get(url);
                    // refresh the notification at most once per second
                    if (bean != null && System.currentTimeMillis() - bean.getLastUpdateTime() > 1000L) {
                        ZhikeDownloadManager.this.showNotification(url);
                        bean.setLastUpdateTime(System.currentTimeMillis());
                    }

                }
            }

            @Override
            public void onCompleted(String url) {
                // The notification is removed first, so a finished download leaves no progress
                // entry even if the bean lookup below finds nothing.
                ZhikeDownloadManager.this.cancelNotification(url);
                ZhikeDownloadBean bean = ZhikeDownloadManager.this.downloadBeans.get(url);
                if (bean != null) {
                    ZhikeDownloadManager.this.onDownloadEvent(StringDecoder.decode(""), bean.getPackageName());
                    // Hands the finished file to the install reminder, identified by package name
                    // and the on-disk path derived from the download URL.
                    InstallAppData installAppData = new InstallAppData();
                    installAppData.setAdSource(StringDecoder.decode(""));
                    installAppData.setPackageName(bean.getPackageName());
                    installAppData.setFilePath(ZhikeDownloader.getFilePath(bean.getDownloadUrl()));
                    InstallReminderManager.getInstance().scan(installAppData);
                    File file = new File(ZhikeDownloader.getFilePath(bean.getDownloadUrl()));
                    // The install phase is reported only when the APK exists as a regular file at
                    // that path.
                    if (ZhikeDownloadManager.this.appContext != null && file.exists() && file.isFile()) {
                        ZhikeDownloadManager.this.onInstallEvent(StringDecoder.decode(""), bean.getPackageName());
                    }
                }

            }

            @Override
            public void onFailed(String url) {
                // Failure also removes the notification, so its pause button is no longer
                // available for this download.
                ZhikeDownloadManager.this.cancelNotification(url);
                ZhikeDownloadBean bean = ZhikeDownloadManager.this.downloadBeans.get(url);
                if (bean != null) {
                    ZhikeDownloadManager.this.onDownloadEvent(StringDecoder.decode(""), bean.getPackageName());
                }

            }

            @Override
            public void onPaused(String url) {
                // Redraws so the notification picks up the new status text and button label.
                ZhikeDownloadManager.this.showNotification(url);
                ZhikeDownloadBean bean = ZhikeDownloadManager.this.downloadBeans.get(url);
                if (bean != null) {
                    ZhikeDownloadManager.this.onDownloadEvent(StringDecoder.decode(""), bean.getPackageName());
                }

            }
        };
        this.startTime = System.currentTimeMillis();
        this.downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // Lets the PushAutoTrackHelper analytics hook observe the broadcast before it is
                // handled.
                PushAutoTrackHelper.onBroadcastReceiver(this, receiverContext, intent);
                if (intent != null && intent.getAction() != null) {
                    String action = intent.getAction();
                    if (action.equals(StringDecoder.decode(""))) {
                        String url = intent.getStringExtra(StringDecoder.decode(""));
                        boolean knownDownload;
                        synchronized (ZhikeDownloadManager.this.downloadBeans) {
                            // Only URLs registered through addDownloadBean are acted on; missing
                            // or unknown URL extras are ignored.
                            knownDownload = url != null && ZhikeDownloadManager.this.downloadBeans.containsKey(url);
                        }
                        if (!TextUtils.isEmpty(url) && knownDownload) {
                            // -2: the download is paused, so the button resumes it; otherwise it pauses it
                            boolean paused = ZhikeDownloader.getStatus(url) == -2;
                            if (paused) {
                                // Resumes through download, which re-enters startDownload;
                                // addDownloadBean returns early because the URL is already known,
                                // so the null names do not replace the stored bean.
                                ZhikeDownloadManager.this.download(url, null, null);
                            } else {
                                ZhikeDownloader.getInstance(receiverContext).pause(url);
                                // Redraws right away so the button reflects the new status without
                                // waiting for a progress tick.
                                ZhikeDownloadManager.this.showNotification(url);
                            }
                        }
                    }
                }

            }
        };
        this.appContext = context.getApplicationContext();
    }

    /**
     * Redraws the custom notification from ZhikeDownloader's current byte counts, progress and
     * status while holding the downloadBeans lock; URLs that are not notifiable or not registered
     * are skipped, and any exception is printed rather than thrown.
     */
    private void showNotification(String url) {
        synchronized (this.downloadBeans) {
            boolean notifiable = this.notifiableKeys.contains(url);
            if (notifiable) {
                ZhikeDownloadBean bean = this.downloadBeans.get(url);
                if (bean != null) {
                    try {
                        NotificationManager notificationManager = null;
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.appContext, StringDecoder.decode(""));
                        RemoteViews views = new RemoteViews(this.appContext.getPackageName(), R.layout.sceneadsdk_zhike_download_notification_layout);
                        // setAutoCancel is called twice, and the later call with true is the value
                        // that takes effect.
                        builder.setAutoCancel(false).setCustomContentView(views).setWhen(this.startTime).setOngoing(false).setAutoCancel(true).setChannelId(StringDecoder.decode("")).setSmallIcon(android.R.drawable.stat_sys_download);
                        views.setTextViewText(R.id.download_name, bean.getAppName());
                        long totalBytes = ZhikeDownloader.getTotalBytes(url);
                        long downloadedBytes = ZhikeDownloader.getDownloadedBytes(url);
                        // The format string receives the downloaded bytes first and the total
                        // bytes second, each formatted by SizeFormatter.
                        views.setTextViewText(R.id.download_size_info, String.format(StringDecoder.decode(""), SizeFormatter.formatSize(downloadedBytes, 1), SizeFormatter.formatSize(totalBytes, 1)));
                        int progress = ZhikeDownloader.getProgress(url);
                        // The bar is determinate with a fixed maximum of 100, so getProgress is
                        // read as a percentage; a value of 45 fills 45 percent.
                        views.setProgressBar(R.id.download_notification_progressbar, 100, progress, false);
                        int status = ZhikeDownloader.getStatus(url);
                        String buttonText = StringDecoder.decode("");
                        String stateText = StringDecoder.decode("");
                        // Status -2 swaps in the alternate state and button labels; every other
                        // status keeps the defaults set just above.
                        if (status == -2) {
                            stateText = StringDecoder.decode("");
                            buttonText = StringDecoder.decode("");
                        }

                        views.setTextViewText(R.id.download_state, stateText);
                        views.setTextViewText(R.id.pause_btn, buttonText);
                        // The button carries a broadcast PendingIntent, which the registered
                        // receiver turns into pause or resume.
                        views.setOnClickPendingIntent(R.id.pause_btn, this.buildActionIntent(url));
                        Notification notification = builder.build();
                        notificationManager = (NotificationManager) this.appContext.getSystemService(StringDecoder.decode(""));
                        // Notification channels exist from API 26; the channel is created on each
                        // redraw, before notify is called.
                        if (Build.VERSION.SDK_INT >= 26) {
                            NotificationChannel channel = new NotificationChannel(StringDecoder.decode(""), StringDecoder.decode(""), 2);
                            channel.enableVibration(false);
                            notificationManager.createNotificationChannel(channel);
                        }

                        // The download id doubles as the notification id, so each URL updates its
                        // own entry and cancelNotification removes it with the same id.
                        int notificationId = ZhikeDownloader.getDownloadId(url);
                        notificationManager.notify(notificationId, notification);
                        PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Builds the broadcast the pause button fires: the URL travels as an extra, and the action and
     * the app-package category match the filter set up in registerReceiver.
     */
    private PendingIntent buildActionIntent(String url) {
        Intent intent = new Intent();
        intent.putExtra(downloadPackageExtra, url);
        intent.setAction(downloadAction);
        intent.addCategory(this.appContext.getPackageName());
        // The request code is the download id shifted right by two bits, so an id of 20 gives 5.
        int requestCode = ZhikeDownloader.getDownloadId(url) >> 2;
        Context context = this.appContext;
        // The PushAutoTrackHelper hooks wrap the standard getBroadcast call and receive the same
        // arguments.
        PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, 134217728);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, 134217728);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, requestCode, intent, 134217728);
        return pendingIntent;
    }

    /**
     * Runs on every startDownload, but attaches the listener to ZhikeDownloader and registers the
     * receiver on the application context only once.
     */
    private void registerReceiver() {
        if (!this.receiverRegistered) {
            Context context = this.appContext;
            ZhikeDownloader.getInstance(context).addListener(this.downloadListener);
            IntentFilter filter = new IntentFilter();
            filter.addAction(downloadAction);
            filter.addCategory(this.appContext.getPackageName());
            this.appContext.registerReceiver(this.downloadReceiver, filter);
            this.receiverRegistered = true;
        }
    }

    /**
     * Registers a URL the first time it is seen; a repeat call returns before touching the
     * notifiable set or DownloadAppRegistry, so notifiable can only be granted at first
     * registration.
     */
    private void addDownloadBean(String url, String appName, String packageName, boolean notifiable) {
        synchronized (this.downloadBeans) {
            if (this.downloadBeans.containsKey(url)) {
                return;
            }
            this.downloadBeans.put(url, new ZhikeDownloadBean(url, appName, packageName));
            if (notifiable) {
                this.notifiableKeys.add(url);
            }
        }
        // The package is registered outside the lock, after the bean is stored.
        DownloadAppRegistry.getInstance().register(packageName);
    }

    /**
     * The arguments are forwarded with packageName and appName swapped into startDownload's order,
     * and notifiable is false, so a URL first registered here never gets a notification.
     */
    public void download(String url, String packageName, String appName) {
        this.startDownload(url, appName, packageName, false);
    }

    /**
     * Returns true and reports the install phase when an ad plan is stored for the package;
     * otherwise returns false with no side effect.
     */
    public boolean tryOpenAdPlan(String pkg) {
        AdPlanDto adPlan = adPlans.get(pkg);
        if (adPlan != null) {
            onInstallEvent(StringDecoder.decode(""), pkg);
            return true;
        }
        return false;
    }

    /**
     * The bean and listener must be in place before the download starts, so that its first
     * callbacks find the bean and can update the notification.
     */
    public void startDownload(String url, String appName, String packageName, boolean notifiable) {
        String downloadInfo = StringDecoder.decode("") + packageName + StringDecoder.decode("") + url;
        addDownloadBean(url, appName, packageName, notifiable);
        registerReceiver();
        // An installed app is launched instead of being downloaded again.
        if (AppUtils.isAppInstall(appContext, packageName)) {
            AppUtils.launchApp(appContext, packageName);
            onDownloadEvent(StringDecoder.decode(""), packageName);
        } else if (!ZhikeDownloader.isDownloadComplete(url)) {
            ZhikeDownloader.getInstance(appContext).download(url, appName, false);
            ToastUtils.makeText(appContext, StringDecoder.decode(""), 0).show();
        } else {
            // A completed file skips the download step: the installer opens directly and the file
            // goes to the install reminder, as in onCompleted.
            File apkFile = new File(ZhikeDownloader.getFilePath(url));
            AppUtils.gotoInstall(appContext, apkFile);
            onInstallEvent(StringDecoder.decode(""), packageName);

            InstallAppData installAppData = new InstallAppData();
            installAppData.setAdSource(StringDecoder.decode(""));
            installAppData.setPackageName(packageName);
            installAppData.setFilePath(ZhikeDownloader.getFilePath(url));
            InstallReminderManager.getInstance().scan(installAppData);
        }
    }

    /**
     * Only the first caller's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static ZhikeDownloadManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ZhikeDownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new ZhikeDownloadManager(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * Removes the notification whose id is the URL's download id; any exception is printed and
     * swallowed.
     */
    private void cancelNotification(String url) {
        try {
            ((NotificationManager) this.appContext.getSystemService(StringDecoder.decode(""))).cancel(ZhikeDownloader.getDownloadId(url));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives a phase label and the package name from each listener callback and from
     * startDownload's installed-app branch.
     */
    public void onDownloadEvent(String phase, String target) {}

    /**
     * Receives a phase label and package name when the installer is opened, a completed file is
     * found on disk, or tryOpenAdPlan finds a plan.
     */
    public void onInstallEvent(String phase, String target) {}


}
