/*
 * Activity that shows a first-time coin reward, an optional countdown and an ad. Callers start it
 * through open, which packs the coin amount, the remaining milliseconds and the ad path into
 * intent extras. onCreate reads them back, fills the ticker view, starts the countdown when the
 * time is positive and then loads the ad. The ad worker preloads and shows itself once loaded, and
 * the ad layout is hidden when loading or showing fails or the ad closes. The close button
 * finishes the activity, the other button opens another page tagged with the ad path, and
 * onDestroy releases the worker and cancels the timer.
 */
package com.xm.ark.support.functions.jddFirstDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.EmptyAdListener;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.utils.common.RewardUnitHelper;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.support.R;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecoder;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class JddFirstDialog extends BaseActivity implements View.OnClickListener {

    private static final String dialogTag = StringDecoder.decode("");
    public static final String USER_GET_COIN = StringDecoder.decode(""); // 首次领取金币
    public static final String USER_TIME = StringDecoder.decode(""); // 用于倒计时

    /**
     * Held so onDestroy can cancel it; it stays null when no positive time was passed.
     */
    private CountDownTimer countDownTimer;
    private TickerView coinTickerView;    // 金币收入文本
    private LinearLayout adContainer; // 广告视图容器
    private TextView countdownText;   // 倒计时文本
    /**
     * Set from elapsedRealtime, the boot-relative clock, so changes to the wall-clock time do not
     * affect it.
     */
    private long endTime;             // 结束时间戳
    /**
     * Holds a copy of the raw time extra, stored even when it is zero or negative.
     */
    private long userTime;            // 剩余时间
    /**
     * Supplies the entrance and source values sent by the more button and the path given to the ad
     * request.
     */
    private SceneAdPath adPath;
    private static final String sceneId = StringDecoder.decode("");
    //广告工作者
    private AdWorker adWorker;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both branches fall through to the tracking call below, so every click is recorded,
        // including the one that closes the screen.
        if (v.getId() == R.id.sceneAdSdk_close) {
            finish();
        } else if (v.getId() == R.id.sceneAdSd_more_btn) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                JSONObject extra = new JSONObject();
                // The extra object forwards the entrance and source from adPath, so the launched
                // page receives the same path this screen was opened with.
                extra.put(StringDecoder.decode(""), adPath.getActivityEntrance());
                extra.put(StringDecoder.decode(""), adPath.getActivitySource());
                jsonObject.put(StringDecoder.decode(""), extra);
                AdSdkFacade.launchPage(this, jsonObject.toString());
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jdd_first_dialog);

        adContainer = (LinearLayout) findViewById(R.id.sceneAdSdk_ad_linner_layout);
        coinTickerView = (TickerView) findViewById(R.id.sceneAdSdk_ticker_view);
        countdownText = (TextView) findViewById(R.id.sceneadsdk_show_tip);
        // Loads a font from the app's assets each time the screen is created; createFromAsset
        // throws if the asset is missing, and the screen then fails to open.
        Typeface typeface = Typeface.createFromAsset(getAssets(), StringDecoder.decode(""));
        coinTickerView.setTypeface(typeface);
        RewardUnitHelper.replaceInView((TextView) findViewById(R.id.general_winning_unit1));

        findViewById(R.id.sceneAdSdk_close).setOnClickListener(this);
        findViewById(R.id.sceneAdSd_more_btn).setOnClickListener(this);

        // 接收参数
        Intent intent = getIntent();
        if (intent != null) {
            // 更新金币数
            int coin = intent.getIntExtra(USER_GET_COIN, 0);
            coinTickerView.setText(String.valueOf(coin));
            // 更新倒计时
            long time = intent.getLongExtra(USER_TIME, 0);
            userTime = time;
            // A zero or negative time starts no timer, leaving countdownText with its layout text.
            if (time > 0) {
                startCountdown(time);
            }
            Parcelable parcelableExtra = intent.getParcelableExtra(StringDecoder.decode(""));
            if (parcelableExtra != null) {
                // The extra must be a SceneAdPath or the cast throws; when it is absent, a default
                // path is used so the ad request and the button still have one.
                adPath = (SceneAdPath) parcelableExtra;
            } else {
                adPath = new SceneAdPath();
            }
        } else {
            finish();
        }

        // Runs after adPath is assigned, because the ad request is built from it.
        loadAd();
    }

    private void startCountdown(long time) {
        endTime = SystemClock.elapsedRealtime() + time;
        // Ticks every 1000 ms over the full time; onFinish does nothing, so the last text shown
        // stays on screen.
        countDownTimer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Hours are not wrapped at 24, while minutes and seconds are taken modulo 60. For
                // example, 3,725,000 ms gives 1 h, 62 % 60 = 2 min and 3,725 % 60 = 5 s, and
                // 90,000,000 ms shows 25 hours.
                long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;
                countdownText.setText(String.format(Locale.CHINA, StringDecoder.decode(""),
                        hours, minutes, seconds));
            }

            @Override
            public void onFinish() {

            }

        }.start();
    }

    /**
     * 展示广告
     */
    private void loadAd() {
        // The null check keeps one worker per activity instance, so a repeated call does not
        // create another.
        if (adWorker == null) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            // The banner goes into xmSceneAdContainer, while setAdVisible toggles the separate
            // adContainer layout.
            adWorkerParams.setBannerContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));
            SceneAdRequest adRequest = new SceneAdRequest(sceneId, adPath);
            // Load failure, show failure and close each hide the ad layout; clicks, successful
            // shows and the reward and video callbacks change no state here.
            adWorker = new AdWorker(this, adRequest, adWorkerParams, new EmptyAdListener() {
                @Override
                public void onAdClicked() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }

                @Override
                public void onAdFailed(String error) {
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("") + error;
                    setAdVisible(0);
                }

                @Override
                public void onAdLoaded() {
                    if (adWorker != null) {
                        // Shows the ad as soon as preloading completes, with no further user
                        // action.
                        adWorker.showAd(JddFirstDialog.this);
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                }

                @Override
                public void onAdShowFailed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    setAdVisible(0);
                }

                @Override
                public void onAdShowed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }

                @Override
                public void onAdClosed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    setAdVisible(0);
                }

                @Override
                public void onStimulateSuccess() {
                }

                @Override
                public void onVideoFinish() {
                }

            });
            // Only starts loading; showing happens later in onAdLoaded.
            adWorker.startPreload();

        }
    }

    // 0 hides the ad container, any other value shows it
    private void setAdVisible(int visible) {
        // runOnUiThread runs the change at once on the main thread, or posts it there from any
        // other thread, so ad callbacks can call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adContainer.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both checks are needed because either object may never have been created; cancelling the
        // timer stops further ticks from writing to a destroyed screen's text view.
        if (adWorker != null) {
            adWorker.destroy();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 启动弹框
     *
     * @param context    上下文对象
     * @param coinAmount 金币数额
     * @param remainTime 剩余时间
     */
    public static void open(Context context, int coinAmount, long remainTime, SceneAdPath adPath) {
        // The extras written here are the ones onCreate reads back; Android requires
        // FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is not an
        // activity, such as the application context.
        Intent intent = new Intent(context, JddFirstDialog.class);
        intent.putExtra(USER_GET_COIN, coinAmount);
        intent.putExtra(USER_TIME, remainTime);
        intent.putExtra(StringDecoder.decode(""), adPath);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
