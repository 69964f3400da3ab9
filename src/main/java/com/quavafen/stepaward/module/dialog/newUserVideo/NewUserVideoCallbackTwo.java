/*
 * Forwards each no-argument UnitCallback invocation to the held NewUserVideoRewardDialog's
 * handleSecondAction, then returns null as the callback's result.
 */
package com.quavafen.stepaward.module.dialog.newUserVideo;

import unnamed.UnitCallback;

public final class NewUserVideoCallbackTwo implements UnitCallback {
    public final NewUserVideoRewardDialog dialog;

    public NewUserVideoCallbackTwo(NewUserVideoRewardDialog newUserVideoRewardDialog) {
        this.dialog = newUserVideoRewardDialog;
    }

    @Override
    public final Object invoke() {
        this.dialog.handleSecondAction();
        return null;
    }
}
