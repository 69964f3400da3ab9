/*
 * Forwards each no-argument UnitCallback invocation to the held NewUserVideoRewardDialog's
 * handleFirstAction, then returns null as the callback's result.
 */
package com.quavafen.stepaward.module.dialog.newUserVideo;

import unnamed.UnitCallback;

public final class NewUserVideoCallbackOne implements UnitCallback {
    public final NewUserVideoRewardDialog dialog;

    public NewUserVideoCallbackOne(NewUserVideoRewardDialog newUserVideoRewardDialog) {
        this.dialog = newUserVideoRewardDialog;
    }

    @Override
    public final Object invoke() {
        this.dialog.handleFirstAction();
        return null;
    }
}
