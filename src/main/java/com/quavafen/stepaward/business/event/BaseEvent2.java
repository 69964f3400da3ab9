/*
 * Base for event objects that carry an int status code and an optional data object, both set by
 * the constructors and read through getters.
 */
package com.quavafen.stepaward.business.event;

public class BaseEvent2 {

    // 状态码
    protected int code;
    // 附加数据
    protected Object data;

    public BaseEvent2() {
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    // 构造方法：初始化状态码和数据
    public BaseEvent2(int code) {
        // The one-argument form leaves data null.
        this(code, null);
    }

    public BaseEvent2(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
