/*
 * Wheel calls this only when a spin finishes without being cancelled.
 */
package com.xm.ark.support.functions.wheel.common;

public interface IWheelStopListener {
    void wheelRunStop();
}
