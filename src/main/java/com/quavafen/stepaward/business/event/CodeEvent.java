/*
 * Event subclass adding nothing; both constructors pass code and data straight to BaseEvent2.
 */
package com.quavafen.stepaward.business.event;

public class CodeEvent extends BaseEvent2 {


    public CodeEvent(int code) {
        super(code);
    }

    public CodeEvent(int code, Object data) {
        super(code, data);
    }

}
