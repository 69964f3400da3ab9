/*
 * Works out the name of the running process and compares it with the package name to tell whether
 * code is running in the app's main process. getCurrentProcessName first tries
 * Application.getProcessName on Android P and above. It then reads the first line of a file whose
 * path is built from the current pid. Next it searches ActivityManager's running-process list, and
 * only when that list is null does it call a static method by reflection. It returns null when
 * none of these gives a name.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.List;

public class ProcessUtils2 {

    static {
        // The result is discarded. The call runs once, when the class is first initialized.
        LocalStringCipher.decode("");
    }

    public static boolean isMainProcess(Context context) {
        // When every lookup fails, the name is null and never matches the package name, so the
        // result is false.
        return TextUtils.equals(getCurrentProcessName(context), context.getPackageName());
    }

    /**
     * 获取当前进程名称。
     */
    public static String getCurrentProcessName(Context ctx) {
        // Application.getProcessName exists only from API 28, and an empty result falls through to
        // the next source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        }

        try {
            String prefix = LocalStringCipher.decode("");
            int myPid = android.os.Process.myPid();
            String suffix = LocalStringCipher.decode("");
            File file = new File(prefix + myPid + suffix);
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            // On an empty file readLine returns null, and the resulting exception is caught below,
            // so the lookup moves on to ActivityManager.
            String processName = bufferedReader.readLine().trim();
            bufferedReader.close();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The pid is read again here so it can be matched against each running-process entry.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) ctx.getSystemService(
                LocalStringCipher.decode(""));
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
        // When the list is non-null but holds no entry for this pid, reflection is skipped and
        // null is returned.
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } else {
            // 如果 getRunningAppProcesses 为null，则用反射方式获取
            try {
                // Passing false loads the class without running its static initializers, using the
                // class loader that loaded Application.
                Class<?> cls = Class.forName(
                        LocalStringCipher.decode(""),
                        false,
                        Application.class.getClassLoader());
                Method declaredMethod = cls.getDeclaredMethod(LocalStringCipher.decode(""));
                declaredMethod.setAccessible(true);
                // Invoking with a null receiver means the method is static. A result that is not a
                // String is ignored.
                Object invoke = declaredMethod.invoke(null);
                if (invoke instanceof String) {
                    return (String) invoke;
                }
            } catch (Throwable e) {
            }
        }
        // Reached only when every source failed.
        return null;
    }
}
