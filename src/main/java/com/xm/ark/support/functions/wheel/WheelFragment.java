/*
 * Runs a lottery-wheel screen. On create it registers with EventBus and asks WheelController for
 * wheel data. Replies come back as WheelEvent objects on the main thread in handleWheelEvent,
 * which stores wheelDataBean and excitationBean, then either refreshes the screen through
 * setActivityData or starts a spin. When the spin stops, wheelRunStop picks how to present the
 * result by reward type and then continues auto-run through autoLottey once the dialog or ad
 * closes. The lotteryRunning flag is shared by every draw path so only one draw request is in
 * flight, and a Timer drives a per-second countdown for rule type 2.
 */
package com.xm.ark.support.functions.wheel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.EmptyAdListener;
import com.xm.ark.adcore.base.views.DayRewardFloatView;
import com.xm.ark.adcore.base.views.RewardDialog;
import com.xm.ark.adcore.config.data.ConfigBean;
import com.xm.ark.adcore.config.ConfigManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.utils.common.RewardUnitHelper;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.SimulateClick;
import com.xm.ark.base.beans.wheel.WheelConfigBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.extra_reward.controller.ExitTipHandle;
import com.xm.ark.support.functions.extra_reward.controller.ExtraRewardController;
import com.xm.ark.support.functions.utils.TimeUtils;
import com.xm.ark.support.functions.wheel.common.BaseWheelFragment;
import com.xm.ark.support.functions.wheel.common.IBackPressListener;
import com.xm.ark.support.functions.wheel.common.IWheelStopListener;
import com.xm.ark.support.functions.wheel.controller.WheelController;
import com.xm.ark.support.functions.wheel.data.WheelDataBean;
import com.xm.ark.support.functions.wheel.data.WheelGetReward;
import com.xm.ark.support.functions.wheel.data.WheelLotteyDarwBean;
import com.xm.ark.support.functions.wheel.dialog.ExtraRewardDialog;
import com.xm.ark.support.functions.wheel.dialog.ICloseEvent;
import com.xm.ark.support.functions.wheel.dialog.NoneAdvertisementDialog;
import com.xm.ark.support.functions.wheel.dialog.RedPacketDialog;
import com.xm.ark.support.functions.withdraw.WithdrawActivity;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大转盘Fragment
 */
public class WheelFragment extends BaseWheelFragment implements View.OnClickListener, IWheelStopListener, IBackPressListener {

    /**
     * Fallback gift ad position; loadGiftAd uses it only when wheelDataBean carries no gift ad id
     * of its own.
     */
    private static final String giftAdId = StringDecoder.decode("");
    /**
     * Ad position for the bottom banner created once in initBannerAd.
     */
    private static final String bannerAdId = StringDecoder.decode("");
    private static final String extraAdId = StringDecoder.decode("");

    /**
     * Argument key read in initViews; only an explicit false under this key hides the return
     * button, because a missing key defaults to true.
     */
    public static final String EXTRA_ENABLE_BTN_BACK = StringDecoder.decode("");

    /**
     * Guards against overlapping draws: each path sets it to true right before requestLotteryDarw.
     * Event 5 clears it, and so does wheelRunStop, on both its early-return and normal paths. A
     * path that skipped the check could start a second draw while the wheel is still spinning.
     */
    private boolean lotteryRunning = false;

    //剩余次数
    private int remainCount = 0;

    private Button startButton;
    private RelativeLayout giftAnimLayout;
    private CheckBox autoRunCheckBox;
    private NoneAdvertisementDialog noneAdDialog;
    private DayRewardFloatView dayRewardFloatView;

    private Wheel wheel;
    private LinearLayout bottomTipLayout;
    private WheelExtraRewardView extraRewardView;

    private WheelDataBean wheelDataBean;
    private AdModuleExcitationBean excitationBean;
    /**
     * Lets the top toast's entrance animation play only the first time setActivityData finds toast
     * text; later refreshes show it without animation.
     */
    private boolean toastShown = false;
    private View returnButton;
    private WheelLotteyDarwBean lotteryDrawBean;
    /**
     * Created once in showSessionTimeCountDown and cancelled and nulled in onDestroy; a value
     * change only resets countDownMillis, which the running task then reads.
     */
    private Timer countDownTimer;
    private TextView leftTipText;
    private TextView rightTipText;
    /**
     * Remaining countdown in milliseconds. The Timer thread decrements it and
     * showSessionTimeCountDown resets it, both without locking.
     */
    private int countDownMillis;
    /**
     * Last countdown seconds applied from the data. The countdown restarts only when the data
     * brings a different value, and the task zeroes this field at the end so the next fetch
     * restarts it.
     */
    private int lastCountDownSecond;
    private View rootView;
    private TimerTask countDownTask;
    /**
     * Wall-clock time of the last onResume; onStop reports the milliseconds elapsed since then.
     */
    private long resumeTimeMillis;
    private boolean firstResume = true;
    private AdWorker adWorker;
    private ExtraRewardDialog extraRewardDialog;
    /**
     * Both flags keep these defaults when onCreate finds no config. initCheckbox reads
     * autoWheelDefaultOn later, from initViews, so it sees the configured value.
     */
    private boolean autoWheelHidden = false;
    private boolean autoWheelDefaultOn = true;
    /**
     * Set when a coin winning dialog is shown. The next onResume clears it and calls autoLottey,
     * so auto-run continues after the fragment comes back.
     */
    private boolean pendingWinningDialog;
    /**
     * Attached to every ad request and dialog. It comes from setAdPath, or onCreate creates a
     * default. It must be non-null before initViews reads its activity entrance.
     */
    private SceneAdPath sceneAdPath;

    /**
     * Dismiss handler for the red packet dialog; continuing auto-run here chains the next draw
     * after the user closes it.
     */
    private void onDialogDismissed(DialogInterface di) {
        autoLottey();
    }

    /**
     * True when the interval is positive and the running count has reached one interval past the
     * last marked point. For example, interval 5 with last mark 10 gives true at count 15 and
     * false at 14. An interval of 0 turns auto pop off.
     */
    private boolean shouldShowAutoPop() {
        WheelController wheelController = WheelController.getIns(getContext().getApplicationContext());
        int currentCount = wheelController.getContinueCount();
        //广告间隔
        int interval = wheelController.getShowAdInterval();
        // 上次结算
        int lastIntervalTime = wheelController.getLastAutoPopIntervalTime();
        //当前满足大转盘累计时间段内次数 = 下一次结算
        if (interval > 0 && currentCount >= interval + lastIntervalTime) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the banner worker only once, because the null check skips later calls. wheelRunStop
     * preloads this same worker again after coin and red packet results, and onDestroy releases
     * it.
     */
    private void initBannerAd() {
        if (adWorker == null) {
            final AdWorkerParams adWorkerParams = new AdWorkerParams();
            final ViewGroup bannerContainer = rootView.findViewById(R.id.xmSceneAdContainer);
            EmptyAdListener mAdListener = new EmptyAdListener() {
                @Override
                public void onAdLoaded() {
                    if (adWorker != null) {
                        // Clearing the container before showing keeps repeated preloads from
                        // stacking several banners.
                        bannerContainer.removeAllViews();
                        adWorker.showAd(getActivity());
                        ViewUtils.show(bannerContainer);
                    }
                }

                @Override
                public void onAdClosed() {
                    ViewUtils.hide(bannerContainer);
                }
            };
            adWorkerParams.setBannerContainer(bannerContainer);
            SceneAdRequest adRequest = new SceneAdRequest(bannerAdId);
            applyAdPath(adRequest);
            adWorker = new AdWorker(getActivity(), adRequest, adWorkerParams, mAdListener);
            adWorker.startPreload();
        }
    }

    /**
     * Every request built here passes through this, so ads report the screen's entrance and
     * source.
     */
    private void applyAdPath(SceneAdRequest sceneAdRequest) {
        sceneAdRequest.setAdPath(sceneAdPath);
    }

    /**
     * 获取应用名称
     */
    private String getAppName(Context context) {
        return (String) context.getApplicationInfo().loadLabel(context.getPackageManager());
    }

    /**
     * Runs after the gift animation ends, with a fresh AdWorker each time. Every load outcome
     * calls hideDialog to close the loading dialog that openGiftAnimation opened with showDialog.
     * Auto-run resumes when the ad closes, or through noneAdDialog's close callback when loading
     * fails.
     */
    private void loadGiftAd() {
        if (wheelDataBean == null) {
            return;
        }
        // The server-provided gift ad id wins; the built-in fallback is used only when that id is
        // null or empty.
        String adId = TextUtils.isEmpty(wheelDataBean.getGiftAdId()) ? giftAdId : wheelDataBean.getGiftAdId();
        SceneAdRequest request = new SceneAdRequest(adId);
        applyAdPath(request);
        AdWorker giftAdWorker = new AdWorker(getActivity(), request);
        // A final alias so the anonymous listener below can show the worker it belongs to.
        final AdWorker adWorker = giftAdWorker;
        giftAdWorker.setAdListener(new EmptyAdListener() {

            @Override
            public void onAdLoaded() {
                // Skips showing an ad that finished loading after the fragment was destroyed.
                if (isDestory()) {
                    return;
                }
                if (adWorker != null) {
                    adWorker.showAd(getActivity());
                }
                hideDialog();
            }

            @Override
            public void onAdShowFailed() {
                hideDialog();
            }

            @Override
            public void onAdClosed() {
                autoLottey();
            }

            @Override
            public void onAdClicked() {
                // A click on the gift ad asks the controller for the click reward.
                WheelController.getIns(getContext().getApplicationContext()).requestWheelClickAdReward();
            }

            @Override
            public void onAdFailed(String errMsg) {
                if (isDestory()) {
                    return;
                }
                StringDecoder.decode("");
                String errTitle = StringDecoder.decode("") + errMsg;
                // Closing this dialog calls autoLottey, as wired in initViews, so a failed gift ad
                // does not stop the auto-run chain.
                noneAdDialog.show();
                hideDialog();
            }
        });
        giftAdWorker.startPreload();
    }

    /**
     * One dialog instance is reused and refilled with the tapped milestone each time. Event 9
     * dismisses it and onDestroy destroys it.
     */
    private void showExtraRewardDialog(WheelDataBean.ExtConfigs data) {
        if (extraRewardDialog == null) {
            extraRewardDialog = new ExtraRewardDialog(getContext());
        }
        extraRewardDialog.setExtraData(data, sceneAdPath);
        extraRewardDialog.show();
    }

    private void showWinningDialog(GeneralWinningDialogBean generalWinningDialogBean) {
        ConfigBean configBean = ConfigManager.getInstance(getContext().getApplicationContext()).getConfigBean();
        // Without config, the second dialog style is used.
        if (configBean != null && configBean.isTurnTablePopNewStyle()) {
            AdSdkFacade.showGeneralWinningDialogV2(generalWinningDialogBean, sceneAdPath);
        } else {
            AdSdkFacade.showGeneralWinningDialog2(generalWinningDialogBean, sceneAdPath);
        }
    }

    private void dismissExtraRewardDialog() {
        if (extraRewardDialog != null && extraRewardDialog.isShowing()) {
            extraRewardDialog.dismiss();
        }
    }

    /**
     * Builds the coin result dialog and requires lotteryDrawBean and wheelDataBean, which event 6
     * fills before the wheel stops. The pending flag is set first so that onResume resumes
     * auto-run. The close ad behaviour depends on the configured pop mode and on how many draws
     * have been used.
     */
    private void showLotteryWinning(int multiple,
                                    long coinDetailId, int coinDetailType, int currentTimes) {
        // 标记需要展示结算弹窗
        pendingWinningDialog = true;

        GeneralWinningDialogBean generalWinningDialogBean = new GeneralWinningDialogBean();
        // 设置关闭类型
        generalWinningDialogBean.setCloseType(-1);
        // 设置金币数量
        generalWinningDialogBean.setReward(multiple);

        // 形成来源
        generalWinningDialogBean.setFromTitle(StringDecoder.decode(""));

        // 设置双倍按钮显示
        generalWinningDialogBean.setIsShowDoubleBtn(lotteryDrawBean.getIsDouble());

        // 设置金币明细id
        generalWinningDialogBean.setCoinDetailId(coinDetailId);

        // 设置金币明细类型
        generalWinningDialogBean.setCoinDetailType(coinDetailType);

        // 设置激励广告坑位
        generalWinningDialogBean.setPosition(TextUtils.isEmpty(wheelDataBean.getDoubleRewardId())
                ? StringDecoder.decode("") : wheelDataBean.getDoubleRewardId());

        // Like the position above, the server id is used when present, otherwise a built-in
        // fallback.
        generalWinningDialogBean.setFlowPosition(TextUtils.isEmpty(wheelDataBean.getResultFlowAdId())
                ? StringDecoder.decode("")
                : wheelDataBean.getResultFlowAdId());

        generalWinningDialogBean.setBusinessType(10004);

        // 设置显示更多按钮时长
        generalWinningDialogBean.setDelayDisplayMoreBtnTime(lotteryDrawBean.getShowTime());

        // 设置是否显示更多按钮
        generalWinningDialogBean.setIsShowMoreBtn(1);

        // 设置更多按钮文案
        generalWinningDialogBean.setMoreBtnText(StringDecoder.decode(""));

        // 设置形成来源
        generalWinningDialogBean.setCoinFrom(StringDecoder.decode(""));

        // 设置更多按钮跳转方式
        generalWinningDialogBean.setMoreBtnJumpType(3);

        // 模拟点击参数
        SimulateClick simulateClick = new SimulateClick();

        // With no config, no simulated-click settings reach the dialog at all.
        ConfigBean configBean = ConfigManager.getInstance(getContext().getApplicationContext()).getConfigBean();
        if (configBean != null) {

            // 当前激励次数
            simulateClick.setCurrentCount(currentTimes);

            // 展示广告的临界值
            simulateClick.setAfterHowMannyTimes(configBean.getTurnTableStart());

            // 展示广告频次
            simulateClick.setEveryNumTimes(configBean.getTurnTableSpace());

            generalWinningDialogBean.setSimulateClick(simulateClick);
        }

        // 是否展示广告
        generalWinningDialogBean.setIsShowAd(1);

        // 设置金币翻倍倍数
        generalWinningDialogBean.setMultiple(lotteryDrawBean.getConfig().getMultiple());

        // 有cp标记时设置翻倍后的广告坑位
        if (wheelDataBean.isCpFlag()) {
            // The extra ad position after doubling applies only when the data's cp flag is set.
            generalWinningDialogBean.setAdPositionAfterDouble(StringDecoder.decode(""));
        }
        // Starts from a fixed default that the configured pop mode replaces when config exists;
        // the three branches below switch on it.
        String popConfig = StringDecoder.decode("");
        if (configBean != null) {
            popConfig = configBean.getTurnTablePop();
        }
        // First mode: a close ad position, a middle close button that appears after 3000 ms, and
        // close type 1.
        if (TextUtils.equals(StringDecoder.decode(""), popConfig)) {
            generalWinningDialogBean.setCloseDialogPosition(StringDecoder.decode(""));
            generalWinningDialogBean.setDelayDisplayMiddleCloseBtnTime(3000L);
            generalWinningDialogBean.setDisplayMiddleCloseBtn(true);
            generalWinningDialogBean.setCloseType(1);
        } else if (TextUtils.equals(StringDecoder.decode(""), popConfig)) {
            // Shows the multiple only when the draw result reports no double option (getIsDouble
            // is 0).
            generalWinningDialogBean.setShowMultiple(lotteryDrawBean.getIsDouble() != 0 ? false : true);
            generalWinningDialogBean.setDoubleBtnText(StringDecoder.decode(""));
        } else {
            // Default mode: when an auto pop is due, a close ad and tip are set and the point is
            // marked, so the next one waits another full interval.
            if (shouldShowAutoPop()) {
                generalWinningDialogBean.setCloseDialogPosition(StringDecoder.decode(""));
                generalWinningDialogBean.setCloseAdTip(StringDecoder.decode(""));
                generalWinningDialogBean.setMoreBtnJumpType(1);
                WheelController.getIns(getContext().getApplicationContext()).markLastAutoPopIntervalTime();
            } else {
                // 达到次数后按间隔设置关闭弹窗广告位
                int diffTime = currentTimes - wheelDataBean.getBigwheelReachCount2();
                int count = wheelDataBean.getBigwheelCoinCount();
                // Checking count == 0 first keeps the modulo from dividing by zero. With reach
                // count 10 and coin count 3, draws 13 and 16 set the close ad, but draws 11, 12
                // and 14 do not. A count of 0 sets it on every draw past the threshold, and no
                // draw at or below the threshold sets it.
                if (diffTime > 0 && (count == 0 || diffTime % count == 0)) {
                    generalWinningDialogBean.setCloseDialogPosition(StringDecoder.decode(""));
                }
            }
        }
        showWinningDialog(generalWinningDialogBean);

    }

    /**
     * 展示领取额外奖励的弹窗
     */
    private void showGiftWinning(int multiple) {
        // Result dialog for a claimed milestone reward (event 9). Unlike the coin dialog, it has
        // no double button, simulated click or pop mode logic.
        GeneralWinningDialogBean generalWinningDialogBean = new GeneralWinningDialogBean();
        // 设置金币数量
        generalWinningDialogBean.setReward(multiple);

        // 形成来源
        generalWinningDialogBean.setFromTitle(StringDecoder.decode(""));

        // 设置更多按钮显示
        generalWinningDialogBean.setIsShowMoreBtn(1);

        // 设置更多按钮文案
        generalWinningDialogBean.setMoreBtnText(StringDecoder.decode(""));

        // 设置更多按钮跳转方式
        generalWinningDialogBean.setMoreBtnJumpType(-1);

        // 设置形成来源
        generalWinningDialogBean.setCoinFrom(StringDecoder.decode(""));

        // 设置是否展示广告
        generalWinningDialogBean.setIsShowAd(1);

        generalWinningDialogBean.setFlowPosition(StringDecoder.decode(""));
        showWinningDialog(generalWinningDialogBean);
    }

    /**
     * 上报活动入口，入口为空时使用默认值
     */
    private void reportActivityEntrance(String activityEntrance) {
        JSONObject param = new JSONObject();
        // A null or empty entrance is reported under a default value.
        String entrance = (TextUtils.isEmpty(activityEntrance)) ? StringDecoder.decode("") : activityEntrance;
        try {
            param.put(StringDecoder.decode(""), entrance);
        } catch (JSONException jsonException) {
            // The event is still dispatched when put fails, just without that field.
            jsonException.printStackTrace();
        }
        StatisticsManager.getInstance(getContext()).dispatchEvent(StringDecoder.decode(""), param);
    }

    /**
     * Starts a draw at creation when the host activity's intent carries a wheel config with auto
     * run on. Any failure, such as a missing activity or an extra of another type, is swallowed,
     * so the screen then just waits for a tap.
     */
    private void requestAutoRunIfNeeded() {
        try {
            Intent param = getActivity().getIntent();
            if (param.getSerializableExtra(StringDecoder.decode("")) != null) {
                WheelConfigBean wheelConfig = (WheelConfigBean) param.getSerializableExtra(StringDecoder.decode(""));
                if (wheelConfig.isAutoRun() && !lotteryRunning) {
                    lotteryRunning = true;
                    WheelController.getIns(getContext().getApplicationContext()).requestLotteryDarw();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 初始化View控件
     */
    private void initViews(View view) {
        // An empty entrance, or one equal to the default key, goes through reportActivityEntrance;
        // any other entrance is tracked together with its source.
        String activityEntrance = sceneAdPath.getActivityEntrance();
        if (TextUtils.isEmpty(activityEntrance) || StringDecoder.decode("").equals(activityEntrance)) {
            reportActivityEntrance(activityEntrance);
        } else {
            StatisticsManager.getInstance(getContext()).trackActivity(sceneAdPath.getActivityEntrance(), sceneAdPath.getActivitySource());
        }
        bottomTipLayout = (LinearLayout) view.findViewById(R.id.ll_bottom_tip);
        giftAnimLayout = (RelativeLayout) view.findViewById(R.id.sceneadsdk_gift_anim);

        startButton = (Button) view.findViewById(R.id.sceneAdSdk_startBtn);
        startButton.setOnClickListener(this);

        returnButton = view.findViewById(R.id.sceneAdSdk_returnBtn);

        returnButton.setOnClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (!bundle.getBoolean(EXTRA_ENABLE_BTN_BACK, true)) {
                returnButton.setVisibility(View.INVISIBLE);
            }
        }

        View button = view.findViewById(R.id.sceneAdSdk_cashWithdrawal);
        button.setOnClickListener(this);

        autoRunCheckBox = (CheckBox) view.findViewById(R.id.sceneadsdk_auto_run);
        autoRunCheckBox.setOnClickListener(this);

        wheel = (Wheel) view.findViewById(R.id.big_wheel);
        // Gives the wheel this fragment, which implements the stop listener behind wheelRunStop.
        wheel.initParams(this);

        leftTipText = view.findViewById(R.id.scenead_sdk_left_tip_text);
        rightTipText = view.findViewById(R.id.scenead_sdk_right_tip_text);
        extraRewardView = (WheelExtraRewardView) view.findViewById(R.id.wheel_extra_reward_view);
        extraRewardView.setAdPath(sceneAdPath);
        // Milestone taps arrive in onClick under the reward item id, with the milestone index as
        // the view tag.
        extraRewardView.setItemClickListener(this);
        noneAdDialog = new NoneAdvertisementDialog(this.getContext(), new ICloseEvent() {
            @Override
            public void closed() {
                autoLottey();
            }
        });

        // Needs autoRunCheckBox assigned above and autoWheelDefaultOn already read in onCreate.
        initCheckbox();
        dayRewardFloatView =  view.findViewById(R.id.day_reward_container);
        // Relies on rootView, which onViewCreated sets before calling initViews.
        initBannerAd();
    }

    /**
     * The toast is shown in every case. The reward dialog is shown only when excitation data
     * exists. It works on a deep clone so the texts and style set here never change the shared
     * excitationBean, and its second argument is true once no usable awards remain.
     */
    private void showNoChanceToast() {
        ToastUtils.showSingleToast(getContext(), StringDecoder.decode(""));
        if (excitationBean == null) {
            return;
        }

        AdModuleExcitationBean excitation = excitationBean.deepClone();
        if (excitation != null) {
            excitation.setTextLine1(StringDecoder.decode(""));
            excitation.setTextLine2(StringDecoder.decode(""));
            excitation.setBouncedStyle(1);
            RewardDialog rewardDialog = new RewardDialog(getContext());
            rewardDialog.showReward(excitation, excitation.getUsableAwardCount() <= 0);
        }
    }


    /**
     * Builds the rule list only once: it returns early if the layout already has children, so the
     * repeated setActivityData calls do not duplicate rules. Four fixed rules are added, plus a
     * fifth with the rule details when rule type is 2.
     */
    private void fillRules() {
        if (wheelDataBean == null) {
            return;
        }

        if (bottomTipLayout == null || bottomTipLayout.getChildCount() > 0) {
            return;
        }

        ArrayList<String> rules = new ArrayList<>();
        rules.add(getResources().getString(R.string.rules_1));
        rules.add(getResources().getString(R.string.rules_2));
        rules.add(getResources().getString(R.string.rules_3));
        rules.add(getResources().getString(R.string.rules_4));
        if (wheelDataBean.getRuleType() == 2) {
            rules.add(String.format(StringDecoder.decode(""), wheelDataBean.getRuleDetails()));
        }

        for (int i = 0; i < rules.size(); i++) {
            TextView textView = new TextView(this.getContext());
            // Each rule string is formatted with the app name as its argument.
            textView.setText(String.format(rules.get(i), getAppName(getContext())));
            textView.setTextColor(Color.parseColor(StringDecoder.decode("")));
            textView.setTextSize(12);
            RewardUnitHelper.replaceInView(textView);
            bottomTipLayout.addView(textView);

            // Read after addView, because the LinearLayout only assigns default layout params on
            // add; this gives each rule an 8dp top margin.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            params.setMargins(0, PxUtils.dip2px(8), 0, 0);
            textView.setLayoutParams(params);
        }

    }

    /**
     * Creates the task lazily and only once. The Timer is also created only once, so a single task
     * serves every countdown. Each tick runs on the Timer thread, takes away 1000 ms, and posts
     * the text update to the UI thread. Because the schedule delay is 0, a 60-second countdown
     * first shows 59 seconds.
     */
    private TimerTask getCountDownTask() {
        if (countDownTask != null) {
            return countDownTask;
        } else {
            countDownTask = new TimerTask() {
                @Override
                public void run() {
                    // Once the countdown reaches zero the task idles until
                    // showSessionTimeCountDown puts in a new value.
                    if (isDestory() || countDownMillis <= 0) {
                        return;
                    }
                    countDownMillis -= 1000;

                    if (countDownMillis <= 0) {
                        //倒计时结束，重新获取数据；新数据的倒计时重新开始
                        WheelController.getIns(getContext().getApplicationContext()).requestWheelData();
                        // Resetting both fields lets the data fetched just above restart the
                        // countdown even if it carries the same seconds as before.
                        countDownMillis = 0;
                        lastCountDownSecond = 0;
                    }
                    final long remainMills = countDownMillis;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String timeTr = TimeUtils.getRemainTimeText(remainMills);
                            // The prefix depends on whether any draws remain.
                            leftTipText.setText(String.format(Locale.CHINA, StringDecoder.decode(""),
                                    StringDecoder.decode((remainCount > 0) ? "" : ""), timeTr));
                        }
                    });
                }
            };
        }
        return countDownTask;
    }

    /**
     * Called after result dialogs or ads close and on resume after a coin dialog. With no draws
     * left it shows the no-chance toast even when auto-run is off. Otherwise it draws only if the
     * checkbox is checked and visible, the activity is alive, no play-end dialog is due and no
     * draw is already running.
     */
    public void autoLottey() {

        if (remainCount <= 0) {
            showNoChanceToast();
            return;
        }
        // 勾选了自动抽奖且可见时，自动发起下一次抽奖
        if (autoRunCheckBox.isChecked() && autoRunCheckBox.getVisibility() == android.view.View.VISIBLE) {

            if (getActivity() == null || getActivity().isDestroyed()) {
                return;
            }

            // Stops the chain while a play-end dialog is due for the current excitation data.
            if (ExtraRewardController.getIns(getContext().getApplicationContext()).needShowPlayEndDialog(excitationBean)) {
                return;
            }

            if (!lotteryRunning) {
                lotteryRunning = true;
                WheelController.getIns(getContext().getApplicationContext()).requestLotteryDarw();
            }
        }
    }

    /**
     * @param totalTimes   总抽奖次数
     * @param originConfig 原始配置
     * @return 抽奖进度值
     */
    public int calculateProgressWithArray(int totalTimes, ArrayList<WheelDataBean.ExtConfigs> originConfig) {
        ArrayList<WheelDataBean.ExtConfigs> extConfigs = new ArrayList<>();
        WheelDataBean.ExtConfigs zeroExtConfig = new WheelDataBean.ExtConfigs();
        zeroExtConfig.setLessLotteryCount(0);
        extConfigs.add(zeroExtConfig);
        extConfigs.addAll(originConfig);

        int maxPieceProgress = extConfigs.get(extConfigs.size() - 1).getLessLotteryCount();
        int startIndex = 0;
        int endIndex = extConfigs.size() - 1;
        // Caps the count, so anything at or past the last milestone returns the full scale (60 in
        // the example).
        if (totalTimes > maxPieceProgress) {
            totalTimes = maxPieceProgress;
        }
        for (int j = 0; j < extConfigs.size(); j++) {
            WheelDataBean.ExtConfigs currentConfig = extConfigs.get(j);
            if (totalTimes < currentConfig.getLessLotteryCount()) {
                endIndex = j;
                break;
            } else {
                startIndex = j;
            }
        }
        double numOnces = 1.0 / (extConfigs.size() - 1) * maxPieceProgress;
        int overCountLimit = extConfigs.get(endIndex).getLessLotteryCount()
                - extConfigs.get(startIndex).getLessLotteryCount();
        int startProgress = extConfigs.get(startIndex).getLessLotteryCount();
        // When the count sits on the last milestone, start and end both point at it, so the gap is
        // 0 and the result is just startIndex × share.
        double originPercent = startIndex * numOnces + (overCountLimit != 0
                ? 1.0 * (totalTimes - startProgress) * numOnces / overCountLimit : 0);
        return (int) originPercent;
    }

    /**
     * 抽奖和添加次数
     *
     * @param wheelEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWheelEvent(WheelEvent wheelEvent) {
        if (wheelEvent == null || isDestory()) {
            return;
        }
        switch (wheelEvent.getWhat()) {
            case 6:
                //抽奖返回回调
                StringDecoder.decode("");
                Object wheelLotteyDarwbeanObj = wheelEvent.getData();
                if (wheelLotteyDarwbeanObj != null) {
                    if (wheelLotteyDarwbeanObj instanceof WheelLotteyDarwBean) {
                        lotteryDrawBean = (WheelLotteyDarwBean) wheelLotteyDarwbeanObj;
                        int positon = lotteryDrawBean.getConfig().getPosition();
                        // Positions in the data start at 1, while the wheel takes zero-based
                        // indexes.
                        wheel.startLottery(positon - 1);//位置从1开始计数，所以需要-1

                        // Without an index response the excitation data is cleared, but the
                        // earlier wheelDataBean is kept.
                        if (lotteryDrawBean.getIndexResponse() == null) {
                            excitationBean = null;
                        } else {
                            wheelDataBean = lotteryDrawBean.getIndexResponse();
                            excitationBean = lotteryDrawBean.getExcitation();
                        }
                    }

                }
                break;
            case 5:
                lotteryRunning = false;
                break;
            case 3:
                //拿数据页面赋值
                StringDecoder.decode("");
                Object wheelDataBeanObj = wheelEvent.getData();
                if (wheelDataBeanObj != null) {
                    //拿数据的回调
                    if (wheelDataBeanObj instanceof WheelDataBean) {
                        wheelDataBean = (WheelDataBean) wheelDataBeanObj;
                        excitationBean = wheelDataBean.getExcitation();
                        setActivityData();
                    }
                }
                break;
            case 9:
                Object wheelGetRewardObj = wheelEvent.getData();
                if (wheelGetRewardObj != null && wheelGetRewardObj instanceof WheelGetReward) {
                    WheelGetReward data = (WheelGetReward) wheelGetRewardObj;
                    if (data.getRewardType() == 3) {
                        LaunchHelper.dispatchLaunch(getContext().getApplicationContext(), data.getRewardConfig());
                    } else {
                        // The reward text must parse as an integer, otherwise parseInt throws.
                        showGiftWinning(Integer.parseInt(data.getReward()));
                    }
                    // Refetches the data so the claimed milestone's status updates on screen.
                    WheelController.getIns(getContext().getApplicationContext()).requestWheelData();
                }
                // Dismisses the extra reward dialog even when the event carries no data.
                dismissExtraRewardDialog();
                break;
            default:
                break;
        }
    }

    public void initCheckbox() {
        // The checkbox state lives in the host activity's private preferences. The stored default
        // comes from autoWheelDefaultOn, and a stored value other than the checked marker unchecks
        // the box.
        SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        String autoRunStatusString = preferences.getString(getString(R.string.autoRunStatusString),
                autoWheelDefaultOn ? StringDecoder.decode("") : StringDecoder.decode(""));

        if (autoRunStatusString != null) {
            if (autoRunStatusString.equals(StringDecoder.decode(""))) {
                autoRunCheckBox.setChecked(true);
            } else {
                autoRunCheckBox.setChecked(false);
            }
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(getString(R.string.autoRunStatusString), StringDecoder.decode(""));
            editor.apply();
            autoRunCheckBox.setChecked(true);
        }
    }

    @Override
    public boolean onBackPress() {
        // The result tells the host whether the back press was consumed.
        return ExitTipHandle.Intercept(this.getActivity(), excitationBean);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.scene_ad_sdk_rewardItem == v.getId()) {
            // The tag holds the index of the tapped milestone in wheelDataBean's ext configs.
            int tag = (int) v.getTag();
            WheelDataBean.ExtConfigs data = wheelDataBean.getExtConfigs().get(tag);
            // Only status 1 milestones react. They open the guide dialog when the milestone asks
            // for one and otherwise claim directly; either way the milestone count is tracked.
            if (data.getStatus() == 1) {
                int id = data.getId();
                if (data.isShowRewardAdGuide()) {
                    showExtraRewardDialog(data);
                } else {
                    WheelController.getIns(getContext().getApplicationContext()).requestWheelGetReward(id);
                }
                String turntableStart = String.valueOf(data.getLessLotteryCount());
                StatisticsManager.getInstance(getContext()).trackIfValid(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""), turntableStart);

            }
        } else if (R.id.sceneAdSdk_startBtn == i) {
            // Uses the same guards as autoLottey: no draws left gives the toast, and a running
            // draw is not doubled.
            if (remainCount <= 0) {
                showNoChanceToast();
            } else {
                if (!lotteryRunning) {
                    lotteryRunning = true;
                    WheelController.getIns(getContext().getApplicationContext()).requestLotteryDarw();
                }
            }
        } else if (R.id.sceneAdSdk_cashWithdrawal == i) {
            startActivity(new Intent().setClass(getContext(), WithdrawActivity.class));
            StatisticsManager.getInstance(getContext()).trackIfValid(StringDecoder.decode(""),
                    StringDecoder.decode(""), "");
        } else if (R.id.sceneAdSdk_returnBtn == i) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (R.id.sceneadsdk_auto_run == i) {
            CheckBox autoRuncheckBox = (CheckBox) v;
            SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // A CheckBox toggles before its click listener runs, so isChecked already holds the
            // new state being saved.
            editor.putString(getString(R.string.autoRunStatusString), StringDecoder.decode((autoRuncheckBox.isChecked() ? "" : "")));
            editor.apply();
            autoRunCheckBox.setChecked(autoRuncheckBox.isChecked());
        }
        // Click tracking runs for every id, including the ones not handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the data request makes sure the reply event has a subscriber;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        //请求大转盘活动数据
        WheelController.getIns(getContext().getApplicationContext()).requestWheelData();

        // 配置了自动开始时直接请求抽奖
        requestAutoRunIfNeeded();

        ConfigManager manager = ConfigManager.getInstance(getContext());

        // 清空回调
        manager.setCallback(null);
        ConfigBean config = manager.getConfigBean();

        if (config != null) {
            // Without config the checkbox stays shown and defaults to on.
            autoWheelHidden = !config.isShowAutoWheel();
            autoWheelDefaultOn = config.isAutoWheelDefaultOn();
        }

        // A default path is used when setAdPath was not called before creation.
        if (sceneAdPath == null) {
            sceneAdPath = new SceneAdPath();
            sceneAdPath.setActivitySource(StringDecoder.decode(""));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_wheel1, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the wheel, banner, countdown timer, extra dialog and float view before leaving
        // EventBus.
        if (wheel != null) {
            wheel.destroy();
        }
        if (adWorker != null) {
            adWorker.destroy();
        }
        if (countDownTimer != null) {
            // Cancelling stops future ticks; nulling lets a later showSessionTimeCountDown see
            // that no timer exists.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (extraRewardDialog != null) {
            extraRewardDialog.destroy();
        }
        if (dayRewardFloatView != null) {
            dayRewardFloatView.destroy();
            dayRewardFloatView = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Continues auto-run after the coin result dialog set this flag.
        if (pendingWinningDialog) {
            pendingWinningDialog = false;
            autoLottey();
        }
        resumeTimeMillis = new Date().getTime();
        StatisticsManager.getInstance(getContext()).trackWithUpload(StringDecoder.decode(""));
        firstResume = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Time spent on screen since the last resume, in milliseconds.
        long resumePassedTime = new Date().getTime() - resumeTimeMillis;
        StatisticsManager.getInstance(getContext()).trackLong(StringDecoder.decode(""), resumePassedTime);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved before initViews, because the banner, gift animation and toast code look views up
        // through it.
        rootView = view;
        initViews(view);
    }

    /**
     * Starts five coin and gift animations and then shows the layout. Only the left top coin's end
     * callback moves on: it hides the layout, opens the loading dialog and loads the gift ad,
     * which loadGiftAd later closes.
     */
    public void openGiftAnimation() {
        ImageView mBackgroundImg = rootView.findViewById(R.id.scene_ad_sdk_gift_anim_bg);
        mBackgroundImg.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_gift_anim_bg));

        ImageView mGiftImg = rootView.findViewById(R.id.scene_ad_sdk_gift_anim_gift);
        mGiftImg.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_gift_anim_gift));

        ImageView mBigCoinImg = rootView.findViewById(R.id.scene_ad_sdk_gift_anim_big_coin);
        mBigCoinImg.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_gift_anim_big_coin));

        ImageView mLeftTopCoinImg = rootView.findViewById(R.id.scene_ad_sdk_gift_anim_left_top_coin);
        Animation leftTopAnim = AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_gift_anim_left_top_coin);
        mLeftTopCoinImg.startAnimation(leftTopAnim);
        leftTopAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                giftAnimLayout.setVisibility(View.GONE);
                showDialog();
                loadGiftAd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });

        ImageView mRightTopCoinImg = rootView.findViewById(R.id.scene_ad_sdk_gift_anim_right_top_coin);
        mRightTopCoinImg.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_gift_anim_right_top_coin));

        giftAnimLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Refreshes the screen from wheelDataBean and must not be called before data has arrived.
     * Event 3 and every finished spin call it, so each step must stay repeatable.
     */
    public void setActivityData() {
        String extenToast = wheelDataBean.getTurntableExtToast();
        remainCount = wheelDataBean.getRemainCount();

        ArrayList<WheelDataBean.ExtConfigs> extConfigs = wheelDataBean.getExtConfigs();

        for (int i = 0; i < extConfigs.size(); i++) {
            // Any claimable milestone replaces the server toast text with the claim prompt.
            if (extConfigs.get(i).getStatus() == 1) {
                //可领取
                extenToast = StringDecoder.decode("");
            }
        }
        // The toast area shows only when the server sends toast text, and it is animated just the
        // first time.
        if (wheelDataBean.getTurntableExtToast() != null && !toastShown) {
            toastShown = true;
            LinearLayout toastLayout = (LinearLayout) rootView.findViewById(R.id.sceneadsdk_toast);
            toastLayout.setVisibility(View.VISIBLE);

            //出现动画
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_toast_anim);

            toastLayout.startAnimation(animation);

            TextView text = (TextView) rootView.findViewById(R.id.sceneadsdk_toast_tip);
            text.setText(extenToast);
        } else if (wheelDataBean.getTurntableExtToast() != null && toastShown) {
            //没有动画
            LinearLayout toastLayout = (LinearLayout) rootView.findViewById(R.id.sceneadsdk_toast);
            toastLayout.setVisibility(View.VISIBLE);
            TextView text = (TextView) rootView.findViewById(R.id.sceneadsdk_toast_tip);
            text.setText(extenToast);
        } else {
            LinearLayout toastLayout = (LinearLayout) rootView.findViewById(R.id.sceneadsdk_toast);
            toastLayout.setVisibility(View.GONE);
        }

        // The disabled image is set at zero draws; this method does not restore the enabled look.
        if (remainCount == 0) {
            startButton.setBackgroundResource(R.mipmap.scene_ad_sdk__lottery_btn_disable);
        }


        wheel.setWheelImages(wheelDataBean.getConfigs());

        extraRewardView.setData(wheelDataBean);

        String remainTip = String.format(StringDecoder.decode(""), remainCount);

        // Rule type 2 starts the countdown, puts the remaining count on the right and always hides
        // auto-run. Other rule types put the count on the left and show the checkbox unless config
        // hides it.
        if (wheelDataBean.getRuleType() == 2) {
            //开启倒计时
            showSessionTimeCountDown(wheelDataBean.getCountDownSecond() * 1000L);
            rightTipText.setText(remainTip);
            autoRunCheckBox.setVisibility(View.GONE);
        } else {
            leftTipText.setText(remainTip);

            if (autoWheelHidden) {
                ViewUtils.hide(autoRunCheckBox);
                rightTipText.setText(StringDecoder.decode(""));
            } else {
                ViewUtils.show(autoRunCheckBox);
            }
        }

        // After the first call this adds nothing (see fillRules).
        fillRules();

        if (dayRewardFloatView != null) {
            // Gives the float view the latest excitation data, which may be null after a draw
            // without an index response.
            dayRewardFloatView.setData(excitationBean);
        }
    }

    /**
     * @param adPath 大转盘场景化配置入参
     */
    public void setAdPath(SceneAdPath adPath) {
        // Overwrites the caller's activity source on the passed path; the path must be non-null.
        sceneAdPath = adPath;
        sceneAdPath.setActivitySource(StringDecoder.decode(""));
    }

    /**
     * 倒计时，时长取自当前数据中的倒计时秒数
     */
    public void showSessionTimeCountDown(long receiveTime) {
        // The duration comes from wheelDataBean's countdown seconds. For example, 90 sets
        // countDownMillis to 90000. A later refresh that also says 90 leaves the running countdown
        // alone, while a different value resets it.
        if (isDestory()) {
            return;
        }
        int countDown = wheelDataBean.getCountDownSecond();

        if (countDown != lastCountDownSecond) {
            //倒计时发生了变化
            lastCountDownSecond = countDown;
            countDownMillis = lastCountDownSecond * 1000;

            if (countDownTimer == null) {
                countDownTimer = new Timer();
                // Started once with no delay and a one-second period; later value changes reuse
                // this timer.
                countDownTimer.schedule(getCountDownTask(), 0, 1000);
            }
        }

    }

    /**
     * Called when the spin stops. If the activity is gone or finishing, or the fragment is
     * destroyed or not user-visible, it only clears the running flag. Otherwise it refreshes the
     * screen and shows the result: reward type 1 opens the coin dialog, type 3 the red packet
     * dialog, and anything else the gift animation.
     */
    @Override
    public void wheelRunStop() {
        StringDecoder.decode("");
        StringDecoder.decode("");

        if (getActivity() == null || getActivity().isFinishing() || isDestory() || !getUserVisibleHint()) {
            lotteryRunning = false;
            return;
        }
        setActivityData();
        lotteryRunning = false;
        // lotteryDrawBean was set by event 6 before this spin began.
        if (lotteryDrawBean.getConfig().getRewardType() == 1) {
            showLotteryWinning(Integer.parseInt(lotteryDrawBean.getConfig().getReward()),
                    lotteryDrawBean.getConfig().getCoinDetailId(),
                    lotteryDrawBean.getConfig().getCoinDetailType(),
                    wheelDataBean.getUseCount());
            // Re-preloads the banner so the next banner ad is ready after this result.
            if (adWorker != null) {
                adWorker.startPreload();
            }

        } else if (lotteryDrawBean.getConfig().getRewardType() == 3) {
            final RedPacketDialog mRedPacketDialog = new RedPacketDialog(this.getContext());
            mRedPacketDialog.show(5,
                    new SceneAdRequest(StringDecoder.decode(""), sceneAdPath));
            // Dismissing the red packet dialog continues auto-run.
            mRedPacketDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onDialogDismissed(dialog);
                }
            });
            if (adWorker != null) {
                adWorker.startPreload();
            }
        } else {
            // The gift path continues in openGiftAnimation, then in loadGiftAd.
            openGiftAnimation();
        }
    }
}
