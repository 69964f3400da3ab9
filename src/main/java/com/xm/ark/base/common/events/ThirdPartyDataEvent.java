/*
 * Immutable event: a state code and an optional payload, both fixed at construction.
 */
package com.xm.ark.base.common.events;

/**
 * 第三方翻倍请求的状态：0 请求中，1 成功，2 失败
 */
public class ThirdPartyDataEvent {
    private final int what;
    private final Object data;

    /**
     * The payload is null for events built with only a state code.
     */
    public ThirdPartyDataEvent(int what) {
        this(what, null);
    }

    public ThirdPartyDataEvent(int what, Object data) {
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
