/*
 * Immutable holder for one int, set once in the constructor.
 */
package com.quavafen.stepaward.business.event;

public class IntBox {

    private int value;

    public IntBox(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
