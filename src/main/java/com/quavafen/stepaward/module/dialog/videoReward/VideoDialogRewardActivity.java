/*
 * start packs the step and coin counts into extras, and onCreate reads them into fields and fills
 * the message. A claim disables the button and hands the counts to VideoRewardPresenter, and the
 * screen ends when the presenter calls onRequestFinished. Taps go to small action objects built
 * around this activity.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;

/**
 * Reward dialog after a reward video: claiming sends the steps and coins to the server and closes
 * once it answered; the close button just closes.
 */
public class VideoDialogRewardActivity extends AppCompatActivity implements VideoRewardView {

    public static final String EXTRA_STEP_COUNT = "step_count";
    public static final String EXTRA_COIN_COUNT = "coin_count";

    private VideoRewardPresenter presenter;
    private int stepCount;
    private int coinCount;

    public static void start(Context context, int stepCount, int coinCount) {
        Intent intent = new Intent(context, VideoDialogRewardActivity.class)
                .putExtra(EXTRA_STEP_COUNT, stepCount)
                .putExtra(EXTRA_COIN_COUNT, coinCount);
        // A non-activity context has no task to join, so the new-task flag is added; started from
        // an activity, the screen joins the caller's task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_dialog_reward);
        // Missing extras default to 0, so a bare launch shows and submits zero steps and zero
        // coins.
        stepCount = getIntent().getIntExtra(EXTRA_STEP_COUNT, 0);
        coinCount = getIntent().getIntExtra(EXTRA_COIN_COUNT, 0);
        presenter = new VideoRewardPresenter(this, this);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.app_video_reward_title);
        ((TextView) findViewById(R.id.tv_message)).setText(getString(R.string.app_video_reward_message, stepCount, coinCount));
        TextView claim = findViewById(R.id.btn_primary);
        claim.setText(R.string.app_video_reward_claim);
        claim.setOnClickListener(v -> new VideoRewardFinishAction(this).invoke());
        findViewById(R.id.iv_close).setOnClickListener(v -> new VideoRewardCloseAction(this).invoke());
    }

    void handleClose() {
        finish();
    }

    void handleFinish() {
        // Disabled so a second tap cannot submit again while the request runs; it is never
        // re-enabled, since the screen finishes once the presenter reports back.
        findViewById(R.id.btn_primary).setEnabled(false);
        // The screen height in pixels is sent along with the counts.
        presenter.submitVideoReward(stepCount, coinCount, getResources().getDisplayMetrics().heightPixels);
    }

    @Override
    public void onRequestFinished() {
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestory();
        super.onDestroy();
    }
}
