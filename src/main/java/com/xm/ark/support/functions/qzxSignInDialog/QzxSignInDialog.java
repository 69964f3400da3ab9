/*
 * Shows a sign-in reward screen built from a QzxSignInDialogBean passed in the launching Intent,
 * and runs three ad slots around it. onCreate finds the views, reads the extras and lays out one
 * of three variants: continuous-day sign, new user or 30-day sign. Only if sign-in data exists
 * does it go on to preload the double-reward, banner and close ads, start a countdown on the more
 * button and send a statistics request. Ad callbacks and EventBus SignInDataEvent messages update
 * the shared flags doubleAdReady and closeAdLoaded and the visible buttons, and onClick reads
 * those flags to choose between showing an ad and finishing. onDestroy releases the ad workers,
 * the timer and the EventBus registration.
 */
package com.xm.ark.support.functions.qzxSignInDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.EmptyAdListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.utils.common.RewardUnitHelper;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.qzxSignInDialog.controller.QzxSignInDialogController;
import com.xm.ark.support.functions.signInDialog.controller.SignInDialogController;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecoder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * One onClick handles every view registered with setOnClickListener(this). The back key is
 * swallowed in onKeyDown, so the screen closes only through finish() calls from bindViews, onClick
 * or the close ad's callbacks.
 */
public class QzxSignInDialog extends BaseActivity implements View.OnClickListener {

    private static final String tagPrefix = StringDecoder.decode("");

    /**
     * Created in startCountdown and cancelled either when the count reaches zero or in onDestroy,
     * whichever comes first.
     */
    private Timer countdownTimer;
    //倒计时倒数的秒数
    private int countdownSeconds = 4;
    //线程
    private Handler mainHandler;

    /**
     * Shown or hidden by updateDoubleState, which follows the double-reward ad's load and reward
     * callbacks.
     */
    private TextView doubleButton;
    private AdWorker doubleAdWorker;
    /**
     * Set true only in the double ad's onAdLoaded. onClick needs both this flag and a non-null
     * worker before it calls showAd; otherwise it shows a no-ad toast.
     */
    private boolean doubleAdReady;

    private Button moreButton;

    /**
     * Always this activity. It is cast to BaseActivity for showDialog and hideDialog and passed to
     * controllers and LaunchHelper.
     */
    private Context activityContext;

    public static final String CONFIG = StringDecoder.decode("");
    /**
     * Intent extra key that readIntentExtras uses to fetch the Serializable QzxSignInDialogBean.
     */
    public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");
    public static final String CONFIG_STRING = StringDecoder.decode("");
    private TickerView rewardTicker;

    /**
     * Attached to every SceneAdRequest through applyAdPath. readIntentExtras sets it to a non-null
     * value, using a fresh SceneAdPath when the extra is missing.
     */
    private SceneAdPath adPath;

    private static final String doubleAdSceneId = StringDecoder.decode("");

    private static final String bannerAdSceneId = StringDecoder.decode("");
    private AdWorker bannerAdWorker;

    /**
     * Wraps the ad area. setAdContainerVisible hides it when the banner fails, fails to show or is
     * closed.
     */
    private LinearLayout adLayout;
    private AdWorker closeAdWorker;
    /**
     * Set true only in the close ad's onAdLoaded. The close button shows that ad when this is
     * true; otherwise it finishes directly.
     */
    private boolean closeAdLoaded;


    //签到实体类
    private QzxSignInDialogBean signInData;

    /**
     * Fills the views from signInData, so readIntentExtras must run first. With no data it calls
     * finish() and returns, and onCreate checks signInData again afterwards to stop its own setup.
     */
    private void bindViews() {
        if (signInData == null) {
            finish();
            return;
        }

        //头像
        final ImageView headImage = findViewById(R.id.sceneadsdk_headImage);
        // The image loads asynchronously. The ImageView is captured as a final local and receives
        // the bitmap only when loading completes.
        ImageLoader.getInstance().loadImage(signInData.getHeadImage(),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (headImage != null) {
                            headImage.setImageBitmap(loadedImage);
                        }
                    }
                });

        //金币数
        String gold = String.valueOf(signInData.getReward());
        // Seeds the ticker from the number 0 and a pattern built around the digit count of the
        // reward (3 for a reward of 150), passing false. The next line then sets the real amount.
        rewardTicker.setText(String.format(StringDecoder.decode("") + String.valueOf(gold.length()) + StringDecoder.decode(""), 0), false);
        rewardTicker.setText(gold);

        //判断是否为连续第3天
        if (signInData.getHasSign3DayWithDay() != 0) {//连续签到是第3天

            //点击事件
            View sign3DaySignBtn = findViewById(R.id.sceneAdSd_activity_3daySignBtn);
            // Any non-zero day count selects the continuous-sign layout. In this method the close
            // button and the 3-day button listener are set up only in this branch.
            sign3DaySignBtn.setOnClickListener(this);
            //连续签到布局
            findViewById(R.id.sceneadsdk_3daySign).setVisibility(View.VISIBLE);
            //关闭按钮
            findViewById(R.id.sceneAdSdk_close).setVisibility(View.VISIBLE);
            //第几天签到
            TextView sign3daySignText = findViewById(R.id.sceneadsdk_3daySign_sign);
            TextView sign3dayTitleText = findViewById(R.id.sceneadsdk_3daySign_title);

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
            SpannableString spannableString = new SpannableString(String.format(StringDecoder.decode(""), signInData.getHasSign3DayWithDay()));
            // The colour covers character indexes 3 to 4 of the formatted text, so only its fourth
            // character is recoloured.
            spannableString.setSpan(foregroundColorSpan, 3, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sign3daySignText.setText(spannableString);
            sign3dayTitleText.setText(signInData.getSign3DayTitle());
            final ImageView signImage = (ImageView) findViewById(R.id.sceneadsdk_reward_3daySignImage);
            String sign3dayFormat = signInData.getSign3DayFormat();
            // The bean's sign3DayFormat is used as a String.format pattern filled with the day
            // count. The result is the image URL loaded below.
            sign3dayFormat = String.format(sign3dayFormat, signInData.getHasSign3DayWithDay());
            ImageLoader.getInstance().loadImage(sign3dayFormat,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (signImage != null) {
                                signImage.setImageBitmap(loadedImage);
                            }
                        }
                    });
        } else {//30天签到或者新人
            //30天签到布局
            findViewById(R.id.sceneadsdk_30daySign).setVisibility(View.VISIBLE);
            // A value of exactly 1 selects the new-user layout; any other value falls through to
            // the 30-day layout.
            if (signInData.getIsNewUser() == 1) {//新人
                //老用户布局
                findViewById(R.id.sceneadsdk_oldUser).setVisibility(View.GONE);
                //新人布局
                findViewById(R.id.sceneadsdk_newUser).setVisibility(View.VISIBLE);
                //点击事件
                View newUserButton = findViewById(R.id.sceneAdSd_activity_btn);
                newUserButton.setOnClickListener(this);
                //新人标签
                findViewById(R.id.sceneadsdk_newUserTag1).setVisibility(View.VISIBLE);
                //data的布局
                LinearLayout linnerLayout = findViewById(R.id.sceneAdSdk_ticker_linner_layout);
                ViewGroup.MarginLayoutParams linnerParams = (ViewGroup.MarginLayoutParams) linnerLayout.getLayoutParams();
                // setMargins takes pixels and replaces all four margins, so this leaves only a 3px
                // top margin. setLayoutParams is needed to apply the change.
                linnerParams.setMargins(0, 3, 0, 0);
                linnerLayout.setLayoutParams(linnerParams);

                //title
                TextView signTitleText = findViewById(R.id.sceneadsdk_newUser_rewardTitle);
                signTitleText.setText(signInData.getRewardTitle());
                //更新签到image
                final ImageView signImage = (ImageView) findViewById(R.id.sceneadsdk_reward_image);
                ImageLoader.getInstance().loadImage(signInData.getRewardImageUrl(),
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                if (signImage != null) {
                                    signImage.setImageBitmap(loadedImage);
                                }
                            }
                        });
            } else {//30天签到
                //title
                TextView signTitleText = findViewById(R.id.sceneadsdk_signInTitle);
                signTitleText.setText(signInData.getSignInTitle());

                //更新奖励随机提示叙述
                TextView redPackTip = (TextView) findViewById(R.id.sceneadsdk_tipText);
                // Only the first regex match in the tip text is recoloured; see highlightNumber.
                redPackTip.setText(highlightNumber(signInData.getTipText()));
                //更新红包数量
                TextView redPackNumberText = findViewById(R.id.sceneadsdk_redPageNumber);
                // A count of zero hides the red-pack number instead of showing it.
                if (signInData.getRedPackNumber() != 0) {
                    redPackNumberText.setText(StringDecoder.decode("") + String.valueOf(signInData.getRedPackNumber()));
                    redPackNumberText.setVisibility(View.VISIBLE);
                } else {//关闭红包
                    redPackNumberText.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() and passes 0 for both animations, so the screen closes without
        // a transition.
        overridePendingTransition(0, 0);
    }

    /**
     * The TimerTask runs on the Timer's own thread, first immediately and then every 1000 ms, and
     * posts each text update to mainHandler. Starting from 4, the ticks give 3, 2, 1 and then 0
     * after about three seconds. At 0 the button gets its final text and the timer is cancelled,
     * which is the point at which onClick starts accepting the more button.
     */
    private void startCountdown() {
        countdownTimer = new Timer();
        // A Handler built with no arguments is bound to the calling thread's looper. Because
        // onCreate calls this method, that looper is the main thread's.
        mainHandler = new Handler();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                countdownSeconds--;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (countdownSeconds <= 0) {
                            moreButton.setText(StringDecoder.decode(""));
                            countdownTimer.cancel();
                        } else {
                            moreButton.setText(countdownSeconds + StringDecoder.decode(""));
                        }
                    }
                });
            }
        };
        countdownTimer.schedule(task, 0, //delay in milliseconds
                1000); //period in milliseconds
    }

    /**
     * Nothing is loaded unless the bean's isShowDouble is true, and the worker is created at most
     * once. After a load, the double and 3-day buttons are shown. When the reward finishes, they
     * are hidden, a progress dialog is shown and SignInDialogController.postDouble is called.
     * handleEvent hides the dialog again when a SignInDataEvent with what 1 or 2 arrives.
     */
    private void loadDoubleAd() {
        // 是否加载双倍广告
        if (signInData.isShowDouble()) {
            if (doubleAdWorker == null) {
                SceneAdRequest adRequest = new SceneAdRequest(doubleAdSceneId /*广告ID*/);

                applyAdPath(adRequest);

                doubleAdWorker = new AdWorker(this, adRequest, null, new EmptyAdListener() {

                    @Override
                    public void onAdFailed(String errMsg) {
                        StringDecoder.decode("");
                        String tag = StringDecoder.decode("") + errMsg;

                    }

                    @Override
                    public void onVideoFinish() {

                    }

                    @Override
                    public void onAdLoaded() {

                        // This flag is what lets both the double button and the 3-day button call
                        // showAd.
                        doubleAdReady = true;
                        updateDoubleState(1);
                        StringDecoder.decode("");
                        StringDecoder.decode("");

                    }

                    @Override
                    public void onAdShowFailed() {
                        StringDecoder.decode("");
                        StringDecoder.decode("");

                    }

                    @Override
                    public void onAdClicked() {
                        StringDecoder.decode("");
                        StringDecoder.decode("");

                    }

                    @Override
                    public void onAdShowed() {
                        StringDecoder.decode("");
                        StringDecoder.decode("");

                    }

                    @Override
                    public void onRewardFinish() {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        updateDoubleState(0);
                        ((BaseActivity) activityContext).showDialog();
                        SignInDialogController.getIns(activityContext).postDouble();
                    }
                });
                doubleAdWorker.startPreload();
            }

        }
    }

    /**
     * Every ad request here is routed through this method so that all three slots carry the same
     * adPath.
     */
    private void applyAdPath(SceneAdRequest adRequest) {
        adRequest.setAdPath(adPath);
    }

    /**
     * The banner is rendered into the xmSceneAdContainer group given in AdWorkerParams, and it is
     * shown as soon as it loads. Failure, show failure and close all collapse adLayout.
     */
    private void loadBannerAd() {
        if (bannerAdWorker == null) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            ViewGroup bannerContainer = (ViewGroup) this.findViewById(R.id.xmSceneAdContainer);
            adWorkerParams.setBannerContainer(bannerContainer);
            SceneAdRequest adRequest = new SceneAdRequest(bannerAdSceneId /*广告ID*/);

            applyAdPath(adRequest);

            bannerAdWorker = new AdWorker(this, adRequest, adWorkerParams, new EmptyAdListener() {

                @Override
                public void onAdFailed(String errMsg) {
                    StringDecoder.decode("");
                    String tag = StringDecoder.decode("") + errMsg;
                    setAdContainerVisible(0);
                }

                @Override
                public void onVideoFinish() {

                }

                @Override
                public void onAdLoaded() {
                    // Guards against the field being cleared before the callback fires. It is
                    // assigned before startPreload, so a load normally finds it set.
                    if (bannerAdWorker != null) {
                        bannerAdWorker.showAd(QzxSignInDialog.this);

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
                public void onAdClicked() {
                    // Sends the banner click to the same trackEvent2 statistics path that the
                    // buttons use.
                    reportClick(StringDecoder.decode(""));
                    StringDecoder.decode("");
                    StringDecoder.decode("");

                }

                @Override
                public void onStimulateSuccess() {

                }

                @Override
                public void onAdClosed() {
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

    }

    /**
     * The close ad's only job is to end the screen. Both onAdClosed and onAdShowFailed call
     * finish(), so a close click that shows this ad still leaves the screen. onCreate calls this
     * method once.
     */
    private void loadCloseAd() {
        if (closeAdWorker == null) {
            SceneAdRequest adRequest = new SceneAdRequest(StringDecoder.decode("")/*广告ID*/);
            applyAdPath(adRequest);
            closeAdWorker = new AdWorker(this, adRequest, null, new EmptyAdListener() {

                @Override
                public void onAdShowFailed() {
                    QzxSignInDialog.this.finish();
                }

                @Override
                public void onAdLoaded() {
                    closeAdLoaded = true;
                }

                @Override
                public void onAdClosed() {
                    QzxSignInDialog.this.finish();
                }
            });
        }
        closeAdWorker.startPreload();
    }

    /**
     * 0 maps to GONE and any other value to VISIBLE. runOnUiThread makes the change happen on the
     * main thread whichever thread the ad callback runs on.
     */
    private void setAdContainerVisible(final int visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Reads signInData, so it must only run after the bean is known to be non-null. Each event
     * carries the click content together with the reward, coin source and from-title taken from
     * the bean.
     */
    private void reportClick(String clickContent) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), clickContent);
        params.put(StringDecoder.decode(""), String.valueOf(signInData.getReward()));
        params.put(StringDecoder.decode(""), signInData.getCoinFrom());
        params.put(StringDecoder.decode(""), signInData.getFromTitle());
        StatisticsManager.getInstance(QzxSignInDialog.this).trackEvent2(StringDecoder.decode(""), params);
    }

    /**
     * 0 hides both the double button and the 3-day button; any other value shows both. The 3-day
     * button is looked up by id on every call.
     */
    private void updateDoubleState(int state) {
        //双倍领取按钮
        doubleButton.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        doubleButton.setText(StringDecoder.decode(""));
        // 连续签到
        View sign3DaySignButton = findViewById(R.id.sceneAdSd_activity_3daySignBtn);
        sign3DaySignButton.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 日志上报
     */
    private void requestStatistics(String event, String behaviour) {
        // A null or empty behaviour is replaced with a default before use.
        if (behaviour == null || behaviour.isEmpty()) {
            behaviour = StringDecoder.decode("");
        }
        try {
            // Requests are sent only for the continuous-day and new-user variants; the 30-day
            // variant sends nothing. When both conditions hold, the continuous-day tag wins. Any
            // exception, including JSONException from put, is swallowed.
            if ((signInData.getHasSign3DayWithDay() != 0) || (signInData.getIsNewUser() == 1)) {
                JSONObject extra = new JSONObject();
                if (signInData.getHasSign3DayWithDay() != 0) {
                    extra.put(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                } else if (signInData.getIsNewUser() == 1) {
                    extra.put(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                // The behaviour value is added to the extra JSON for only one event name.
                if (event.equals(StringDecoder.decode(""))) {
                    extra.put(StringDecoder.decode(""), behaviour);
                }
                QzxSignInDialogController.getIns(activityContext).requestQzxStatistics(event, extra);
            }
        } catch (Exception e) {

        }
    }

    /**
     * A missing bean leaves signInData null and shows a long toast, after which bindViews finishes
     * the screen. A missing ad path falls back to a new SceneAdPath.
     */
    private void readIntentExtras() {
        Intent i = getIntent();
        Serializable serializable = i.getSerializableExtra(QzxSignInDialog.CONFIG_JSON_OBJECT);
        if (serializable != null) {
            signInData = (QzxSignInDialogBean) serializable;
        } else {
            ToastUtils.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        }

        Parcelable parcelable = i.getParcelableExtra(StringDecoder.decode(""));
        if (parcelable != null) {
            adPath = (SceneAdPath) parcelable;
        } else {
            adPath = new SceneAdPath();
        }
    }

    /**
     * Delivered on the main thread because of ThreadMode.MAIN. Both codes hide the progress
     * dialog. With what 1, the continuous-day variant shows a toast with double the reward and
     * hides its button, while the other variants show the doubled amount on the ticker, for
     * example 150 becomes 300. With what 2, only the continuous-day variant reacts. Other codes
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SignInDataEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getWhat()) {
            case 1:
                ((BaseActivity) activityContext).hideDialog();
                if (signInData.getHasSign3DayWithDay() != 0) {
                    ToastUtils.makeText(activityContext, String.format(StringDecoder.decode(""),
                            signInData.getReward() * 2, RewardUnitHelper.getRewardUnit()),
                            Toast.LENGTH_LONG).show();
                    findViewById(R.id.sceneAdSd_activity_3daySignBtn).setVisibility(View.GONE);
                } else {
                    //更新金币
                    rewardTicker.setText(String.valueOf(signInData.getReward() * 2));
                    //更新button状态
                    moreButton.setText(StringDecoder.decode(""));
                }
                break;
            case 2:
                ((BaseActivity) activityContext).hideDialog();
                if (signInData.getHasSign3DayWithDay() != 0) {
                    ToastUtils.makeText(activityContext, StringDecoder.decode(""),
                            Toast.LENGTH_LONG).show();
                    findViewById(R.id.sceneAdSd_activity_3daySignBtn).setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    //更换字体颜色
    public SpannableString highlightNumber(String input) {
        // A null or empty input returns an empty SpannableString without compiling the pattern.
        if (input == null || input.isEmpty()) {
            return new SpannableString("");
        }

        Pattern pattern = Pattern.compile(StringDecoder.decode(""));
        Matcher matcher = pattern.matcher(input);

        SpannableString spannable = new SpannableString(input);

        // Only the first match is coloured. Its start is found with indexOf on the matched text,
        // so a match "20" found at index 5 is coloured from 5 to 7.
        if (matcher.find()) {
            String numberStr = matcher.group();
            int start = input.indexOf(numberStr);
            int end = start + numberStr.length();
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(""))),
                    start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return spannable;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The more button does nothing until the countdown has reached zero.
        if (view.getId() == R.id.sceneAdSd_more_btn) {
            if (countdownSeconds <= 0) {
                //日志上传
                requestStatistics(StringDecoder.decode(""), StringDecoder.decode(""));
                // finish() does not end this method, so the click report below still runs after
                // it.
                finish();
                reportClick(StringDecoder.decode(""));
            }
        } else if (view.getId() == R.id.sceneAdSd_double_btn) {
            // 双倍按钮点击上报
            reportClick(StringDecoder.decode(""));
            // Passes the bean's from-title and an empty third argument to trackIfValid.
            StatisticsManager.getInstance(this).trackIfValid(signInData.getFromTitle(),
                    StringDecoder.decode(""), "");

            // The double ad is shown only once it has loaded; before that the user gets a single
            // no-ad toast.
            if (doubleAdReady && doubleAdWorker != null) {
                doubleAdWorker.showAd(this);
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        } else if (view.getId() == R.id.sceneAdSd_activity_btn) {
            //新人广告领取跳转
            //关闭页面
            try {
                // Builds a launch JSON with an inner object holding a prefixed jumpUrl and hands
                // it to LaunchHelper.dispatchLaunch. JSON errors are swallowed, and the statistics
                // call and finish() below run either way.
                String executeUrl = signInData.getJumpUrl();

                JSONObject json = new JSONObject();
                JSONObject innerObject = new JSONObject();
                innerObject.put(StringDecoder.decode(""), StringDecoder.decode("") + executeUrl);
                json.put(StringDecoder.decode(""), StringDecoder.decode(""));
                json.put(StringDecoder.decode(""), innerObject);
                LaunchHelper.dispatchLaunch(activityContext, json.toString());
            } catch (Exception e) {

            }
            //日志上传
            requestStatistics(StringDecoder.decode(""), StringDecoder.decode(""));
            finish();
        } else if (view.getId() == R.id.sceneAdSd_activity_3daySignBtn) {
            //连续签到领取广告
            if (doubleAdReady && doubleAdWorker != null) {
                // Uses the same double ad as the double button. The statistics request below is
                // sent whether or not the ad could be shown.
                doubleAdWorker.showAd(this);
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
            //日志上传
            requestStatistics(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (view.getId() == R.id.sceneAdSdk_close) {
            //日志上传
            requestStatistics(StringDecoder.decode(""), StringDecoder.decode(""));
            //关闭按钮
            if (closeAdLoaded && closeAdWorker != null) {
                // The close ad's onAdClosed or onAdShowFailed finishes the screen once the ad is
                // dismissed.
                closeAdWorker.showAd(this);
            } else {
                finish();
            }
        }
        // Runs for every click, including ids that matched no branch and more-button clicks
        // ignored during the countdown.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The views are looked up before readIntentExtras and bindViews because bindViews writes to
     * rewardTicker and later callbacks use doubleButton and moreButton. When no bean is found, the
     * ad loads, the countdown and the open statistics are all skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qzx_sign_in_dialog);
        // Reset so that no double ad can be shown until its onAdLoaded fires.
        doubleAdReady = false;
        activityContext = this;
        //金币数
        rewardTicker = (TickerView) this.findViewById(R.id.sceneAdSdk_ticker_view);
        Typeface typeface =
                Typeface.createFromAsset(this.getAssets(), StringDecoder.decode(""));
        rewardTicker.setTypeface(typeface);
        //双倍领取按钮
        doubleButton = (TextView) this.findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);

        //关闭按钮
        findViewById(R.id.sceneAdSdk_close).setOnClickListener(this);

        //更多按钮
        moreButton = (Button) this.findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);
        //广告展示的布局
        adLayout = (LinearLayout) this.findViewById(R.id.sceneAdSdk_ad_linner_layout);

        TextView unit = (TextView) this.findViewById(R.id.general_winning_unit1);
        // Replaces the unit text through RewardUnitHelper.replaceInView.
        RewardUnitHelper.replaceInView(unit);
        // Registered before any ad work starts, so events posted after postDouble reach
        // handleEvent. The matching unregister is in onDestroy and runs even when onCreate returns
        // early.
        EventBus.getDefault().register(this);
        readIntentExtras();
        bindViews();
        // 没有签到数据时页面已关闭，不再继续加载
        if (signInData == null) {
            return;
        }

        loadDoubleAd();
        loadBannerAd();
        loadCloseAd();
        highlightNumber("");
        startCountdown();
        // Sent once per open, after all three ad workers have been started.
        requestStatistics(StringDecoder.decode(""), StringDecoder.decode(""));

    }

    /**
     * Each resource is null-checked because an early return in onCreate skips creating the ad
     * workers and the timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (doubleAdWorker != null) {
            doubleAdWorker.destroy();
        }
        if (bannerAdWorker != null) {
            bannerAdWorker.destroy();
        }
        if (closeAdWorker != null) {
            closeAdWorker.destroy();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key so it cannot close the screen; every other key goes
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 屏蔽返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
