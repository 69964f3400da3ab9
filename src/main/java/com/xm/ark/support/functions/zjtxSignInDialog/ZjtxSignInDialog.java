/*
 * Shows a sign-in reward screen as an activity. It reads a sign-in bean from the launching intent,
 * fills in the reward amount, the streak dots and the day-seven gift, then preloads three ad
 * workers (reward doubling, banner and close) and starts a countdown on the more button. When the
 * doubling ad reports its reward, the controller is asked to post the doubled reward, and the
 * answer comes back on the main thread as a data event that updates the ticker. After the
 * countdown, the more button either asks the controller about the close ad or finishes; that
 * answer arrives as a show-ad event, and closing the close ad ends the activity.
 */
package com.xm.ark.support.functions.zjtxSignInDialog;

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
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.utils.common.RewardUnitHelper;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.qzxSignInDialog.controller.QzxSignInDialogController;
import com.xm.ark.support.functions.zjtxSignInDialog.controller.ZjtxSignInDialogController;
import com.xm.ark.support.functions.zjtxSignInDialog.data.ZjtxSignInDialogBean;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInDataEvent;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInShowAdEvent;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ZjtxSignInDialog extends BaseActivity implements View.OnClickListener {
    private static final String signInTag = StringDecoder.decode("");
    /**
     * Intent extra keys for the sign-in data; parseIntentData checks CONFIG_STRING first and falls
     * back to CONFIG_JSON_OBJECT.
     */
    public static final String CONFIG = StringDecoder.decode("");
    public static final String TYPE = StringDecoder.decode("");
    public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");
    public static final String CONFIG_STRING = StringDecoder.decode("");

    /**
     * Ad position ids, each wrapped by buildAdRequest together with the shared adPath.
     */
    private static final String doubleAdPosId = StringDecoder.decode("");
    private static final String bannerAdPosId = StringDecoder.decode("");
    private static final String closeAdPosId = StringDecoder.decode("");
    /**
     * Index 0 is a filler so that signPointIds[i] is the view for day i; bindSignInData reads
     * indices 1 to 6 as TextViews, while day 7 is looked up separately as an ImageView.
     */
    private int[] signPointIds = new int[]{0, R.id.sign_point1, R.id.sign_point2, R.id.sign_point3, R.id.sign_point4, R.id.sign_point5, R.id.sign_point6, R.id.sign_point7};

    private ZjtxSignInDialogBean signInBean;
    private Context context;
    private ImageView headImage;
    private TextView doubleButton;
    private Button moreButton;
    /**
     * The timer task runs at once with zero delay, so the button shows 3, 2, 1 and then its final
     * text about three seconds later; onClick treats the more button as active only once this
     * reaches 0 or below. The timer thread writes this field and the UI thread reads it.
     */
    private int countdown = 4;
    private TickerView tickerView;

    private LinearLayout adLinearLayout;
    private View winningAnimView;
    private RelativeLayout contentLayout;

    private AdWorker doubleAdWorker;
    private AdWorker bannerAdWorker;
    private AdWorker closeAdWorker;
    private Timer countdownTimer;
    private Handler handler;
    /**
     * Set only by the onAdLoaded callbacks; onClick checks them before trying to show the doubling
     * ad or asking for the close ad.
     */
    private boolean doubleAdLoaded;
    private boolean closeAdLoaded;
    /**
     * Comes from the intent or is a fresh default; it must be set before any buildAdRequest call,
     * which is why parseIntentData runs before the ad loads.
     */
    private SceneAdPath adPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_zjtx_sign_in_dialog);

        // Reset here so a new activity instance never starts out believing an ad is ready.
        doubleAdLoaded = false;
        closeAdLoaded = false;
        context = this;

        contentLayout = (RelativeLayout) findViewById(R.id.sceneadsdk_generalWinningDialogContent);
        tickerView = (TickerView) findViewById(R.id.sceneAdSdk_ticker_view);
        // The ticker digits use a font loaded from the app's assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), StringDecoder.decode(""));
        tickerView.setTypeface(typeface);

        headImage = (ImageView) findViewById(R.id.sceneadsdk_headImage);
        doubleButton = (TextView) findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);
        moreButton = (Button) findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);
        adLinearLayout = (LinearLayout) findViewById(R.id.sceneAdSdk_ad_linner_layout);
        winningAnimView = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);

        // Registered before the bean is checked, so even when bindSignInData finishes early,
        // onDestroy still runs the matching unregister.
        EventBus.getDefault().register(this);

        // Parsing must come before binding, because bindSignInData reads signInBean and finishes
        // when it is null.
        parseIntentData();
        bindSignInData();
        // 没有签到数据时页面已关闭，不再加载广告
        if (signInBean == null) {
            return;
        }
        // Ads and the countdown start only after the bean is known to be non-null, since
        // loadDoubleAd and later callbacks dereference it.
        loadDoubleAd();
        loadBannerAd();
        loadCloseAd();
        startCountdown();
        reportQzxStatus(StringDecoder.decode(""));
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the activity closes with no exit animation.
        overridePendingTransition(0, 0);
    }

    /**
     * 动画图片从上往下平移
     */
    private void playBounceAnimation() {

        // X stays fixed, while Y moves from one parent height above to one parent height below.
        // The image sweeps across the whole parent in 1200 ms, and fillAfter keeps it at the end
        // position.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
                1.0f);
        translateAnimation.setDuration(1200L);
        translateAnimation.setFillAfter(true);
        winningAnimView.startAnimation(translateAnimation);
    }

    private void loadDoubleAd() {
        // Skips the worker when the bean does not offer doubling, and never creates a second
        // worker if called again.
        if (!signInBean.showDouble() || doubleAdWorker != null) {
            return;
        }
        doubleAdWorker = new AdWorker(this, buildAdRequest(doubleAdPosId),
                null, new EmptyAdListener() {
            @Override
            public void onAdClicked() {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            @Override
            public void onAdFailed(String msg) {
                StringDecoder.decode("");
                String failMsg = StringDecoder.decode("") + msg;
            }

            @Override
            public void onAdLoaded() {
                // This flag lets a tap on the double button actually show the preloaded ad.
                doubleAdLoaded = true;
                // visible the ad button
                updateDoubleButton(1);

                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            @Override
            public void onAdShowFailed() {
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

                // invisible the ad button
                updateDoubleButton(0);

                // show loading dialog
                ((BaseActivity) context).showDialog();

                ZjtxSignInDialogController.getIns(context).postDouble();
            }

            @Override
            public void onVideoFinish() {
            }
        });

        // Only preloads; the ad is shown later, from onClick.
        doubleAdWorker.startPreload();
    }

    private SceneAdRequest buildAdRequest(String posId) {
        SceneAdRequest adRequest = new SceneAdRequest(posId);
        adRequest.setAdPath(adPath);
        return adRequest;
    }

    /**
     * Only 0 hides the button; any other value shows it. The text is reset in both cases.
     */
    private void updateDoubleButton(int visibleType) {
        doubleButton.setVisibility(visibleType == 0 ? View.GONE : View.VISIBLE);
        doubleButton.setText(StringDecoder.decode(""));
    }

    /**
     * Wrapped in runOnUiThread so callers can use it from any thread. Only 0 versus non-zero
     * matters for the parameter.
     */
    private void setAdLayoutVisible(int alphaAnimType) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLinearLayout.setVisibility(alphaAnimType == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * The close ad is preloaded whether or not it will be shown; closeAdLoaded lets onClick decide
     * whether to ask the controller or just finish.
     */
    private void loadCloseAd() {
        closeAdWorker = new AdWorker(this, buildAdRequest(closeAdPosId),
                null, new EmptyAdListener() {
            @Override
            public void onAdLoaded() {
                closeAdLoaded = true;
            }

            @Override
            public void onAdClicked() {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            @Override
            public void onAdFailed(String msg) {
                StringDecoder.decode("");
                String failMsg = StringDecoder.decode("") + msg;
            }

            @Override
            public void onAdShowed() {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            @Override
            public void onAdShowFailed() {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            @Override
            public void onAdClosed() {
                StringDecoder.decode("");
                StringDecoder.decode("");

                // close this activity
                ZjtxSignInDialog.this.finish();
            }

            @Override
            public void onStimulateSuccess() {
            }

            @Override
            public void onVideoFinish() {
            }
        });

        closeAdWorker.startPreload();
    }

    private void loadBannerAd() {
        // Guard so that repeated calls never build a second banner worker.
        if (bannerAdWorker != null) {
            return;
        }

        AdWorkerParams params = new AdWorkerParams();
        // The banner renders into this container, which is passed through the worker params.
        params.setBannerContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));
        bannerAdWorker = new AdWorker(this, buildAdRequest(bannerAdPosId),
                params, new EmptyAdListener() {
            @Override
            public void onAdLoaded() {
                // Rechecked inside the callback before showing into this activity.
                if (bannerAdWorker != null) {
                    bannerAdWorker.showAd(ZjtxSignInDialog.this);

                    // Reveals and animates the ad background behind the banner once it is
                    // displayed.
                    ZjtxSignInDialog.this.openFlowAdAnimation();

                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }
            }

            @Override
            public void onAdClicked() {
                // 点击了 banner 广告，上报这个统计事件
                trackWinningStat(StringDecoder.decode(""));

                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            @Override
            public void onAdFailed(String msg) {
                StringDecoder.decode("");
                String failMsg = StringDecoder.decode("") + msg;
                // On failure, failed show or close, the ad row is collapsed so no empty space
                // remains.
                setAdLayoutVisible(0);
            }

            @Override
            public void onAdShowed() {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            @Override
            public void onAdShowFailed() {
                StringDecoder.decode("");
                StringDecoder.decode("");
                setAdLayoutVisible(0);
            }

            @Override
            public void onAdClosed() {
                StringDecoder.decode("");
                StringDecoder.decode("");
                setAdLayoutVisible(0);

            }

            @Override
            public void onStimulateSuccess() {
            }

            @Override
            public void onVideoFinish() {
            }
        });

        bannerAdWorker.startPreload();
    }

    private void bindSignInData() {
        if (signInBean == null) {
            finish();
            return;
        }
        // A format pattern is built around the reward text's digit count, and 0 is formatted into
        // it and set without animation. The next setText then animates the ticker from that
        // starting value to the real reward; for a reward of 150 the count is 3.
        String rewardTxt = String.valueOf(signInBean.getReward());
        tickerView.setText(String.format(StringDecoder.decode("") + rewardTxt.length() + StringDecoder.decode(""), 0), false);
        tickerView.setText(rewardTxt);

        TextView wdword = ((TextView) findViewById(R.id.general_winning_unit1));
        // A unit from the bean takes precedence; otherwise the helper fills in the view's unit
        // text.
        if (signInBean.getRewardUnit() != null) {
            wdword.setText(signInBean.getRewardUnit());
        } else {
            RewardUnitHelper.replaceInView(wdword);
        }
        //处理头部图片和签到信息
        if (signInBean.showDouble()) {
            headImage.setImageResource(R.mipmap.sceneadsdk_zjtx_signin_title_sign_success);
        } else {
            headImage.setImageResource(R.mipmap.sceneadsdk_zjtx_signin_title_sign);
        }

        // Streak text is built only before day seven. The color spans use fixed character offsets
        // 2–3, 8–9 and 10 to 10 plus the rmb length (for rmb "0.5", 10 to 13). These offsets
        // assume the formatted text is at least that long, because setSpan rejects an end past the
        // text.
        if (signInBean.getSignDay() != 7) {
            TextView signTextView = ((TextView) findViewById(R.id.sceneadsdk_signInTxt));
            ForegroundColorSpan foregroundConutinion = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
            ForegroundColorSpan foregroundYuanBao = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
            // A null rmb is replaced by a decoded default in the text, and in that case no money
            // span is added below.
            SpannableString ss = new SpannableString(String.format(StringDecoder.decode(""), signInBean.getSignDay(), 7, signInBean.getRmb() == null ? StringDecoder.decode("") : signInBean.getRmb()));
            ss.setSpan(foregroundConutinion, 2, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(foregroundYuanBao, 8, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            if (signInBean.getRmb() != null) {
                ForegroundColorSpan foregroundMoney = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
                ss.setSpan(foregroundMoney, 10, 10 + signInBean.getRmb().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            signTextView.setText(ss);
        } else {
            ((TextView) findViewById(R.id.sceneadsdk_signInTxt)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.sceneadsdk_signIn7Txt)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.sceneadsdk_signIn7subTxt)).setVisibility(View.VISIBLE);
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.GONE);
        }

        //处理签到天数显示
        for (int i = 1; i <= 6; i++) {
            TextView tv = ((TextView) findViewById(signPointIds[i]));
            tv.setText(String.valueOf(i));
            if (signInBean.getSignDay() >= i) {
                tv.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_point_light);
                tv.setTextColor(Color.parseColor(StringDecoder.decode("")));
            } else {
                tv.setTextColor(Color.parseColor(StringDecoder.decode("")));
                tv.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_point);
            }
        }

        //处理第7天礼包图片
        final ImageView iv = (ImageView) findViewById(R.id.sign_point7);
        // A red-pack URL is loaded asynchronously and its bitmap replaces the gift image. Without
        // a URL, the open-gift background is used only on day seven itself.
        if (signInBean.getRedPackUrl() != null) {
            ImageLoader.getInstance().loadImage(signInBean.getRedPackUrl(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (iv != null) {
                        iv.setImageBitmap(loadedImage);
                    }
                }
            });
        } else {
            if (signInBean.getSignDay() == 7) {
                iv.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_gift_open);
            } else {
                iv.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_gift);
            }
        }

        //处理动画
        playBounceAnimation();

        {
            // 被展示了，进行相关的上报
            if (!TextUtils.isEmpty(signInBean.getWindowName())) {
                // The window is tracked only when the bean names it.
                StatisticsManager.getInstance(getApplicationContext()).trackSingle(signInBean.getWindowName());
            }
        }
    }

    /**
     * Sends one event with the child event name, reward, coin source and source title. It reads
     * signInBean, so it is only reached from click and banner callbacks after onCreate has passed
     * the null check.
     */
    private void trackWinningStat(String eventChild) {
        Map<String, String> datas = new HashMap<>();
        datas.put(StringDecoder.decode(""), eventChild);
        datas.put(StringDecoder.decode(""), String.valueOf(signInBean.getReward()));
        datas.put(StringDecoder.decode(""), signInBean.getCoinFrom());
        datas.put(StringDecoder.decode(""), signInBean.getFromTitle());
        StatisticsManager.getInstance(this).trackEvent2(StringDecoder.decode(""), datas);
    }

    private void parseIntentData() {
        Intent intent = this.getIntent();

        // A JSON string extra wins over a serializable one; when neither is present, a toast is
        // shown and signInBean stays null, which makes bindSignInData close the screen.
        if (intent.getStringExtra(CONFIG_STRING) != null) {
            String config = intent.getStringExtra(CONFIG_STRING);
            signInBean = JSON.parseObject(config, ZjtxSignInDialogBean.class);
        } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
            signInBean = (ZjtxSignInDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
        } else {
            ToastUtils.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        }
        // The parcelable is cast to SceneAdPath when present; otherwise a default path is used so
        // that ad requests never get null.
        Parcelable parcelableExtra = intent.getParcelableExtra(StringDecoder.decode(""));
        if (parcelableExtra != null) {
            adPath = (SceneAdPath) parcelableExtra;
        } else {
            adPath = new SceneAdPath();
        }
    }

    private void startCountdown() {
        // The Handler is created here on the main thread, so the posted runnables update the
        // button on the UI thread even though the timer decrements on its own thread.
        countdownTimer = new Timer();
        handler = new Handler();
        TimerTask task = new TimerTask(){
            @Override
            public void run() {
                countdown--;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // At 0 or below, the final label is set and the timer stops, so no further
                        // ticks change the text.
                        if (countdown <= 0) {
                            moreButton.setText(StringDecoder.decode(""));
                            countdownTimer.cancel();
                        } else {
                            moreButton.setText(countdown + StringDecoder.decode(""));
                        }
                    }
                });
            }
        };
        // Zero delay and a 1000 ms period: the first decrement happens immediately.
        countdownTimer.schedule(task, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Workers and the timer are released here so no callbacks or ticks touch destroyed views.
        if (doubleAdWorker != null) {
            doubleAdWorker.destroy();
        }
        if (bannerAdWorker != null) {
            bannerAdWorker.destroy();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a small JSON payload, adds one more field only when the status matches a decoded
     * constant, and hands both to the controller. Any exception from building or sending is caught
     * and ignored, so reporting cannot break the screen.
     */
    private void reportQzxStatus(String status) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            if (status.equals(StringDecoder.decode(""))) {
                jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            QzxSignInDialogController.getIns(context).requestQzxStatistics(status, jsonObject);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the screen closes only through the more button or the
        // close-ad path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void handleEvent(ZjtxSignInDataEvent event) {
        // Code 1 means the doubling succeeded: the ticker shows twice the reward (150 becomes 300)
        // and the more button gets new text. Code 2 only hides the loading dialog, and other codes
        // are ignored.
        if (event == null) return;
        switch (event.getWhat()) {
            case 1:
                ((BaseActivity) context).hideDialog();
                tickerView.setText(String.valueOf(signInBean.getReward() * 2));
                moreButton.setText(StringDecoder.decode(""));
                break;
            case 2:
                ((BaseActivity) context).hideDialog();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void showCloseAdEvent(ZjtxSignInShowAdEvent event) {
        // Code 1 with isShow equal to 1 shows the preloaded close ad and hides the content, and
        // closing that ad later finishes the activity. Every other outcome, including a missing
        // worker or code 2, finishes at once.
        if (event == null) return;
        switch (event.getWhat()) {
            case 1:
                if (event.getData().getIsShow() == 1) {
                    if (closeAdWorker != null) {
                        closeAdWorker.showAd(ZjtxSignInDialog.this);
                        contentLayout.setVisibility(View.INVISIBLE);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case 2:
                finish();
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Taps are ignored until the countdown has reached 0.
        if (v.getId() == R.id.sceneAdSd_more_btn) {
            if (countdown <= 0) {
                if (ZjtxSignInDialog.this.closeAdLoaded) {
                    // Argument 3 is passed as it stands; the controller's answer comes back
                    // through showCloseAdEvent.
                    ZjtxSignInDialogController.getIns(ZjtxSignInDialog.this).hasShowCloseAd(3);
                } else {
                    // just close this activity
                    ZjtxSignInDialog.this.finish();
                }
                // Reporting runs after either branch, because finish() only schedules the close
                // and does not stop this method.
                reportQzxStatus(StringDecoder.decode(""));

                trackWinningStat(StringDecoder.decode(""));
            }

        } else if (v.getId() == R.id.sceneAdSd_double_btn) {
            // The tap is tracked even when no ad is ready; the toast covers both the not-loaded
            // case and a missing worker.
            trackWinningStat(StringDecoder.decode(""));
            StatisticsManager.getInstance(this).trackIfValid(signInBean.getFromTitle(), StringDecoder.decode(""), "");

            if (doubleAdLoaded) {
                if (doubleAdWorker != null) {
                    doubleAdWorker.showAd(ZjtxSignInDialog.this);
                } else {
                    ToastUtils.showSingleToast(ZjtxSignInDialog.this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
                }
            } else {

                // if no double ad show toast
                ToastUtils.showSingleToast(ZjtxSignInDialog.this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        }
        // Forwarded to the click auto-tracking helper for every tap, whichever button was pressed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Public because the banner listener calls it once the banner has been shown.
     */
    public void openFlowAdAnimation() {
        final View adBg = findViewById(R.id.sceneAdSd_ad_bg);
        adBg.setVisibility(View.VISIBLE);

        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_ad_bg_anim);
        adBg.startAnimation(animation);
    }
}
