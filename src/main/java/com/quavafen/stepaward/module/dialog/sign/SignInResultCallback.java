/*
 * Forwards each no-argument UnitCallback invocation to the held SignInResultDialogActivity's
 * handleResultAction, then returns null as its result.
 */
package com.quavafen.stepaward.module.dialog.sign;

import unnamed.UnitCallback;

public final class SignInResultCallback implements UnitCallback {
    public final SignInResultDialogActivity dialog;

    public SignInResultCallback(SignInResultDialogActivity activity) {
        this.dialog = activity;
    }

    @Override
    public final Object invoke() {
        this.dialog.handleResultAction();
        return null;
    }
}
