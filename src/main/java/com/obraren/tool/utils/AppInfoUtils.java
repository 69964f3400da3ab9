/*
 * Static helpers that read facts about the running app and its process and act on its task. The
 * process name comes from the platform call on API 28 and later, otherwise from
 * readProcessCmdline, with getProcessNameReflect as the fallback when that returns nothing.
 * hideFromRecents marks the app's first task as excluded from recents unless, on API 23 and later,
 * the task's base activity matches a class in the given list, using containsClassName for the
 * match.
 */
package com.obraren.tool.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class AppInfoUtils {

    public static String getProcessName() {
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                return Application.getProcessName();
            }
            // Reached only below API 28; a null or empty cmdline result triggers the reflection
            // fallback, whose own null is returned as is.
            String processNameByPropr = readProcessCmdline();
            if (TextUtils.isEmpty(processNameByPropr)) {
                processNameByPropr = getProcessNameReflect();
            }
            return processNameByPropr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAppLabel(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationInfo(packageName, 0).loadLabel(pm).toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 隐藏安卓系统下的多任务（切换应用时）界面内的应用缩略图
     */
    public static void hideFromRecents(Context context, List<Class<?>> blackList) {
        try {
            ActivityManager systemService = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
            if (systemService != null) {
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
                    // Each guard returns quietly when there is no task or no task info, so the
                    // first task is used only after it is known to exist.
                    if (systemService.getAppTasks() == null)
                        return;
                    if (systemService.getAppTasks().size() == 0)
                        return;
                    if (systemService.getAppTasks().get(0).getTaskInfo() == null)
                        return;
                    // The list check runs only on API 23 and later; below that, the task is
                    // excluded without looking at its base activity.
                    if (sdk >= Build.VERSION_CODES.M) {
                        ComponentName baseAct = systemService.getAppTasks().get(0).getTaskInfo().baseActivity;
                        StringDecoder.decode("");
                        String message = StringDecoder.decode("") + baseAct.getClassName();
                        if (blackList != null) {
                            // A match returns before setExcludeFromRecents, which leaves the task
                            // in recents; a null list skips the check.
                            if (containsClassName(baseAct.getClassName(), blackList)) {
                                StringDecoder.decode("");
                                StringDecoder.decode("");
                                return;
                            }
                        }
                    }
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    systemService.getAppTasks().get(0).setExcludeFromRecents(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 反射获取进程名
     *
     * @return 进程名，失败返回null
     */
    private static String getProcessNameReflect() {
        String processName = null;
        try {
            // Passing false for initialize loads the class without running its static
            // initializers; the method is invoked with a null receiver, so it must be static, and
            // a failure or a non-String result leaves null.
            Class<?> activityThread = Class.forName(StringDecoder.decode(""), false, Application.class.getClassLoader());
            Method declaredMethod = activityThread.getDeclaredMethod(StringDecoder.decode(""));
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
     * 检查桌面启动的Activity的名字
     *
     * @param context 上下文
     * @return 启动Activity的类名
     */
    public static String getLauncherActivity(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return null;
        }

        Intent intent = new Intent(StringDecoder.decode(""), null);
        intent.addCategory(StringDecoder.decode(""));
        intent.setPackage(packageInfo.packageName);
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
        Iterator<ResolveInfo> iterator = resolveInfoList.iterator();
        // Only the first matching activity is used; an empty result returns null.
        ResolveInfo resolveinfo = iterator.hasNext() ? iterator.next() : null;
        if (resolveinfo != null) {
            String packageName = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;
            return className;
        }
        return null;
    }

    private static boolean containsClassName(String className, List<Class<?>> blackList) {
        for (Class<?> aClass : blackList) {
            // Because contains also matches, a list entry com.example.Main matches a base activity
            // com.example.MainActivity as well as itself.
            if (className.equals(aClass.getName()) || className.contains(aClass.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any exception from startActivity, such as ActivityNotFoundException when nothing resolves
     * the intent, is printed and reported as false instead of propagating.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        boolean isStart = true;
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            isStart = false;
        }
        return isStart;
    }

    private static String readProcessCmdline() {
        String procName = null;
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(StringDecoder.decode(""));
            byte[] bytes = new byte[256];
            int c;
            int index = 0;
            // Reads one byte at a time until end of stream (-1), a zero byte or 256 bytes, so the
            // name stops at the first NUL and is capped at 256 bytes.
            while ((c = fin.read()) > 0 && index < bytes.length) {
                bytes[index] = (byte) c;
                index++;
            }
            // Reading zero bytes leaves procName null, which getProcessName treats as empty.
            if (index > 0) {
                procName = new String(bytes, 0, index, StringDecoder.decode(""));
            }
        } catch (Throwable t) {
        } finally {
            try {
                if (fin != null) {
                    fin.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return procName;
    }
}
