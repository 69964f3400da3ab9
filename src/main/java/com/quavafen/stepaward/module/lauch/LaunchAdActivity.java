package com.quavafen.stepaward.module.lauch;

/**
 * The launcher entry of shortcuts and notifications: the same launch flow as LaunchActivity, whose
 * intent extras (the shortcut's target) it hands on to the main screen.
 */
public class LaunchAdActivity extends LaunchActivity {

    /** Accessor that LaunchAdActivityTask (a callback of this screen) runs; this screen gives it no further work. */
    static void access$4900() {
    }
}
