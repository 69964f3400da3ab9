/*
 * Shows a guide screen that teaches the user how to grant a permission in system settings, playing
 * a looping finger animation over a mock settings page. The static startGuide picks a decoded tip
 * text from the permission code and ROM checks. It then either hands off to another guide activity
 * or starts this one with the text as an extra, while launchFromApp starts it directly. Two static
 * flags, set by these launchers before the activity exists, carry state into onCreate: whether to
 * show a radio button instead of the switch, and whether the app itself opened the guide. onCreate
 * fills the views, applies the intent text and starts the animation loop, which reschedules itself
 * through the Handler until onDestroy clears it; finish leaves a follow-up hint.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.imusic.ringshow.accessibilitysuper.util.AccessibilityGuideManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.rommatch.R;
import com.test.rommatch.util.RomChecker;
import com.test.rommatch.util.PermissionListHelper;
import com.test.rommatch.util.ScreenUtil;
import com.test.rommatch.util.GuideToast;
import com.test.rommatch.util.RomPermissionManager;
import com.test.rommatch.view.Switch;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import unnamed.PermissionResources;
import unnamed.AppInfoUtils;
import unnamed.Result2;

public class PermissionGuideActivity extends AppCompatActivity {
    private NestedScrollView scrollView;
    private ImageView guideFingerImage;
    private Switch switchButton;
    private TextView radioButton;
    /**
     * Created with the constructing thread's looper, which is the main thread for an activity, so
     * the posted restarts and the bring-to-front call run on the UI thread; onDestroy drops every
     * pending message from it.
     */
    private Handler handler = new Handler();
    private ValueAnimator scrollAnimator;
    private AnimatorSet guideAnimatorSet;
    /**
     * Holds the finger animators so onDestroy can cancel them; they are added only when
     * guideAnimatorSet is first built, so the list never grows past three however often the loop
     * repeats.
     */
    private List<ObjectAnimator> animators = new ArrayList<>(10);
    private TextView tipsText;
    /**
     * Static so startGuide can set it before the activity exists; onCreate reads it to show the
     * radio button instead of the switch. Only permission 2 on RomOne sets it true, and every
     * startGuide call resets it first.
     */
    private static boolean sIsSpecialRom;
    private Group group;
    /**
     * Set true only by launchFromApp; launchGuideIntent and launchVivoGuide clear it. onCreate
     * uses it to show the group, handleIntentText to skip the tail highlight, and finish to choose
     * which hint to leave.
     */
    private static boolean sLaunchedFromApp;
    private TextView name1Text;
    private TextView name2Text;
    private TextView name3Text;
    private TextView name4Text;

    /**
     * Maps a permission code to a tip text, then routes it. Codes other than 1, 2, 3, 31, 32 and
     * 100 leave the text empty, so nothing opens. Example: code 3 on RomTwo opens
     * PermissionHwGuideActivity on SDK 26, but this activity on SDK 25.
     */
    public static void startGuide(int permission, Context context ) {
        // Reset on each call so an earlier code-2 launch cannot leave the radio layout switched
        // on.
        sIsSpecialRom = false;

        String decode = "";
        switch (permission) {
            case 1:
                if (RomChecker.isRomOne()) {
                    decode = String.format(StringDecoder.decode(""), AppInfoUtils.getAppName(RomPermissionManager.getInstance().getContext(), RomPermissionManager.getInstance().getContext().getPackageName()));
                } else if (RomChecker.isRomThree()) {
                    decode = StringDecoder.decode("");
                } else {
                    decode = StringDecoder.decode(RomChecker.isRomTwo() ? "" : "");
                }
                break;
            case 2:
                if (RomChecker.isRomOne()) {
                    sIsSpecialRom = true;
                    decode = String.format(StringDecoder.decode(""), AppInfoUtils.getAppName(RomPermissionManager.getInstance().getContext(), RomPermissionManager.getInstance().getContext().getPackageName()));
                } else {
                    decode = String.format(StringDecoder.decode(""), AppInfoUtils.getAppName(RomPermissionManager.getInstance().getContext(), RomPermissionManager.getInstance().getContext().getPackageName()));
                }
                break;
            case 3:
                decode = String.format(StringDecoder.decode(""), AppInfoUtils.getAppName(RomPermissionManager.getInstance().getContext(), RomPermissionManager.getInstance().getContext().getPackageName()));
                break;
            case 31:
                if (RomChecker.isRomThree()) {
                    decode = StringDecoder.decode("");
                } else {
                    decode = StringDecoder.decode("");
                }
                break;
            case 32:
                if (RomChecker.isRomThree()) {
                    decode = StringDecoder.decode("");
                } else {
                    decode = StringDecoder.decode("");
                }
                break;
            case 100:
                if (RomChecker.isRomThree()) {
                    decode = StringDecoder.decode("");
                } else {
                    decode = StringDecoder.decode("");
                }
                break;
            default:
                break;
        }

        // Empty text means the code has no guide, so no screen opens; this check runs before the
        // skip check, so the skip route also needs a text.
        if (TextUtils.isEmpty(decode)) {
            return;
        }
        // Permissions flagged by PermissionListHelper go to the separate guide through
        // launchVivoGuide instead of this screen.
        if (PermissionListHelper.shouldSkipPermission(permission)) {
            launchVivoGuide(context, permission);
            return;
        }

        // Code 3 has its own screens on RomTwo (SDK above 25) and on RomOne; every other case uses
        // this activity with the chosen text.
        if (permission == 3 && RomChecker.isRomTwo()) {
            // Android 7.1.1 及以下仍使用通用引导页
            if (RomChecker.isRomTwo() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                launchGuideIntent(context, decode);
            } else {
                PermissionHwGuideActivity.launch(context);
            }
        } else if (RomChecker.isRomOne() && permission == 3) {
            PermissionOppoAutoStartGuideActivity.launch(context);
        } else {
            launchGuideIntent(context, decode);
        }
    }

    /**
     * Moves this activity's task to the foreground; any exception from the system call is ignored,
     * so a refused move leaves the screen as it is.
     */
    private void bringTaskToFront(int taskId) {
        try {
            ((ActivityManager) getSystemService(StringDecoder.decode(""))).moveTaskToFront(taskId, 0);
        } catch (Exception ignored) {}
    }

    /**
     * Runs one cycle of the demo: the views are reset to the start pose, then the scroll and
     * finger animations play together. The set lasts 500 ms for move plus 800 ms for the longer of
     * move1 and move2, 1300 ms in all. Its end listener shows the checked state and posts the next
     * cycle 1000 ms later, so a cycle repeats about every 2300 ms.
     */
    private void startGuideAnimation() {
        // Cancelling a running set still delivers onAnimationEnd, which posts another restart;
        // this check ends the loop once the activity is going away.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // Undoes the previous cycle's end state so each run starts from the same finger position,
        // scroll offset and unchecked controls.
        guideFingerImage.setTranslationX(0);
        guideFingerImage.setTranslationY(0);
        scrollView.scrollTo(0, 0);
        switchButton.setChecked(false);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_radiobutton_uncheck);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        radioButton.setCompoundDrawables(null, null, drawable, null);
        // Built once and reused; it scrolls from 0 to 54 dp over 700 ms, e.g. 0 to 162 px at a
        // density of 3, calling smoothScrollTo with each frame's value.
        if (scrollAnimator == null) {
            scrollAnimator = ValueAnimator.ofInt(0, ScreenUtil.dpToPx(54));
            scrollAnimator.setInterpolator(new LinearInterpolator());
            scrollAnimator.setDuration(700);
            scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int y = (int) valueAnimator.getAnimatedValue();
                    scrollView.smoothScrollTo(0, y);
                }
            });
        }
        // Built once so its listener and the animators list are not duplicated by later cycles.
        if (guideAnimatorSet == null) {
            guideAnimatorSet = new AnimatorSet();
            guideAnimatorSet.setInterpolator(new LinearInterpolator());
            ObjectAnimator move = ObjectAnimator.ofFloat(guideFingerImage, StringDecoder.decode( ""), 0, -ScreenUtil.dpToPx(54));
            move.setDuration(500);
            animators.add(move);
            ObjectAnimator move1 = ObjectAnimator.ofFloat(guideFingerImage, StringDecoder.decode( ""), 0, ScreenUtil.dpToPx(100));
            animators.add(move1);
            move1.setDuration(500);
            ObjectAnimator move2 = ObjectAnimator.ofFloat(guideFingerImage, StringDecoder.decode( ""), -ScreenUtil.dpToPx(54), ScreenUtil.dpToPx(27));

            move2.setDuration(800);
            animators.add(move2);


            // move runs first; move1 and move2 then start together, so the finger makes one stroke
            // and then travels on two properties at once.
            guideAnimatorSet.play(move1).with(move2).after(move);
            guideAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The end state shows the permission as granted, with the switch on and the
                    // checked radio icon, both held for the 1000 ms pause.
                    switchButton.setChecked(true);
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_radiobutton_check);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    radioButton.setCompoundDrawables(null, null, drawable, null);
                    // Posting through handler rather than calling directly gives the pause and
                    // lets onDestroy remove the pending restart.
                    handler.postDelayed(() -> restartGuide(), 1000);
                }


                private void restartGuide() {
                    startGuideAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        guideAnimatorSet.start();
        scrollAnimator.start();
    }

    /**
     * Clears sLaunchedFromApp because this is a startGuide route, then passes the code on to the
     * other guide activity's launchGuide.
     */
    private static void launchVivoGuide(Context context, int permission) {
        sLaunchedFromApp = false;
        PermissionVivoGuideActivity.launchGuide(permission, context);
    }

    /**
     * Clears sLaunchedFromApp and starts this activity with the text in an extra.
     * FLAG_ACTIVITY_NEW_TASK lets the start succeed from a context that is not an activity.
     */
    private static void launchGuideIntent(Context context, String text) {
        sLaunchedFromApp = false;
        Intent intent = new Intent(context, PermissionGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode( ""), text);
        context.startActivity(intent);
    }

    /**
     * 设置动画
     */
    private void setupAnimation(LottieAnimationView animation) {
        // Picks the Lottie asset by comparing the fallback title with a series of decoded names,
        // and the first match wins; the title must be non-null, or equals throws.
        animation.setVisibility(View.VISIBLE);
        String title = RomPermissionManager.getInstance().getFallbackTitle();
        if (title.equals(StringDecoder.decode( ""))) {
            animation.setAnimation(StringDecoder.decode( ""));
        } else if (title.equals(StringDecoder.decode( ""))) {
            animation.setAnimation(StringDecoder.decode( ""));
        } else if (title.equals(StringDecoder.decode( ""))) {
            animation.setAnimation(StringDecoder.decode( ""));
        } else if (title.equals(StringDecoder.decode( ""))) {
            animation.setAnimation(StringDecoder.decode(""));
        } else if (title.equals(StringDecoder.decode( ""))) {
            animation.setAnimation(StringDecoder.decode( ""));
        } else if (title.equals(StringDecoder.decode( ""))) {
            animation.setAnimation(StringDecoder.decode( ""));
        } else if (title.equals(StringDecoder.decode( ""))) {
            animation.setAnimation(StringDecoder.decode( ""));
        } else if (title.equals(StringDecoder.decode( ""))) {
            animation.setAnimation(StringDecoder.decode(""));
        } else if (title.equals(StringDecoder.decode( ""))) {
            animation.setAnimation(StringDecoder.decode(""));
        } else if (title.equals(StringDecoder.decode(""))) {
            animation.setAnimation(StringDecoder.decode(""));
        } else if (title.equals(StringDecoder.decode(""))) {
            animation.setAnimation(StringDecoder.decode(""));
        } else if (title.equals(StringDecoder.decode(""))) {
            animation.setAnimation(StringDecoder.decode(""));
        } else if (title.equals(StringDecoder.decode(""))) {
            animation.setAnimation(StringDecoder.decode(""));
        } else {
            // No title matched, so the screen shows the layout with four app-name labels, filled
            // through fields found in onCreate, and plays the default asset.
            ViewGroup viewById = findViewById(R.id.miui_permission_guide_layout);
            if (viewById != null) {
                viewById.setVisibility(View.VISIBLE);
                name1Text.setText(RomPermissionManager.getAppName());
                name2Text.setText(RomPermissionManager.getAppName());
                name3Text.setText(RomPermissionManager.getAppName());
                name4Text.setText(RomPermissionManager.getAppName());
            }

            animation.setAnimation(StringDecoder.decode(""));
        }
        // Plays whichever asset the branches above chose.
        animation.playAnimation();
    }

    /**
     * Order matters: launchGuideIntent clears the flag, so it is set afterwards. The new
     * activity's onCreate runs later on the main thread and reads true.
     */
    public static void launchFromApp(Context context, String text) {
        launchGuideIntent(context, text);
        sLaunchedFromApp = true;
    }

    /**
     * Applies the tip text from the launch intent, replacing the default set in onCreate. A text
     * equal to one decoded marker swaps the tip for the Lottie demo; any other text has the part
     * between two decoded markers colored.
     */
    private void handleIntentText(Intent intent) {
        if (intent != null) {
            String text = intent.getStringExtra(StringDecoder.decode( ""));
            if (!TextUtils.isEmpty(text)) {
                if (text.equals(StringDecoder.decode(""))) {
                    // Hides the toast container and sets up the animation through Result2's
                    // ifPresent.
                    Result2.of((ViewGroup) findViewById(R.id.cl_toast_container)).ifPresent(va -> va.setVisibility(View.GONE));
                    Result2.of((LottieAnimationView) findViewById(R.id.lottie_anime)).ifPresent(an -> setupAnimation(an));
                } else {
                    // indexOf finds the first occurrence of each marker, and both must be present
                    // before any coloring happens.
                    int indexStart = text.indexOf(StringDecoder.decode( ""));
                    int indexEnd = text.indexOf(StringDecoder.decode(""));
                    if (indexStart >= 0 && indexEnd >= 0) {
                        SpannableString spannableString = new SpannableString(text);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                                PermissionResources.getBackgroundColor(RomPermissionManager.getInstance().getFallbackCode()));
                        // Colors from just after the start marker up to, but not including, the
                        // end marker: markers at 4 and 9 color characters 5 to 8. The end marker
                        // has to follow the start one, because setSpan rejects an end before its
                        // start.
                        spannableString.setSpan(foregroundColorSpan, indexStart + 1, indexEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        // For startGuide launches on RomThree, the last two characters get the
                        // same color as well, e.g. characters 18 and 19 of a 20-character text.
                        if (!sLaunchedFromApp && RomChecker.isRomThree()) {
                            spannableString.setSpan(new ForegroundColorSpan(
                                    PermissionResources.getBackgroundColor(RomPermissionManager.getInstance().getFallbackCode())),
                                    text.length() - 2, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        tipsText.setText(spannableString);
                    } else {
                        tipsText.setText(text);
                    }
                }
            }
        }
    }

    @Override
    public void finish() {
        // Before closing, leaves a hint behind: the app-launched guide schedules an HTML hint,
        // while others show the current tip text after a delay, spans included. This reads
        // tipsText, so it relies on onCreate having run.
        if (sLaunchedFromApp) {
            GuideToast.scheduleHintHtml(true);
        } else {
            GuideToast.showDelayed(tipsText.getText());
        }
        super.finish();
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        // Closes first, then reports the click to the Sensors analytics helper.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout depends on the fallback code, so every view lookup below expects ids that
        // this layout provides.
        setContentView(PermissionResources.getOpenGuideLayout(RomPermissionManager.getInstance().getFallbackCode()));
        // On RomOne the task is brought to the front after 500 ms; taskId is captured now for the
        // delayed lambda.
        if (RomChecker.isRomOne()) {
            int taskId = getTaskId();
            handler.postDelayed(() -> bringTaskToFront(taskId), 500);
        }
        String appName = AppInfoUtils.getAppName(getApplicationContext(), getPackageName());
        Drawable appIcon = AppInfoUtils.getAppIcon(getApplicationContext(), getPackageName());

        radioButton = findViewById(R.id.radio_btn);
        group = findViewById(R.id.group);
        tipsText = findViewById(R.id.tips_tv1);
        TextView tipsText2 = findViewById(R.id.app_name_tv);
        ImageView appIconImage = findViewById(R.id.app_icon_iv);
        name1Text = findViewById(R.id.name1);
        name2Text = findViewById(R.id.name2);
        name3Text = findViewById(R.id.name3);
        name4Text = findViewById(R.id.name4);

        // Default tip built around the app name; handleIntentText may replace it.
        tipsText.setText(StringDecoder.decode("") + appName + StringDecoder.decode(""));
        tipsText2.setText(appName);
        appIconImage.setImageDrawable(appIcon);
        scrollView = findViewById(R.id.scroll_view);
        guideFingerImage = findViewById(R.id.guide_finger);
        switchButton = findViewById(R.id.switch_btn);
        // Switch colors: theme colors for the two states come from the fallback code, plus two
        // fixed decoded colors.
        switchButton.setColors(PermissionResources.getThemeColor(RomPermissionManager.getInstance().getFallbackCode(), false),
                PermissionResources.getThemeColor(RomPermissionManager.getInstance().getFallbackCode(), true),
                Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode("")));
        // Runs after tipsText and name1 to name4 are found, because both the tip and
        // setupAnimation write into them.
        handleIntentText(getIntent());
        startGuideAnimation();
        if (sLaunchedFromApp) {
            group.setVisibility(View.VISIBLE);
        } else {
            group.setVisibility(View.GONE);
        }
        // Only one of the switch and the radio button is visible, but each cycle updates both.
        if (sIsSpecialRom) {
            switchButton.setVisibility(View.GONE);
            radioButton.setVisibility(View.VISIBLE);
        } else {
            switchButton.setVisibility(View.VISIBLE);
            radioButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending restart and bring-to-front before anything is cancelled.
        handler.removeCallbacksAndMessages(null);
        AccessibilityGuideManager.getInstance().release();
        // Each animator is cancelled and stripped of its listeners so that none keeps calling into
        // the destroyed views.
        if (guideAnimatorSet != null) {
            guideAnimatorSet.cancel();
            guideAnimatorSet.removeAllListeners();
        }
        Result2.of((LottieAnimationView) findViewById(R.id.lottie_anime)).ifPresent(animation -> {
            animation.cancelAnimation();
            animation.removeAllAnimatorListeners();
        });
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator.removeAllUpdateListeners();
        }
        if (!animators.isEmpty()) {
            for (ObjectAnimator it : animators) {
                it.removeAllListeners();
                it.cancel();
            }
            animators.clear();
        }
        super.onDestroy();
    }
}
