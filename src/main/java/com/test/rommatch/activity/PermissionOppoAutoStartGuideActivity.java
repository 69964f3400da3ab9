/*
 * Shows a looping guide in which a finger image moves and two switches are checked in turn. The
 * layout, highlight colour and finger icon come from PermissionResources, keyed by
 * RomPermissionManager's fallback code. launch starts it in a new task, and 500 ms after creation
 * it tries to move its own task to the front. All delayed steps run on one Handler, and onDestroy
 * removes them and cancels the animators so the loop stops. finish shows the tips text as a
 * delayed toast before closing.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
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
import java.util.List;

import unnamed.PermissionResources;

public class PermissionOppoAutoStartGuideActivity extends AppCompatActivity {

    private TextView tipsText;
    //手指图片
    private ImageView fingerImage;
    //滑动按钮
    private Switch switchBtn2;
    private Switch switchBtn3;
    private AnimatorSet animatorSet;

    /**
     * Holds each ObjectAnimator so cancelAnimations can stop them; the three added here fit the
     * initial capacity of 10.
     */
    private List<ObjectAnimator> animators = new ArrayList<>(10);

    /**
     * A single handler lets onDestroy drop every pending step with
     * removeCallbacksAndMessages(null).
     */
    private Handler handler = new Handler();

    /**
     * Listeners are removed before cancel because cancel also fires onAnimationEnd, which would
     * otherwise check a switch and schedule the next loop.
     */
    private void cancelAnimations() {
        if(animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();

            StringDecoder.decode("");
            StringDecoder.decode("");
        }

        if(!animators.isEmpty()) {
            for (ObjectAnimator animator : animators) {
                animator.removeAllListeners();
                animator.cancel();
            }
            animators.clear();

            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    /**
     * animator3 is reused on every loop, so its old listeners are removed first; otherwise each
     * loop would add one more and switch 3 would get one more callback per pass.
     */
    private void startDelayedAnimation(ObjectAnimator animator, Animator.AnimatorListener listener) {
        handler.postDelayed(() -> {
            animator.removeAllListeners();
            animator.addListener(listener);
            animator.start();
        }, 200);
    }

    /**
     * Any exception, such as a SecurityException when reordering tasks is not allowed, is ignored
     * and the task stays where it is.
     */
    private void bringTaskToFront(int taskId) {
        try {
            ActivityManager manager = (ActivityManager)getSystemService(StringDecoder.decode(""));
            manager.moveTaskToFront(taskId,0);
        } catch(Exception e) {

        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, PermissionOppoAutoStartGuideActivity.class);
        // NEW_TASK lets callers start this from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PermissionResources.getOppoAutostartGuideLayout(RomPermissionManager.getInstance().getFallbackCode()));

        // Captured now so the delayed lambda moves this activity's own task.
        final int taskId = getTaskId();

        handler.postDelayed(() -> bringTaskToFront(taskId), 500);

        tipsText = findViewById(R.id.tips_tv1);

        SpannableString ss = new SpannableString(StringDecoder.decode(""));
        ForegroundColorSpan backgroundColorSpan
                = new ForegroundColorSpan(PermissionResources.getBackgroundColor(RomPermissionManager.getInstance().getFallbackCode()));
        // The colour span covers characters 2 to 5, with an exclusive end at 6.
        ss.setSpan(backgroundColorSpan, 2, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tipsText.setText(ss);

        fingerImage = findViewById(R.id.guide_finger);
        fingerImage.setImageResource(PermissionResources.getFingerGuideIcon(RomPermissionManager.getInstance().getFallbackCode()));

        switchBtn2 = findViewById(R.id.switch_btn_2);
        switchBtn2.setColors(
                Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode("")));

        switchBtn3 = findViewById(R.id.switch_btn_3);
        switchBtn3.setColors(
                Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode("")));

        // Called once here; after that the animation schedules its own repeats.
        startGuideAnimation();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        cancelAnimations();
        super.onDestroy();
    }

    private void startGuideAnimation() {
        // Resets the finger's position so each loop starts from the same place.
        fingerImage.setTranslationX(0);
        fingerImage.setTranslationY(0);

        // The set is built only on the first call, and later calls restart the same set, so
        // animators never holds more than three entries.
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new LinearInterpolator());

            // animator1 and animator2 each run for 600 ms, from 10 dp and from -100 dp back to 0
            // on the two properties they name.
            final ObjectAnimator animator1 = ObjectAnimator.ofFloat(fingerImage, StringDecoder.decode(""), new float[] {ScreenUtil.dpToPx(10), 0});
            animator1.setDuration(600);
            animators.add(animator1);
            final ObjectAnimator animator2 = ObjectAnimator.ofFloat(fingerImage, StringDecoder.decode(""), new float[] {-ScreenUtil.dpToPx(100), 0});
            animator2.setDuration(600);
            animators.add(animator2);

            // animator3 moves from 0 to 50 dp over 500 ms and runs only after the set ends.
            final ObjectAnimator animator3 = ObjectAnimator.ofFloat(fingerImage, StringDecoder.decode(""), new float[] {0, ScreenUtil.dpToPx(50)});
            animator3.setDuration(500);
            animators.add(animator3);

            // Only animator1 and animator2 belong to the set; animator3 is started on its own by
            // startDelayedAnimation.
            animatorSet.play(animator1).with(animator2);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    fingerImage.setVisibility(View.VISIBLE);
                }

                // Timeline for one loop: the set runs 0 to 600 ms, then switch 2 is checked.
                // animator3 runs 800 to 1300 ms, then switch 3 is checked. The switches reset at
                // 2300 ms and the loop restarts at 3300 ms.
                @Override
                public void onAnimationEnd(Animator animation) {
                    switchBtn2.setChecked(true);
                    startDelayedAnimation(animator3, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            switchBtn3.setChecked(true);
                            handler.postDelayed(() -> resetSwitches(), 1000);
                            handler.postDelayed(() -> startGuideAnimation(), 2000);
                        }
                    });
                }

                // Hiding the finger here is undone by onAnimationStart when the set runs again.
                private void resetSwitches() {
                    fingerImage.setVisibility(View.GONE);
                    switchBtn2.setChecked(false);
                    switchBtn3.setChecked(false);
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

    @Override
    public void finish() {
        // tipsText is set in onCreate, so the toast carries the same highlighted text the guide
        // showed.
        GuideToast.showDelayed(tipsText.getText());
        super.finish();
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        // Any view wired to this handler closes the guide; the click is reported to SensorsData
        // after finish is requested.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
