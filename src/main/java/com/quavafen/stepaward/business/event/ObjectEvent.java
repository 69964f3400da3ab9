/*
 * Event subclass adding nothing; both constructors forward the code and optional data to
 * BaseEvent2.
 */
package com.quavafen.stepaward.business.event;

public class ObjectEvent extends BaseEvent2 {


    public ObjectEvent(int code) {
        super(code);
    }

    public ObjectEvent(int code, Object data) {
        super(code, data);
    }

}
