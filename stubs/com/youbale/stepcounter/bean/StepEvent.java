// Stand-in for the step-counter library (com.youbale.stepcounter), which no registry serves. It counts
// today's steps from the phone's step-counter sensor (steps since boot), keeping the day's count
// and the last sensor reading in SharedPreferences so a reboot or a new day is handled.
package com.youbale.stepcounter.bean;

public class StepEvent {
    private int todayStepNum;
    private long currentTime;

    public StepEvent(int todayStepNum, long currentTime) {
        this.todayStepNum = todayStepNum;
        this.currentTime = currentTime;
    }

    public int getTodayStepNum() {
        return todayStepNum;
    }

    public void setTodayStepNum(int todayStepNum) {
        this.todayStepNum = todayStepNum;
    }

    public long getCurrentTime() {
        return currentTime;
    }
}
