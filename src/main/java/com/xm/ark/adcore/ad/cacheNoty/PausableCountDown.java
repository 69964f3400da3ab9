/*
 * Counts elapsed time toward a fixed duration on an Android Handler, calling onTick at aligned
 * intervals and onFinish once the total is reached. Pausing banks the time run so far, so start()
 * resumes rather than restarts until reset() zeroes it. A queued message 1 is what marks the timer
 * as running.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 可暂停的计时器，按间隔回调onTick，时间到时回调onFinish
 */
public abstract class PausableCountDown {

    /**
     * 持续时间
     */
    private final long millisInFuture;
    /**
     * 间隔时间
     */
    private final long countDownInterval;

    /**
     * 耗费的时间
     */
    private long elapsedTime = 0;
    /***
     * 最后更新的时间
     */
    private long lastTickTime;

    private boolean stopped = false;

    public PausableCountDown(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public synchronized PausableCountDown pause() {
        //计时未在进行（未启动、已暂停或已结束）时，不累计耗费的时间
        if (!tickHandler.hasMessages(1)) {
            lastTickTime = SystemClock.elapsedRealtime();
        }
        tickHandler.removeMessages(1);

        // Adds the time since the last tick; when no tick was pending, lastTickTime was just set
        // to now, so this adds zero.
        long timeNow = lastTickTime;
        lastTickTime = SystemClock.elapsedRealtime();
        elapsedTime += lastTickTime - timeNow;

        this.onTick(elapsedTime);
        return this;
    }

    public synchronized PausableCountDown start() {
        stopped = false;
        //如果时间已到则直接调用onFinish方法
        if (millisInFuture <= elapsedTime) {
            onFinish(elapsedTime);
            return this;
        }

        lastTickTime = SystemClock.elapsedRealtime();
        tickHandler.sendMessage(tickHandler.obtainMessage(1));
        return this;
    }

    public synchronized void reset() {
        this.elapsedTime = 0;
        this.stopped = false;
    }

    public abstract void onTick(long elapsedTime);

    public abstract void onFinish(long elapsedTime);

    /**
     * tick触发
     */
    private Handler tickHandler = new Handler() {

        // The no-argument Handler uses the Looper of the thread that builds the object, so that
        // thread needs a Looper and ticks run there.
        @Override
        public void handleMessage(Message msg) {
            synchronized (PausableCountDown.this) {
                if (stopped) return;
                long tickTime = lastTickTime;
                lastTickTime = SystemClock.elapsedRealtime();
                elapsedTime += lastTickTime - tickTime;
                //如果时间结束，则调用onFinish方法
                if (millisInFuture <= elapsedTime) {
                    onFinish(elapsedTime);
                } else {
                    onTick(elapsedTime);

                    long schedulingInteval = millisInFuture - elapsedTime;

                    // 剩余时间大于间隔时，按间隔对齐下一次触发
                    if (schedulingInteval > countDownInterval) {
                        // Example: interval 1000 and elapsed 1250 just now give a delay of about
                        // 1000 - 250 = 750 ms, so the next tick lands near elapsed 2000. With 400
                        // ms left this branch is skipped and the delay is exactly 400.
                        schedulingInteval = lastTickTime + countDownInterval - SystemClock.elapsedRealtime() - (elapsedTime % countDownInterval);
                    }

                    // Slow handling can make the aligned delay negative; whole intervals are added
                    // until it is not.
                    while (schedulingInteval < 0) {
                        schedulingInteval += countDownInterval;
                    }

                    sendMessageDelayed(obtainMessage(1), schedulingInteval);
                }
            }
        }
    };
}
