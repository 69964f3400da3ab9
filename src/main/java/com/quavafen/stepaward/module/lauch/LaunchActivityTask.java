/*
 * Stateless singleton callback whose invoke runs LaunchActivity.access$7000 and returns null.
 */
package com.quavafen.stepaward.module.lauch;

import unnamed.UnitCallback;

public final class LaunchActivityTask implements UnitCallback {
    public static final LaunchActivityTask INSTANCE = new LaunchActivityTask();

    private LaunchActivityTask() {
    }

    @Override
    public final Object invoke() {
        LaunchActivity.access$7000();
        return null;
    }
}
