/*
 * Adapts a one-argument AuthCallback to the dialog by casting the argument to String and passing
 * it to handleStringResult.
 */
package com.quavafen.stepaward.module.dialog.newUserVideo;

import unnamed.AuthCallback;

public final class NewUserVideoStringConsumer implements AuthCallback {
    public final NewUserVideoRewardDialog dialog;

    public NewUserVideoStringConsumer(NewUserVideoRewardDialog newUserVideoRewardDialog) {
        this.dialog = newUserVideoRewardDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        // A null argument is passed on as null, while a non-String argument throws
        // ClassCastException.
        this.dialog.handleStringResult((String) obj);
        return null;
    }
}
