/*
 * Keeps FileDownloader tasks in a map keyed by task id and records each started id in an
 * insertion-ordered set that is written as a JSON array to a file under APP_PATH. startDownload
 * creates, starts and registers a task, then has saveTaskId write the set on the global worker
 * thread under a file lock. loadTaskIds reads such an array back when the checked permission is
 * granted. pause acts on one registered task, and release pauses every task and then drops both
 * collections.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.xm.ark.base.common.IConstants;
import com.xm.ark.base.utils.FileUtil;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class TaskPersistence {

    /**
     * Name of the cache file read by loadTaskIds.
     */
    private final static String cacheFileName = StringDecoder.decode("");

    private Map<String, BaseDownloadTask> downloadTasks;
    /**
     * LinkedHashSet keeps first-start order and drops duplicate ids, so starting the same id again
     * does not grow the saved array.
     */
    private Set<String> savedTaskIds = new LinkedHashSet<>();

    /**
     * 把缓存起来的taskId持久化磁盘空间
     */
    private synchronized void saveTaskId(final String taskId) {
        // The id is added while holding this object's monitor; the disk write happens later on the
        // worker thread, so the caller does not block on file I/O.
        savedTaskIds.add(taskId);
        ThreadUtils.runInGlobalWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(IConstants.Path.APP_PATH, StringDecoder.decode(""));
                    RandomAccessFile randomAccessFile = new RandomAccessFile(file, StringDecoder.decode(""));
                    FileChannel channel = randomAccessFile.getChannel();
                    outLoop: while (true) {
                        FileLock lock;
                        try {
                            // tryLock does not block waiting for the lock; an IOException from it
                            // leads to another pass of the loop.
                            lock = channel.tryLock();
                        } catch (IOException e) {
                            StringDecoder.decode("");
                            try {
                                wait(500);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }
                            continue outLoop;
                        }

                        // The set is serialized under the TaskPersistence monitor so saveTaskId
                        // and release cannot change it mid-write, and setLength(0) truncates first
                        // so a shorter array leaves no trailing bytes from earlier content.
                        synchronized (TaskPersistence.this) {
                            randomAccessFile.setLength(0);
                            randomAccessFile.write(new JSONArray(savedTaskIds).toString().getBytes(StandardCharsets.UTF_8.name()));
                        }
                        // The lock is released before the channel and file are closed, and the
                        // loop ends after one successful write.
                        lock.release();
                        channel.close();
                        randomAccessFile.close();
                        break;
                    }

                } catch (IOException e) {
                    StringDecoder.decode("");
                }
            }
        });
    }
    /**
     * Returns null when context is null or the checked permission is not granted, and an empty set
     * when the file is absent or holds invalid JSON, so callers must tell null apart from empty.
     */
    public Set<String> loadTaskIds(Context context) {
        if (context == null) {
            return null;
        }

        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        Set<String> taskIds = new LinkedHashSet<>();
        File file = new File(IConstants.Path.APP_PATH, cacheFileName);

        if (file.exists() && file.isFile()) {
            String cache = FileUtil.readTextFromFile(file.getPath());
            try {
                // Surrounding whitespace is trimmed before parsing, and each entry is read with
                // optString, so non-string values are added in string form.
                JSONArray taskIdsJSON = new JSONArray(cache.trim());
                for (int i = 0; i < taskIdsJSON.length(); i++) {
                    taskIds.add(taskIdsJSON.optString(i));
                }
            } catch (JSONException e) {
                StringDecoder.decode("");
            }
        }

        return taskIds;
    }
    /**
     * Synchronized with saveTaskId so the set is not cleared during an add; null tasks are
     * skipped, every other task is paused rather than removed from disk, and both collections are
     * then set to null.
     */
    public synchronized void release() {
        if (downloadTasks != null) {
            for (BaseDownloadTask task : downloadTasks.values()) {
                if (task == null) {
                    continue;
                }
                task.pause();
            }

            downloadTasks.clear();
            downloadTasks = null;
        }

        if (savedTaskIds != null) {
            savedTaskIds.clear();
            savedTaskIds = null;
        }
    }
    public void pause(String taskId) {
        if (downloadTasks == null || TextUtils.isEmpty(taskId)) {
            return;
        }

        // Unknown ids are ignored, and a paused task stays in the map so it can be looked up
        // again.
        BaseDownloadTask task = downloadTasks.get(taskId);
        if (task == null) {
            return;
        }

        task.pause();
    }
    public void startDownload(String url, String path, String taskId, FileDownloadListener listener) {
        // Any null or empty url, path or task id returns without creating a task.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path) || TextUtils.isEmpty(taskId)) {
            return;
        }

        // The task id becomes the task's tag so listener callbacks can tell tasks apart; up to 100
        // progress callbacks and 5 automatic retries are requested.
        BaseDownloadTask task = FileDownloader.getImpl()
                .create(url)
                .setPath(path)
                .setTag(taskId)
                .setCallbackProgressTimes(100)
                .setAutoRetryTimes(5)
                .setListener(listener);

        // The map is created lazily, and as a Hashtable each call is synchronized; starting the
        // same id again replaces the map entry without pausing the earlier task.
        if (downloadTasks == null) {
            downloadTasks = new Hashtable<>();
        }
        downloadTasks.put(taskId, task);
        task.start();

        // The id is saved only after the task has started, so the download does not depend on the
        // disk write.
        saveTaskId(taskId);
    }

}
