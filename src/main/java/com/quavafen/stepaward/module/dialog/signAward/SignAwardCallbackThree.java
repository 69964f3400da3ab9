/*
 * Forwards each no-argument UnitCallback invocation to the held SignAwardDialogActivity's
 * handleThirdAction, then returns null as the callback's result.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import unnamed.UnitCallback;

public final class SignAwardCallbackThree implements UnitCallback {
    public final SignAwardDialogActivity dialog;

    public SignAwardCallbackThree(SignAwardDialogActivity signAwardDialogActivity) {
        this.dialog = signAwardDialogActivity;
    }

    @Override
    public final Object invoke() {
        this.dialog.handleThirdAction();
        return null;
    }
}
