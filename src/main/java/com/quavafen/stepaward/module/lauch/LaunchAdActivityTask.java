/*
 * Stateless singleton callback whose invoke runs LaunchAdActivity.access$4900 and always returns
 * null.
 */
package com.quavafen.stepaward.module.lauch;

import unnamed.UnitCallback;

public final class LaunchAdActivityTask implements UnitCallback {
    public static final LaunchAdActivityTask INSTANCE = new LaunchAdActivityTask();

    private LaunchAdActivityTask() {
    }

    @Override
    public final Object invoke() {
        LaunchAdActivity.access$4900();
        return null;
    }
}
