/*
 * Static helper that downloads an APK into the external cache directory, reports progress and
 * opens the system installer. init must run first, because it sets the shared appContext and
 * cacheDir used by installApk, downloadApk and isInCacheDir. downloadApk streams the response into
 * a RandomAccessFile on the OkHttp callback thread and reports to a DownloadListener3. setProgress
 * stores a progress value and posts it on a LiveDataBus key that observeProgress subscribes to.
 * AppUtils supplies the version code and package name of an APK file.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.AppUtils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.core.bus.LiveDataBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ApkManager {
    /**
     * 全局上下文，外部初始化
     */
    private static Context appContext;

    /**
     * 缓存路径
     */
    private static String cacheDir;

    private static final String busKey = StringDecoder.decode("");
    public static final String TAG = ApkManager.class.getSimpleName();

    /**
     * 进度
     */
    private static int progress;

    /**
     * -1 means not read yet; getAppVersionCode fills it on the first call and returns the cached
     * value after that.
     */
    private static int appVersionCode = -1;

    public interface DownloadListener3 {
        /**
         * 下载失败
         */
        void onError(Throwable throwable);

        /**
         * 进度
         *
         * @param progress 进度百分比 0-100
         */
        void onProgress(int progress);

        /**
         * 下载成功
         *
         * @param file 下载下来的文件
         */
        void onSuccess(File file);
    }

    /**
     * Reads the archive at the given path with AppUtils.getApkInfo and returns -1 when no info
     * comes back.
     */
    public static int getApkVersionCode(String successUrl) {
        AppUtils.AppInfo apkInfo = AppUtils.getApkInfo(successUrl);
        return apkInfo == null ? -1 : apkInfo.getVersionCode();
    }

    public static String getApkPackageName(String successUrl) {
        AppUtils.AppInfo apkInfo = AppUtils.getApkInfo(successUrl);
        return apkInfo == null ? "" : apkInfo.getPackageName();
    }

    /**
     * Returns false without starting anything unless the file exists and is a regular file, and
     * also when building or starting the intent throws.
     */
    public static boolean installApk(File file) {
        if (file != null && file.exists() && file.isFile()) {
            try {
                Intent intent = new Intent(StringDecoder.decode(""));
                // Needed because startActivity is called on a context that may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri data;
                // From Android N, passing a file URI to another app throws
                // FileUriExposedException. So a FileProvider content URI is used and the installer
                // is granted read access. The authority must match a provider declared in the
                // manifest, while older versions use the file URI directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String authority = appContext.getPackageName() + StringDecoder.decode("");
                    data = FileProvider.getUriForFile(appContext, authority, file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    data = Uri.fromFile(file);
                }
                intent.setDataAndType(data, StringDecoder.decode(""));
                appContext.startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public static int getProgress() {
        return progress;
    }

    /**
     * Resolves the cache directory path once; calls that read appContext or cacheDir depend on
     * this running first.
     */
    public static void init(Context context) {
        appContext = context;
        cacheDir = context.getExternalCacheDir().getAbsolutePath();
    }

    public static void setProgress(int progress) {
        String functionName = ApkLogger.TAG;
        String targetJson = StringDecoder.decode("") + progress;
        ApkManager.progress = progress;
        // Delivers the value to observers registered through observeProgress on the same bus key.
        LiveDataBus.post(busKey, progress);
    }

    /**
     * 下载文件
     *
     * @param url url地址
     */
    public static void downloadApk(String url, DownloadListener3 listener) {
        //获得文件名
        String fileName = url.substring(url.lastIndexOf(StringDecoder.decode("")) + 1);
        File targetFile = new File(cacheDir, fileName);
        // The name is the text after the last decoded separator in the URL, or the whole URL when
        // the separator is absent. Comparing canonical paths rejects names that would land outside
        // cacheDir, such as ones with parent-directory segments, and the listener then gets an
        // IOException.
        if (!isInCacheDir(targetFile)) {
            if (listener != null) listener.onError(new IOException("Invalid file name: " + fileName));
            return;
        }

        //构建OkHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .build();

        // Formatted from the current size of the target file, which is 0 when no partial file
        // exists.
        String contentLength = String.format(Locale.CHINESE, StringDecoder.decode(""), targetFile.length());


        Request request = new Request.Builder()
                .url(url)
                .header(StringDecoder.decode(""), contentLength)
                .build();

        Call call = okHttpClient.newCall(request);
        // Asynchronous: both callbacks, and so every listener call, run on an OkHttp worker thread
        // rather than the caller's.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException throwable) {
                if (listener != null) listener.onError(throwable);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                InputStream is = null;
                RandomAccessFile rand = null;

                try {
                    rand = new RandomAccessFile(targetFile, StringDecoder.decode(""));

                    ResponseBody body = response.body();

                    //构建设置随机流，服务器未按范围续传（非206）时返回整个文件，从头写
                    if (response.code() != 206) rand.setLength(0);
                    // After truncation this seeks to 0; on a 206 it seeks to the end of the bytes
                    // already on disk, so the new range is appended.
                    rand.seek(targetFile.length());

                    is = body.byteStream();
                    // Checked after the file may already be truncated; the exception goes to the
                    // catch, which reports it and deletes the file.
                    if (!response.isSuccessful()) throw new IOException("Unexpected response code: " + response.code());

                    //获得文件总大小
                    long totalCount = response.body().contentLength();
                    long read;
                    long cur = 0;
                    byte[] buffer = new byte[1024];

                    while ((read = is.read(buffer)) != -1) {
                        float progress;
                        rand.write(buffer, 0, (int) read);
                        cur += read;

                        // cur counts only bytes from this response and totalCount is the length of
                        // this body, so a resumed download reports progress of the remaining part.
                        // For example, 1024 of 2048 bytes gives 0.5 and then onProgress(50).
                        progress = (cur * 1.0f) / totalCount;
                        if (listener != null) listener.onProgress((int) (progress * 100));
                    }
                    if (listener != null) listener.onSuccess(targetFile);
                } catch (Exception e) {
                    // Any exception lands here, including one thrown by a listener inside the
                    // loop, and the delete also removes bytes from earlier partial downloads.
                    if (listener != null) listener.onError(e);
                    //下载失败就删除文件
                    if (targetFile.exists()) targetFile.delete();
                } finally {
                    try {
                        if (is != null) is.close();
                        if (rand != null) rand.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * True only when the canonical parent of the file is exactly the canonical cache directory. A
     * null cacheDir resolves to the working directory, and an IOException during resolution gives
     * false.
     */
    private static boolean isInCacheDir(File file) {
        try {
            File base = new File(cacheDir == null ? "" : cacheDir).getCanonicalFile();
            File parent = file.getCanonicalFile().getParentFile();
            return base.equals(parent);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 观察下载进度
     */
    public static void observeProgress(@NonNull LifecycleOwner owner, Observer<Integer> observer) {
        LiveDataBus.observe(busKey, owner, observer);
    }

    public static int getAppVersionCode() {
        if (appVersionCode < 0) {
            appVersionCode = AppUtils.getAppVersionCode();
        }
        return appVersionCode;
    }

}
