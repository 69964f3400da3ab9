/*
 * The only constructor leaves the payload null; setData can still set one.
 */
package com.xm.ark.base.common;

/**
 * 只带类型的事件
 */
public class MessageEvent extends BaseEvent<Object> {

    public MessageEvent(int what) {
        super(what);
    }
}
