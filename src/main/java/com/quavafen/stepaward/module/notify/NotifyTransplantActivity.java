/*
 * A pass-through Activity that sets a static showing flag, cancels the step notification through
 * StepNotifyManager and calls finish in the same onCreate. The flag returns to false only in
 * onDestroy, so isShowing reports true from creation until destruction.
 */
package com.quavafen.stepaward.module.notify;

import android.app.Activity;
import android.os.Bundle;

/**
 * The page a tap on the step notification's close button passes through: it takes the notification
 * away and closes at once. While it is open the periodic refresh does not put the notification back.
 */
public class NotifyTransplantActivity extends Activity {

    private static boolean showing;

    public static boolean isShowing() {
        return showing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the cancel call, so any check of isShowing made while cancelling already sees
        // the page as open.
        showing = true;
        StepNotifyManager.INSTANCE.cancelNotification(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        showing = false;
        super.onDestroy();
    }
}
