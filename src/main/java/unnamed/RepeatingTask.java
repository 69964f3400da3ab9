/*
 * Runs a Runnable repeatedly through Handler messages. Code 1 waits firstDelay before the first
 * run, code 2 waits one period, code 0 restarts the period countdown, and code 3 runs the task and
 * reschedules itself. Whether the first delay has been used is kept in shared preferences, so once
 * it is marked done, later starts wait only one period.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

class RepeatingTask {
    private Handler handler = new TaskHandler();
    private Runnable task;
    private long firstDelay;
    private long period;
    private SharePrefenceUtils prefs = new SharePrefenceUtils(AdSdkFacade.getApplication(), StringDecoder.decode(""));
    private boolean markedDone = prefs.getBoolean(StringDecoder.decode(""), false);

    private class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //重置，计数
                    this.removeMessages(3);
                    this.sendEmptyMessageDelayed(3, period);
                    break;
                case 1: //第一次执行
                    Message message = Message.obtain();
                    message.what = 3;
                    // arg1 carries firstDelay so that case 3 can recognise the first run and mark
                    // it done.
                    message.arg1 = (int) firstDelay;
                    this.sendMessageDelayed(message, firstDelay);
                    break;
                case 2:
                    this.sendEmptyMessageDelayed(3, period);
                    break;
                case 3:
                    task.run();
                    // the first run carries the initial delay in arg1
                    if (msg.arg1 == firstDelay)
                        markDone();
                    this.sendEmptyMessageDelayed(3, period);
                    break;
            }
        }
    }

    /**
     * start posts only while this is true and then sets it false, so repeated start calls add no
     * second loop until stop sets it true again.
     */
    private boolean running = true;

    public RepeatingTask() {
    }

    private void markDone() {
        markedDone = true;
        prefs.putBoolean(StringDecoder.decode(""), true);
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    void start() {
        if (running) {
            if (!markedDone) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }
        StringDecoder.decode("");
        StringDecoder.decode("");
        running = false;
    }

    void stop() {
        handler.removeMessages(3);
        StringDecoder.decode("");
        StringDecoder.decode("");
        running = true;
    }

    void schedule(Runnable task, long firstDelay, long period) {
        this.task = task;
        this.firstDelay = firstDelay;
        this.period = period;
        start();
    }

    /**
     * Cancels pending runs, runs the task at once and marks the first delay used; it does not
     * reschedule, so start must be called to resume.
     */
    void runTask() {
        stop();
        task.run();

        if (!markedDone)
            markDone();
    }
}
