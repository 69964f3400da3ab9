/*
 * Runs the whole test on one background thread: it times a TCP connect to the download host, then
 * streams from the download URL and then to the upload URL. Results reach the main thread only
 * through post, which drops anything sent by a thread that has been stopped or replaced. start
 * makes a fresh worker each time, and stop interrupts and forgets it. Instances come only from
 * Builder.
 */
package com.zensaza.traffic.util.speed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.obraren.step_obraren.StringDecoder;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * 网速测试：先测延时，再按固定间隔采样下载、上传速度（字节/秒），
 * 采样次数到达上限或连接结束即完成。测试地址取不到时以 -1 报告失败。
 */
public class SpeedTester {

    public interface PingCallback {
        /**
         * @param ms 延时（毫秒），失败时为 null
         */
        void onPing(String ms);
    }

    public interface SpeedListener {
        void onStart();

        void onProgress(long downloadSpeed, long uploadSpeed);

        void onFinish(long downloadSpeed, long uploadSpeed);
    }

    private static final int BUFFER_SIZE = 8192;

    private final PingCallback pingCallback;
    private final SpeedListener speedListener;
    private final int maxCount;
    private final long interval;
    private final String downloadUrl;
    private final String uploadUrl;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;
    /**
     * Identity of the current test thread. measure and post compare it with Thread.currentThread,
     * so a worker left over from an earlier start, or one that was stopped, goes silent.
     */
    private volatile Thread worker;

    private SpeedTester(Builder builder) {
        pingCallback = builder.pingCallback;
        speedListener = builder.speedListener;
        maxCount = builder.maxCount;
        interval = builder.interval;
        downloadUrl = builder.downloadUrl;
        uploadUrl = builder.uploadUrl;
    }

    public void start() {
        stopped = false;
        // Calling start again replaces worker without stopping the old thread. The old thread then
        // stops posting and leaves its sampling loop at the next check.
        worker = new Thread(this::runTest);
        worker.start();
    }

    public void stop() {
        stopped = true;
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    private void runTest() {
        post(() -> {
            if (speedListener != null) speedListener.onStart();
        });
        // A failed ping only gives null to the callback; the speed measurements still run.
        final String ping = measurePing();
        post(() -> {
            if (pingCallback != null) pingCallback.onPing(ping);
        });
        long download = measure(true);
        // When download fails, upload is skipped and reported as -1. onFinish is still posted in
        // both cases.
        long upload = download < 0 ? -1 : measure(false);
        final long finalDownload = download;
        final long finalUpload = upload;
        post(() -> {
            if (speedListener != null) speedListener.onFinish(finalDownload, finalUpload);
        });
    }

    private String measurePing() {
        try {
            URL url = new URL(downloadUrl);
            // With no port in the URL, the scheme's default port is used, for example 443 for
            // https. The measured time is only the TCP connect, capped by the 3000 ms timeout.
            int port = url.getPort() > 0 ? url.getPort() : url.getDefaultPort();
            long begin = SystemClock.elapsedRealtime();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(url.getHost(), port), 3000);
            }
            return String.valueOf(SystemClock.elapsedRealtime() - begin);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return 最后一次采样的速度（字节/秒），连接失败为 -1
     */
    private long measure(boolean download) {
        HttpURLConnection connection = null;
        long lastSpeed = -1;
        try {
            connection = (HttpURLConnection) new URL(download ? downloadUrl : uploadUrl).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            byte[] buffer = new byte[BUFFER_SIZE];
            InputStream in = null;
            OutputStream out = null;
            if (download) {
                in = connection.getInputStream();
            } else {
                connection.setDoOutput(true);
                connection.setChunkedStreamingMode(BUFFER_SIZE);
                out = connection.getOutputStream();
            }
            int count = 0;
            long sampleStart = SystemClock.elapsedRealtime();
            long sampleBytes = 0;
            // Each pass reads or writes one buffer. With the defaults the loop ends after 10
            // windows of at least 1000 ms each, or sooner at the end of the download stream or
            // when this thread is stopped or replaced.
            while (!stopped && worker == Thread.currentThread() && count < maxCount) {
                if (download) {
                    int read = in.read(buffer);
                    if (read < 0) break;
                    sampleBytes += read;
                } else {
                    out.write(buffer);
                    sampleBytes += buffer.length;
                }
                long elapsed = SystemClock.elapsedRealtime() - sampleStart;
                if (elapsed >= interval) {
                    // Bytes per second over the actual window: 2,500,000 bytes in 1,250 ms gives
                    // 2,000,000.
                    lastSpeed = sampleBytes * 1000 / elapsed;
                    final long speed = lastSpeed;
                    post(() -> {
                        if (speedListener != null) {
                            if (download) speedListener.onProgress(speed, 0);
                            else speedListener.onProgress(0, speed);
                        }
                    });
                    count++;
                    sampleBytes = 0;
                    sampleStart = SystemClock.elapsedRealtime();
                }
            }
            // No window finished, so the partial one is used, with a 1 ms floor against division
            // by zero; 4,096 bytes in 0 ms gives 4,096,000.
            if (lastSpeed < 0) {
                long elapsed = Math.max(1, SystemClock.elapsedRealtime() - sampleStart);
                lastSpeed = sampleBytes * 1000 / elapsed;
            }
            if (out != null) {
                out.close();
                // Reading the response code completes the upload request after its body is closed.
                connection.getResponseCode();
            }
            if (in != null) in.close();
            return lastSpeed;
        } catch (Exception e) {
            // Any failure, even one after samples were already reported, makes the whole direction
            // -1.
            return -1;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private void post(Runnable runnable) {
        // The check runs on the worker at posting time, so a runnable queued just before stop
        // still runs on the main thread.
        if (!stopped && worker == Thread.currentThread()) mainHandler.post(runnable);
    }

    public static class Builder {
        private PingCallback pingCallback;
        private SpeedListener speedListener;
        /**
         * A maxCount of 0 or less skips the loop, and measure returns 0. With interval 0, a window
         * can end after 0 ms, and the division then makes measure return -1.
         */
        private int maxCount = 10;
        private long interval = 1000L;
        private String downloadUrl = StringDecoder.decode("");
        private String uploadUrl = StringDecoder.decode("");

        public Builder setPingCallback(PingCallback pingCallback) {
            this.pingCallback = pingCallback;
            return this;
        }

        public Builder setSpeedListener(SpeedListener speedListener) {
            this.speedListener = speedListener;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public SpeedTester build() {
            return new SpeedTester(this);
        }
    }
}
