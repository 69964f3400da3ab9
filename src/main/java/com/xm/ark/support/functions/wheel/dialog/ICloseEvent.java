/*
 * Called when a dialog has closed.
 */
package com.xm.ark.support.functions.wheel.dialog;

public interface ICloseEvent {
    void closed();
}
