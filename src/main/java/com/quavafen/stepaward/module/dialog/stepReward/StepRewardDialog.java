/*
 * Shows a modal dialog that offers a reward video or a way to give up. Tapping watch logs an event
 * and loads a rewarded ad, which is shown as soon as it loads. When the ad grants its reward, the
 * dialog reports the reward and tells its listener. Ad failures, the ad closing and giving up all
 * dismiss the dialog, and each dismissal notifies the listener.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.quavafen.stepaward.R;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.ark.ext.SimpleAdListenerExt;
import com.obraren.step_obraren.StringDecoder;

import unnamed.AdWorkerFactory;
import unnamed.SensorsEventTracker;

public class StepRewardDialog extends Dialog {
    private int stepCount;
    private int rewardId;
    private String sourceTag;
    private Activity activity;

    private StepRewardDialogListener listener;
    private RewardReporter rewardReporter;
    private AdWorkerExt adWorker;

    /**
     * onVideoFinish fires when the ad grants its reward, and onDismiss fires after every dismiss
     * call, including those made by the ad callbacks.
     */
    public interface StepRewardDialogListener {
        void onVideoFinish();

        void onDismiss();
    }

    public void setDialogListener(StepRewardDialogListener listener) {
        this.listener = listener;
    }

    public StepRewardDialog(final Activity activity, int stepCount, int rewardId, String sourceTag) {
        super(activity, R.style.common_dialog_with_dim);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and outside taps cannot close the dialog, so it closes only through its
        // buttons, the ad callbacks or a direct dismiss call.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.activity = activity;
        this.stepCount = stepCount;
        this.sourceTag = sourceTag;
        this.rewardId = rewardId;

        View view = LayoutInflater.from(activity).inflate(R.layout.step_reward_dialog_layout, null, false);
        view.findViewById(R.id.watch_video_btn).setOnClickListener(v -> onWatchVideoClicked(v));
        view.findViewById(R.id.give_up_btn).setOnClickListener(v -> onGiveUpClicked(v));
        setContentView(view);

        rewardReporter = new RewardReporter(this.activity);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    private void onWatchVideoClicked(View v) {
        loadRewardAd();
        SensorsEventTracker.trackWithEmptyValue(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void loadRewardAd() {
        // Each tap creates a new worker and overwrites the field, so the listener below always
        // shows whichever worker was created last.
        adWorker = AdWorkerFactory.createWorker(activity, StringDecoder.decode(""));
        adWorker.setAdListener(new SimpleAdListenerExt() {
            @Override
            public void onAdLoaded() {
                adWorker.show(activity);
            }

            @Override
            public void onAdShowFailed() {
                dismiss();
            }

            @Override
            public void onAdFailed(String code) {
                dismiss();
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                dismiss();
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
            }

            // The reward is granted here, not in onVideoFinish. The report is sent before the
            // listener is told, and the dialog stays open until onAdClosed dismisses it.
            @Override
            public void onRewardFinish() {
                super.onRewardFinish();
                reportReward();
                if (listener != null) {
                    listener.onVideoFinish();
                }
            }
        });
        adWorker.load();
    }

    private void reportReward() {
        if (rewardReporter != null) {
            rewardReporter.submitReward(stepCount, rewardId, sourceTag);
        }
    }

    private void onGiveUpClicked(View v) {
        dismiss();
    }

    /**
     * Every way out of the dialog passes through here, so the listener's onDismiss runs after the
     * window is removed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
