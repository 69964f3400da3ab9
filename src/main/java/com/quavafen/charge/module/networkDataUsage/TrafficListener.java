/*
 * Implementers get three separate notifications: a plain update, a usage amount as a whole int,
 * and the new state of the switch.
 */
package com.quavafen.charge.module.networkDataUsage;

/**
 * 流量监控回调：统计更新、流量变化（KB/秒）、流量奖励开关变化
 */
public interface TrafficListener {
    void onUpdated();

    void onTrafficChanged(int usage);

    void onSwitchChanged(boolean enable);
}
