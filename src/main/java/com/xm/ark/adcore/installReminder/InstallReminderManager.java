/*
 * Reminds the user to install APKs downloaded through ads and reports each install state as a
 * statistics event. A caller passes each download to scan. scan picks one of three delayed
 * worker-thread tasks by ad source, using the delays from config. When a task finds the APK not
 * yet installed and its reminder switch allows it, the task opens the installer and stores the
 * data in waitInstallApp under the archive's package name. handelAppInstall later reports and
 * removes that entry when given the installed package name. scanningApps marks scheduled work so
 * repeated scans do not schedule twice; each task clears its own mark when it runs.
 */
package com.xm.ark.adcore.installReminder;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.installReminder.data.ConfigData;
import com.xm.ark.adcore.installReminder.data.InstallAppData;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ConfigFetcher;

public class InstallReminderManager {

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile InstallReminderManager installReminderManager;

    // 记录等待被安装的应用 key = 包名
    private static Map<String, InstallAppData> waitInstallApp = new ConcurrentHashMap<>();
    // 当前正在进行扫描的应用 key = 文件路径或包名
    private static Map<String, InstallAppData> scanningApps = new ConcurrentHashMap<>();

    // 后台提醒开关
    private boolean csjReminderUsable = false;
    /**
     * These switches stay false until the config request succeeds, so earlier tasks return before
     * opening the installer wherever they check a switch.
     */
    private boolean gdtReminderUsable = false;
    private boolean commonReminderUsable = false;

    // 提醒时间单位毫秒
    private long gdtPromptingTime = 45 * 1000;
    /**
     * The default is 45 * 1000 = 45000 ms. Config gives seconds, so 30 becomes 30000. scan reads
     * the value when it schedules, so a scan before config arrives waits 45000 ms.
     */
    private long csjPromptingTime = 45 * 1000;
    private long commonPromptingTime = 45 * 1000;


    /**
     * The constructor runs once, through getInstance. The config request is asynchronous, so the
     * defaults apply until onSuccess fires.
     */
    private InstallReminderManager() {
        AdSdkFacade.registerInstallReceiver();
        ConfigFetcher.getInstance(AdSdkFacade.getApplication()).requestConfig(new ICommonRequestListener<ConfigData>() {
            @Override
            public void onSuccess(ConfigData data) {
                // Multiplying by 1000L makes the product a long, so large second values do not
                // overflow int.
                csjPromptingTime = data.getPromptingTime() * 1000L;
                csjReminderUsable = data.isPrompt();
                gdtPromptingTime = data.getGdtPromptingTime() * 1000L;
                gdtReminderUsable = data.isGdtPrompt();
                commonPromptingTime = data.getCommonPromptingTime() * 1000L;
                commonReminderUsable = data.isCommonPrompt();

            }

            // On failure the defaults stay: 45 s delays and every switch off.
            @Override
            public void onFail(String reason) {

            }
        });
    }

    /**
     * Sends one event with five fields of appData. Callers set installState just before each call,
     * so the event carries that moment's state.
     */
    private void doStatistics(InstallAppData appData) {
        Map<String, Object> map = new HashMap<>();
        map.put(StringDecoder.decode(""), appData.getInstallState());
        map.put(StringDecoder.decode(""), appData.getAdType());
        map.put(StringDecoder.decode(""), appData.getAdPlacement());
        map.put(StringDecoder.decode(""), appData.getAdResourceId());
        map.put(StringDecoder.decode(""), appData.getAdSource());
        StatisticsManager.getInstance(AdSdkFacade.getApplication()).trackEvent2(StringDecoder.decode(""), map);
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both passed the outer check from building two instances.
     */
    public static InstallReminderManager getInstance() {
        if (installReminderManager == null) {
            synchronized (InstallReminderManager.class) {
                if (installReminderManager == null) {
                    installReminderManager = new InstallReminderManager();
                }
            }
        }
        return installReminderManager;
    }

    /**
     * Only packages recorded in waitInstallApp are reported. Each is reported once, because it is
     * removed afterwards. An unknown package does nothing.
     */
    public void handelAppInstall(String packageName) {
        if (waitInstallApp.containsKey(packageName)) {
            InstallAppData appData = waitInstallApp.get(packageName);
            doStatistics(appData);
            waitInstallApp.remove(packageName);
        }
    }

    /**
     * An empty package name or null data is ignored. A later record for the same package replaces
     * the earlier one.
     */
    public void recordWaitInstallApp(String packageName, InstallAppData appData) {
        if (!TextUtils.isEmpty(packageName) && appData != null) {
            waitInstallApp.put(packageName, appData);
        }
    }

    /**
     * Null input is ignored. The first branch always schedules a ScanInstallTask, with no
     * duplicate check. The second branch keys scanningApps by file path. The third branch keys it
     * by package name.
     */
    public void scan(InstallAppData appData) {
        if (appData == null) {
            return;
        }
        if (TextUtils.equals(appData.getAdSource(), StringDecoder.decode(""))) {
            ThreadUtils.runInGlobalWorkThreadDelay(new ScanInstallTask(appData), gdtPromptingTime);
        } else if (TextUtils.equals(appData.getAdSource(), StringDecoder.decode(""))) {
            // A missing path or one already being scanned is skipped, so the same download yields
            // at most one pending CsjInstallTask.
            if (!TextUtils.isEmpty(appData.getFilePath()) && !scanningApps.containsKey(appData.getFilePath())) {
                scanningApps.put(appData.getFilePath(), appData);
                ThreadUtils.runInGlobalWorkThreadDelay(new CsjInstallTask(appData), csjPromptingTime);
                StringDecoder.decode("");
                appData.toString();
            }
        } else if (TextUtils.equals(appData.getAdSource(), StringDecoder.decode(""))) {
            // Works in two steps. A first call records the package as waiting, with a new state. A
            // later call for a waiting, unscanned package that has a file path schedules the task
            // on the stored data and copies the path into it. Any call that fails these checks
            // goes to the else branch and overwrites the stored entry with appData.
            if (waitInstallApp.containsKey(appData.getPackageName()) && !scanningApps.containsKey(appData.getPackageName()) && !TextUtils.isEmpty(appData.getFilePath())) {
                // 安装
                InstallAppData data = waitInstallApp.get(appData.getPackageName());
                data.setFilePath(appData.getFilePath());
                scanningApps.put(appData.getPackageName(), data);
                ThreadUtils.runInGlobalWorkThreadDelay(new CommonInstallTask(data), commonPromptingTime);
            } else {
                appData.setInstallState(StringDecoder.decode(""));
                waitInstallApp.put(appData.getPackageName(), appData);
            }
        }

    }


    /**
     * Ignores appData's file path and searches a directory chosen by ad source for the newest
     * uninstalled APK.
     */
    private class ScanInstallTask implements Runnable {

        private InstallAppData appData;

        public ScanInstallTask(InstallAppData appData) {
            this.appData = appData;
        }


        /**
         * Returns null for a non-directory, an empty directory or any exception. Each matching
         * archive that is already installed is reported on the way, so one run can send several
         * events before it returns a file.
         */
        private File findLatestApk(String filePath) {
            try {
                File findDir = new File(filePath);
                if (findDir.isDirectory()) {
                    File[] files = findDir.listFiles();
                    if (files.length < 1) {
                        return null;
                    }
                    List<File> fileList = new ArrayList<>(files.length);
                    Collections.addAll(fileList, files);
                    // Sorts newest first: a file modified at 2000 is placed before one at 1000,
                    // because compare returns -1.
                    Collections.sort(fileList, new Comparator<File>() {
                        @Override
                        public int compare(File f1, File f2) {
                            if (f1.lastModified() > f2.lastModified()) {
                                return -1;
                            }
                            if (f1.lastModified() == f2.lastModified()) {
                                return 0;
                            }
                            return 1;
                        }
                    });
                    for (File file : fileList) {
                        if (!file.exists()) {
                            continue;
                        }
                        if (file.getName().contains(StringDecoder.decode(""))) {
                            PackageManager pm = AdSdkFacade.getApplication().getPackageManager();
                            PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                            // An archive that fails to parse gives null info. It is neither
                            // returned nor reported.
                            if (info != null && !AppUtils.isAppInstalled(info.packageName)) {
                                return file;
                            }
                            // 代表已经安装上了
                            if (null != info ) {
                                appData.setInstallState(StringDecoder.decode(""));
                                doStatistics(appData);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void run() {
            File file = null;
            // If the ad source matches neither value, file stays null and the run does nothing.
            if (StringDecoder.decode("").equals(appData.getAdSource())) {
                file = AdSdkFacade.getApplication().getExternalFilesDir(StringDecoder.decode(""));
            } else if (StringDecoder.decode("").equals(appData.getAdSource())) {
                file = new File(AdSdkFacade.getApplication().getExternalCacheDir(), StringDecoder.decode(""));
            }

            if (null != file && file.exists()) {
                // 按修改时间从新到旧查找该目录下尚未安装的安装包
                File latestApk = findLatestApk(file.getAbsolutePath());
                if (latestApk != null && latestApk.exists()) {
                    StringDecoder.decode("");
                    latestApk.getName();
                    // Switches are checked only after an APK is found. With the matching switch
                    // off, there is no prompt, no event and no waiting entry.
                    if (StringDecoder.decode("").equals(appData.getAdSource()) && !csjReminderUsable) {
                        return;
                    }

                    if (StringDecoder.decode("").equals(appData.getAdSource()) && !gdtReminderUsable) {
                        return;
                    }

                    // Reports one state right after opening the installer, then stores a second
                    // state under the package name, so handelAppInstall reports that second state.
                    AppUtils.installApp(latestApk);
                    PackageManager pm = AdSdkFacade.getApplication().getPackageManager();
                    PackageInfo info = pm.getPackageArchiveInfo(latestApk.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                    appData.setInstallState(StringDecoder.decode(""));
                    doStatistics(appData);
                    appData.setInstallState(StringDecoder.decode(""));
                    waitInstallApp.put(info.packageName, appData);
                }
            }


        }
    }

    /**
     * Checks the exact downloaded file from scan instead of searching a directory.
     */
    private class CsjInstallTask implements Runnable {

        private InstallAppData appData;

        public CsjInstallTask(InstallAppData appData) {
            this.appData = appData;
        }


        @Override
        public void run() {
            if (!TextUtils.isEmpty(appData.getFilePath())) {
                File file = new File(appData.getFilePath());
                if (!TextUtils.isEmpty(appData.getFilePath())) {
                    // The mark is cleared before any early return, so a later scan of the same
                    // path can schedule again.
                    scanningApps.remove(appData.getFilePath());
                }
                if (file.exists() && file.getName().contains(StringDecoder.decode(""))) {
                    // 已经安装
                    // 判断下载下来的应用是不是属于某个应用
                    PackageManager pm = AdSdkFacade.getApplication().getPackageManager();
                    PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                    // If the package is already installed, two states are reported in sequence. No
                    // installer is opened and nothing is stored.
                    if (info != null && AppUtils.isAppInstalled(info.packageName)) {
                        appData.setInstallState(StringDecoder.decode(""));
                        doStatistics(appData);
                        appData.setInstallState(StringDecoder.decode(""));
                        doStatistics(appData);
                    } else {
                        // Only this one ad source is gated by a switch; the installer opens for
                        // any other source regardless.
                        if (StringDecoder.decode("").equals(appData.getAdSource())) {
                            if (!csjReminderUsable) {
                                return;
                            }
                        }
                        AppUtils.installApp(file);
                        appData.setInstallState(StringDecoder.decode(""));
                        doStatistics(appData);
                        appData.setInstallState(StringDecoder.decode(""));
                        // Without a parsed package name the data cannot be stored, so no later
                        // handelAppInstall call can report it.
                        if (info != null) {
                            waitInstallApp.put(info.packageName, appData);
                        }
                    }
                }
            }

        }
    }

    /**
     * Works like CsjInstallTask, using data stored by scan's third branch, with scanningApps keyed
     * by package name.
     */
    private class CommonInstallTask implements Runnable {

        private InstallAppData appData;

        public CommonInstallTask(InstallAppData appData) {
            this.appData = appData;
        }


        @Override
        public void run() {
            if (!TextUtils.isEmpty(appData.getFilePath())) {
                File file = new File(appData.getFilePath());
                // This removes the package-name key that scan's third branch added, letting that
                // package be scheduled again.
                scanningApps.remove(appData.getPackageName());
                if (file.exists() && file.getName().contains(StringDecoder.decode(""))) {
                    // 已经安装
                    // 判断下载下来的应用是不是属于某个应用
                    PackageManager pm = AdSdkFacade.getApplication().getPackageManager();
                    PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                    // If the package is already installed, nothing is reported or stored.
                    if (info != null && AppUtils.isAppInstalled(info.packageName)) {
                        // 已经安装过了。。。。。。
                    } else {
                        // Only this one ad source is gated by a switch before the installer opens.
                        if (StringDecoder.decode("").equals(appData.getAdSource())) {
                            if (!commonReminderUsable) {
                                return;
                            }
                        }
                        AppUtils.installApp(file);
                        appData.setInstallState(StringDecoder.decode(""));
                        doStatistics(appData);
                        appData.setInstallState(StringDecoder.decode(""));
                        if (info != null) {
                            waitInstallApp.put(info.packageName, appData);
                        }
                    }
                }
            }

        }
    }

}
