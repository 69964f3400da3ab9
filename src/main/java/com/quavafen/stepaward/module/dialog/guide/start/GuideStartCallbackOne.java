/*
 * Forwards each no-argument UnitCallback invocation to the held dialog's handleFirstAction, then
 * returns null as the callback's result.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import unnamed.UnitCallback;

public final class GuideStartCallbackOne implements UnitCallback {
    public final GuideRewardStartDialog dialog;

    public GuideStartCallbackOne(GuideRewardStartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        this.dialog.handleFirstAction();
        return null;
    }
}
