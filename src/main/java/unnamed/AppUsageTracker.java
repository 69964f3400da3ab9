/*
 * Measures how long the user stays in the app after a configured target activity is shown, counts
 * how often that activity resumes each day, and reports both through the statistics dispatcher.
 * Activity callbacks drive it: the first visible event of the target creates a RepeatingTask with
 * a ReportTask, visible events of non-ignored activities open a session when none is open, and a
 * state change of 0 flags a reset and calls runTask on the timer. Each report saves the daily
 * count to shared preferences, sends a snapshot on a background executor, then resets the session
 * on the UI thread.
 */
package unnamed;

import android.app.Activity;

import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Calendar;

public class AppUsageTracker {

    public static final String TODAY_KEY = StringDecoder.decode("");
    public static final String TIMESTAMP_KEY = StringDecoder.decode("");
    static final String SHOW_COUNT_KEY = StringDecoder.decode("");

    public static final String[] IGNORED_ACTIVITY_KEYWORDS = new String[]{
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };

    private final Runnable resetTask;
    private final String targetActivityName;

    private int dailyCount; //当日次数

    private long durationMillis;
    /**
     * Zero means no session is open; onActivityVisible only opens one while this is 0, and
     * resetSession puts it back to 0 only when a reset was flagged.
     */
    private long sessionStartMillis;
    // 今天的日期
    private int dayOfYear;


    private RepeatingTask timer;
    private boolean pendingReset;
    private SharePrefenceUtils prefs;

    public AppUsageTracker(String targetActivityClass) {
        this.targetActivityName = targetActivityClass;
        this.resetTask = () -> onResetTick();
        sessionStartMillis = 0;
        durationMillis = 0;
        pendingReset = false;
        loadCounters();

    }


    private int getToday() {
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }


    /**
     * On the same day one is added only when asked, but on a new day the count starts at 1 even
     * when increment is false, so a report just after midnight saves 1 although no resume happened
     * yet.
     */
    private void updateDailyCount(boolean increment) {
        int today = getToday();
        if (dayOfYear == today) {
            if (increment) {
                dailyCount += 1;
            }
        } else {
            dailyCount = 1;
            dayOfYear = today;
        }
    }


    private void saveCounters() {
        prefs.putInt(StringDecoder.decode(""), dailyCount);
        prefs.putInt(StringDecoder.decode(""), dayOfYear);
    }

    private boolean isIgnoredActivity(String name) {
        for (String pattern : IGNORED_ACTIVITY_KEYWORDS) {
            if (name.contains(pattern)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Without a flagged reset the session restarts from now, so each report covers only the time
     * since the previous one; with the flag the start is cleared and a later visible activity must
     * reopen it.
     */
    private void resetSession() {
        if (pendingReset) {
            pendingReset = false;
            sessionStartMillis = 0;
        } else {
            sessionStartMillis = System.currentTimeMillis();
        }
        durationMillis = 0;
    }

    private long elapsedSinceSessionStart() {
        return System.currentTimeMillis() - sessionStartMillis;
    }

    /**
     * A stored day other than today resets the count to 0, so the first resume today raises it to
     * 1.
     */
    private void loadCounters() {
        prefs = new SharePrefenceUtils(AdSdkFacade.getApplication(), StringDecoder.decode(""));
        dailyCount = prefs.getInt(StringDecoder.decode(""));
        dayOfYear = prefs.getInt(StringDecoder.decode(""));
        int today = getToday();
        if (dayOfYear != today) {
            dailyCount = 0;
            dayOfYear = today;
        }
    }

    private boolean isTimerStarted() {
        return timer != null;
    }


    /**
     * Rolls the count to today without incrementing and hands copies of both values to another
     * thread, so later field changes do not alter the sent report.
     */
    private void reportUsage() {
        durationMillis = elapsedSinceSessionStart();
        updateDailyCount(false);
        saveCounters();
        CommonCachedExecutors.runInThread(new ReportRunnable(durationMillis, dailyCount));
    }

    private void onResetTick() {
        StringDecoder.decode("");
        resetSession();
    }

    /**
     * Compares the canonical class name, so the constructor argument must be the fully qualified
     * name.
     */
    private boolean isTargetActivity(Activity activity) {
        return activity.getClass().getCanonicalName().equals(targetActivityName);
    }

    private int durationSeconds() {
        return (int) (durationMillis / 1000);
    }


    public void onActivityResumed(Activity activity) {
        if (!isTargetActivity(activity)) {
            return;
        }
        updateDailyCount(true);
        saveCounters();

    }

    public void onActivityVisible(Activity activity, int visibility) {
        if (timer == null && isTargetActivity(activity)) {
            timer = new RepeatingTask();
            // Created once, on the first visible event of the target activity; the task and the
            // values 60000 and 180000 ms are handed to RepeatingTask.
            timer.schedule(new ReportTask(), 60 * 1000L, 3 * 60 * 1000L);
            StringDecoder.decode("");
        }

        if (isTimerStarted()) {
            StringDecoder.decode("");
            // While a session is open a visible event only refreshes the duration; otherwise an
            // activity whose simple name contains none of the ignored keywords opens a session and
            // starts the timer.
            if (sessionStartMillis != 0L) {
                durationMillis = elapsedSinceSessionStart();

                String message = StringDecoder.decode("") + durationSeconds() + StringDecoder.decode("");
            } else {
                String name = activity.getClass().getSimpleName();
                if (!isIgnoredActivity(name)) {
                    sessionStartMillis = System.currentTimeMillis();
                    if (timer != null) {
                        timer.start();
                    }
                    StringDecoder.decode("");
                } else {
                    String message = StringDecoder.decode("") + name;
                }
            }
        }
    }


    public void onActivityStateChanged(Activity activity, int state) {
        if (!isTimerStarted()) {
            return;
        }
        durationMillis = elapsedSinceSessionStart();
        // State 0 from a non-ignored activity sets pendingReset before calling runTask, so when
        // ReportTask runs its reset clears the session instead of restarting it from now.
        if (state == 0) {
            if (isIgnoredActivity(activity.getClass().getSimpleName())) {
                String message = StringDecoder.decode("") + activity.getClass().getSimpleName();
                return;
            }
            StringDecoder.decode("");
            pendingReset = true;
            timer.runTask();
        }
        String message = StringDecoder.decode("") + durationSeconds() + StringDecoder.decode("");
    }

    private class ReportTask implements Runnable {

        @Override
        public void run() {
            reportUsage();
            // The reset comes after the report so the sent duration is taken before the session
            // start changes.
            ThreadUtils.runInUIThread(resetTask);
        }
    }

    /** 上报当日使用时长与次数 */
    private static class ReportRunnable implements Runnable {
        private final long duration;
        private final int count;

        ReportRunnable(long duration, int count) {
            this.duration = duration;
            this.count = count;
        }

        @Override
        public void run() {
            org.json.JSONObject json = new org.json.JSONObject();
            try {
                json.put(StringDecoder.decode(""), duration / 1000);
                json.put(StringDecoder.decode(""), count);
            } catch (org.json.JSONException e) {
                // If a put fails the event is still dispatched with the fields added so far.
                e.printStackTrace();
            }
            com.xm.ark.statistics.StatisticsManager.getInstance(AdSdkFacade.getApplication())
                    .dispatchEvent(StringDecoder.decode(""), json);
        }
    }

}
