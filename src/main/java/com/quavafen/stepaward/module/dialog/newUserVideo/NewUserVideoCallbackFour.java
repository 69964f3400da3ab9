/*
 * Forwards each no-argument UnitCallback invocation to the held NewUserVideoRewardDialog's
 * handleFourthAction, then returns null as the callback's result.
 */
package com.quavafen.stepaward.module.dialog.newUserVideo;

import unnamed.UnitCallback;

public final class NewUserVideoCallbackFour implements UnitCallback {
    public final NewUserVideoRewardDialog dialog;

    public NewUserVideoCallbackFour(NewUserVideoRewardDialog newUserVideoRewardDialog) {
        this.dialog = newUserVideoRewardDialog;
    }

    @Override
    public final Object invoke() {
        this.dialog.handleFourthAction();
        return null;
    }
}
