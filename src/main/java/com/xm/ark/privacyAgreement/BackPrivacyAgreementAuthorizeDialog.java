/*
 * Shows a privacy consent dialog that cannot be cancelled, with agree and disagree buttons, and
 * reports each step and click to PrivacyTracker. showWithCallbacks stores the two callbacks and
 * then shows the dialog. The click listeners set up in init read those fields at click time.
 * Agreeing opens a second confirmation dialog, and the outcome there decides whether this dialog
 * closes.
 */
package com.xm.ark.privacyAgreement;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.base.dialog.AnimationDialog;

public class BackPrivacyAgreementAuthorizeDialog extends AnimationDialog {

    /**
     * Runs after this dialog closes, either from a confirm in the second dialog or from the
     * disagree button.
     */
    private Runnable confirmCallback;
    /**
     * Runs when the second dialog is cancelled; this dialog stays on screen in that case.
     */
    private Runnable cancelCallback;

    public static void showPrivacyDialog(Activity activity, Runnable confirmRunnable, Runnable cancelRunnable) {
        new BackPrivacyAgreementAuthorizeDialog(activity).showWithCallbacks(confirmRunnable, cancelRunnable);
    }

    public BackPrivacyAgreementAuthorizeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_back_privacy_agreement_authorize_layout;
    }

    @Override
    protected void init() {
        // The back key and outside taps cannot dismiss it, so the user must press one of the two
        // buttons.
        setCancelable(false);
        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PrivacyTracker.trackDialogClick(5, 1);
                // Confirming in the follow-up dialog closes this one and runs confirmCallback;
                // cancelling there runs cancelCallback and leaves this one showing.
                new PrivacyAgreementAgainDialog(v.getContext(), 6)
                        .showWithCallbacks(new Runnable() {
                            @Override
                            public void run() {
                                dismissNoAnimation();
                                if (confirmCallback != null) {
                                    confirmCallback.run();
                                }
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                if (cancelCallback != null) {
                                    cancelCallback.run();
                                }
                            }
                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Click code 2 marks the disagree button and 1 the agree button, both under step
                // 5.
                PrivacyTracker.trackDialogClick(5, 2);
                dismissNoAnimation();
                if (confirmCallback != null) {
                    confirmCallback.run();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void showWithCallbacks(Runnable confirmRunnable, Runnable cancelRunnable) {
        // The callbacks are stored before show so they are in place before any button can be
        // clicked.
        this.confirmCallback = confirmRunnable;
        this.cancelCallback = cancelRunnable;
        show();
        PrivacyTracker.trackStep(5);
    }
}
