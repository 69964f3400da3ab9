/*
 * Forwards each no-argument UnitCallback invocation to the held NewUserVideoRewardDialog's
 * handleFifthAction, then returns null as the callback's result.
 */
package com.quavafen.stepaward.module.dialog.newUserVideo;

import unnamed.UnitCallback;

public final class NewUserVideoCallbackFive implements UnitCallback {
    public final NewUserVideoRewardDialog dialog;

    public NewUserVideoCallbackFive(NewUserVideoRewardDialog newUserVideoRewardDialog) {
        this.dialog = newUserVideoRewardDialog;
    }

    @Override
    public final Object invoke() {
        this.dialog.handleFifthAction();
        return null;
    }
}
