/*
 * Its only constructor takes a code and leaves data null.
 */
package com.quavafen.stepaward.business.event;

public class ProgressEvent extends BaseEvent2 {

    public ProgressEvent(int code) {
        super(code);
    }


}
