/*
 * Static helpers that ask the Android package and activity managers about installed apps, the
 * current process and foreground state, and that build and fire intents for installs, web pages,
 * app stores, settings screens and the camera. Many query methods catch exceptions from the
 * platform and return a neutral value such as null, 0, false or an empty string instead of
 * throwing. Several launch helpers go through startActivitySafely, which turns a failed start into
 * false. gotoInstall feeds createInstallIntent into that helper. The one static mutable field is
 * the cached install time, while getAppFirstLaunchTime keeps its value in shared preferences.
 */
package com.xm.ark.base.utils.device;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.xm.ark.base.BaseApplicationProxy;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * description ：应用相关
 */
public class AppUtils {

    /**
     * Caches the package's first-install time after a successful lookup in getUserInstallTime; 0
     * means not yet read, so a failed lookup is retried on the next call.
     */
    private static long sInstallTime;

    /**
     * 根据安装包地址,获取安装intent
     */
    public static Intent createInstallIntent(Context context, File path) {
        Intent localIntent = new Intent(StringDecoder.decode(""));
        // setFlags replaces any flags already on the intent with this one combined value.
        localIntent.setFlags(268435457);
        // The intent is returned even when these checks fail, but then it carries no data or type;
        // path itself is dereferenced without a null check, so callers must pass a non-null File.
        if (context != null && path.exists() && path.isFile()) {
            Uri data;
            // A FileProvider content URI is used only when both the app's target SDK and the
            // running device are at API 24 or above. For example, targetSdk 23 on an API 28 device
            // still takes the file URI branch.
            if (context.getApplicationInfo().targetSdkVersion >= 24 && Build.VERSION.SDK_INT >= 24) {
                // The authority is the package name plus a suffix; getUriForFile throws if no
                // provider with that authority, or no path entry covering the file, is configured.
                data = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(""), path);
            } else {
                data = Uri.fromFile(path);
            }
            localIntent.setDataAndType(data, StringDecoder.decode(""));
        }
        return localIntent;
    }

    /**
     * 获取所有已经安装的第三方应用的包名
     */
    public static List<String> getAllInstallPackage(Context context) {
        // A null context gives null, not an empty list, so callers must handle both.
        if (context == null) {
            return null;
        }
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);

        List<String> list = new ArrayList<>();

        for (PackageInfo packageInfo : packages) {
            //判断是不是系统应用
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                list.add(packageInfo.packageName);
            }
        }
        return list;
    }

    /**
     * 当前应用首次启动的时间
     */
    public static long getAppFirstLaunchTime(Context context) {
        SharePrefenceUtils utils = new SharePrefenceUtils(context, StringDecoder.decode(""));
        long firstTime = utils.getLong(StringDecoder.decode(""));
        // A stored 0 counts as unset: the first call records the current wall-clock time, and
        // later calls return that stored value until the preferences are cleared.
        if (firstTime == 0) {
            firstTime = System.currentTimeMillis();
            utils.putLong(StringDecoder.decode(""), firstTime);
        }

        return firstTime;
    }

    /**
     * 获取应用图标对象
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        // Both a missing package (NameNotFoundException) and an OutOfMemoryError while decoding
        // the icon lead to null.
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationInfo(packageName, 0).loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            return null;
        }
        return null;
    }

    /**
     * 获取App的icon资源id
     */
    public static int getAppIconRes(Context context, String packageName) {
        if (context == null || packageName == null) {
            return 0;
        }
        try {
            // The id refers to a resource inside the target package, so it must be resolved
            // against that package's resources, not this app's; 0 means no icon or a failed
            // lookup.
            return context.getPackageManager().getApplicationInfo(packageName, 0).icon;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            return 0;
        }
        return 0;
    }

    /**
     * 获取应用名字
     */
    public static String getAppName(Context context, ApplicationInfo info) {
        if (context == null || info == null) {
            return "";
        }
        // loadLabel falls back to the package name when the app declares no label.
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label != null ? label.toString() : "";
    }

    /**
     * 获取应用名字
     */
    public static String getAppName(Context context, String packageName) {
        // Starting from an empty string means a missing package yields "" rather than an
        // exception.
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            appName = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * 根据包名创建版本号
     */
    public static int getAppVersionCode(Context context, String packageName) {
        int versioncode = 0;
        try {
            PackageInfo packinfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // versionCode is the int field deprecated on API 28; the high bits of the long version
            // code are not read. On failure 0 is returned.
            versioncode = packinfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versioncode;
    }

    /**
     * 根据包名创建版本名字
     */
    public static String getAppVersionName(Context context, String pName) {
        String versionname = "";
        try {
            PackageInfo packinfo = context.getPackageManager().getPackageInfo(pName, 0);
            // versionName is null when the package declares none, so the result can be null as
            // well as "".
            versionname = packinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionname;
    }

    /**
     * 获取activity的icon
     */
    public static Drawable getComponentIcon(Context context, ComponentName componentName) {
        if (context == null || componentName == null) {
            return null;
        }

        try {
            // getActivityIcon falls back to the application icon, then the default icon, when the
            // activity has none of its own.
            return context.getPackageManager().getActivityIcon(componentName);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError outOfMemoryError) {
            return null;
        }
        return null;
    }

    /**
     * 获取当前进程的名字
     */
    public static String getCurProcessName(Context context) {
        // Three strategies run in order: Application.getProcessName on API 28 and above, then
        // reading a file whose path is built around the current pid, then matching the pid in the
        // running process list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }

        try {
            BufferedReader reader = new BufferedReader(new FileReader(new File(StringDecoder.decode("") + android.os.Process.myPid() + StringDecoder.decode(""))));
            // Only the first line is read and trimmed; an empty result or any read error falls
            // through to the process-list lookup.
            String name = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
        // When the list exists but has no entry for this pid, null is returned without trying
        // reflection; the reflective lookup runs only when the list itself is null.
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }

            return null;
        } else {
            return getCurrentProcessNameByActivityThread();
        }
    }

    /**
     * Loads a class by name through the Application class loader without initializing it, calls a
     * no-argument method on it with a null receiver (so it must be static), and accepts the result
     * only if it is a String. Every Throwable is swallowed, so any failure along the way returns
     * null.
     */
    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        Method declaredMethod = null;
        try {
            declaredMethod = Class.forName(StringDecoder.decode(""), false, Application.class.getClassLoader()).getDeclaredMethod(StringDecoder.decode(""));
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
        }

        return processName;
    }

    /**
     * 根据包名创建一个intent
     */
    public static Intent getIntentForPkgname(String packageName, Context context) {
        if (packageName != null && context != null) {
            PackageManager pm = context.getPackageManager();
            // getLaunchIntentForPackage returns null when the package has no launcher activity, so
            // valid arguments can still give null.
            return pm.getLaunchIntentForPackage(packageName);
        }
        return null;
    }

    /**
     * 获取SD卡路径
     */
    public static String getSdcardDir() {
        String sdcard = null;
        String sDStateString = Environment.getExternalStorageState();
        // The external storage state is compared case-insensitively against one expected state;
        // any other state leaves the result null.
        if (sDStateString.equalsIgnoreCase(StringDecoder.decode(""))) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            sdcard = sdcardDir.toString();
        }
        return sdcard;
    }

    /**
     * 获取用户安装时间
     */
    public static long getUserInstallTime(Context context) {
        // A cached non-zero value skips the package lookup entirely.
        if (sInstallTime != 0) {
            return sInstallTime;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo info;
        try {
            info = pm.getPackageInfo(context.getPackageName(), 0);
            // firstInstallTime is epoch milliseconds of the first install and is kept across
            // updates, unlike lastUpdateTime.
            long installTime = info.firstInstallTime;

            StringDecoder.decode("");
            String loggy = StringDecoder.decode("") + installTime + StringDecoder.decode("") + info.lastUpdateTime;
            sInstallTime = installTime;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns 0 when the lookup failed and nothing was cached earlier.
        return sInstallTime;
    }

    /**
     * 跳转到系统辅助功能界面
     */
    public static void gotoAccessibilitySettings(Context context) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Launch failure is reported only through startActivitySafely's return value, which this
        // method discards.
        startActivitySafely(context, intent);
    }

    /**
     * 打开指定url的网页
     */
    public static boolean gotoBrowser(Context context, String url) {
        if (null == url) {
            return false;
        }
        // Uri.parse does not validate its input, so a malformed string still reaches
        // startActivity; there, ActivityNotFoundException and other failures become false.
        Uri uri = Uri.parse(url);
        if (null == uri) {
            return false;
        }

        Intent intent = new Intent(StringDecoder.decode(""), uri);
        // NEW_TASK lets this start from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 跳转到系统相机
     */
    public static void gotoCamera(Context context) {
        // With the permission granted the intent is started directly, so a missing handler throws
        // to the caller. Otherwise a request with code 1001 is made, but only when context is an
        // Activity; for any other context nothing happens. The answer arrives in that activity's
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            Intent cameraIntent = new Intent(StringDecoder.decode(""));
            cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(cameraIntent);
        } else {
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{StringDecoder.decode("")}, 1001);
            }
        }
    }

    /**
     * 去google play上下载某个应用
     */
    public static void gotoGooglePlay(Context context, String packageName) {
        // A first URI built from the package name is tried; if no activity resolves it, a second
        // URI form is set and tried. If neither resolves, nothing starts and no error is reported.
        Uri uri = Uri.parse(StringDecoder.decode("") + packageName);
        Intent localIntent = new Intent(StringDecoder.decode(""));
        localIntent.setData(uri);
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (localIntent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, localIntent);
        } else {
            localIntent.setData(Uri.parse(StringDecoder.decode("") + packageName));
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (localIntent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, localIntent);
            }
        }
    }

    /**
     * 安装目标路径的apk
     */
    public static boolean gotoInstall(Context context, File path) {
        boolean result;
        Intent localIntent = createInstallIntent(context, path);
        // Uses the application context, so the intent must be startable outside an activity; false
        // means no handler was found or the start failed.
        result = startActivitySafely(context.getApplicationContext(), localIntent);
        return result;
    }

    /**
     * 去应用商店为本app评分
     */
    public static void gotoMarketRate(Context context) {
        // Same two-step fallback as gotoGooglePlay, built from this app's own package name.
        Uri uri = Uri.parse(StringDecoder.decode("") + context.getPackageName());
        Intent localIntent = new Intent(StringDecoder.decode(""));
        localIntent.setData(uri);
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (localIntent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, localIntent);
        } else {
            localIntent.setData(Uri.parse(StringDecoder.decode("") + context.getPackageName()));
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (localIntent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, localIntent);
            }
        }
    }

    /**
     * 跳转到电话拨号界面
     */
    public static void gotoPhoneCall(Context context) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike the other goto helpers this calls startActivity directly, so a missing handler
        // throws to the caller.
        context.startActivity(intent);
    }

    /**
     * 跳转到系统使用数据访问界面
     */
    public static void gotoUsageSetting(Context context) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Failure is swallowed inside startActivitySafely and not returned.
        startActivitySafely(context, intent);
    }

    /**
     * 判断是否是activity
     */
    public static boolean isActivity(Context context, ComponentName componentName) {
        if (context == null || componentName == null) {
            return false;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent();
            intent.setComponent(componentName);

            // With an explicit component set, the query returns that activity if it exists, so a
            // non-empty list means the name refers to an activity; services or receivers give an
            // empty list.
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);

            if (resolveInfos != null && !resolveInfos.isEmpty()) {
                return true;
            }
        } catch
        (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 判断当前活动是否是目标activity
     */
    public static boolean isActivityTop(Context context, String className) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
            // Since API 21 getRunningTasks returns only the caller's own tasks, so this checks
            // this app's top activity. An empty list or a null topActivity throws inside the try
            // and yields false.
            List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
            ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
            ComponentName componentName = runningTaskInfo.topActivity;
            if (componentName.getClassName().equals(className)) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 判断当前应用是否处于前台
     */
    public static boolean isAppForeground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(StringDecoder.decode(""));
            if (am == null) {
                return false;
            }

            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
            if (runningAppProcesses == null) {
                return false;
            }

            // Only the process named exactly like the package, the main process, is checked;
            // processes with a suffixed name are ignored. The first match decides, and only
            // IMPORTANCE_FOREGROUND counts, so a visible but not foreground process gives false.
            String mainProcessName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess.processName.equals(mainProcessName)) {
                    return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 判断目标包名的应用是否安装了
     */
    public static boolean isAppInstall(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            // NameNotFoundException leaves packageInfo null, which becomes false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
        }
        return packageInfo != null;
    }

    /**
     * 判断app是否在后台
     */
    public static boolean isBackground() {
        // Uses the global context from BaseApplicationProxy rather than a parameter.
        ActivityManager activityManager = (ActivityManager) BaseApplicationProxy.getContext().getSystemService(StringDecoder.decode(""));
        // Starts true, so a null ActivityManager or no matching process reports background.
        boolean isBackground = true;
        if (activityManager != null) {
            String packageName = BaseApplicationProxy.getContext().getPackageName();
            //获取所有正在运行的进程
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return true;
            }
            //遍历获取指定包名的进程,以最后一个匹配的进程为准
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess != null && appProcess.processName.equals(packageName)) {
                    // Both FOREGROUND and VISIBLE count as not background, unlike isAppForeground,
                    // which accepts FOREGROUND only.
                    switch (appProcess.importance) {
                        //前台
                        case ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND:
                            //可见程序
                        case ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE:
                            isBackground = false;
                            break;
                        //服务
                        case ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE:
                            //其他
                        default:
                            isBackground = true;
                            break;
                    }
                }
            }
        }
        return isBackground;
    }

    /**
     * 判断目标应用是否是邮箱应用
     */
    public static boolean isEmailApp(Context context, String appPkgname) {
        boolean isEmailApp = false;
        if (appPkgname == null || TextUtils.isEmpty(appPkgname)) {
            return false;
        }
        // Lists the activities that handle this intent with MATCH_DEFAULT_ONLY, meaning those
        // accepting implicit intents with the default category; the app counts if any of them
        // belongs to appPkgname.
        Intent emailIntent = new Intent(StringDecoder.decode(""),
                Uri.parse(StringDecoder.decode("")));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
        String packageName = "";
        for (ResolveInfo resolve : infos) {
            if (resolve.activityInfo == null) {
                continue;
            }
            if (appPkgname.equals(resolve.activityInfo.packageName)) {
                StringDecoder.decode("");
                packageName = resolve.activityInfo.packageName;
                isEmailApp = true;
                break;
            }
        }
        return isEmailApp;
    }

    /**
     * 判断支付宝是否安装了
     */
    public static boolean isInstallAlipay(Context context) {
        // Presence is judged by whether any activity resolves an intent for this URI, not by a
        // package lookup, so any app claiming the URI also counts.
        Uri uri = Uri.parse(StringDecoder.decode(""));
        Intent intent = new Intent(StringDecoder.decode(""), uri);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean isLaunchApp(String packageName, Context context) {
        if (packageName == null || context == null) {
            return false;
        }
        Intent mainIntent = new Intent();
        // Lists every activity matching this category and action, then reports whether any belongs
        // to packageName; a package without such an activity gives false.
        mainIntent.addCategory(StringDecoder.decode(""));
        mainIntent.setAction(StringDecoder.decode(""));
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(mainIntent, 0);
        if (infos == null) {
            return false;
        }
        for (ResolveInfo resolveInfo : infos) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (activityInfo != null) {
                String pkgName = activityInfo.packageName;
                if (pkgName != null && pkgName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断前台任务上运行的应用是否是指定的app
     */
    public static boolean isOnForeground(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {

            ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
            // The first in the list of RunningTasks is always the foreground task.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            // On API 21 and above this list holds only the caller's own tasks.
            if (tasks.isEmpty()) {
                return false;
            }
            ActivityManager.RunningTaskInfo foregroundTaskInfo = tasks.get(0);
            // topActivity is read without a null check; a null value throws inside the try and
            // yields false.
            String foregroundTaskPackageName = foregroundTaskInfo.topActivity.getPackageName();
            if (foregroundTaskPackageName.equals(packageName)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isOpenUsageState(Context context) {
        Calendar calendar = Calendar.getInstance();
        long endTime = calendar.getTimeInMillis();
        // endTime is now and startTime is one calendar year earlier, queried in yearly buckets.
        calendar.add(Calendar.YEAR, -1);
        long startTime = calendar.getTimeInMillis();

        List<UsageStats> usageStatsList = queryUserState(context, UsageStatsManager.INTERVAL_YEARLY, startTime, endTime);
        // queryUsageStats returns an empty list when usage access is not granted, so a non-empty
        // result is taken to mean access is on; a null from queryUserState also gives false.
        return usageStatsList != null && usageStatsList.size() > 0;
    }

    /**
     * 判断进程是否存活
     */
    public static boolean isProcessAlive(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        // On newer Android versions this list holds only the caller's own processes, so pids of
        // other apps report false.
        List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : pids) {
            if (info.pid == pid) {
                return true;
            }
        }
        return false;
    }

    public static boolean isServiceWorked(Context context, String cls) {
        ActivityManager myManager = (ActivityManager) context.getApplicationContext().getSystemService(StringDecoder.decode(""));
        // At most 100 running services are checked, and on API 26 and above only the caller's own
        // services are returned. The cast requires the returned list to be an ArrayList.
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager.getRunningServices(100);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service == null) {
                continue;
            }
            // Compares the class name alone with cls, so the package is not considered; entries
            // without a component are skipped.
            if (runningService.get(i).service.getClassName().toString().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSmsApp(Context context, String appPkgname) {
        boolean isSmsApp = false;
        if (appPkgname == null || TextUtils.isEmpty(appPkgname)) {
            return false;
        }
        // Same matching as isEmailApp, run against the handlers of a different intent.
        Intent smsIntent = new Intent(StringDecoder.decode(""),
                Uri.parse(StringDecoder.decode("")));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(smsIntent, PackageManager.MATCH_DEFAULT_ONLY);
        String packageName = "";
        for (ResolveInfo resolve : infos) {
            if (resolve.activityInfo == null) {
                continue;
            }
            if (appPkgname.equals(resolve.activityInfo.packageName)) {
                StringDecoder.decode("");
                packageName = resolve.activityInfo.packageName;
                isSmsApp = true;
                break;
            }
        }
        return isSmsApp;
    }

    /**
     * 启动目标包名的app
     */
    public static boolean launchApp(Context context, String packageName) {
        boolean isLauncher;
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent countIntent = packageManager.getLaunchIntentForPackage(packageName);
            // With no launch intent, startActivity receives null and fails, which is reported as
            // false.
            context.startActivity(countIntent);
            isLauncher = true;
        } catch (Exception e) {
            isLauncher = false;
            e.printStackTrace();
        }
        return isLauncher;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static List<UsageStats> queryUserState(Context context, int intervalType, long startTime, long endTime) {
        List<UsageStats> usageStatsList = null;
        try {
            // Returns null rather than an empty list when the service lookup or the query throws.
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(StringDecoder.decode(""));
            usageStatsList = usageStatsManager.queryUsageStats(intervalType, startTime, endTime);
        } catch (Exception e) {
        }
        return usageStatsList;
    }

    /**
     * 跳转到目标界面,需要返回结果
     */
    public static boolean startActivityForResultSafely(Activity context, Intent intent, int requestCode) {
        boolean result;
        try {
            // The outcome arrives in the activity's onActivityResult under requestCode; false here
            // means the start itself failed, such as when no activity matched.
            context.startActivityForResult(intent, requestCode);
            result = true;
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 启动界面安全方法
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        boolean result;
        try {
            // Every Exception, including ActivityNotFoundException and SecurityException, becomes
            // false. Callers starting from a non-Activity context must set NEW_TASK on the intent
            // themselves.
            context.startActivity(intent);
            result = true;
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取应用图标对象
     */
    public static Drawable getAppIcon(Context context, ApplicationInfo info) {
        if (context == null || info == null) {
            return null;
        }
        // Unlike the package-name overload, this one does not catch exceptions or OutOfMemoryError
        // raised while loading the icon.
        return info.loadIcon(context.getPackageManager());
    }
}
