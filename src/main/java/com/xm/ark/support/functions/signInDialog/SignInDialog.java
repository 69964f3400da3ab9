/*
 * Shows a sign-in reward screen as an activity in one of two modes chosen from intent data: a
 * seven-day streak view, or a three-day view with a video-ad button when the three-day count is 1
 * to 3. onCreate binds views, reads the configuration bean and ad path, and fills the layout. It
 * then preloads up to four ad workers (double, banner, close, video) whose requests all share that
 * ad path. Ad callbacks and button clicks call the sign-in controllers, and the screen reacts to
 * EventBus events delivered on the main thread by updating the ticker, showing toasts or closing.
 * The loaded flags, the countdown and the three-day count decide which button actions run.
 */
package com.xm.ark.support.functions.signInDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.EmptyAdListener;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.utils.common.RewardUnitHelper;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.beans.sign.SignInJddAwardBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.qzxSignInDialog.controller.QzxSignInDialogController;
import com.xm.ark.support.functions.signInDialog.controller.SignInDialogController;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInJddDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 签到弹窗
 */


public class SignInDialog extends BaseActivity implements View.OnClickListener {

    private static final String logTag = StringDecoder.decode("");

    /**
     * Intent extra keys: CONFIG_STRING holds the bean as JSON text and CONFIG_JSON_OBJECT holds it
     * as a Serializable; readIntentConfig tries them in that order.
     */
    public static final String CONFIG = StringDecoder.decode("");

    public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");

    public static final String CONFIG_STRING = StringDecoder.decode("");

    /**
     * Scene ids passed through buildAdRequest: doubleAdSceneId for the double-reward ad,
     * videoAdSceneId for the banner, closeAdSceneId for the close ad and mainAdSceneId for the
     * rewarded video.
     */
    private static final String doubleAdSceneId = StringDecoder.decode("");

    private static final String videoAdSceneId = StringDecoder.decode("");

    private static final String closeAdSceneId = StringDecoder.decode("");

    private static final String mainAdSceneId = StringDecoder.decode("");

    private LinearLayout adContainer;

    private AdWorker bannerAdWorker;

    private RelativeLayout dialogContent;

    private Context activityContext;

    private TextView doubleButton;

    private Button moreButton;

    private TextView videoAdButton;

    private View animTarget;

    private TickerView tickerView;

    private SignInDialogBean signInBean;

    /**
     * Slot 0 is a placeholder so that index i matches day i; showSignInStatus reads slots 1 to 6
     * as text circles, while day 7 (sign_point7) is handled separately as an image.
     */
    private int[] signPointIds = {0, R.id.sign_point1, R.id.sign_point2, R.id.sign_point3, R.id.sign_point4,
            R.id.sign_point5, R.id.sign_point6, R.id.sign_point7};

    /**
     * Seconds left before the more button accepts a close. It stays 0 in three-day mode because
     * startCountdown runs only from showSignInStatus, so in that mode the button acts at once. It
     * is decremented on the timer thread and read on click.
     */
    private int countdownSeconds = 0;

    private AdWorker closeAdWorker;

    private AdWorker doubleAdWorker;

    private AdWorker videoAdWorker;

    private Timer countdownTimer;

    /**
     * Each of these flags is set by its worker's load callback; a click shows an ad only when its
     * flag is true, and otherwise toasts or finishes.
     */
    private boolean doubleAdLoaded;

    private boolean videoAdLoaded;

    private boolean closeAdLoaded;

    private SceneAdPath adPath;

    private ImageView headImage;

    /**
     * 三天签到标签id
     */
    private int[] count3PointIds = {R.id.tv_sign_3count_point1, R.id.tv_sign_3count_point2};

    /**
     * 1-3天签到 签到天数记录
     */
    private int signCountThree = 0;

    /**
     * Created in startCountdown on the calling main thread, so timer ticks post their text updates
     * back to it.
     */
    private Handler uiHandler;

    /**
     * Fills the reward ticker, the unit text and the mode-specific section, then starts the sweep
     * animation; finishes the activity when no bean was read.
     */
    private void bindSignInData() {
        if (signInBean == null) {
            finish();
            return;
        }

        String targetScoreText = String.valueOf(signInBean.getReward());
        // Example: a reward of 150 gives the text "150"; its length 3 goes into the format pattern
        // used to render 0, and the result becomes the ticker's start value, set without
        // animation. The next call then animates to "150".
        String animScoreText = String.format(StringDecoder.decode("") + targetScoreText.length() + StringDecoder.decode(""), 0);
        tickerView.setText(animScoreText, false); // 先设置数值动画起始值
        tickerView.setText(targetScoreText);    // 再设置动画结束值， 触发初始值到结束值的动画

        // A unit from the bean takes priority; otherwise RewardUnitHelper fills the view.
        TextView unitText = findViewById(R.id.general_winning_unit1);
        if (signInBean.getRewardUnit() != null) {
            unitText.setText(signInBean.getRewardUnit());
        } else {
            RewardUnitHelper.replaceInView(unitText);
        }
        // This is the same 1-to-3 range as isThreeDaysFinished; a count of 0 or above 3, including
        // a failed parse, takes the seven-day view.
        if (signCountThree > 0 && signCountThree <= 3) {
            showThreeDaySignIn();
        } else {
            showSignInStatus();
        }

        startTranslateAnim();

        // The window name is tracked only when it is non-empty.
        if (!TextUtils.isEmpty(signInBean.getWindowName())) {
            com.xm.ark.statistics.StatisticsManager.getInstance(getApplicationContext()).trackSingle(signInBean.getWindowName());
        }
    }

    /**
     * Preloads the rewarded video once; the null check turns repeated calls into no-ops. When the
     * reward completes, the button is hidden and the controller is asked for the three-times
     * award.
     */
    private void loadVideoAd() {
        if (videoAdWorker != null) {
            return;
        }
        videoAdWorker = new AdWorker(this, buildAdRequest(mainAdSceneId), null, new EmptyAdListener() {
            private void hideVideoButton() {
                videoAdButton.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                videoAdLoaded = true;
            }

            @Override
            public void onRewardFinish() {
                // The reward callback may arrive off the main thread, so the view change is posted
                // through runOnUiThread.
                runOnUiThread(this::hideVideoButton);
                SignInDialogController.getIns(activityContext).postJddSignInThreeTimesAward();
            }
        });
        videoAdWorker.startPreload();
    }


    /**
     * 1-3天连续签到
     */
    private void showThreeDaySignIn() {
        // Three-day mode: reveals the three-day group, uses the success title image only on day 3,
        // and shows the video button with text that includes the reward unit.
        trackSignInResult(StringDecoder.decode(""), "");
        View threeDaySignInGroup = findViewById(R.id.sceneadsdk_signIn_3count);
        threeDaySignInGroup.setVisibility(View.VISIBLE);
        headImage.setImageResource(signCountThree == 3 ? R.mipmap.sceneadsdk_signin_title_sign_success : R.mipmap.sceneadsdk_signin_title_sign);

        // 视频广告按钮
        videoAdButton.setVisibility(View.VISIBLE);

        // The reward unit comes from the global ad params when they are set, else from a fixed
        // fallback; an empty unit also falls back in the format below.
        String rewardUnit;
        if (AdSdkFacade.getAdParams() != null) {
            rewardUnit = AdSdkFacade.getAdParams().getRewardUnit();
        } else {
            rewardUnit = StringDecoder.decode("");
        }
        videoAdButton.setText(String.format(StringDecoder.decode(""), TextUtils.isEmpty(rewardUnit) ? StringDecoder.decode("") : rewardUnit));

        TextView signInTxt = (TextView) findViewById(R.id.sceneadsdk_signInTxt);
        // Day 3 completes the streak: the close icon is shown and wired here, and the more button
        // gets the text whose click in onClick dispatches a launch and finishes.
        if (signCountThree == 3) {
            signInTxt.setText(Html.fromHtml( StringDecoder.decode("")));
            moreButton.setText(StringDecoder.decode(""));
            View closeBtn = findViewById(R.id.iv_dialog_close_btn);
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setOnClickListener(this);
        } else {
            // On days 1 and 2 the tip is formatted with the count and rendered as HTML at 13sp.
            String tip = String.format(StringDecoder.decode(""), signCountThree);
            signInTxt.setTextSize(13);
            signInTxt.setText(Html.fromHtml(tip));
        }
        // There are two numbered circles, for days 1 and 2; circle i+1 is lit once the count
        // reaches it, so a count of 2 lights both and a count of 1 lights only the first. Color
        // parse failures are caught per circle, so the other circle still renders.
        for (int i = 0; i < count3PointIds.length; i++) {
            TextView point = findViewById(count3PointIds[i]);
            point.setText(String.valueOf(i + 1));
            try {
                if (signCountThree >= (i + 1)) {
                    point.setBackgroundResource(R.mipmap.scenesdk_signin_3day_signin_icon);
                    point.setTextColor(Color.parseColor(StringDecoder.decode("")));
                } else {
                    point.setBackgroundResource(R.mipmap.scenesdk_signin_3day_no_signin_icon);
                    point.setTextColor(Color.parseColor(StringDecoder.decode("")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Day 3 is the award image: shown opened when the count is 3, unopened otherwise.
        ImageView fiveRmb = findViewById(R.id.iv_sign_3day_point3);
        fiveRmb.setBackgroundResource(signCountThree == 3 ? R.mipmap.scenesdk_open_5rmb_redpack : R.mipmap.scenesdk_signin_5yuan_award);
        // Pulses between 90% and 120% of size around its own center, 300 ms each way, reversing
        // forever.
        ScaleAnimation animation = new ScaleAnimation(0.9f, 1.2f, 0.9f, 1.2f,
                Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setDuration(300);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.REVERSE);
        fiveRmb.setAnimation(animation);
    }

    /**
     * Creates the double-reward ad only outside three-day mode, only once, and only when the
     * bean's showDouble is true. Loading reveals the double button. Reward completion hides the
     * button, shows the base loading dialog and posts the double request; handleEvent hides that
     * dialog again on a what 1 or 2 SignInDataEvent.
     */
    private void initDoubleAdWorker() {
        if (isThreeDaysFinished()) {
            return;
        }

        if (doubleAdWorker == null && signInBean != null && signInBean.showDouble()) {
            doubleAdWorker = new AdWorker(this, buildAdRequest(doubleAdSceneId), null, new EmptyAdListener() {
                @Override
                public void onAdLoaded() {
                    doubleAdLoaded = true;
                    setDoubleButtonState(1);
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }

                @Override
                public void onRewardFinish() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    setDoubleButtonState(0);
                    ((BaseActivity) activityContext).showDialog();
                    SignInDialogController.getIns(activityContext).postDouble();
                }

            });
            doubleAdWorker.startPreload();
        }
    }

    /**
     * Sends a status report to QzxSignInDialogController with a JSON body holding one fixed entry,
     * plus a second entry when trackType equals one specific value. Any exception, including one
     * from a null trackType, is swallowed.
     */
    private void reportQzxStatus(String trackType) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));

            if (trackType.equals(StringDecoder.decode(""))) {
                json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            QzxSignInDialogController.getIns(activityContext).requestQzxStatistics(trackType, json);
        } catch (Exception e) {
        }
    }

    /**
     * Worked example: the count starts at 4 and the first run fires immediately, decrementing
     * before it posts. The button therefore shows 3, 2 and 1 plus a suffix at 0 s, 1 s and 2 s. At
     * 3 s the count reaches 0, the final text is set and the timer is cancelled.
     */
    private void startCountdown() {
        countdownSeconds = 4;
        countdownTimer = new Timer();
        uiHandler = new Handler();
        TimerTask task = new TimerTask() {
            private void updateCountdownText() {
                if (countdownSeconds <= 0) {
                    moreButton.setText(StringDecoder.decode(""));
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                    }
                } else {
                    moreButton.setText(countdownSeconds + StringDecoder.decode(""));
                }
            }

            @Override
            public void run() {
                countdownSeconds--;
                // The timer runs on its own thread, so view updates must go through the handler.
                uiHandler.post(this::updateCountdownText);
            }
        };
        countdownTimer.schedule(task, 0, 1000);
    }

    /**
     * A value of 0 hides the container (GONE) and any other value shows it; the change is posted
     * with runOnUiThread because ad callbacks may not run on the main thread.
     */
    private void setAdContainerVisible(final int visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adContainer.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Preloads the close ad once; dismissing that ad finishes the activity.
     */
    private void loadCloseAd() {
        if (closeAdWorker != null) {
            return;
        }
        closeAdWorker = new AdWorker(this, buildAdRequest(closeAdSceneId), null, new EmptyAdListener() {

            @Override
            public void onAdClosed() {
                finish();
            }

            @Override
            public void onAdLoaded() {
                closeAdLoaded = true;
            }
        });
        closeAdWorker.startPreload();
    }

    /**
     * Every ad worker's request carries adPath, so this must run after readIntentConfig has set
     * it.
     */
    private SceneAdRequest buildAdRequest(String adId) {
        SceneAdRequest signInAdRequest = new SceneAdRequest(adId);
        signInAdRequest.setAdPath(adPath);
        return signInAdRequest;
    }

    /**
     * Reports only in three-day mode. The count, type and title are packed into JSON, embedded in
     * a formatted launch string and dispatched via LaunchHelper; JSON errors are printed and
     * dropped.
     */
    private void trackSignInResult(String trackType, String clickTitle) {
        if (signCountThree > 0 && signCountThree <= 3) {
            JSONObject json = new JSONObject();
            try {
                json.put(StringDecoder.decode(""), signCountThree);
                json.put(StringDecoder.decode(""), trackType);
                json.put(StringDecoder.decode(""), clickTitle);
                LaunchHelper.dispatchLaunch(this, String.format(StringDecoder.decode(""), json.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The bean is read from JSON text under CONFIG_STRING first, then from a Serializable under
     * CONFIG_JSON_OBJECT. With neither, a toast is shown and the bean stays null, which makes
     * bindSignInData finish.
     */
    private void readIntentConfig() {
        Intent intent = getIntent();
        String jsonConfig = intent.getStringExtra(CONFIG_STRING);
        if (jsonConfig != null) {
            signInBean = JSON.parseObject(intent.getStringExtra(CONFIG_STRING), SignInDialogBean.class);
        } else {
            SignInDialogBean bean = (SignInDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
            if (bean != null) {
                signInBean = (SignInDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
            } else {
                ToastUtils.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
            }
        }
        // A missing ad path falls back to a new SceneAdPath, so buildAdRequest never gets null.
        Parcelable path = intent.getParcelableExtra(StringDecoder.decode(""));
        if (path != null) {
            adPath = (SceneAdPath) path;
        } else {
            adPath = new SceneAdPath();
        }
        // Parses the three-day count. A null bean, or a null or non-numeric value, throws, and the
        // catch keeps the default 0 so the seven-day view is used; for example "2" gives 2
        // (three-day view) and "abc" leaves 0.
        try {
            signCountThree = Integer.valueOf(signInBean.getSign3WithCount());
        } catch (Exception e) {

        }


    }

    /**
     * The banner is shown in xmSceneAdContainer as soon as it loads, together with the background
     * animation. Closing the ad, a load failure or a show failure hides adContainer, and clicks
     * are reported through trackClickEvent.
     */
    private void loadBannerAd() {
        if (bannerAdWorker != null) {
            return;
        }

        AdWorkerParams workerParams = new AdWorkerParams();
        workerParams.setBannerContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));
        bannerAdWorker = new AdWorker(this, buildAdRequest(videoAdSceneId), workerParams, new EmptyAdListener() {


            @Override
            public void onAdClicked() {
                trackClickEvent(StringDecoder.decode(""));
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            @Override
            public void onAdClosed() {
                StringDecoder.decode("");
                StringDecoder.decode("");
                setAdContainerVisible(0);
            }

            @Override
            public void onAdFailed(String s) {
                StringDecoder.decode("");
                String message = StringDecoder.decode("") + s;

                setAdContainerVisible(0);
            }

            @Override
            public void onAdLoaded() {
                // A late load callback may arrive after onDestroy has nulled the worker.
                if (bannerAdWorker != null) {
                    bannerAdWorker.showAd(SignInDialog.this);
                    openFlowAdAnimation();
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }
            }

            @Override
            public void onAdShowFailed() {
                StringDecoder.decode("");
                StringDecoder.decode("");
                setAdContainerVisible(0);
            }

            @Override
            public void onAdShowed() {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        });
        bannerAdWorker.startPreload();
    }

    /**
     * Moves the target vertically from one parent height above to one parent height below over 1.2
     * s, with no horizontal movement; fillAfter keeps it at the end position instead of snapping
     * back.
     */
    private void startTranslateAnim() {
        Animation translateInAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f
        );

        translateInAnimation.setDuration(1200);
        translateInAnimation.setFillAfter(true);
        animTarget.startAnimation(translateInAnimation);
    }

    /**
     * Seven-day view: the title image depends on showDouble, and the method ends by starting the
     * more-button countdown.
     */
    private void showSignInStatus() {
        View signInGroup = findViewById(R.id.sceneadsdk_signIn);
        signInGroup.setVisibility(View.VISIBLE);

        if (signInBean.showDouble()) {
            headImage.setImageResource(R.mipmap.sceneadsdk_signin_title_sign_success);
        } else {
            headImage.setImageResource(R.mipmap.sceneadsdk_signin_title_sign);
        }

        TextView signInTxt = (TextView) findViewById(R.id.sceneadsdk_signInTxt);

        // Before day 7, the tip shows the day, the total of 7 and an optional rmb amount. Colors
        // are applied at fixed character offsets (2, 8 and 11) into the formatted text, so a
        // change to the format's wording must keep those positions. The rmb span starts at 11 and
        // covers the rmb's length, so "1.5" colors offsets 11 to 13.
        if (signInBean.getSignDay() != 7) {
            ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));

            String tips = String.format(Locale.CHINA, StringDecoder.decode(""),
                    signInBean.getSignDay(), 7, signInBean.getRmb() == null ? StringDecoder.decode("") : StringDecoder.decode("") + signInBean.getRmb() + StringDecoder.decode(""));
            SpannableString spannableString = new SpannableString(tips);
            spannableString.setSpan(whiteSpan, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(yellowSpan, 8, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (signInBean.getRmb() != null) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(""))),
                        11, 11 + signInBean.getRmb().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            signInTxt.setText(spannableString);
        } else {
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
            // Day 7 uses its own text, with one colored span at offset 5.
            String tips = String.format(Locale.CHINA, StringDecoder.decode(""), 7);
            SpannableString spannableString = new SpannableString(tips);
            spannableString.setSpan(greenSpan, 5, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            signInTxt.setText(spannableString);
        }

        //其余天数的圆圈状态
        for (int i = 1; i <= 6; i++) {
            TextView point = findViewById(signPointIds[i]);
            point.setText(String.valueOf(i));
            if (signInBean.getSignDay() >= i) {
                point.setBackgroundResource(R.mipmap.sceneadsdk_signin_point_light);
                point.setTextColor(Color.parseColor(StringDecoder.decode("")));
            } else {
                point.setTextColor(Color.parseColor(StringDecoder.decode("")));
                point.setBackgroundResource(R.mipmap.sceneadsdk_signin_point);
            }
        }

        //第七天状态
        final ImageView signPoint7 = (ImageView) findViewById(R.id.sign_point7);
        // When a red-pack URL is set, the remote image replaces day 7's icon asynchronously;
        // otherwise the gift icon shows open only on day 7.
        if (signInBean.getRedPackUrl() != null) {
            ImageLoader.getInstance().loadImage(signInBean.getRedPackUrl(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (signPoint7 != null) {
                        signPoint7.setImageBitmap(loadedImage);
                    }
                }
            });
        } else {
            if (signInBean.getSignDay() == 7) {
                signPoint7.setBackgroundResource(R.mipmap.sceneadsdk_signin_gift_open);
            } else {
                signPoint7.setBackgroundResource(R.mipmap.sceneadsdk_signin_gift);
            }
        }

        startCountdown();
    }

    /**
     * Sends the event type together with the reward, coin source and source title to
     * StatisticsManager.trackEvent2; signInBean must be non-null here.
     */
    private void trackClickEvent(String eventType) {
        HashMap<String, String> keyValues = new HashMap<>();
        keyValues.put(StringDecoder.decode(""), eventType);
        keyValues.put(StringDecoder.decode(""), String.valueOf(signInBean.getReward()));
        keyValues.put(StringDecoder.decode(""), signInBean.getCoinFrom());
        keyValues.put(StringDecoder.decode(""), signInBean.getFromTitle());
        com.xm.ark.statistics.StatisticsManager.getInstance(this).trackEvent2(StringDecoder.decode(""), keyValues);
    }

    /**
     * True for counts 1 to 3, the same range that selects the three-day view; it blocks the
     * double-reward ad and button in that mode.
     */
    private boolean isThreeDaysFinished() {
        return signCountThree > 0 && signCountThree <= 3;
    }

    /**
     * A value of 0 hides the button and any other value shows it; the call has no effect in
     * three-day mode.
     */
    private void setDoubleButtonState(int visible) {
        if (isThreeDaysFinished()) {
            return;
        }
        doubleButton.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
        doubleButton.setText(StringDecoder.decode(""));
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 and 0 removes the exit transition.
        overridePendingTransition(0, 0);
    }

    /**
     * For what 1 outside three-day mode, hides the base loading dialog, animates the ticker to
     * twice the reward (50 to 100) and changes the more button's text. For what 2, only hides the
     * dialog; other values do nothing.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void handleEvent(SignInDataEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getWhat()) {
            case 1:
                if (isThreeDaysFinished()) {
                    return;
                }
                ((BaseActivity) activityContext).hideDialog();
                tickerView.setText(String.valueOf(signInBean.getReward() * 2));
                moreButton.setText(StringDecoder.decode(""));

                break;
            case 2:
                ((BaseActivity) activityContext).hideDialog();
                break;
            default:
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.sceneAdSd_more_btn) {

            // On day 3 of three-day mode, a click reports, dispatches a launch and finishes at
            // once. Otherwise closing waits for the countdown: with the close ad loaded the
            // controller is called through hasShowCloseAd, else the activity finishes, and both
            // paths send the status and click reports. Clicks during the countdown do nothing.
            if (signCountThree == 3) {
                trackSignInResult(StringDecoder.decode(""), StringDecoder.decode(""));
                LaunchHelper.dispatchLaunch(this, StringDecoder.decode(""));
                finish();
            } else if (countdownSeconds <= 0) {
                if (closeAdLoaded) {
                    SignInDialogController.getIns(this).hasShowCloseAd(3);
                } else {
                    finish();
                }
                reportQzxStatus(StringDecoder.decode(""));
                trackClickEvent(StringDecoder.decode(""));
                trackSignInResult(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
        // Double button: tracks the click, then shows the ad only when it is both loaded and
        // created, otherwise a no-ad toast. In three-day mode no worker exists, so this always
        // toasts.
        if (viewId == R.id.sceneAdSd_double_btn) {
            trackClickEvent(StringDecoder.decode(""));
            com.xm.ark.statistics.StatisticsManager.getInstance(this).trackIfValid(signInBean.getFromTitle(), StringDecoder.decode(""), "");
            if (doubleAdLoaded) {
                if (doubleAdWorker != null) {
                    doubleAdWorker.showAd(this);
                } else {
                    ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
                }
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        }
        // The video button shows the rewarded ad when it is loaded, otherwise a toast; the
        // three-day report is sent in both cases.
        if (viewId == R.id.sceneAdSd_video_ad_btn) {

            trackClickEvent(StringDecoder.decode(""));
            com.xm.ark.statistics.StatisticsManager.getInstance(this).trackIfValid(signInBean.getFromTitle(), StringDecoder.decode(""), "");
            if (videoAdLoaded && videoAdWorker != null) {
                videoAdWorker.showAd(this);
            } else {
                ToastUtils.showSingleToast(this, StringDecoder.decode(""));
            }
            trackSignInResult(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // The close icon, wired only on day 3, follows the more button's close path without the
        // countdown check.
        if (viewId == R.id.iv_dialog_close_btn) {
            if (closeAdLoaded) {
                SignInDialogController.getIns(this).hasShowCloseAd(3);
            } else {
                finish();
            }
            trackSignInResult(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // Click tracking for the analytics SDK runs after every branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Views are looked up first because binding writes to them. EventBus is registered before any
     * ad or controller work starts, so main-thread events are caught. readIntentConfig must come
     * before binding and ad loading, since those read signInBean, signCountThree and adPath.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_sign_in_dialog);
        doubleAdLoaded = false;
        closeAdLoaded = false;
        activityContext = this;
        dialogContent = findViewById(R.id.sceneadsdk_generalWinningDialogContent);

        tickerView = (TickerView) findViewById(R.id.sceneAdSdk_ticker_view);
        // The ticker's typeface is loaded from an asset font.
        Typeface fontFace = Typeface.createFromAsset(getAssets(), StringDecoder.decode(""));
        tickerView.setTypeface(fontFace);
        headImage = (ImageView) findViewById(R.id.sceneadsdk_headImage);
        doubleButton = (TextView) findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);

        moreButton = (Button) findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);

        videoAdButton = (TextView) findViewById(R.id.sceneAdSd_video_ad_btn);
        videoAdButton.setOnClickListener(this);

        adContainer = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        animTarget = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);
        EventBus.getDefault().register(this);
        readIntentConfig();
        bindSignInData();
        initDoubleAdWorker();
        loadBannerAd();
        loadCloseAd();
        loadVideoAd();
        reportQzxStatus(StringDecoder.decode(""));
    }

    /**
     * Destroys the double, banner and video workers and cancels the countdown so no tick posts to
     * a finished screen, then unregisters from EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (doubleAdWorker != null) {
            doubleAdWorker.destroy();
            doubleAdWorker = null;
        }
        if (bannerAdWorker != null) {
            bannerAdWorker.destroy();
            bannerAdWorker = null;
        }
        if (videoAdWorker != null) {
            videoAdWorker.destroy();
            videoAdWorker = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the screen can be left only through its buttons or ad
        // callbacks.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reveals the ad background and plays its animation; the banner's onAdLoaded calls this.
     */
    public void openFlowAdAnimation() {
        View flow_ad_bg = findViewById(R.id.sceneAdSd_ad_bg);
        flow_ad_bg.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_ad_bg_anim);
        flow_ad_bg.startAnimation(anim);
    }

    /**
     * For what 1 with isShow 1, a loaded close ad and an existing worker, shows the ad and hides
     * the content with INVISIBLE, which keeps its layout space; the screen then ends in the close
     * ad's onAdClosed. Any other what 1 event finishes at once, and other what values are ignored.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void showCloseAdEvent(SignInShowAdEvent event) {
        if (event == null) {
            return;
        }
        if (event.getWhat() == 1) {
            if (event.getData().getIsShow() == 1 && closeAdLoaded && closeAdWorker != null) {
                closeAdWorker.showAd(this);
                dialogContent.setVisibility(View.INVISIBLE);
            } else {
                finish();
            }
        }
    }


    /**
     * For what 2, null data shows a toast and returns. On day 3 the coin count appears in a toast;
     * otherwise the ticker animates to reward plus coins (50 + 20 = 70). What 3 shows a toast, and
     * other values are ignored.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void showJddAward(SignInJddDataEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getWhat()) {
            case 2:
                SignInJddAwardBean signInJddAwardBean = event.getData();
                if (signInJddAwardBean == null) {
                    ToastUtils.showSingleToast(this, StringDecoder.decode(""));
                    return;
                }
                int curCoin = signInJddAwardBean.getCoinCount();
                if (signCountThree == 3) {
                    ToastUtils.showSingleToast(this, String.format(StringDecoder.decode(""), curCoin));
                } else {
                    tickerView.setText(String.valueOf(signInBean.getReward() + curCoin));
                }
                break;

            case 3:
                Toast.makeText(getApplicationContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
