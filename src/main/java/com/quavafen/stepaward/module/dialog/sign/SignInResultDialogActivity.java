/*
 * Gets its only input, the coin count, from an Intent extra that start puts there, and fills the
 * message format string with it; both the ok button and the close icon end the screen.
 */
package com.quavafen.stepaward.module.dialog.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;

/**
 * Shows the coins a sign-in gave.
 */
public class SignInResultDialogActivity extends AppCompatActivity {

    /**
     * Extra key shared by start and onCreate; a missing extra reads as 0 coins.
     */
    public static final String EXTRA_COIN = "coin";

    /**
     * Adds no new-task flag, unlike VideoDialogRewardActivity.start; the caller shown here passes
     * an activity.
     */
    public static void start(Context context, int coin) {
        context.startActivity(new Intent(context, SignInResultDialogActivity.class).putExtra(EXTRA_COIN, coin));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_dialog_reward);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.app_sign_in_result_title);
        ((TextView) findViewById(R.id.tv_message)).setText(
                getString(R.string.app_sign_in_result_message, getIntent().getIntExtra(EXTRA_COIN, 0)));
        TextView ok = findViewById(R.id.btn_primary);
        ok.setText(R.string.app_ok);
        ok.setOnClickListener(v -> new SignInResultCallback(this).invoke());
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
    }

    void handleResultAction() {
        finish();
    }
}
