/*
 * A singleton that starts the step-counter helper on the application context, republishes each
 * step change on EventBus, and schedules saves of the count through StepSaveScheduler at most once
 * per 2000 ms. resume may flush the saver and set a flag so that step changes are ignored until
 * the saver calls back through onFinished or onProgress. Both callbacks clear the flag and restart
 * counting. onProgress also sets a base count, and the next lower reading is raised to it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.quavafen.stepaward.business.event.IntBox;
import com.youbale.stepcounter.StepCounterHelper;
import com.youbale.stepcounter.bean.StepEvent;
import com.youbale.stepcounter.utils.StepUtils;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;

public class StepCounterManager implements Callback2 {
    private static StepCounterManager instance;
    private static final Object lock = new Object();
    /**
     * True from resume's flush until the saver calls back; step events arriving in between are
     * dropped entirely.
     */
    private boolean ignoreChanges;
    /**
     * Holds the time of the last scheduled save in event time units; it starts at 0, so the first
     * eligible event saves.
     */
    private long lastSaveTime;
    private final long debounceMillis;
    private StepSaveScheduler saver;
    private Context context;
    /**
     * Used as a floor once, then reset to 0.
     */
    private int baseStepNum;

    @Override
    public void onFinished() {
        this.ignoreChanges = false;
        if (this.saver != null && this.context != null) {
            // After a flush, the total from StepUtils is scheduled for saving before counting
            // restarts.
            StepUtils stepUtils = new StepUtils(this.context);
            this.saver.scheduleSave(stepUtils.getTotalStepNum());
        }

        this.startStepCount();
    }

    @Override
    public void onProgress(int stepNum) {
        this.baseStepNum = stepNum;
        this.ignoreChanges = false;
        this.startStepCount();
    }

    /**
     * Does nothing without a context; otherwise it passes the helper a new listener on every call.
     */
    public void startStepCount() {
        if (this.context != null) {
            StepCounterHelper.startStepCount(this.context, new StepCounterHelper.OnStepCounterListener() {
                @Override
                public void onInit(boolean success) {
                    DebugFlags.setFlagsAndLog(true, success);
                }

                @Override
                public void onStepChange(StepEvent event) {
                    if (!StepCounterManager.this.ignoreChanges) {
                        if (StepCounterManager.this.context != null) {
                            // Never report fewer steps than the restored base count
                            if (event.getTodayStepNum() < StepCounterManager.this.baseStepNum) {
                                // For example, with a base of 500 and an event of 320, it saves
                                // 500, posts the corrected event, then posts IntBox(500) and
                                // resets the base, so later lower readings pass through unchanged.
                                StepCounterHelper.saveStepNum(StepCounterManager.this.baseStepNum, StepCounterManager.this.context);
                                event.setTodayStepNum(StepCounterManager.this.baseStepNum);
                                EventBus.getDefault().post(event);
                                StepCounterManager.this.baseStepNum = 0;
                            }

                            // Posted for every accepted event, corrected or not.
                            EventBus.getDefault().post(new IntBox(event.getTodayStepNum()));
                            (new Intent()).putExtra(StringDecoder.decode(""), event.getTodayStepNum());
                            // Saves are skipped while PrefsFlagStore reports pending or shown.
                            if (!PrefsFlagStore.isPending(StepCounterManager.this.context) && !PrefsFlagStore.isShown(StepCounterManager.this.context)) {
                                // For example, with the last save at 10000, an event at 11500
                                // differs by 1500 and is skipped, while one at 12000 schedules a
                                // save.
                                if (event.getCurrentTime() - StepCounterManager.this.lastSaveTime >= 2000L) {
                                    StepCounterManager.this.lastSaveTime = event.getCurrentTime();
                                    if (StepCounterManager.this.saver != null) {
                                        StepCounterManager.this.saver.scheduleSave(event.getTodayStepNum());
                                    }
                                }
                            }

                        }
                    }
                }
            });
        }
    }

    private StepCounterManager(Context context) {
        this.lastSaveTime = 0L;
        this.debounceMillis = 2000L;
        this.ignoreChanges = false;
        this.baseStepNum = 0;
        // A null context leaves context and saver null, so resume, startStepCount and onFinished
        // all do nothing.
        if (context != null) {
            this.context = context.getApplicationContext();
            this.saver = new StepSaveScheduler(this.context, this);
        }

    }

    /**
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static StepCounterManager getInstance(Context context) {
        if (instance == null) {
            synchronized(lock) {
                if (instance == null) {
                    instance = new StepCounterManager(context);
                }
            }
        }

        return instance;
    }

    public void resume() {
        if (this.context != null) {
            // Because of short-circuiting, consumeFlag is called only when isEnabled is false; in
            // either case counting restarts below.
            if (PrefsFlagStore.isEnabled(this.context) || PrefsFlagStore.consumeFlag(this.context)) {
                if (PrefsFlagStore.isEnabled(this.context)) {
                    PrefsFlagStore.setEnabled(this.context, false);
                }

                this.ignoreChanges = true;
                // saver is non-null here, since the constructor sets it whenever context is set.
                this.saver.flush();
            }

            this.startStepCount();
        }
    }
}
