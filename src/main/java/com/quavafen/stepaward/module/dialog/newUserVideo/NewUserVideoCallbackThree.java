/*
 * Forwards each no-argument UnitCallback invocation to the held NewUserVideoRewardDialog's
 * handleThirdAction, then returns null as the callback's result.
 */
package com.quavafen.stepaward.module.dialog.newUserVideo;

import unnamed.UnitCallback;

public final class NewUserVideoCallbackThree implements UnitCallback {
    public final NewUserVideoRewardDialog dialog;

    public NewUserVideoCallbackThree(NewUserVideoRewardDialog newUserVideoRewardDialog) {
        this.dialog = newUserVideoRewardDialog;
    }

    @Override
    public final Object invoke() {
        this.dialog.handleThirdAction();
        return null;
    }
}
