/*
 * Adapts a one-argument AuthCallback to the dialog by unboxing the argument as an Integer and
 * passing it to handleIntResult.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import unnamed.AuthCallback;

public final class GuideRewardIntConsumer implements AuthCallback {
    public final GuideRewardStartDialog dialog;

    public GuideRewardIntConsumer(GuideRewardStartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj) {
        // A null argument or one that is not an Integer throws here, before the dialog is reached.
        this.dialog.handleIntResult(((Integer) obj).intValue());
        return null;
    }
}
