/*
 * Restarts the pausable countdown each time it finishes, calling onRepeatTick with the rounds
 * left; Integer.MAX_VALUE means repeat forever. The started flag makes start() a no-op while a
 * round runs, and reset and pause clear it so the next start goes through.
 */
package com.xm.ark.adcore.ad.cacheNoty;

/**
 * 定时器，可指定重复执行的次数
 */
public abstract class RepeatCountDown extends PausableCountDown {

    /**
     * 剩余次数
     */
    private int remainingCount;

    /**
     * 是否已经启动
     */
    private boolean started = false;

    public RepeatCountDown(long millisInFuture, long countDownInterval) {
        this(millisInFuture, countDownInterval, Integer.MAX_VALUE);
    }

    public RepeatCountDown(long millisInFuture, long countDownInterval, int repeatCount) {
        super(millisInFuture, countDownInterval);
        this.remainingCount = repeatCount;
    }

    /**
     * 时间已到，可以处理定时任务了
     */
    protected abstract void onRepeatTick(int remainingCount);

    @Override
    public final void onFinish(long elapsedTime) {
        // Example with repeatCount 3: rounds report 2, 1, then 0, and the timer stops after three
        // rounds. The next round is scheduled before onRepeatTick runs.
        if (remainingCount == Integer.MAX_VALUE) {             //无限次
            restart();
            onRepeatTick(remainingCount);
        } else {                        //指定了次数
            remainingCount--;
            if (remainingCount > 0) {         //还有剩余次数
                restart();
                onRepeatTick(remainingCount);
            } else {                        //已经没有剩余次数
                onRepeatTick(0);
                markStopped();
            }
        }
    }

    private void restart() {
        // reset() clears started and the elapsed time, so start() is not ignored.
        reset();
        start();
    }

    protected void markStopped() {
        this.started = false;
    }

    @Override
    public final synchronized PausableCountDown pause() {
        this.started = false;
        return super.pause();
    }

    public void pauseTimer() {
        pause();
    }

    @Override
    public final synchronized PausableCountDown start() {
        if (started) {
            return this;
        }
        this.started = true;
        return super.start();
    }

    @Override
    public final synchronized void reset() {
        super.reset();
        this.started = false;
    }
}
