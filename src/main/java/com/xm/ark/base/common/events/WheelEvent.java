/*
 * Immutable state event. The one-argument constructor leaves data null, and nothing here checks
 * the what value.
 */
package com.xm.ark.base.common.events;

/**
 * 大转盘、金币弹窗请求的状态
 */
public class WheelEvent {
    private final int what;
    private final Object data;

    public WheelEvent(int what) {
        this(what, null);
    }

    public WheelEvent(int what, Object data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public Object getData() {
        return data;
    }
}
