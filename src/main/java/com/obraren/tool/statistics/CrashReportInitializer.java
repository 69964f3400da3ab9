/*
 * Turns crash reporting on or off from a boolean in the default SharedPreferences and keeps
 * following later changes to it. install creates the instance and initialize registers it as a
 * preference listener before reading the flag. When the flag is on, setUpReporting gives the
 * CrashReporter singleton its report URI, notification mode, resource bundle and application
 * context, then starts it. A later change of the flag either repeats that setup or stops the
 * reporter.
 */
package com.obraren.tool.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.statistics.internal.crashreport.CrashLogger;
import com.obraren.tool.statistics.internal.crashreport.CrashReporter;
import com.obraren.tool.statistics.internal.crashreport.ReportingInteractionMode;

/**
 * 闪退收集初始化
 */
public class CrashReportInitializer implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final String TAG = StringDecoder.decode("");
    public static final String KEY_NOTIFICATION_ICON = StringDecoder.decode("");
    public static final String KEY_NOTIFICATION_TICKER = StringDecoder.decode("");
    public static final String KEY_NOTIFICATION_TITLE = StringDecoder.decode("");
    public static final String KEY_NOTIFICATION_TEXT = StringDecoder.decode("");
    public static final String KEY_DIALOG_ICON = StringDecoder.decode("");
    public static final String KEY_DIALOG_TITLE = StringDecoder.decode("");
    public static final String KEY_DIALOG_TEXT = StringDecoder.decode("");
    public static final String KEY_REPORT_MODE = StringDecoder.decode("");
    public static final String KEY_REPORT_EXTRA_1 = StringDecoder.decode("");
    public static final String KEY_REPORT_EXTRA_2 = StringDecoder.decode("");
    /**
     * Preference key for the on/off flag. When no value is stored, reporting counts as enabled.
     */
    private static final String KEY_CRASH_REPORT_ENABLED = StringDecoder.decode("");
    // SharedPreferences holds its change listeners weakly: this keeps the installed one alive
    private static CrashReportInitializer installed;
    /**
     * Both fields are set only in initialize. The listener is registered there too, so they are
     * already set whenever onSharedPreferenceChanged runs.
     */
    private Context context = null;
    SharedPreferences preferences = null;

    public CrashReportInitializer() {

    }

    private void initialize(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Registering before the flag is read means a change made right after install is still
        // seen.
        preferences.registerOnSharedPreferenceChangeListener(this);
        boolean crashReportEnabled = false;
        try {
            // The default of true turns reporting on for a fresh install with nothing stored. If
            // the stored value is not a boolean, getBoolean throws ClassCastException, the empty
            // catch leaves false, and reporting stays off.
            crashReportEnabled = preferences.getBoolean(KEY_CRASH_REPORT_ENABLED, true);
        } catch (Exception e) {
        }
        if (crashReportEnabled) {
            setUpReporting();
        } else {
            CrashLogger.logDebug(TAG, StringDecoder.decode("") + this.context.getPackageName() + StringDecoder.decode(""));
        }
    }

    private void setUpReporting() {
        CrashLogger.logDebug(TAG, StringDecoder.decode("") + context.getPackageName() + StringDecoder.decode(""));
        // Every setter runs before start, so the reporter starts with its URI, mode, bundle and
        // context already set. It is given the application context rather than the caller's
        // context.
        CrashReporter crashReporter = CrashReporter.getInstance();
        crashReporter.setReportUri(getReportUri());
        crashReporter.setInteractionMode(getInteractionMode());
        crashReporter.setResourceBundle(getResourceBundle());
        crashReporter.setContext(context.getApplicationContext());
        crashReporter.start();
    }

    /**
     * Replaces any earlier instance held in installed. The new instance registers itself as a
     * listener and applies the stored flag at once.
     */
    public static void install(Context context) {
        installed = new CrashReportInitializer();
        installed.initialize(context);
    }

    public Uri getReportUri() {
        String reportUriEndpoint = getReportEndpoint();
        // Joins a decoded prefix, the endpoint and a decoded suffix, then parses the result.
        // Uri.parse does not validate, so any string still yields a Uri.
        Uri reportUri = Uri.parse(StringDecoder.decode("") + reportUriEndpoint + StringDecoder.decode(""));
        return reportUri;
    }

    public String getReportEndpoint() {
        return StringDecoder.decode("");
    }

    /**
     * The mode is fixed, so every report goes through a notification.
     */
    ReportingInteractionMode getInteractionMode() {
        ReportingInteractionMode mode = ReportingInteractionMode.NOTIFICATION;
        return mode;
    }

    /**
     * Maps each KEY_ constant to a resource id: system drawables for the icons and this module's
     * strings for the ticker, titles and texts. setUpReporting passes the bundle to CrashReporter.
     */
    public Bundle getResourceBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_NOTIFICATION_ICON, android.R.drawable.stat_notify_error);
        bundle.putInt(KEY_NOTIFICATION_TICKER, R.string.crash_notif_ticker_text);
        bundle.putInt(KEY_NOTIFICATION_TITLE, R.string.crash_notif_title);
        bundle.putInt(KEY_NOTIFICATION_TEXT, R.string.crash_notif_text);
        bundle.putInt(KEY_DIALOG_ICON, android.R.drawable.ic_dialog_info);
        bundle.putInt(KEY_DIALOG_TITLE, R.string.crash_dialog_title);
        bundle.putInt(KEY_DIALOG_TEXT, R.string.crash_dialog_text);
        return bundle;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Calling equals on the constant means a null key, which Android sends when preferences
        // are cleared, is simply ignored.
        if (KEY_CRASH_REPORT_ENABLED.equals(key)) {
            Boolean crashReportEnabled = Boolean.FALSE;
            try {
                // Uses the same default and the same exception handling as initialize. It reads
                // through the field, which is the object the listener was registered on.
                crashReportEnabled = preferences.getBoolean(KEY_CRASH_REPORT_ENABLED, true);
            } catch (Exception e) {
            }
            if (crashReportEnabled) {
                // Turning the flag back on runs the whole setup again, re-applying URI, mode,
                // bundle and context before calling start.
                setUpReporting();
            } else {
                CrashReporter.getInstance().stop();
            }
        }
    }
}
