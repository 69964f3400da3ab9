/*
 * Mutable int holder that reads 0 until setValue is first called.
 */
package com.quavafen.stepaward.business.event;

public class IntHolder {

    private int value;

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
