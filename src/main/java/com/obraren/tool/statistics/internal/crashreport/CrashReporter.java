/*
 * Installs itself as the default uncaught-exception handler. It writes each crash as a text report
 * under the app's files directory, tells the user as the interaction mode says, and then passes
 * the crash on to the handler that was installed before. Context, report address, mode and
 * resource bundle are read only when used, so they must be set before start or at least before the
 * first crash; without a context, writing the report throws and is only logged. start also
 * launches one background pass that posts stored reports. stop restores the previous handler only
 * while this one is still the default.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.obraren.tool.statistics.CrashReportInitializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Collects uncaught exceptions: each crash is written as a report file, the user is told of it as
 * the interaction mode says, and stored reports are posted to the report address when the reporter
 * starts again (while the address is an http(s) one).
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {

    /**
     * Sub-directory of the app's private files directory; reportDir creates it on demand.
     */
    private static final String REPORT_DIR = "crash-reports";
    /**
     * Used both as the notification channel id and, through its hashCode, as the notification id.
     */
    private static final String CHANNEL_ID = "crash_report";

    /**
     * Created lazily under the class lock by getInstance.
     */
    private static CrashReporter instance;

    private Uri reportUri;
    /**
     * SILENT by default, so nothing is shown to the user unless another mode is set.
     */
    private ReportingInteractionMode interactionMode = ReportingInteractionMode.SILENT;
    /**
     * Holds resource ids under CrashReportInitializer's keys; with the default empty bundle every
     * getInt yields 0, so TOAST or NOTIFICATION mode needs the ids put here first.
     */
    private Bundle resourceBundle = new Bundle();
    private Context context;
    /**
     * Captured by start, restored by stop, and also given every crash after this handler has
     * handled it.
     */
    private Thread.UncaughtExceptionHandler previousHandler;
    /**
     * Guards against a second install: without it, a second start would capture this object as
     * previousHandler and uncaughtException would call itself without end.
     */
    private boolean started;

    private CrashReporter() {
    }

    /**
     * Synchronized so two threads calling at once cannot create two reporters.
     */
    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public void setReportUri(Uri reportUri) {
        this.reportUri = reportUri;
    }

    public void setInteractionMode(ReportingInteractionMode interactionMode) {
        this.interactionMode = interactionMode;
    }

    public void setResourceBundle(Bundle resourceBundle) {
        this.resourceBundle = resourceBundle;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        // Captured before replacing it so crashes can still be passed on and stop can put it back.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Sending runs on its own thread because HttpURLConnection may not be used on the main
        // thread; it runs once per start.
        new Thread(this::sendStoredReports, "crash-report-sender").start();
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        // Restores only if nobody replaced this handler since start; otherwise a handler installed
        // later would be removed.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            // Writing, logging and notifying share one try, so any failure among them is logged
            // and the crash still reaches the previous handler below.
            File report = writeReport(thread, throwable);
            CrashLogger.logException(report.getName(), CrashLogger.logTag, throwable);
            notifyUser();
        } catch (Exception e) {
            CrashLogger.logException(e.toString(), CrashLogger.logTag, e);
        }
        // Passing the crash on keeps the previous handler's behaviour, such as ending the process,
        // after the report is saved.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    File reportDir() {
        // The mkdirs result is not checked; if the directory cannot be made, the write or
        // listFiles that follows fails instead.
        File dir = new File(context.getFilesDir(), REPORT_DIR);
        dir.mkdirs();
        return dir;
    }

    private File writeReport(Thread thread, Throwable throwable) throws Exception {
        StringBuilder sb = new StringBuilder();
        sb.append("package=").append(context.getPackageName()).append('\n');
        sb.append("time=").append(System.currentTimeMillis()).append('\n');
        sb.append("thread=").append(thread.getName()).append('\n');
        sb.append("device=").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(" sdk=").append(Build.VERSION.SDK_INT).append('\n');
        sb.append("memory=").append(new MemoryInfoCollector(context).describeMemory()).append('\n');
        sb.append(CrashLogger.formatStackTrace(throwable));
        // File names follow the form crash-<millis>.txt; sendStoredReports takes every file in
        // this directory as a report.
        File file = new File(reportDir(), "crash-" + System.currentTimeMillis() + ".txt");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    private void notifyUser() {
        if (interactionMode == ReportingInteractionMode.TOAST) {
            // Shows the text whose resource id is under KEY_DIALOG_TEXT.
            Toast.makeText(context, resourceBundle.getInt(CrashReportInitializer.KEY_DIALOG_TEXT), Toast.LENGTH_LONG).show();
        } else if (interactionMode == ReportingInteractionMode.NOTIFICATION) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            // Notification channels exist only from API 26; creating one with an id that already
            // exists just updates its name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(resourceBundle.getInt(CrashReportInitializer.KEY_NOTIFICATION_TITLE)),
                        NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setSmallIcon(resourceBundle.getInt(CrashReportInitializer.KEY_NOTIFICATION_ICON))
                    .setTicker(context.getText(resourceBundle.getInt(CrashReportInitializer.KEY_NOTIFICATION_TICKER)))
                    .setContentTitle(context.getText(resourceBundle.getInt(CrashReportInitializer.KEY_NOTIFICATION_TITLE)))
                    .setContentText(context.getText(resourceBundle.getInt(CrashReportInitializer.KEY_NOTIFICATION_TEXT)));
            // The id is the same for every crash, so a new crash notification replaces the
            // previous one rather than adding another.
            manager.notify(CHANNEL_ID.hashCode(), builder.build());
        }
    }

    /**
     * Posts each stored report to the report address; a report that was accepted is deleted.
     */
    void sendStoredReports() {
        // A null address or any scheme other than http or https skips sending and leaves the
        // reports where they are for a later start.
        String scheme = reportUri == null ? null : reportUri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return;
        }
        File[] reports = reportDir().listFiles();
        // listFiles returns null when the directory cannot be read.
        if (reports == null) {
            return;
        }
        // Each report is sent on its own connection; a failure is logged and the loop moves on to
        // the next file.
        for (File report : reports) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(reportUri.toString()).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(Files.readAllBytes(report.toPath()));
                }
                // Integer division picks out the 2xx range: 200 through 299 give 2, while 404
                // gives 4, so that report stays for the next start.
                if (connection.getResponseCode() / 100 == 2) {
                    report.delete();
                }
                connection.disconnect();
            } catch (Exception e) {
                CrashLogger.logException(e.toString(), CrashLogger.logTag, e);
            }
        }
    }
}
