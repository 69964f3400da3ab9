/*
 * Each time the dialog starts, it requests the user info and runs a countdown in a fresh main
 * scope, with the close icon hidden until the countdown ends. onStop cancels that scope and
 * releases the loader, so every showing is a matched onStart and onStop pair. Button taps and
 * countdown ticks are passed to small callback objects built around this dialog.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.utils.ext.UtilKtKt;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * First-start guide dialog: greets the user (once the account is loaded) and can be closed only
 * after a short countdown; "start" closes it.
 */
public class GuideRewardStartDialog extends Dialog implements UserInfoCallback {

    private static final int CLOSE_COUNTDOWN_SECONDS = 3;

    private final UserInfoLoader userInfoLoader;
    private CoroutineScope scope;
    private TextView message;
    private TextView countdown;
    private View close;

    public GuideRewardStartDialog(Activity activity) {
        super(activity);
        // This dialog is handed to the loader as its UserInfoCallback, so onUserInfoLoaded is
        // where a loaded account arrives.
        userInfoLoader = new UserInfoLoader(activity, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_dialog_reward);
        // Back presses and outside taps cannot dismiss the dialog, so only start or the close
        // icon, shown after the countdown, can close it.
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.app_guide_title);
        message = findViewById(R.id.tv_message);
        message.setText(R.string.app_guide_message);
        TextView start = findViewById(R.id.btn_primary);
        start.setText(R.string.app_guide_start);
        start.setOnClickListener(v -> new GuideStartCallbackTwo(this).invoke());
        countdown = findViewById(R.id.btn_secondary);
        close = findViewById(R.id.iv_close);
        close.setOnClickListener(v -> new GuideStartCallbackThree(this).invoke());
    }

    @Override
    protected void onStart() {
        super.onStart();
        userInfoLoader.loadUserInfo();
        // Reset on every start, so a dialog shown again hides its close icon and restarts the
        // countdown instead of keeping the state of its last showing.
        close.setVisibility(View.INVISIBLE);
        countdown.setVisibility(View.VISIBLE);
        // A new scope is needed on each start because onStop cancels the previous one, and a
        // cancelled scope cannot run new coroutines.
        scope = CoroutineScopeKt.MainScope();
        // Ticks update the countdown label, and the finish callback swaps the label for the close
        // icon; cancelling scope in onStop stops both.
        UtilKtKt.countDownCoroutines(CLOSE_COUNTDOWN_SECONDS, 1000L,
                second -> {
                    new GuideRewardIntConsumer(this).invoke(second);
                    return Unit.INSTANCE;
                },
                () -> {
                    new GuideStartCallbackOne(this).invoke();
                    return Unit.INSTANCE;
                },
                scope);
    }

    @Override
    protected void onStop() {
        // Cancelling first keeps pending ticks from touching the views of a dialog that is no
        // longer shown.
        CoroutineScopeKt.cancel(scope, null);
        userInfoLoader.destroy();
        super.onStop();
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        // A null user or an empty nickname leaves the generic message in place.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getNickName())) {
            message.setText(getContext().getString(R.string.app_guide_message_user, userInfo.getNickName()));
        }
    }

    /** the countdown ended: the dialog may be closed */
    void handleFirstAction() {
        countdown.setVisibility(View.GONE);
        close.setVisibility(View.VISIBLE);
    }

    /** start */
    void handleSecondAction() {
        dismiss();
    }

    /** close */
    void handleThirdAction() {
        dismiss();
    }

    void handleIntResult(int secondsLeft) {
        countdown.setText(getContext().getString(R.string.app_guide_countdown, secondsLeft));
    }
}
