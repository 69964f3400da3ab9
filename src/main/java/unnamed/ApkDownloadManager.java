/*
 * Downloads APKs through the system download manager and, when asked, launches the installed app
 * afterwards. One process-wide instance registers two broadcast receivers when it is created. The
 * download receiver looks up the finished file and opens the installer for it. The install
 * receiver launches packages flagged for auto-launch. Both receivers shrink the shared pending
 * lists, and the instance unregisters itself and clears the singleton once both lists are empty.
 * Callers use startDownload, which queues the request on a background thread.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.base.common.IConstants;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载APK, 监听安装和下载, 若配置启动应用, 则安装之后自动启动APP
 */
public class ApkDownloadManager {

    /**
     * Application context, so receiver registration is not bound to any single activity's
     * lifetime.
     */
    private Context appContext;
    private static volatile ApkDownloadManager instance;
    /**
     * Titles of downloads still in flight; one entry is added per queued download that has a
     * non-empty title.
     */
    private List<String> pendingTitles;
    /**
     * Package names still waiting to be installed and then launched; the download title is stored
     * here as the package name.
     */
    private List<String> pendingInstallPackages;
    private BroadcastReceiver packageInstalledReceiver;
    private BroadcastReceiver downloadCompleteReceiver;
    /**
     * Created lazily on the first enqueueDownload; the download receiver reads it when a broadcast
     * arrives.
     */
    private DownloadManager downloadManager;
    /**
     * Maps each download id returned by enqueue to its title, so the completion broadcast can find
     * which pending title to remove.
     */
    private ConcurrentHashMap<Long, String> downloadTitles;

    /**
     * Registers both receivers right away, so events are heard from the moment the singleton
     * exists.
     */
    private ApkDownloadManager(Context context) {
        Context appContext = context.getApplicationContext();
        this.appContext = appContext;
        this.pendingTitles = Collections.synchronizedList(new ArrayList<>());
        this.pendingInstallPackages = Collections.synchronizedList(new ArrayList<>());
        this.downloadTitles = new ConcurrentHashMap<>();
        registerReceivers();
    }

    /**
     * Double-checked locking on the volatile field means only one instance, and so only one pair
     * of receivers, is created at a time. After release() clears the field, the next call builds a
     * fresh instance and registers new receivers.
     */
    public static ApkDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ApkDownloadManager.class) {
                if (instance == null) {
                    instance = new ApkDownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Unregisters both receivers and drops the singleton; it runs only through releaseIfIdle once
     * nothing is pending.
     */
    private void release() {
        appContext.unregisterReceiver(packageInstalledReceiver);
        appContext.unregisterReceiver(downloadCompleteReceiver);
        pendingTitles.clear();
        pendingInstallPackages.clear();
        downloadTitles.clear();
        instance = null;
    }

    private void registerReceivers() {
        //监听安装成功
        packageInstalledReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(""))) {
                    String packageName = intent.getData().getSchemeSpecificPart();
                    // Only packages queued with autoLaunch are launched; installs of any other
                    // package are ignored.
                    if (pendingInstallPackages.contains(packageName)) {
                        AppUtils.launchApp(context, packageName);
                        pendingInstallPackages.remove(packageName);
                        releaseIfIdle();
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        filter.addDataScheme(StringDecoder.decode(""));
        appContext.registerReceiver(packageInstalledReceiver, filter);

        //监听下载成功
        downloadCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();
                if (action.equals(StringDecoder.decode(""))) {
                    // Falls back to -1 when the extra is missing; the query then filters on that
                    // id.
                    long downloadId = intent.getLongExtra(StringDecoder.decode(""), -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = null;
                    String path = null;
                    try {
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            // From API 24 the column holds a URI string whose path is taken; on
                            // older versions the column is read directly as a file path.
                            if (Build.VERSION.SDK_INT > 23) {
                                String column = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                                if (column != null) {
                                    path = Uri.parse(column).getPath();
                                }
                            } else {
                                path = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    if (path != null) {
                        AppUtils.gotoInstall(appContext, new File(path));
                    }

                    // For an id that was never recorded, title is null and remove finds nothing,
                    // yet releaseIfIdle still runs and may release an idle manager.
                    String title = downloadTitles.get(downloadId);
                    pendingTitles.remove(title);
                    releaseIfIdle();
                }
            }
        };
        appContext.registerReceiver(downloadCompleteReceiver, new IntentFilter(StringDecoder.decode("")));
    }

    private void releaseIfIdle() {
        if (pendingTitles.isEmpty() && pendingInstallPackages.isEmpty()) {
            release();
        }
    }

    /**
     * Runs on the worker thread started by startDownload, which is why the failure toast is posted
     * to the main looper.
     */
    private void enqueueDownload(String fileName, String url, String title, boolean autoLaunch) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) appContext.getSystemService(StringDecoder.decode(""));
        }
        try {

            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            String destName;
            if (fileName == null) {
                // Without a file name, the current millisecond count is used, so repeated unnamed
                // downloads get distinct names.
                destName = String.valueOf(System.currentTimeMillis());
            } else {
                destName = fileName;
            }
            // The decoded suffix is appended only when it is missing, so a name that already ends
            // with it is not given a second copy.
            if (!destName.endsWith(StringDecoder.decode(""))) {
                destName += StringDecoder.decode("");
            }

            request.setDestinationInExternalPublicDir(IConstants.Path.DOWNLOAD_APP_PATH, destName);
            request.setDescription((fileName != null ? fileName : "") + StringDecoder.decode(""));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringDecoder.decode(""));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);

            long downloadId = downloadManager.enqueue(request);
            // Downloads with an empty title are queued but never tracked, so they do not hold the
            // manager alive.
            if (!TextUtils.isEmpty(title)) {
                downloadTitles.put(downloadId, title);
                pendingTitles.add(title);
                if (autoLaunch) {
                    pendingInstallPackages.add(title);
                }
            }
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(appContext, fileName + StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void startDownload(String fileName, String url, String title, boolean autoLaunch) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                enqueueDownload(fileName, url, title, autoLaunch);
            }
        }).start();
    }
}
