/*
 * Shows an animated, step-by-step guide for turning on a permission. It fills in the host app's
 * name and icon, plus an optional permission name taken from the launching intent. launchGuide
 * starts it in a new task. onCreate binds the views, moves the task to the front after 500 ms when
 * RomChecker.isRomOne() holds, and one second later starts a ten-second countdown together with
 * the step animation. The animation loops pulse, then fade, then next step through the shared
 * stepIndex until four steps have played. Either clickable label closes the screen, finish
 * schedules a follow-up guide toast, and onDestroy drops pending callbacks and animators.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.rommatch.R;
import com.test.rommatch.util.GuideToast;
import com.test.rommatch.util.RomChecker;
import com.test.rommatch.util.ScreenUtil;
import com.test.rommatch.view.Switch;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfoUtils;

public class PermissionVivoGuideActivity extends AppCompatActivity {
    private static final String logTag = PermissionVivoGuideActivity.class.getSimpleName();
    /**
     * 权限设置
     */
    private TextView setButton;
    /**
     * 设置倒计时
     */
    private TextView countDownText;
    /**
     * 应用名称
     */
    private TextView appNameText;
    /**
     * 应用图标
     */
    private ImageView appIconView;
    /**
     * 权限开关按钮
     */
    private Switch switchButton;
    private TextView stepThreeText;
    private TextView permissionNameText;

    private TextView stepFourText;
    private View dashStep1;
    private View dashStep2;
    private View dashStep3;
    private View dashStep4;
    private View animationView;
    private View guideFinger;
    private View clickView;
    /**
     * Animates animationView after each pulse; its end callback advances to the next step. It is
     * built once and reused.
     */
    private ObjectAnimator fadeAnimator;
    // 设置倒计时
    private CountDownTimer countDownTimer;
    // 步骤动画集合
    private AnimatorSet animatorSet;
    /**
     * Holds the three child animators of animatorSet so releaseAnimators can cancel and drop them;
     * it fills only when animatorSet is first built.
     */
    private List<ObjectAnimator> animators = new ArrayList<>(10);
    private Handler handler = new Handler();
    /**
     * Index of the next step to play; playNextStep reads it and then increments it, so values 0 to
     * 3 play a step and 4 stops the loop.
     */
    private int stepIndex = 0;

    /**
     * 初始化数据
     */
    private void initView() {
        stepThreeText = findViewById(R.id.tv_step_3);
        permissionNameText = findViewById(R.id.tv_permission_name);
        stepFourText = findViewById(R.id.tv_step_4);
        String appName = AppInfoUtils.getAppName(this, getPackageName());
        // The decoded format takes the app name as its only argument; the same name also fills
        // appNameText below.
        stepFourText.setText(String.format(StringDecoder.decode(""), appName));
        appNameText = findViewById(R.id.tv_app_name);
        appNameText.setText(appName);

        appIconView = findViewById(R.id.iv_app_icon);
        Drawable appIcon = AppInfoUtils.getAppIcon(this, getPackageName());
        appIconView.setImageDrawable(appIcon);

        switchButton = findViewById(R.id.switch_btn);

        switchButton.setColors(
                Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode(""))
        );
        switchButton.setChecked(true);

        setButton = findViewById(R.id.btn_set);
        setButton.setOnClickListener(this::onClick);
        countDownText = findViewById(R.id.tv_count_down);
        // Stays disabled until the countdown's onFinish enables it and replaces the number with
        // decoded text.
        countDownText.setEnabled(false);
        countDownText.setOnClickListener(this::onClick);
        dashStep1 = findViewById(R.id.dash_step_1);
        dashStep2 = findViewById(R.id.dash_step_2);
        dashStep3 = findViewById(R.id.dash_step_3);
        dashStep4 = findViewById(R.id.dash_step_4);
        animationView = findViewById(R.id.animation_view);
        guideFinger = findViewById(R.id.guide_finger);
        clickView = findViewById(R.id.click_view);
        // Waits one second before starting the countdown and the first step; onDestroy removes
        // this callback if the screen closes sooner.
        handler.postDelayed(() -> {
            startCountDownDelayed();
        }, 1000);
    }

    private void playNextStep() {
        // Past the last step: cancel anything running and restore the views to their resting
        // values without starting another cycle.
        if (stepIndex > 3) {
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            if (fadeAnimator != null) {
                fadeAnimator.cancel();
            }
            clickView.setAlpha(1.0f);
            clickView.setScaleX(1.0f);
            clickView.setScaleY(1.0f);
            animationView.setAlpha(1.0f);
        } else {
            // Post-increment, so the first call shows step 0, which showStepLayout leaves as laid
            // out in XML.
            int step = stepIndex++;
            showStepLayout(step);
            // Resets clickView and animationView so each pulse starts from the same values, not
            // from where the previous pulse and fade left them.
            clickView.setAlpha(1.0f);
            clickView.setScaleX(1.0f);
            clickView.setScaleY(1.0f);
            animationView.setAlpha(1.0f);
            // Built only on the first call and reused for later steps, so the children and the
            // listener are added only once.
            if (animatorSet == null) {
                animatorSet = new AnimatorSet();
                animatorSet.setInterpolator(new AccelerateInterpolator());
                // AnimatorSet applies this duration to each child, and with one RESTART repeat
                // each child runs its 1000 ms pass twice.
                animatorSet.setDuration(1000);
                ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(clickView, StringDecoder.decode(""), 1.0f, 3f);
                animatorAlpha.setRepeatMode(ValueAnimator.RESTART);
                animatorAlpha.setRepeatCount(1);
                animators.add(animatorAlpha);
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(clickView, StringDecoder.decode(""), 1.0f, 3f);
                animatorX.setRepeatMode(ValueAnimator.RESTART);
                animatorX.setRepeatCount(1);
                animators.add(animatorX);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(clickView, StringDecoder.decode(""), 1.0f, 0f);
                animatorY.setRepeatMode(ValueAnimator.RESTART);
                animatorY.setRepeatCount(1);
                animators.add(animatorY);

                // All three children run at the same time on clickView, going 1 to 3, 1 to 3 and 1
                // to 0.
                animatorSet.play(animatorAlpha).with(animatorX).with(animatorY);

                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Chains into the fade, whose end calls playNextStep, closing the pulse,
                        // fade, next-step loop.
                        startFadeAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
            animatorSet.start();
        }
    }

    /**
     * Maps type 1, 3, 32 or 100 to a decoded description and leaves it empty for any other type,
     * then passes both type and description as extras.
     */
    public static void launchGuide(int type, Context context) {
        String logDesc = "";
        switch (type) {
            case 1:
                logDesc = StringDecoder.decode("");
                break;
            case 3:
                logDesc = StringDecoder.decode("");
                break;
            case 32:
                logDesc = StringDecoder.decode("");
                break;
            case 100:
                logDesc = StringDecoder.decode("");
                break;
            default:
                break;
        }
        Intent intent = new Intent(context, PermissionVivoGuideActivity.class);
        // Required when context is not an Activity, since starting an activity from such a context
        // needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), type);
        intent.putExtra(StringDecoder.decode(""), logDesc);
        context.startActivity(intent);
    }

    /**
     * Cancels each animator, detaches its listeners and drops it, and clears the child list, so a
     * later playNextStep would rebuild everything from scratch.
     */
    private void releaseAnimators() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet.removeAllListeners();
            animatorSet = null;
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator.removeAllListeners();
            fadeAnimator = null;
        }
        if (!animators.isEmpty()) {
            for (ObjectAnimator objectAnimator : animators) {
                objectAnimator.removeAllListeners();
                objectAnimator.cancel();
            }
            animators.clear();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    /**
     * 初始化数据携带数据
     *
     * @param intent
     */
    private void applyIntentExtras(Intent intent) {
        if (intent != null) {
            String permissionName = intent.getStringExtra(StringDecoder.decode(""));
            // Without a name, the step-three text and the permission label keep their layout
            // defaults, and finish then schedules the toast with that default label.
            if (!TextUtils.isEmpty(permissionName)) {
                stepThreeText.setText(String.format(StringDecoder.decode(""), permissionName));
                permissionNameText.setText(permissionName);
            }
        }
    }

    /**
     * Any exception from the service lookup or the move is caught and ignored, so the guide still
     * opens.
     */
    private void bringTaskToFront(int taskId) {
        try {
            ActivityManager am = (ActivityManager) getSystemService(StringDecoder.decode(""));
            am.moveTaskToFront(taskId, 0);
        } catch (Exception e) {
        }
    }

    private void startFadeAnimation() {
        if (fadeAnimator == null) {
            // Animates a property of animationView, named by the decoded string, from 1 to 0 over
            // 500 ms at a constant rate.
            fadeAnimator = ObjectAnimator.ofFloat(animationView, StringDecoder.decode(""), 1.0f, 0f);
            fadeAnimator.setInterpolator(new LinearInterpolator());
            fadeAnimator.setDuration(500);
            fadeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    playNextStep();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        fadeAnimator.start();
    }

    private void startCountDown() {
        if (countDownTimer == null) {
            // Runs for 10 seconds with a tick every 500 ms; it is created once and restarted on
            // later calls.
            countDownTimer = new CountDownTimer(10000, 500) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Counts half-seconds and then halves them, so the label shows whole seconds:
                    // 9500 ms left gives 19, then 9; 400 ms gives 0.
                    int second = (int) (millisUntilFinished / 500);
                    countDownText.setText(String.valueOf(second / 2));
                }

                @Override
                public void onFinish() {
                    countDownText.setEnabled(true);
                    countDownText.setText(StringDecoder.decode(""));
                }
            };
        }
        countDownTimer.start();
        // Starts the first guide step at the same moment as the countdown.
        playNextStep();
    }

    private void startCountDownDelayed() {
        startCountDown();
    }

    /**
     * Steps 1 to 3 move animationView down by 130, 250 or 360 dp and show only the matching dashed
     * outline; step 0 and any other value leave the views unchanged.
     */
    private void showStepLayout(int stepIndex) {
        switch (stepIndex) {
            case 1:
                animationView.setTranslationY(ScreenUtil.dpToPx(130));
                dashStep1.setVisibility(View.INVISIBLE);
                dashStep2.setVisibility(View.VISIBLE);
                dashStep3.setVisibility(View.INVISIBLE);
                dashStep4.setVisibility(View.INVISIBLE);
                break;
            case 2:
                animationView.setTranslationY(ScreenUtil.dpToPx(250));
                dashStep1.setVisibility(View.INVISIBLE);
                dashStep2.setVisibility(View.INVISIBLE);
                dashStep3.setVisibility(View.VISIBLE);
                dashStep4.setVisibility(View.INVISIBLE);
                break;
            case 3:
                animationView.setTranslationY(ScreenUtil.dpToPx(360));
                dashStep1.setVisibility(View.INVISIBLE);
                dashStep2.setVisibility(View.INVISIBLE);
                dashStep3.setVisibility(View.INVISIBLE);
                dashStep4.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Both clickable labels route here through onClick, so the follow-up guide is scheduled
        // with the current permission label before the activity ends.
        GuideToast.scheduleGuide(permissionNameText.getText(), true);
        super.finish();
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        // Finishes first, then reports the click to the Sensors Data tracker.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_vivo_guide);
        if (RomChecker.isRomOne()) {
            int taskId = getTaskId();
            // The task id is read now and the move runs half a second later; onDestroy removes the
            // call if it has not run yet.
            handler.postDelayed(() -> bringTaskToFront(taskId), 500);
        }
        initView();
        // Runs after initView because it writes into views that initView binds.
        applyIntentExtras(getIntent());
    }

    @Override
    protected void onDestroy() {
        // Drops the pending countdown start and task move so they cannot run on a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        releaseAnimators();
        super.onDestroy();
    }
}
