/*
 * Mutable, Serializable holder for three click counters that all read 0 until set. It only stores
 * values, so any comparison of currentCount against afterHowMannyTimes or everyNumTimes happens in
 * the code that reads them.
 */
package com.xm.ark.base.beans;

import java.io.Serializable;

/**
 * 弹窗“更多”按钮模拟点击的参数：当前次数、起始次数、间隔次数
 */
public class SimulateClick implements Serializable {

    private int currentCount;
    private int afterHowMannyTimes;
    private int everyNumTimes;

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public int getAfterHowMannyTimes() {
        return afterHowMannyTimes;
    }

    public void setAfterHowMannyTimes(int afterHowMannyTimes) {
        this.afterHowMannyTimes = afterHowMannyTimes;
    }

    public int getEveryNumTimes() {
        return everyNumTimes;
    }

    public void setEveryNumTimes(int everyNumTimes) {
        this.everyNumTimes = everyNumTimes;
    }
}
