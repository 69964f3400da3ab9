// Stand-in for the activity-plugin SDK's helper (com.alpha.io.util), which no registry serves: the
// call a host activity makes before super.onCreate so a plugin can prepare it. Without a plugin
// there is nothing to prepare.
package com.alpha.io.util;

import android.app.Activity;

public final class oOOOo {
    private oOOOo() {
    }

    public static void O00OOO(Activity activity) {
    }
}
