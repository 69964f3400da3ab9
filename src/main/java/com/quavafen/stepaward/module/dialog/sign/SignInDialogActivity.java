/*
 * Taps on sign-in go to a SignInCallback built around this activity. handleSignInAction disables
 * the button and sends the request through SignNetApi. On success it opens
 * SignInResultDialogActivity and finishes; on failure it re-enables the button and shows the
 * server message in a toast.
 */
package com.quavafen.stepaward.module.dialog.sign;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData;
import com.obraren.tool.network.response.IResponse;

import unnamed.SignNetApi;

/**
 * Daily sign-in dialog: signing in asks the server, then shows the result dialog.
 */
public class SignInDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_dialog_reward);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.app_sign_in_title);
        ((TextView) findViewById(R.id.tv_message)).setText(R.string.app_sign_in_message);
        TextView signIn = findViewById(R.id.btn_primary);
        signIn.setText(R.string.app_sign_in_button);
        signIn.setOnClickListener(v -> new SignInCallback(this).invoke());
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
    }

    void handleSignInAction() {
        // Disabling first stops repeated taps from sending a second sign-in while one is still
        // running.
        findViewById(R.id.btn_primary).setEnabled(false);
        SignNetApi.requestSign(new IResponse<SignResponseData>() {
            @Override
            public void onSuccess(SignResponseData data) {
                // A null answer still counts as success and shows 0 coins.
                SignInResultDialogActivity.start(SignInDialogActivity.this, data == null ? 0 : data.getCoin());
                finish();
            }

            @Override
            public void onFailure(String code, String msg) {
                // Re-enabled only on failure; on success the screen finishes instead.
                findViewById(R.id.btn_primary).setEnabled(true);
                Toast.makeText(SignInDialogActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
