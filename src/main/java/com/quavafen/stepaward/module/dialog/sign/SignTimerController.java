/*
 * Lazily created, process-wide singleton holding one flag, which setSignTabVisible writes;
 * getInstance uses double-checked locking on the class.
 */
package com.quavafen.stepaward.module.dialog.sign;

import android.content.Context;

/** Keeps whether the main screen shows the sign-in (welfare) tab, for the sign-in timer. */
public class SignTimerController {

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile SignTimerController instance;

    private boolean signTabVisible;

    private SignTimerController() {
    }

    public static SignTimerController getInstance(Context context) {
        if (instance == null) {
            synchronized (SignTimerController.class) {
                if (instance == null) {
                    instance = new SignTimerController();
                }
            }
        }
        return instance;
    }

    public void setSignTabVisible(boolean visible) {
        signTabVisible = visible;
    }
}
