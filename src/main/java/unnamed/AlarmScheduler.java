/*
 * Schedules one-shot or repeating alarms through the system AlarmManager and runs a caller's
 * callback when each one fires. Each alarm is a broadcast PendingIntent that carries the caller's
 * requestCode and is sent to the action given to the constructor. A receiver registered in the
 * constructor catches that action, looks the code up in pendingAlarms and calls the stored
 * callback. scheduleAlarm adds entries, while cancelAlarm and one-shot firings remove them;
 * repeating entries stay until cancelled, and from Android M on the receiver re-arms them after
 * each firing.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;

public class AlarmScheduler {

    private static final String requestCodeExtra = StringDecoder.decode("");

    /**
     * 用于上下文类
     */
    private Context context;
    /**
     * 系统定时闹钟
     */
    private AlarmManager alarmManager = null;
    private AlarmReceiver alarmReceiver = null;
    /**
     * 正在等待的 alarm task, key = requestCode
     */
    private SparseArray<AlarmTask> pendingAlarms = new SparseArray<>();
    private String action;


    /**
     * @param context 上下文类
     * @param action  闹钟被触发后发送广播的action
     */
    public AlarmScheduler(Context context, String action) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(StringDecoder.decode(""));
        alarmReceiver = new AlarmReceiver();
        this.action = action;
        registerReceiver();
    }

    /**
     * 注册闹钟时间触达的广播接收器
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The receiver is not exported, so only broadcasts from this app arrive; the alarm's
            // PendingIntent is sent on the app's behalf and still gets through. Older versions
            // take no flag.
            context.registerReceiver(alarmReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(alarmReceiver, filter);
        }
    }

    /**
     * 安排一个闹钟
     *
     * @param requestCode     用户自定义的requestCode，用来标识这次的Alarm
     * @param triggerAtMillis 这次Alarm被触发的时间
     * @param intervalMillis  如果alarm是重复发生的，指定重复Alarm的时间间隔
     * @param repeating       这次Alarm是否是用来实现重复Alarm的功能
     * @param callback        Alarm被触发后需要执行的方法
     */
    public void scheduleAlarm(int requestCode, long triggerAtMillis, long intervalMillis, boolean repeating, AlarmCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        try {
            Intent intent = new Intent(action);
            intent.putExtra(requestCodeExtra, requestCode);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // FLAG_UPDATE_CURRENT maps the same requestCode and action to one PendingIntent.
            // Scheduling requestCode 7 twice updates that PendingIntent, the system replaces the
            // earlier alarm, and the map entry for 7 is overwritten.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // triggerAtMillis is a delay, not an absolute time: 5000 makes the alarm fire about
            // five seconds after this call, measured on the wall clock.
            long triggerTime = System.currentTimeMillis() + triggerAtMillis;
            int audioStreamType = repeating ? 0 : 1;


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Type 0 is AlarmManager.RTC_WAKEUP, which matches the wall-clock triggerTime.
                // From M on the alarm is set once and exactly, even while idle, and repetition is
                // left to the receiver.
                alarmManager.setExactAndAllowWhileIdle(0, triggerTime, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // From KitKat to L, intervalMillis is passed as the window length, so the alarm
                // fires once somewhere between triggerTime and triggerTime + intervalMillis.
                alarmManager.setWindow(0, triggerTime, intervalMillis, pendingIntent);
            } else {
                // Before KitKat the system repeats every alarm every intervalMillis. A one-shot
                // task is removed on its first firing, so later broadcasts find no task.
                alarmManager.setRepeating(0, triggerTime, intervalMillis, pendingIntent);
            }

            AlarmTask alarmTask = new AlarmTask(pendingIntent, callback, repeating, audioStreamType, intervalMillis);
            // The task is stored only after the alarm was set. If any step above throws, the
            // exception is printed, nothing is stored and cancelAlarm for this code does nothing.
            pendingAlarms.put(requestCode, alarmTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消requestCode对应的Alarm
     *
     * @param requestCode 根据对应的requestCode取消Alarm
     */
    public void cancelAlarm(int requestCode) {
        // Unknown codes are ignored. The system alarm is cancelled through the PendingIntent kept
        // in the task, and then the entry is dropped.
        AlarmTask task = pendingAlarms.get(requestCode);
        if (task != null) {
            alarmManager.cancel(task.pendingIntent);
            pendingAlarms.remove(requestCode);
        }
    }


    /**
     * 用来接收alarm 实现具体功能的广播
     */
    private class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

            String action = intent.getAction();
            if (AlarmScheduler.this.action.equals(action)) {
                // A broadcast without the extra yields -1, which finds no task unless -1 was
                // itself used as a requestCode.
                int requestCode = intent.getIntExtra(StringDecoder.decode(""), -1);
                AlarmTask task = pendingAlarms.get(requestCode);

                if (task != null) {
                    if (task.repeating) {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // Re-arms from the moment of this firing, so an interval of 60000
                                // schedules the next run one minute after this delivery. Below M
                                // nothing is re-armed here, and failures are ignored while the
                                // task stays in the map.
                                alarmManager.setExactAndAllowWhileIdle(0, System.currentTimeMillis() + task.interval, task.pendingIntent);
                            }
                        } catch (Throwable thr) {
                        }
                    } else {
                        // A one-shot task is removed before its callback runs, so the callback can
                        // schedule the same requestCode again without the new entry being deleted
                        // afterwards.
                        pendingAlarms.remove(requestCode);
                    }
                    task.callback.onAlarm(requestCode);
                }
            }
        }
    }

    /**
     * 定时任务类
     */
    private class AlarmTask {
        AlarmCallback callback;
        PendingIntent pendingIntent;
        boolean repeating;
        int wakeType;
        long interval;

        AlarmTask(PendingIntent pendingIntent, AlarmCallback callback, boolean repeating, int wakeType, long interval) {
            this.pendingIntent = pendingIntent;
            this.callback = callback;
            this.repeating = repeating;
            this.wakeType = wakeType;
            this.interval = interval;
        }
    }

    /**
     * 时间触发后需要执行的回调方法
     */
    public interface AlarmCallback {
        /**
         * 时间触发后可以在次方法中编辑接下来的操作
         *
         * @param requestCode AlarmTask对应的requestCode
         */
        void onAlarm(int requestCode);
    }

}
