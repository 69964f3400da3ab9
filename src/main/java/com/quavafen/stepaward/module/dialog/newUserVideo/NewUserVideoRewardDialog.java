/*
 * Claim taps disable the main button and call loadReward on the view model, whose reward and error
 * LiveData this dialog observes only between onStart and onStop. A reward is stored in the field
 * and switches the dialog to its result state, after which the main button just closes the dialog.
 * An error shows its text and re-enables the button so the user can retry.
 */
package com.quavafen.stepaward.module.dialog.newUserVideo;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.dialog.newUser.NewUserRewardViewModel;
import com.quavafen.stepaward.module.main.bean.NewPeopleReward;

/**
 * New-user reward dialog: claiming (plainly, or through "get more") asks the server for the
 * scene's reward and shows it; a server error is shown in place of the message.
 */
public class NewUserVideoRewardDialog extends Dialog {

    private final String sceneId;
    private final NewUserRewardViewModel viewModel = new NewUserRewardViewModel();
    /**
     * The observers are fields so that onStop can remove the same instances; a new lambda there
     * would not match.
     */
    private final Observer<NewPeopleReward> rewardObserver = reward -> {
        this.reward = reward;
        new NewUserVideoCallbackFour(this).invoke();
    };
    private final Observer<String> errorObserver = message -> new NewUserVideoStringConsumer(this).invoke(message);
    private NewPeopleReward reward;
    private TextView message;
    private TextView primary;
    private TextView secondary;

    public NewUserVideoRewardDialog(Activity activity, String sceneId) {
        super(activity);
        this.sceneId = sceneId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_dialog_reward);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.app_new_user_title);
        message = findViewById(R.id.tv_message);
        message.setText(R.string.app_new_user_message);
        primary = findViewById(R.id.btn_primary);
        primary.setText(R.string.app_new_user_claim);
        primary.setOnClickListener(v -> {
            // Until a reward has arrived the main button claims; after that it only dismisses,
            // matching its new label.
            if (reward == null) {
                new NewUserVideoCallbackTwo(this).invoke();
            } else {
                new NewUserVideoCallbackFive(this).invoke();
            }
        });
        secondary = findViewById(R.id.btn_secondary);
        secondary.setText(R.string.app_new_user_double);
        secondary.setVisibility(View.VISIBLE);
        secondary.setOnClickListener(v -> new NewUserVideoCallbackThree(this).invoke());
        findViewById(R.id.iv_close).setOnClickListener(v -> new NewUserVideoCallbackOne(this).invoke());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // observeForever ignores the lifecycle, so each call is paired with a removal in onStop;
        // without that, the view model would keep calling into a dismissed dialog.
        viewModel.getRewardLive().observeForever(rewardObserver);
        viewModel.getErrorLive().observeForever(errorObserver);
    }

    @Override
    protected void onStop() {
        viewModel.getRewardLive().removeObserver(rewardObserver);
        viewModel.getErrorLive().removeObserver(errorObserver);
        super.onStop();
    }

    /** close */
    void handleFirstAction() {
        dismiss();
    }

    /** claim */
    void handleSecondAction() {
        primary.setEnabled(false);
        // The first argument tells the plain claim (0) from the get-more claim (1); the last
        // argument is 0 on both paths.
        viewModel.loadReward(0, sceneId, 0);
    }

    /** claim through "get more" */
    void handleThirdAction() {
        primary.setEnabled(false);
        viewModel.loadReward(1, sceneId, 0);
    }

    /** the reward arrived */
    void handleFourthAction() {
        message.setText(getContext().getString(R.string.app_new_user_result, reward.getCoin(), reward.getMoney()));
        primary.setText(R.string.app_ok);
        primary.setEnabled(true);
        // Hiding get-more leaves only the done button once a reward is shown.
        secondary.setVisibility(View.GONE);
    }

    /** done */
    void handleFifthAction() {
        dismiss();
    }

    void handleStringResult(String error) {
        message.setText(error);
        // Re-enabling the button lets the user try the claim again after a failure.
        primary.setEnabled(true);
    }
}
