/*
 * Wraps the process-wide default EventBus so callers can register subscribers, post MessageEvent
 * notifications carrying an integer type, and unregister subscribers.
 */
package com.xm.ark.base.common;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {
    /**
     * 注册事件总线
     * @param subscriber 订阅者
     */
    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void setEvent(int eventType) {
        EventBus.getDefault().post(new MessageEvent(eventType));
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
