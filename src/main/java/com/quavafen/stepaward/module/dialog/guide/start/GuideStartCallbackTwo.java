/*
 * Forwards each no-argument UnitCallback invocation to the held dialog's handleSecondAction, then
 * returns null as the callback's result.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import unnamed.UnitCallback;

public final class GuideStartCallbackTwo implements UnitCallback {
    public final GuideRewardStartDialog dialog;

    public GuideStartCallbackTwo(GuideRewardStartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        this.dialog.handleSecondAction();
        return null;
    }
}
