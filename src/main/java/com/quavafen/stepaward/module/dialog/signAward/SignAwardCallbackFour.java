/*
 * Forwards each no-argument UnitCallback invocation to the held SignAwardDialogActivity's
 * handleFourthAction, then returns null as the callback's result.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import unnamed.UnitCallback;

public final class SignAwardCallbackFour implements UnitCallback {
    public final SignAwardDialogActivity dialog;

    public SignAwardCallbackFour(SignAwardDialogActivity signAwardDialogActivity) {
        this.dialog = signAwardDialogActivity;
    }

    @Override
    public final Object invoke() {
        this.dialog.handleFourthAction();
        return null;
    }
}
