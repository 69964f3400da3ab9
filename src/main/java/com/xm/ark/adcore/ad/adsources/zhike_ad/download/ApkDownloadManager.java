/*
 * Downloads install packages on background threads, one thread per started address, writing to a
 * temporary file beside the target and renaming it when the stream ends. Per-address state lives
 * in the static TASKS map of Task records, which the static query methods read, so status, byte
 * counts and progress can be asked without the instance. The save directory is only known after
 * getInstance has run once; before that, getSaveFilePath returns a bare file name. start creates
 * or reuses the Task and spawns run; pause only sets a flag that run checks between reads, and a
 * later start resumes from the temporary file's length through an HTTP Range request.
 */
package com.xm.ark.adcore.ad.adsources.zhike_ad.download;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DownloadListener;

/**
 * 安装包下载：按下载地址保存到应用的下载目录，支持暂停与断点继续
 */
public class ApkDownloadManager {
    /**
     * Values kept in Task.status; negative values are end states, so only PENDING and PROGRESS
     * count as running and block a new start.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_PROGRESS = 3;
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_PAUSED = -2;
    public static final int STATUS_COMPLETED = -3;

    private static volatile ApkDownloadManager sInstance;
    /**
     * Set by the constructor and static so the static path helpers can use it; null until the
     * first getInstance.
     */
    private static volatile File sSaveDir;
    /**
     * One Task per address, never removed, so a finished or failed task keeps answering status
     * queries for the life of the process.
     */
    private static final Map<String, Task> TASKS = new ConcurrentHashMap<>();

    /**
     * Copy-on-write so run can iterate on its download thread while other threads add listeners.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final Context appContext;

    /**
     * Fields are volatile because the download thread writes them while start, pause and the
     * static queries read them from other threads.
     */
    private static class Task {
        volatile int status = STATUS_NONE;
        volatile long soFarBytes;
        volatile long totalBytes;
        /**
         * Set by pause, cleared by start, polled by run between reads.
         */
        volatile boolean pauseRequested;
    }

    private ApkDownloadManager(Context context) {
        appContext = context;
        // Falls back to an internal "download" folder when external storage gives no directory;
        // the folder is not created here but by run.
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        sSaveDir = dir;
    }

    /**
     * Double-checked singleton; only the application context is kept, so an Activity passed in is
     * not held.
     */
    public static ApkDownloadManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ApkDownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new ApkDownloadManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public void addListener(DownloadListener listener) {
        // Null and already added listeners are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static String getSaveFilePath(String url) {
        File dir = sSaveDir;
        // The file name is the address hash in hex, for example hash 255 gives "ff.apk" and hash
        // -1 gives "ffffffff.apk"; a null address uses hash 0.
        String name = Integer.toHexString(url == null ? 0 : url.hashCode()) + ".apk";
        return dir == null ? name : new File(dir, name).getAbsolutePath();
    }

    public static int getNotificationId(String url) {
        return url == null ? 0 : url.hashCode();
    }

    public static int getStatus(String url) {
        Task task = url == null ? null : TASKS.get(url);
        if (task != null) {
            return task.status;
        }
        // With no task in this process, a non-empty file at the save path counts as completed, so
        // a download from an earlier run is still found.
        return isFileComplete(url) ? STATUS_COMPLETED : STATUS_NONE;
    }

    public static boolean isDownloaded(String url) {
        // The second check also requires the file when an in-memory task says completed.
        return getStatus(url) == STATUS_COMPLETED && isFileComplete(url);
    }

    public static long getTotalBytes(String url) {
        Task task = url == null ? null : TASKS.get(url);
        return task == null ? 0 : task.totalBytes;
    }

    public static long getSoFarBytes(String url) {
        Task task = url == null ? null : TASKS.get(url);
        return task == null ? 0 : task.soFarBytes;
    }

    public static int getProgress(String url) {
        long total = getTotalBytes(url);
        // Multiplies before dividing so small fractions survive, for example 3,000,000 of
        // 12,000,000 bytes gives 25; an unknown total of -1 gives 0.
        return total <= 0 ? 0 : (int) (getSoFarBytes(url) * 100 / total);
    }

    private static boolean isFileComplete(String url) {
        // Before the manager exists no file is looked for.
        if (url == null || sSaveDir == null) {
            return false;
        }
        File file = new File(getSaveFilePath(url));
        return file.isFile() && file.length() > 0;
    }

    /** 开始（或继续）下载；已在下载中的地址不重复开始 */
    public void start(String url, String appName, boolean wifiOnly) {
        if (url == null) {
            return;
        }
        // On a metered network a Wi-Fi-only start returns silently, with no listener told.
        if (wifiOnly) {
            ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null && cm.isActiveNetworkMetered()) {
                return;
            }
        }
        Task task = TASKS.get(url);
        if (task == null) {
            task = new Task();
            TASKS.put(url, task);
        }
        // Check and set happen under the task's lock so two starts for one address cannot both
        // spawn a thread.
        synchronized (task) {
            if (task.status == STATUS_PENDING || task.status == STATUS_PROGRESS) {
                return;
            }
            task.status = STATUS_PENDING;
            // Clears an earlier pause so the resumed download is not paused at once.
            task.pauseRequested = false;
        }
        final Task running = task;
        Thread thread = new Thread(() -> run(url, running), "apk-download");
        // Daemon thread, so it does not keep the process's VM alive by itself.
        thread.setDaemon(true);
        thread.start();
    }

    public void pause(String url) {
        Task task = url == null ? null : TASKS.get(url);
        if (task != null) {
            task.pauseRequested = true;
        }
    }

    private void run(String url, Task task) {
        File target = new File(getSaveFilePath(url));
        // The partial data lives in "<target>.temp", so the target path only ever holds a renamed,
        // finished stream.
        File temp = new File(target.getPath() + ".temp");
        HttpURLConnection connection = null;
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // Resume offset is the temp file's length, which equals the bytes written so far.
            long existing = temp.exists() ? temp.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (existing > 0) {
                // For example 4096 bytes on disk asks for "bytes=4096-".
                connection.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            int code = connection.getResponseCode();
            // Any other code, such as a refused range, becomes an error.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new java.io.IOException("http " + code);
            }
            // 206 means the server honoured the range, so bytes are appended; 200 means the whole
            // file came back, so the temp file is overwritten from zero.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                existing = 0;
            }
            long length = connection.getContentLengthLong();
            task.soFarBytes = existing;
            // Total is offset plus remaining, for example 4096 + 10000 = 14096; an unknown length
            // keeps -1 so progress reports 0.
            task.totalBytes = length < 0 ? -1 : existing + length;
            task.status = STATUS_PROGRESS;
            for (DownloadListener listener : listeners) {
                listener.onDownloadStart(url);
            }
            try (InputStream in = connection.getInputStream();
                 FileOutputStream out = new FileOutputStream(temp, append)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // The check follows a read, so that chunk is dropped unwritten; the temp file
                    // then still matches the offset the next Range asks for, and it is kept.
                    if (task.pauseRequested) {
                        task.status = STATUS_PAUSED;
                        for (DownloadListener listener : listeners) {
                            listener.onDownloadPaused(url);
                        }
                        return;
                    }
                    out.write(buffer, 0, read);
                    task.soFarBytes += read;
                    for (DownloadListener listener : listeners) {
                        listener.onDownloadProgress(url, getProgress(url), task.totalBytes);
                    }
                }
            }
            // Runs after try-with-resources has closed the output, so the target gets the finished
            // file.
            if (!temp.renameTo(target)) {
                throw new java.io.IOException("rename failed");
            }
            // Replaces an unknown or estimated total with the real count, so progress reads 100.
            task.totalBytes = task.soFarBytes;
            task.status = STATUS_COMPLETED;
            for (DownloadListener listener : listeners) {
                listener.onDownloadComplete(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            task.status = STATUS_ERROR;
            for (DownloadListener listener : listeners) {
                listener.onDownloadFailed(url);
            }
        } finally {
            // Disconnects on every path, including the pause return.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
