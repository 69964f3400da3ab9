/*
 * onCreate wires the buttons to callback objects built around this activity, then asks
 * SignAwardPresenter for the double-award info and the sign-in ad. The presenter answers through
 * the SignAwardView methods, which only toggle the double button. Collect and close both just
 * finish the screen, and onDestroy calls the presenter's onDestory.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;
import com.xm.ark.base.beans.sign.SignInShowAdBean;

/**
 * Sign-in award dialog: asks the server for the double-award info and the sign-in ad; the double
 * button shows once the server offers it.
 */
public class SignAwardDialogActivity extends AppCompatActivity implements SignAwardView {

    /**
     * Set by start and read once in onCreate; a missing extra means false, so the first ad answer
     * alone cannot show the double button.
     */
    public static final String EXTRA_AWARD_DOUBLE_LIMIT = "award_double_limit";

    private SignAwardPresenter presenter;
    private TextView doubleButton;

    public static void start(Context context, boolean awardDoubleLimit) {
        context.startActivity(new Intent(context, SignAwardDialogActivity.class)
                .putExtra(EXTRA_AWARD_DOUBLE_LIMIT, awardDoubleLimit));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_dialog_reward);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.app_sign_award_title);
        TextView message = findViewById(R.id.tv_message);
        message.setText(R.string.app_sign_award_message);
        message.setOnClickListener(v -> new SignAwardCallbackFour(this).invoke());
        TextView collect = findViewById(R.id.btn_primary);
        collect.setText(R.string.app_sign_award_collect);
        collect.setOnClickListener(v -> new SignAwardCallbackTwo(this).invoke());
        doubleButton = findViewById(R.id.btn_secondary);
        doubleButton.setText(R.string.app_sign_award_double);
        doubleButton.setOnClickListener(v -> new SignAwardCallbackThree(this).invoke());
        findViewById(R.id.iv_close).setOnClickListener(v -> new SignAwardCallbackOne(this).invoke());

        presenter = new SignAwardPresenter(this, this);
        presenter.loadDoubleAwardInfo();
        presenter.loadSignInAd(getIntent().getBooleanExtra(EXTRA_AWARD_DOUBLE_LIMIT, false));
    }

    @Override
    public void showDoubleAwardInfo() {
        // Shows the button unconditionally; a later ad answer may hide it again.
        doubleButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSignInAd(SignInShowAdBean bean, boolean awardDoubleLimit) {
        // Both conditions must hold: the server's isShow equal to 1 and awardDoubleLimit true, so
        // isShow 1 with the limit false hides the button. This answer can undo an earlier
        // showDoubleAwardInfo, so whichever answer arrives last decides.
        doubleButton.setVisibility(bean.getIsShow() == 1 && awardDoubleLimit ? View.VISIBLE : View.GONE);
    }

    /** close */
    void handleFirstAction() {
        finish();
    }

    /** collect the award */
    void handleSecondAction() {
        finish();
    }

    /** double the award: ask for the sign-in ad that doubles it */
    void handleThirdAction() {
        // Passes true whatever the launch extra held.
        presenter.loadSignInAd(true);
    }

    /** ask again for the double-award info */
    void handleFourthAction() {
        presenter.loadDoubleAwardInfo();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestory();
        super.onDestroy();
    }
}
