/*
 * Installs the crash reporter through CrashReportInitializer on the Robolectric application. As
 * the default uncaught-exception handler, it must write a crash to a file under crash-reports in
 * the app's files directory and post a notification. Turning the setting off must remove it again.
 * The default handler is one static value for the whole JVM, so each test saves it first, and
 * tearDown stops the reporter and puts the saved handler back.
 */
package com.obraren.tool.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.preference.PreferenceManager;

import com.obraren.tool.statistics.internal.crashreport.CrashReporter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CrashReportInitializerTest {

    /**
     * Default handler in place before a test installs the reporter, restored after each test so
     * later tests in the same JVM do not inherit the reporter.
     */
    private Thread.UncaughtExceptionHandler previous;

    @After
    public void tearDown() {
        // The reporter is stopped first and the saved handler is set afterwards, so the restored
        // handler is the last one set.
        CrashReporter.getInstance().stop();
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    @Test
    public void installedReporterSavesTheCrashAndNotifies() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        previous = Thread.getDefaultUncaughtExceptionHandler();
        // Clears the default first, so the handler read back after install can only be one that
        // install set.
        Thread.setDefaultUncaughtExceptionHandler(null);

        CrashReportInitializer.install(context);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashReporter);

        // Calls the handler directly instead of throwing, so the test thread is not ended. The
        // assertions right after expect the report file and the notification to exist once this
        // call returns.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("step counter broke"));

        // listFiles returns null when the directory does not exist, hence the not-null check
        // before the count; one crash must give exactly one file.
        File[] reports = new File(context.getFilesDir(), "crash-reports").listFiles();
        assertNotNull(reports);
        assertEquals(1, reports.length);
        assertTrue(new String(Files.readAllBytes(reports[0].toPath())).contains("step counter broke"));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow notification manager counts posted notifications; the one crash must have
        // posted one.
        assertEquals(1, Shadows.shadowOf(manager).size());
    }

    /** Turning crash reports off, even after a garbage collection, stops the installed reporter. */
    @Test
    public void turningReportsOffAfterAGarbageCollectionStopsTheReporter() {
        Context context = RuntimeEnvironment.getApplication();
        previous = Thread.getDefaultUncaughtExceptionHandler();
        CrashReportInitializer.install(context);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter);

        // Loops until a freshly made object is collected, which proves at least one garbage
        // collection ran. SharedPreferences holds change listeners only weakly, so a listener that
        // nothing else holds would be gone before the setting change below.
        WeakReference<Object> collected = new WeakReference<>(new Object());
        while (collected.get() != null) {
            System.gc();
        }
        // the setting's key is a hidden string, so it stands under ""
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("", false).commit();

        // The check runs right after the commit, with no looper idling, so the reporter must
        // already be off as the default handler.
        assertFalse(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter);
    }
}
