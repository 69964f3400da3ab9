/*
 * Static helpers over PackageManager, ActivityManager and NotificationManager. They list installed
 * packages that isSystemApp rejects, launch an app by package name or by intent, read a version
 * name, find the top activity class of this app's task, and post a notification that a background
 * thread cancels two seconds later. openUriScheme builds on startActivitySafely, and no method
 * keeps state between calls.
 */
package com.quavafen.stepaward.base.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;

import cn.obraren.company.base.R;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class PackageUtils {

    /**
     * 获取手机用户安装的app
     */
    public static List<PackageInfo> getUserInstalledPackages(Context context) {
        // The result starts empty, so a failure during the query still returns an empty list and
        // never null.
        List<PackageInfo> list = new ArrayList<>();
        try {
            List<PackageInfo> packageList = context.getPackageManager()
                    .getInstalledPackages(PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
            // Removing in place shifts later items left, so i steps back to recheck the element
            // that moved into slot i. For example, [sys, sys, user] leaves only user.
            for (int i = 0; i < packageList.size(); i++) {
                PackageInfo packageInfo = packageList.get(i);
                if (isSystemApp(packageInfo)) {
                    packageList.remove(i);
                    i--;
                }
            }
            list.addAll(packageList);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * @return 当前进程名
     */
    public static String getCurrentProcessName(Context context) {
        return AppUtils.getCurProcessName(context);
    }

    /**
     * 根据包名启动应用
     */
    public static boolean launchAppByPackage(Context context, String packname) {
        // Any exception from the lookup or the launch leaves ret false, so callers only see a
        // boolean.
        boolean ret = false;
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packname);
            context.startActivity(intent);
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取最顶层activity的名字
     */
    public static String getTopActivityClassName(Context context) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(StringDecoder.decrypt(""));
        // Up to ten running tasks are asked for, and the first whose top or base activity belongs
        // to this package is picked. If none match, topIndex stays 0 and the first task's top
        // activity is reported.
        List<ActivityManager.RunningTaskInfo> info = manager.getRunningTasks(10);
        String packageName = context.getPackageName();
        if (info != null && !info.isEmpty()) {
            int size = info.size();
            int topIndex = 0;
            for (int i = 0; i < size; i++) {
                ActivityManager.RunningTaskInfo taskInfo = info.get(i);
                if (taskInfo.topActivity.getPackageName().equals(packageName) || taskInfo.baseActivity.getPackageName().equals(packageName)) {
                    topIndex = i;
                    break;
                }
            }
            return info.get(topIndex).topActivity.getClassName();
        }
        // Null is returned only when the task list is null or empty.
        return null;
    }

    /**
     * Combines two ApplicationInfo flag tests with OR. getUserInstalledPackages drops every
     * package for which this returns true.
     */
    public static boolean isSystemApp(PackageInfo packageInfo) {
        boolean isSysApp;
        isSysApp = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
        isSysApp = isSysApp || (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
        return isSysApp;
    }

    /**
     * Reports failure as false instead of throwing, for example when no activity handles the
     * intent.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getAppVersionName(Context context, String packageName) {
        // The empty string is returned when the package lookup throws.
        String appVersionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            appVersionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appVersionName;
    }

    /**
     * 在手机上显示通知
     *
     * @param icon    图标
     * @param context 上下文
     * @param title   标题
     * @param message 文本
     */
    public static void showNotification(@DrawableRes int icon, final Context context, String title, String message) {
        try {
            final NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(StringDecoder.decrypt(""));

            Notification notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(icon)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setAutoCancel(true).build();

            // The app name serves as the notification tag and 65670 as the id. The same tag and id
            // pair goes to notify, to the tracking call and to the delayed cancel, so all three
            // must stay in step.
            String componentName = context.getString(R.string.app_name);
            notificationManager.notify(componentName, 65670, notification);
            PushAutoTrackHelper.onNotify(notificationManager, componentName, 65670, notification);

            // A plain thread sleeps 2000 ms and then cancels by the same tag and id, so the
            // notification is shown for about two seconds. An interrupt only cuts the wait short,
            // and the cancel still runs.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    notificationManager.cancel(context.getString(R.string.app_name), 65670);
                }
            }).start();
        } catch (Exception e) {
        }
    }

    /**
     * The action, the MIME type and a URI prefix come from StringDecoder, and uriScheme is
     * appended to that prefix. FLAG_ACTIVITY_NEW_TASK lets the start come from a non-Activity
     * context, and the boolean from startActivitySafely is dropped.
     */
    public static void openUriScheme(String uriScheme, Context context) {
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decrypt(""));
        intent.setDataAndType(Uri.parse(StringDecoder.decrypt("") + uriScheme), StringDecoder.decrypt(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivitySafely(context, intent);
    }


}
