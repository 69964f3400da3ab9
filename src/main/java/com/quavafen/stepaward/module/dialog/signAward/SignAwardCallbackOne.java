/*
 * Forwards each no-argument UnitCallback invocation to the held SignAwardDialogActivity's
 * handleFirstAction, then returns null as the callback's result.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import unnamed.UnitCallback;

public final class SignAwardCallbackOne implements UnitCallback {
    public final SignAwardDialogActivity dialog;

    public SignAwardCallbackOne(SignAwardDialogActivity signAwardDialogActivity) {
        this.dialog = signAwardDialogActivity;
    }

    @Override
    public final Object invoke() {
        this.dialog.handleFirstAction();
        return null;
    }
}
