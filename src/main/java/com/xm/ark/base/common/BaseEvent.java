package com.xm.ark.base.common;

/**
 * EventBus 事件基类：事件类型 what 与数据 data。
 */
public class BaseEvent<T> {

    private int what;
    private T data;

    public BaseEvent(int what, T data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public T getData() {
        return data;
    }
}
