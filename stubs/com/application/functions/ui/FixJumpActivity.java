// Stand-in for the functions library's jump-fix activity (com.application.functions.ui), which no
// registry serves: a pass-through activity that remembers whether one is showing.
package com.application.functions.ui;

import android.app.Activity;

public class FixJumpActivity extends Activity {
    private static boolean showing;

    public static void setShowing(boolean isShowing) {
        showing = isShowing;
    }

    public static boolean isShowing() {
        return showing;
    }
}
