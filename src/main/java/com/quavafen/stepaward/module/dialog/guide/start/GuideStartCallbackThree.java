/*
 * Forwards each no-argument UnitCallback invocation to the held dialog's handleThirdAction, then
 * returns null as the callback's result.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import unnamed.UnitCallback;

public final class GuideStartCallbackThree implements UnitCallback {
    public final GuideRewardStartDialog dialog;

    public GuideStartCallbackThree(GuideRewardStartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        this.dialog.handleThirdAction();
        return null;
    }
}
