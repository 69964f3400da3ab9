/*
 * Forwards each no-argument UnitCallback invocation to the held SignAwardDialogActivity's
 * handleSecondAction, then returns null as the callback's result.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import unnamed.UnitCallback;

public final class SignAwardCallbackTwo implements UnitCallback {
    public final SignAwardDialogActivity dialog;

    public SignAwardCallbackTwo(SignAwardDialogActivity signAwardDialogActivity) {
        this.dialog = signAwardDialogActivity;
    }

    @Override
    public final Object invoke() {
        this.dialog.handleSecondAction();
        return null;
    }
}
