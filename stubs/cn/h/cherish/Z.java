// Stand-in for the activity-plugin SDK (cn.h.cherish), which no registry serves: Z.getProxy makes the
// plugin object named by a class name. The project holds the same lookup as me.k.edit.G.getProxy;
// this hands on to it. An unknown name (hidden names are empty here) gives null, and the host
// activities take their own "no plugin" branch.
package cn.h.cherish;

import androidx.lifecycle.component.IActivityLifecycle;

import me.k.edit.G;

public final class Z {
    private Z() {
    }

    public static IActivityLifecycle getProxy(String className) {
        return G.getProxy(className);
    }
}
