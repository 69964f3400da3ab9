/*
 * Shows a permission guide screen with the app's name and icon, two tip lines with a coloured part
 * and four demo switches, then loops a finger animation over them. startGuideAnimation plays two
 * opening moves as one set. The set's listener and a chain of step listeners each flip a switch
 * and start the next move through startAnimatorDelayed, and the last step resets the switches and
 * restarts the set. onDestroy clears the handler and cancels every animator, so no posted step or
 * listener runs after teardown.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.rommatch.R;
import com.test.rommatch.util.GuideToast;
import com.test.rommatch.util.RomPermissionManager;
import com.test.rommatch.util.ScreenUtil;
import com.test.rommatch.view.Switch;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AppInfoUtils;
import unnamed.PermissionResources;

/**
 * 华为系统权限设置引导页，用手指动画演示依次打开各个开关
 */
public class PermissionHwGuideActivity extends AppCompatActivity {

    /**
     * Package-private so the step listeners in this package can show, hide and move it and flip
     * the switches.
     */
    ImageView guideFinger;
    Switch switch1;
    Switch switch2;
    Switch switch3;
    Switch switch4;
    private TextView tipsTv1;
    private TextView tipsTv2;
    /**
     * Every animator built for the guide, so cancelAnimations can stop each one and not only the
     * two inside the set.
     */
    private List<ObjectAnimator> animators = new ArrayList<>(10);
    AnimatorSet animatorSet;
    /**
     * Created while the activity is constructed, so it posts to the main thread's looper; every
     * delayed step, reset and restart goes through it.
     */
    Handler handler = new Handler();

    private void startGuideAnimation() {
        // Does nothing once the screen is going away, so no animation drives the views of a
        // closing activity.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        guideFinger.setTranslationX(0);
        guideFinger.setTranslationY(0);

        // Building only when null keeps a single listener on the set; adding another would run the
        // step chain twice per loop.
        if(animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new LinearInterpolator());

            ObjectAnimator animator01 = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""),
                    new float[] { ScreenUtil.dpToPx(10), 0});
            animator01.setDuration(600);
            animators.add(animator01);

            ObjectAnimator animator02 = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""),
                    new float[] { -ScreenUtil.dpToPx(100), 0});
            animator02.setDuration(600);
            animators.add(animator02);

            // Started by the first step listener, not by the set; runs 1000 ms from 0 to 142 dp.
            ObjectAnimator animator03 = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""),
                    new float[] { 0, ScreenUtil.dpToPx(142)});
            animator03.setDuration(1000);
            animators.add(animator03);

            // The next three moves each start where the one before ended (138 to 182, 182 to 227,
            // 227 to 274 dp) at 500 ms apiece, so the motion stays continuous across steps.
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""),
                    new float[] { ScreenUtil.dpToPx(138), ScreenUtil.dpToPx(182)});
            animator2.setDuration(500);
            animators.add(animator2);

            ObjectAnimator animator3 = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""),
                    new float[] { ScreenUtil.dpToPx(182), ScreenUtil.dpToPx(227)});
            animator3.setDuration(500);
            animators.add(animator3);

            ObjectAnimator animator4 = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""),
                    new float[] { ScreenUtil.dpToPx(227), ScreenUtil.dpToPx(274)});
            animator4.setDuration(500);
            animators.add(animator4);

            // Runs alongside animator4 because the fourth step schedules both with the same delay;
            // its end triggers the loop reset.
            ObjectAnimator animator5 = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""),
                    new float[] { 0, -ScreenUtil.dpToPx(100)});
            animator5.setDuration(500);
            animators.add(animator5);

            // Only these two 600 ms moves belong to the set, so it ends after 600 ms and its
            // listener starts the rest in turn.
            animatorSet.play(animator01).with(animator02);
            // Argument order matters: animator03 becomes the listener's first step move, and
            // animator01 and animator02 become startShift and returnShift.
            animatorSet.addListener(new GuideAnimatorListener(this, animator03, animator2, animator3, animator4, animator5, animator01, animator02));
        }
        animatorSet.start();
    }

    /**
     * Listeners are removed before cancel because Android's cancel also delivers onAnimationEnd,
     * which would otherwise start the next step or post a restart during teardown.
     */
    private void cancelAnimations() {
        if(animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        if(!animators.isEmpty()) {
            // Five of these animators run outside the set, so each one is cancelled on its own.
            Iterator<ObjectAnimator> iterator = animators.iterator();
            while (iterator.hasNext()) {
                ObjectAnimator objectAnimator = iterator.next();
                objectAnimator.removeAllListeners();
                objectAnimator.cancel();
            }
            animators.clear();

            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a non-activity context such as an
     * application context.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PermissionHwGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Attaches the listener only when the 200 ms delay expires and then starts the animator, so
     * the listener is in place before the move begins.
     */
    final void startAnimatorDelayed(final ObjectAnimator animator, final Animator.AnimatorListener listener) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animator.addListener(listener);
                animator.start();
            }
        }, 200);
    }

    @Override
    public void finish() {
        // Overriding finish makes every close path, onClick included, show the delayed toast
        // first.
        GuideToast.showDelayed(StringDecoder.decode(""));
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_hw_guide);

        String appName = AppInfoUtils.getAppName(getApplicationContext(), getPackageName());
        Drawable appIcon = AppInfoUtils.getAppIcon(getApplicationContext(), getPackageName());

        String tips = StringDecoder.decode("") + appName + StringDecoder.decode("");
        tipsTv1 = (TextView) findViewById(R.id.tips_tv1);
        // Marker positions are searched in the joined text, after the app name has been inserted.
        int bigBracketsIndex1 = tips.indexOf(StringDecoder.decode(""));
        int bigBracketsIndex2 = tips.indexOf(StringDecoder.decode(""));
        // Colouring happens only when both markers are found. The span starts one past the first
        // marker and stops before the second, so with markers at 3 and 10, characters 4 to 9 are
        // coloured.
        if(bigBracketsIndex1 >= 0 && bigBracketsIndex2 >= 0) {
            SpannableString spannedText = new SpannableString(tips);
            spannedText.setSpan(new ForegroundColorSpan(PermissionResources.getBackgroundColor(
                    RomPermissionManager.getInstance().getFallbackCode())),
                    bigBracketsIndex1 + 1, bigBracketsIndex2,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tipsTv1.setText(spannedText);
        } else {
            tipsTv1.setText(tips);
        }

        tips = StringDecoder.decode("");

        tipsTv2 = (TextView) findViewById(R.id.tips_tv2);
        SpannableString spannedText = new SpannableString(tips);
        // The fixed span 8 to 9 colours exactly one character, index 8; the text must be at least
        // nine characters long or setSpan throws.
        spannedText.setSpan(new ForegroundColorSpan(PermissionResources.getBackgroundColor(
                RomPermissionManager.getInstance().getFallbackCode())),
                8, 9,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tipsTv2.setText(spannedText);

        TextView tvAppName = (TextView) findViewById(R.id.tv_app_name);
        ImageView ivAppIcon = (ImageView) findViewById(R.id.iv_app_icon);
        tvAppName.setText(appName);
        ivAppIcon.setImageDrawable(appIcon);

        guideFinger = (ImageView) findViewById(R.id.guide_finger);

        // The starting states (first on, the rest off) match what the restart step resets to, so
        // each loop begins from the same picture.
        switch1 = (Switch) findViewById(R.id.switch_btn_1);
        switch1.setChecked(true);
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, so each
        // decoded colour string must be a valid colour.
        switch1.setColors(Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")));

        switch2 = (Switch) findViewById(R.id.switch_btn_2);
        switch2.setChecked(false);
        switch2.setColors(Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")));
        switch3 = (Switch) findViewById(R.id.switch_btn_3);
        switch3.setChecked(false);
        switch3.setColors(Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")));

        switch4 = (Switch) findViewById(R.id.switch_btn_4);
        switch4.setChecked(false);
        switch4.setColors(Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")));

        // Runs last, because the set and the step listeners use the finger and switches bound
        // above.
        startGuideAnimation();
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        // Finishes first, then reports the click to the analytics helper.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        // Removing all posted callbacks first drops pending delayed steps, resets and restarts
        // before the animators are cancelled.
        handler.removeCallbacksAndMessages(null);
        cancelAnimations();
        super.onDestroy();
    }

}
