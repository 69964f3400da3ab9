/*
 * Receives the blocking decision through onResult and a later display signal through onShow.
 */
package com.xm.ark.deviceActivate.operation;

public interface OperationCallback {
    void onResult(boolean result);

    void onShow();
}
