// Stand-in for the functions library's jump-fix activity (com.application.functions.ui), which no
// registry serves: a pass-through activity.
package com.application.functions.ui;

import android.app.Activity;

public class FixJumpActivity extends Activity {
    public static void setShowing(boolean isShowing) {
    }
}
