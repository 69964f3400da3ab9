/*
 * Runs Runnables either on one shared background HandlerThread or on the main thread. The worker
 * thread and both Handlers are static. Synchronized init methods create them on first use, so the
 * first call through any entry point sets them up. Tasks posted to the same thread run in posting
 * order. The "Optionally" variants run the task inline when the caller is already on the target
 * thread and the check flag is false; otherwise they queue it.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.obraren.step_obraren.StringDecoder;

/**
 * 线程工具类
 *
 */
public class ThreadUtil {

    /**
     * 工作线程
     */
    private static HandlerThread workThread;

    /**
     * 工作线程的工作handler
     */
    private static Handler workHandler;

    /**
     * 主线程的工作handler
     */
    private static Handler mainHandler;

    /**
     * 在异步线程中执行runnable
     *
     * @param runnable 要执行的runnable
     */
    public static void runOnWorkThread(Runnable runnable) {
        // Passing true means the task is always queued, even when called from the worker thread.
        runOnWorkThreadOptionally(runnable, true);
    }

    /**
     * 在异步线程中执行runnable
     *
     * @param runnable    要执行的runnable
     * @param checkLooper 为false且当前已在工作线程时直接执行，否则加入工作线程的MessageQueue
     */
    public static void runOnWorkThreadOptionally(Runnable runnable, boolean checkLooper) {
        if (runnable == null) {
            return;
        }

        // Initialisation must come first, because the comparison below reads workThread's looper.
        initWorkThread();

        // Both conditions must hold to run inline. Otherwise the task goes to the back of the
        // worker queue, after any work already posted.
        if (Looper.myLooper() == workThread.getLooper() && !checkLooper) {
            runnable.run();
            return;
        }
        workHandler.post(runnable);
    }

    /**
     * 开启一个工作线程
     */
    private static synchronized void initWorkThread() {
        // Uses workHandler as the sign that setup is done. The thread is started before
        // getLooper() is called, so that the looper exists when the Handler is built.
        if (workHandler == null) {
            workThread = new HandlerThread(StringDecoder.decode(""));
            workThread.start();
            workHandler = new Handler(workThread.getLooper());
        }
    }

    /**
     * 将runnable加入主线程的MessageQueue执行
     *
     * @param runnable 要执行的runnable
     */
    public static void runOnMainThread(Runnable runnable) {
        // Passing true means the task is always queued, even when called from the main thread.
        runOnMainThreadOptionally(runnable, true);
    }

    /**
     * 在主线程中执行runnable
     *
     * @param runnable      要执行的runnable
     * @param checkThreadId 为false且当前调用的线程为主线程时直接执行，否则加入主线程的MessageQueue
     */
    public static void runOnMainThreadOptionally(Runnable runnable, boolean checkThreadId) {
        if (runnable == null) {
            return;
        }

        initMainHandler();

        if (Looper.myLooper() == Looper.getMainLooper() && !checkThreadId) {
            runnable.run();
            return;
        }
        mainHandler.post(runnable);
    }

    /**
     * 初始化主线程handler
     */
    private static synchronized void initMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * 在主线程中延迟执行runnable
     *
     * @param runnable    要执行的runnable
     * @param delayMillis 延迟执行的毫秒数
     */
    public static void postDelayedOnMain(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }

        initMainHandler();
        // delayMillis is measured from now. The task can be cancelled with removeCallbacks until
        // it runs.
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 从主线程中移除runnable
     *
     * @param runnable 要移除的runnable
     */
    public static void removeCallbacks(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        initMainHandler();
        // Removes only pending posts of this exact Runnable on the main handler. Tasks queued on
        // the worker thread are not affected.
        mainHandler.removeCallbacks(runnable);
    }
}
