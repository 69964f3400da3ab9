/*
 * Forwards each no-argument UnitCallback invocation to the held SignInDialogActivity's
 * handleSignInAction, then returns null as its result.
 */
package com.quavafen.stepaward.module.dialog.sign;

import unnamed.UnitCallback;

public final class SignInCallback implements UnitCallback {
    public final SignInDialogActivity dialog;

    public SignInCallback(SignInDialogActivity signInDialogActivity) {
        this.dialog = signInDialogActivity;
    }

    @Override
    public final Object invoke() {
        this.dialog.handleSignInAction();
        return null;
    }
}
