/*
 * Tracks a list of offered apps, reports each one's state through an EventCallback, and drives
 * downloading, installing and launching them. reportAppList stores the list that findApp searches,
 * sets each app's status from installed packages, persisted task ids and APK file presence, sends
 * the list as a JSON array, and registers an install receiver once. Downloads go through
 * TaskPersistence with a listener that forwards completion, error and progress per package.
 * ReceiverFactory calls back into onDataReceived and onActionReceived. release drops the store,
 * receiver, context, list and callback.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.xm.ark.base.common.IConstants;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInstallController implements ReceiverFactory.ReceiverCallback {

    /**
     * Set only by reportAppList; while it is null, findApp returns null, so statistics and
     * onActionReceived do nothing for any package.
     */
    private List<AppInfo> apps;
    /**
     * Held weakly so the controller does not keep the context alive; get() can return null once it
     * is collected.
     */
    protected WeakReference<Context> contextRef;
    private EventCallback callback;
    private TaskPersistence store;
    /**
     * Created on the first reportAppList call and unregistered in release.
     */
    private BroadcastReceiver installReceiver;

    public AppInstallController(Context context, EventCallback callback) {
        contextRef = new WeakReference<>(context);
        this.callback = callback;
        this.store = new TaskPersistence();
    }

    /**
     * Case-insensitive linear scan; if the list holds the same package twice, the first entry
     * wins.
     */
    private AppInfo findApp(String packageName) {
        if (apps == null)return null;
        for (AppInfo app : apps){
            if (app.getPackageName().equalsIgnoreCase(packageName)){
                return app;
            }
        }
        return null;
    }

    /**
     * 按包名查找应用并上报事件
     */
    private void reportInstallEvent(String eventName, String packageName) {
        AppInfo app = findApp(packageName);
        if (app == null) {
            return;
        }
        sendStatistic(eventName, app.getAppName(), app.getSlotId());
    }

    /**
     * Formats the package name into a fixed file-name pattern under the download directory, so
     * download, install and status checks all resolve a given package to the same path.
     */
    private File getApkFile(String packageName){
        return new File(IConstants.Path.DOWNLOAD_APP_PATH, String.format(Locale.getDefault(), StringDecoder.decode(""), packageName));
    }

    /**
     * 上报事件
     */
    private void sendStatistic(String eventName, String appName, String slotId) {
        // Any empty argument drops the event entirely rather than sending partial data.
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(appName) || TextUtils.isEmpty(slotId)) {
            return;
        }
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        JSONObject extraJson = new JSONObject();
        // If a put throws, the event is still dispatched with whatever fields were already set.
        try {
            extraJson.put(StringDecoder.decode(""), appName);
            extraJson.put(StringDecoder.decode(""), slotId);
        } catch (JSONException e) {
            StringDecoder.decode("");
        }
        StatisticsManager.getInstance(context).dispatchEvent(eventName, extraJson);
    }

    public void cancelDownload(String url) {
        store.pause(url);
    }

    @Override
    public void onDataReceived(String packageName) {
        Context context = contextRef.get();
        // Starts as a default event name; it is replaced only when the context is alive and the
        // permission is granted, and then depends on whether the APK file exists.
        String value = StringDecoder.decode("");
        if (context != null && ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            File apkFile = getApkFile(packageName);
            if (apkFile.exists() && apkFile.isFile()) {
                value = StringDecoder.decode("");
            } else {
                value = StringDecoder.decode("");
            }
        }
        callback.onEvent(value, packageName);
    }

    public void reportAppList(List<AppInfo> apps) {
        Context context = contextRef.get();
        // The context is passed on unchecked, so these lookups can receive null if it has been
        // collected.
        Set<String> tasks = store.loadTaskIds(context);
        List<String> installedPackages = AppUtils.getAllInstallPackage(context);
        this.apps = apps;
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < apps.size(); i++) {
            AppInfo app = apps.get(i);
            String packageName = app.getPackageName();
            // Installed apps get one status, switched when a persisted task id matches the
            // package; apps that are not installed get a status chosen by whether their APK is
            // already on disk.
            if (installedPackages != null && installedPackages.contains(packageName)) {
                String status = StringDecoder.decode("");
                if (tasks != null && tasks.contains(packageName)) {
                    status = StringDecoder.decode("");
                }
                app.setStatus(status);
            } else {
                File file = getApkFile(packageName);
                String status = StringDecoder.decode("");
                if (file.exists() && file.isFile()) {
                    status = StringDecoder.decode("");
                }
                app.setStatus(status);
            }
            try {
                // Puts by index so the array order matches the list; if toJson throws for item 2,
                // slot 2 stays empty and the put at index 3 pads it with JSONObject.NULL.
                jsonArray.put(i, app.toJson());
            } catch (JSONException e) {
                StringDecoder.decode("");
            }
        }
        // Guarded so repeated list reports register only one receiver.
        if (installReceiver == null) {
            installReceiver = ReceiverFactory.createReceiver(context, this);
        }
        callback.onEvent(StringDecoder.decode(""), jsonArray.toString());
    }

    public void installApk(String packageName) {
        File apkFile = getApkFile(packageName);
        // Reports the missing-file event only when the install attempt fails and the APK is
        // absent; a failed install of an existing file sends no event.
        if (!AppUtils.gotoInstall(contextRef.get(), apkFile)) {
            if (!apkFile.exists() || !apkFile.isFile()) {
                //apk 文件不存在
                callback.onEvent(StringDecoder.decode(""), packageName);
            }
        }
    }

    @Override
    public void onActionReceived(String packageName) {
        AppInfo app = findApp(packageName);
        // Packages outside the current list are ignored before any event or statistic is sent.
        if (app == null) return;
        callback.onEvent(StringDecoder.decode(""), packageName);
        sendStatistic(StringDecoder.decode(""), app.getAppName(), app.getSlotId());
    }

    public void openAppSettings() {
        Context context = contextRef.get();
        if (context == null) return;
        // Builds an intent for this app's own package; a startActivity failure is caught and
        // printed, so no event reaches the callback.
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(Uri.fromParts(StringDecoder.decode(""), context.getPackageName(), null));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startDownload(String url, String packageName) {
        // Downloads straight to the APK path, so later status checks and installApk find the file.
        String path = getApkFile(packageName).getPath();
        store.startDownload(url, path, packageName, new com.liulishuo.filedownloader.FileDownloadSampleListener() {
            @Override
            protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
                // Reads the package from the task's tag, not the enclosing argument.
                String packageName = (String) task.getTag();
                callback.onEvent(StringDecoder.decode(""), packageName);
                reportInstallEvent(StringDecoder.decode(""), packageName);
            }

            @Override
            protected void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
                callback.onEvent(StringDecoder.decode(""), task.getTag());
            }


            @Override
            protected void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Sends the percentage as a float string, for example 512 of 2048 bytes gives
                // "25.0"; with totalBytes 0, float division yields Infinity or NaN instead of
                // throwing.
                callback.onEvent(StringDecoder.decode(""), task.getTag(), String.valueOf(soFarBytes * 100f / totalBytes));
            }
        });
        // The start statistic is sent right after the download is handed to the store, before any
        // listener callback.
        reportInstallEvent(StringDecoder.decode(""), packageName);
    }

    public void openApp(String packageName) {
        Context context = contextRef.get();
        if (context == null) return;
        boolean launchSuccess = AppUtils.launchApp(context, packageName);
        // Nothing is reported when launching works or the package is installed anyway; otherwise
        // the same permission and APK-file check as onDataReceived picks the event.
        if (launchSuccess) return;
        if (AppUtils.isAppInstall(context, packageName)) return;

        String value = StringDecoder.decode("");
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            File apkFile = getApkFile(packageName);
            if (apkFile.exists() && apkFile.isFile()) {
                value = StringDecoder.decode("");
            } else {
                value = StringDecoder.decode("");
            }
        }
        callback.onEvent(value, packageName);
    }


    public void release() {
        if (store != null) {
            store.release();
            store = null;
        }

        // The receiver is unregistered only if the context is still alive, and contextRef is
        // cleared only inside this block, so it stays set when no receiver was ever created.
        if (installReceiver != null) {
            if (contextRef != null) {
                Context context = contextRef.get();
                if (context != null) {
                    context.unregisterReceiver(installReceiver);
                }
                contextRef.clear();
                contextRef = null;
            }
            installReceiver = null;
        }

        if (apps != null) {
            apps.clear();
            apps = null;
        }

        if (callback != null) {
            callback = null;
        }
    }
}
