/*
 * Shows a full-screen dialog with a reward amount over a looping animation. Tapping the animation
 * loads and shows a reward ad. When the ad's reward finishes, the dialog asks WheelController for
 * the red packet reward and hands the awarded coins to RedpacketResultDialog, closing itself once
 * that dialog is dismissed. A close button stays hidden until a countdown ends: it starts at 3
 * seconds, ticks once a second on a Timer thread, and is rebased by a server-side config. Callers
 * use show(int, SceneAdRequest) so rewardMoney is set before onCreate reads it on the first show.
 */
package com.xm.ark.support.functions.wheel.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.EmptyAdListener;
import com.xm.ark.adcore.ad.reward_download.view.AdDownloadDialog;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.wheel.controller.WheelController;
import com.xm.ark.support.functions.wheel.data.WheelGetRedPacketReward;
import com.xm.ark.utils.StatusBarUtil;
import com.obraren.step_obraren.StringDecoder;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class RedPacketDialog extends AdDownloadDialog implements View.OnClickListener {

    public static final String DEFAULT_AD_ID = StringDecoder.decode("");

    /**
     * Amount written into the reward_money text in onCreate; only values set before the first show
     * appear, because onCreate runs once.
     */
    private int rewardMoney;

    /**
     * Seconds left before the close button appears; the timer thread lowers it by one per tick and
     * initCountdownTimeConfig rebases it from the config.
     */
    private int countdownSeconds = 3;

    private View closeBtn;

    /**
     * Created in onCreate and cancelled either by its own task when the countdown reaches zero or
     * by dismiss.
     */
    private Timer countdownTimer;

    /**
     * True from a tap on the animation until the ad loads or fails, so repeated taps do not start
     * parallel loads.
     */
    private boolean adLoading;
    /**
     * Default request built in the constructor; show replaces it only when given a non-null
     * request.
     */
    private SceneAdRequest adRequest;

    public RedPacketDialog(Context context) {
        // RedpacketResultDialog passes its layout here, but this dialog passes -1 and sets its
        // content view itself in onCreate.
        super(context, R.style.SceneDialogFullScreen, -1);
        setCancelable(false);
        adRequest = new SceneAdRequest(StringDecoder.decode(""));
    }

    /**
     * Fetches the configured countdown length; the local timer has already been ticking since
     * onCreate, so ticks that have passed are subtracted from the configured value. A missing key
     * or a failed request leaves the local countdown as it is.
     */
    private void initCountdownTimeConfig() {
        WheelController.getIns(getContext()).requestCountdownTimeConfig(new ICommonRequestListener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    if (!jsonObject.has(StringDecoder.decode(""))) {
                        return;
                    }
                    int seconds = jsonObject.getInt(StringDecoder.decode(""));
                    // Ticks already elapsed are 3 minus the current value: with a config of 5
                    // after one tick (value 2), 5 - (3 - 2) = 4 seconds remain.
                    countdownSeconds = seconds - (3 - countdownSeconds);
                    // With a config of 1 after two ticks, 1 - (3 - 1) = -1, so the button shows at
                    // once; the timer's next tick also sees a value at or below zero and cancels
                    // itself.
                    if (countdownSeconds < 1) {
                        countdownSeconds = 0;
                        showCloseBtn();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {

            }
        });
    }

    /**
     * -1 is WindowManager.LayoutParams.MATCH_PARENT, so the dialog window fills the screen in both
     * directions.
     */
    private void initSize() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int matchParent = -1;
        layoutParams.width = matchParent;
        layoutParams.height = matchParent;
        window.setAttributes(layoutParams);
    }

    /**
     * Each call builds a new AdWorker from the current adRequest and preloads it. A load failure
     * shows a toast and clears adLoading so the user can tap again; a successful load shows the ad
     * at once; finishing the reward triggers requestOpenReward.
     */
    private void loadAd() {
        final AdWorker adWorker = new AdWorker(activity, adRequest);
        adWorker.setAdListener(new EmptyAdListener() {

            @Override
            public void onAdFailed(String s) {
                adLoading = false;
                ToastUtils.makeText(getContext(),
                        StringDecoder.decode(""),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLoaded() {
                // Loading is asynchronous, so the dialog may already be gone when the ad arrives;
                // the ad is then not shown.
                if (isDestroy()) {
                    return;
                }
                adWorker.showAd(activity);
                adLoading = false;
            }

            @Override
            public void onStimulateSuccess() {
            }

            @Override
            public void onRewardFinish() {
                requestOpenReward();
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
            }
        });
        adWorker.startPreload();
    }

    private void showCloseBtn() {
        // Called from the Timer thread and from a network callback, so the view change is posted
        // to the view's UI thread; it fades from 0.3 to full alpha over 300 ms.
        closeBtn.post(() -> {
            AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
            aa.setDuration(300);
            closeBtn.setAnimation(aa);
            closeBtn.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check covers a dismiss before onCreate has created the timer; cancelling stops
        // ticks after the dialog closes.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.lottie_view) {
            // Only the first tap starts a load; later taps are ignored until adLoading is cleared.
            if (!adLoading) {
                adLoading = true;
                loadAd();
            }
        } else if (viewId == R.id.close_btn) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.scenesdk_wheel_redpacket_dialog_layout, null));
        LottieAnimationView lottieView = findViewById(R.id.lottie_view);
        lottieView.setImageAssetsFolder(StringDecoder.decode(""));
        lottieView.setAnimation(StringDecoder.decode(""));
        lottieView.playAnimation();
        lottieView.setOnClickListener(this);
        TextView rewardMoneyView = findViewById(R.id.reward_money);
        rewardMoneyView.setText("" + rewardMoney);
        // If the font asset cannot be loaded, the text keeps its default typeface.
        try {
            Typeface fromAsset = Typeface.createFromAsset(getContext().getAssets(),
                    StringDecoder.decode(""));
            rewardMoneyView.setTypeface(fromAsset);
        } catch (Exception e) {

        }
        initSize();
        StatusBarUtil.translateDialog(getWindow());
        // closeBtn must be assigned before the timer starts and before the config request, because
        // both can reach showCloseBtn, which uses closeBtn.
        closeBtn = findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(this);
        countdownTimer = new Timer();
        // First tick after 1000 ms, then every 1000 ms: from 3, the third tick reaches 0, shows
        // the button about 3 seconds in and cancels the timer.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                countdownSeconds -= 1;
                if (countdownSeconds <= 0) {
                    showCloseBtn();
                    countdownTimer.cancel();
                }
            }
        }, 1000, 1000);
        initCountdownTimeConfig();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * On failure the server message is toasted and this dialog stays open. On success this
     * dialog's content is hidden but the dialog stays open behind the result dialog, whose
     * dismissal then dismisses this one.
     */
    protected void requestOpenReward() {
        WheelController.getIns(getContext()).requestWheelRedPacketReward(new ICommonRequestListener<WheelGetRedPacketReward>() {
            @Override
            public void onFail(String msg) {
                ToastUtils.makeText(getContext(),
                        msg,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(WheelGetRedPacketReward wheelGetRedPacketReward) {
                getContentView().setVisibility(View.GONE);
                RedpacketResultDialog redpacketResultDialog = new RedpacketResultDialog(activity);
                redpacketResultDialog.setOnDismissListener(dialog -> {
                    RedPacketDialog.this.dismiss();
                });
                redpacketResultDialog.show("" + wheelGetRedPacketReward.getAwardCoin());
            }
        });
    }

    /**
     * Stores the amount and optional ad request before super.show, because onCreate and loadAd
     * read them.
     */
    public void show(int rewardMoney, SceneAdRequest adRequest) {
        this.rewardMoney = rewardMoney;
        if (adRequest != null) {
            this.adRequest = adRequest;
        }
        super.show();
    }
}
