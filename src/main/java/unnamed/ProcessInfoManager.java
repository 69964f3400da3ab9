/*
 * Resolves a process name from a pid, using ProcessUtils2 for the current process and the running
 * process list for any other. checkProcess compares the current process name with the package name
 * to find the main process.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

/**
 * 进程信息：按 pid 查进程名，判断当前进程是否为主进程
 */
public class ProcessInfoManager {

    private static final ProcessInfoManager INSTANCE = new ProcessInfoManager();

    /** 当前进程的 pid */
    public final int pid = Process.myPid();

    public static ProcessInfoManager getInstance() {
        return INSTANCE;
    }

    public String getProcessName(Context context, int pid) {
        // The current pid is answered by ProcessUtils2 instead of scanning the running process
        // list.
        if (pid == Process.myPid()) {
            return ProcessUtils2.getCurrentProcessName(context);
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing activity manager or process list yields null, and so does a pid that isn't in
        // the list.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * @param allowSubProcess 为 true 时子进程也可以
     */
    public boolean checkProcess(Context context, boolean allowSubProcess) {
        // allowSubProcess short-circuits to true; otherwise only a process named exactly like the
        // package passes, so a process named pkg:remote fails.
        return allowSubProcess || TextUtils.equals(getProcessName(context, pid), context.getPackageName());
    }
}
