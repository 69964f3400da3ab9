/*
 * Runs the idiom quiz page. It loads home data from IdiomAnswerController and hands the topic to
 * an AnswerMediatorImpl, which drives the topic view and option grid and reports back through the
 * IPage callbacks. Each answer result refreshes the remaining and correct counters, the
 * extra-reward entry and the daily reward float view. A bottom banner AdWorker is created once and
 * preloaded again after each onAnswerSuccess, and another ad request is preloaded three seconds
 * after initData. Extra-reward status also arrives over EventBus, registered in initData and
 * unregistered in onDestroy. Back presses pass through ExitTipHandle with the latest excitation
 * bean.
 */
package com.xm.ark.support.functions.idiom_answer;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.EmptyAdListener;
import com.xm.ark.adcore.base.views.DayRewardFloatView;
import com.xm.ark.adcore.config.ConfigManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.BaseFragment;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.extra_reward.controller.ExitTipHandle;
import com.xm.ark.support.functions.idiom_answer.controller.IdiomAnswerController;
import com.xm.ark.support.functions.idiom_answer.core.AnswerMediatorImpl;
import com.xm.ark.support.functions.idiom_answer.core.IAnswerMediator;
import com.xm.ark.support.functions.idiom_answer.core.IPage;
import com.xm.ark.support.functions.idiom_answer.core.ITopicContainer;
import com.xm.ark.support.functions.idiom_answer.data.AnswerResultData;
import com.xm.ark.support.functions.idiom_answer.data.ExtraRewardData;
import com.xm.ark.support.functions.idiom_answer.data.HomeDataBean;
import com.xm.ark.support.functions.idiom_answer.data.IdiomSubject;
import com.xm.ark.support.functions.idiom_answer.data.UserAnswerInfo;
import com.xm.ark.support.functions.idiom_answer.event.GetExtraRewardResultEvent;
import com.xm.ark.support.functions.idiom_answer.view.GridViewAdapter;
import com.xm.ark.support.functions.idiom_answer.view.IdiomAnswerExtraRewardDialog;
import com.xm.ark.support.functions.idiom_answer.view.IdiomAnswerRuleDialog;
import com.xm.ark.support.functions.idiom_answer.view.result_dialog.IdiomResultDialog;
import com.obraren.step_obraren.StringDecoder;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdPreloader;

public class IdiomAnswerFragment extends BaseFragment implements View.OnClickListener, IPage {

    private IAnswerMediator answerMediator;
    private TextView remainTimeText;

    private TextView rightAnswerText;
    private TextView answerNumRewardText;
    private View extraRewardEntry;

    /**
     * Last known number of answers still needed before the next extra reward. The EventBus handler
     * reuses it when the claimable state ends.
     */
    private int nextExtraRewardTimes;
    private SceneAdPath adPath;
    /**
     * Created on first use and reused for every later answer result.
     */
    private IdiomResultDialog resultDialog;
    private IdiomAnswerExtraRewardDialog extraRewardDialog;
    /**
     * Bundle key under which backBtnVisible is saved, so the back-button choice survives
     * recreation.
     */
    private static final String STATE_SHOW_BACK_BTN_KEY = StringDecoder.decode("");
    /**
     * Set through showBackBtn before the view is built; initView reads it once to wire and show
     * finish_btn.
     */
    private boolean backBtnVisible;
    private DayRewardFloatView dayRewardFloatView;
    /**
     * Latest excitation data from home data or an answer result. It stays null until one arrives,
     * and while null ExitTipHandle lets back proceed.
     */
    private AdModuleExcitationBean excitationBean;
    // 底部广告条
    private ViewGroup bottomAdContainer;
    /**
     * Created lazily by loadBottomAd; destroyed and cleared in onDestroy.
     */
    private AdWorker adWorker;

    public static IdiomAnswerFragment newInstance() {
        return new IdiomAnswerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scenesdk_idiom_answer_fragment;
    }

    @Override
    protected String getStatisticsPageName() {
        return StringDecoder.decode("");
    }

    /**
     * Runs on the main thread. An event whose what is 1 and whose data has no unreceived extra
     * reward switches the entry back to the countdown, or hides it when the stored count is 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGetExtraResultEvent(GetExtraRewardResultEvent event) {
        if (isDestroy()) {
            return;
        }
        // 没有额外奖励了，就重置一下状态
        if (event != null && event.getWhat() == 1) {
            HomeDataBean data = event.getData();
            if (data != null && !data.isHaveUnreceivedExtReward()) {
                updateExtraRewardEntry(nextExtraRewardTimes, false);
            }
        }
    }

    @Override
    protected void initData() {
        // Checking first avoids the exception EventBus throws when the same subscriber registers
        // twice.
        boolean alreadyRegistered = EventBus.getDefault().isRegistered(this);
        if (!alreadyRegistered) {
            EventBus.getDefault().register(this);
        }
        if (adPath != null) {
            StatisticsManager.getInstance(getContext()).trackActivity(adPath.getActivityEntrance(), adPath.getActivitySource());
        }
        loadHomeData();
        loadBottomAd();
        ConfigManager.getInstance(getContext()).requestConfig(null);

        // Calls loadDelayedAd on a global worker thread after 3000 ms.
        ThreadUtils.runInGlobalWorkThreadDelay(IdiomAnswerFragment.this::loadDelayedAd, 3000);
    }

    @Override
    protected void initView() {
        findViewById(R.id.rule_btn).setOnClickListener(this);
        remainTimeText = (TextView) findViewById(R.id.remain_time_tv);
        if (backBtnVisible) {
            View backBtn = findViewById(R.id.finish_btn);
            backBtn.setOnClickListener(this);
            backBtn.setVisibility(View.VISIBLE);
        }
        rightAnswerText = (TextView) findViewById(R.id.idiom_answer_right_tv);
        answerNumRewardText = (TextView) findViewById(R.id.answer_num_reward);
        ITopicContainer bubbleAnswerView = (ITopicContainer) findViewById(R.id.topics_view);
        GridViewAdapter gridViewAdapter = new GridViewAdapter();
        GridView gridView = (GridView) findViewById(R.id.chose_text_container);
        gridView.setAdapter(gridViewAdapter);

        // The mediator receives this fragment as its IPage and reports outcomes through
        // onAnswerSuccess and onAnswerFail.
        answerMediator = new AnswerMediatorImpl(bubbleAnswerView, gridViewAdapter, this);

        extraRewardEntry = findViewById(R.id.open_extra_reward);
        extraRewardEntry.setOnClickListener(this);
        dayRewardFloatView = (DayRewardFloatView) findViewById(R.id.day_reward_container);
    }

    @Override
    public void onAnswerSuccess(@NonNull AnswerResultData data) {
        int addNum = data.getAwardCoin();
        showResultDialog(data);
        // 答对了更新额外奖励的题目数量
        if (addNum > 0) {
            updateExtraRewardEntry(data.getNextExtRewardSurplusAnswerTimes(), data.isHaveUnreceivedExtReward());
        }
        // 更新剩余答题次数
        updateUserAnswerInfo(data.getUserAnswerInfo());
        excitationBean = data.getExcitation();
        if (dayRewardFloatView != null) {
            dayRewardFloatView.setData(excitationBean);
        }
        // 答完一题后刷新底部广告
        loadBottomAd();
    }

    @Override
    public boolean onBackPressed() {
        // When the exit reminder is shown, the press is consumed and the activity stays open.
        if (ExitTipHandle.Intercept(getActivity(), excitationBean)) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.finish_btn) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (id == R.id.rule_btn) {
            new IdiomAnswerRuleDialog(getActivity()).show();
        } else if (id == R.id.open_extra_reward) {
            requestExtraReward();
        }


        // Click tracking runs after each branch, including clicks on ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the flag saved in onSaveInstanceState, because a recreated fragment is built
        // without going through showBackBtn.
        if (savedInstanceState != null) {
            backBtnVisible = savedInstanceState.getBoolean(STATE_SHOW_BACK_BTN_KEY);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from initData. Each worker, mediator, dialog and view below is
        // destroyed and nulled so that late callbacks find nothing to act on.
        EventBus.getDefault().unregister(this);
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
        if (answerMediator != null) {
            answerMediator.destroy();
            answerMediator = null;
        }
        if (resultDialog != null) {
            resultDialog.destroy();
            resultDialog = null;
        }
        if (dayRewardFloatView != null) {
            dayRewardFloatView.destroy();
            dayRewardFloatView = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SHOW_BACK_BTN_KEY, backBtnVisible);
    }

    /**
     * 设置需要携带的广告参数
     *
     * @param adPath 广告参数
     */
    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
    }

    /**
     * Returns this so it can be chained after newInstance, as the activity does.
     */
    public IdiomAnswerFragment showBackBtn(boolean showBackBtn) {
        backBtnVisible = showBackBtn;
        return this;
    }

    @Override
    public void onAnswerFail() {
    }

    private void requestExtraReward() {
        // The loading dialog is hidden on failure and on success. A success after destruction
        // returns before hiding it.
        showLoadingDialog();

        IdiomAnswerController.getIns(getContext()).getExtraRewardList(new ICommonRequestListener<ExtraRewardData>() {
            @Override
            public void onFail(String errorMsg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(ExtraRewardData data) {
                if (isDestroy()) {
                    return;
                }
                hideLoadingDialog();
                showExtraRewardDialog(data);


            }
        });

    }

    private void loadHomeData() {
        IdiomAnswerController.getIns(getContext()).getHomeData(new ICommonRequestListener<HomeDataBean>() {
            @Override
            public void onSuccess(HomeDataBean data) {
                // The response can arrive after the fragment is gone, so isDestroy is checked
                // before touching views.
                if (isDestroy()) {
                    return;
                }

                IdiomSubject bean = data.getIdiomSubject();
                int nextNum = data.getNextExtRewardSurplusAnswerTimes();
                updateExtraRewardEntry(nextNum, data.isHaveUnreceivedExtReward());
                updateUserAnswerInfo(data.getUserAnswerInfo());
                excitationBean = data.getExcitation();
                if (dayRewardFloatView != null) {
                    dayRewardFloatView.setData(excitationBean);
                }

                // The topic reaches the mediator only after the counters, entry and excitation
                // data are refreshed.
                if (answerMediator != null) {
                    answerMediator.setTopic(bean);
                }
            }

            @Override
            public void onFail(String message) {
                if (isDestroy()) {
                    return;
                }

                ToastUtils.showSingleToast(getContext(), message);
            }
        });
    }

    private void loadBottomAd() {
        // The worker is built only once; later calls just start another preload, and onAdLoaded
        // replaces the shown banner.
        if (adWorker == null) {
            bottomAdContainer = (ViewGroup) findViewById(R.id.idiom_answer_bottom_ad_container);
            // 创建模块广告的时候，需要设置的参数信息
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setBannerContainer(bottomAdContainer);
            SceneAdRequest loadAdParams = new SceneAdRequest(StringDecoder.decode(""), this.adPath);
            adWorker = new AdWorker(getActivity(), loadAdParams, adWorkerParams, new EmptyAdListener() {
                @Override
                public void onAdClicked() {
                    // Starting a new preload on click means a fresh banner can load and replace
                    // the clicked one.
                    if (!isDestroy() && adWorker != null) {
                        adWorker.startPreload();
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (isDestroy()) {
                        return;
                    }
                    if (adWorker != null) {
                        // Clearing the container first keeps a single banner in it when a reload
                        // finishes.
                        bottomAdContainer.removeAllViews();
                        adWorker.showAd(getActivity());
                        ViewUtils.show(bottomAdContainer);
                    }
                }

                @Override
                public void onAdClosed() {
                    // Closing only hides the container; the worker stays, so the next preload can
                    // show it again.
                    ViewUtils.hide(bottomAdContainer);
                }
            });
        }
        adWorker.startPreload();
    }

    private void showResultDialog(AnswerResultData data) {
        if (resultDialog == null) {
            resultDialog = new IdiomResultDialog(getActivity());
        }
        resultDialog.show(data, adPath);
    }

    private void setRemainTimes(int remainTimes) {
        if (remainTimeText == null) {
            return;
        }
        // Formatted with a fixed Chinese locale, so the number renders the same on any device
        // locale.
        String rich = String.format(Locale.SIMPLIFIED_CHINESE, StringDecoder.decode(""), remainTimes);
        remainTimeText.setText(rich);
    }

    private void showExtraRewardDialog(ExtraRewardData rewardData) {
        if (extraRewardDialog == null) {
            extraRewardDialog = new IdiomAnswerExtraRewardDialog(getActivity());
        }
        // A dialog already on screen is left untouched and does not receive the new reward data.
        if (!extraRewardDialog.isShowing()) {
            extraRewardDialog.show(rewardData, adPath);
        }
    }

    private void updateExtraRewardEntry(int nextNum, boolean getAvailable) {
        // Stored before the view check, so the event handler has the latest count even before
        // initView.
        nextExtraRewardTimes = nextNum;
        if (answerNumRewardText == null) {
            return;
        }
        // The entry hides only when no answers remain and nothing is claimable. For example, (0,
        // false) hides it, (0, true) shows the claimable text, and (3, false) shows a countdown
        // built from 3 with Html.fromHtml.
        if (nextNum <= 0 && !getAvailable) {
            ViewUtils.hide(extraRewardEntry);
            return;
        }
        CharSequence numText = getAvailable ? StringDecoder.decode("") :
                Html.fromHtml(String.format(Locale.SIMPLIFIED_CHINESE, StringDecoder.decode(""), nextNum));
        answerNumRewardText.setText(numText);
        ViewUtils.show(extraRewardEntry);
    }

    /**
     * 进来 3s 拉个广告预加载
     */
    private void loadDelayedAd() {
        SceneAdRequest loadAdParams = new SceneAdRequest(StringDecoder.decode(""), adPath);
        // Only preloads through AdPreloader; nothing here shows the ad.
        AdPreloader.getInstance().loadAd(getActivity(), loadAdParams);
    }

    private void updateUserAnswerInfo(UserAnswerInfo info) {
        // A null info leaves both counters as they were.
        if (info == null) {
            return;
        }
        setRemainTimes(info.getDaySurplusAnswerTimes());
        setRightAnswerCount(info.getAnswerRightTimes());
    }

    private void setRightAnswerCount(int count) {
        if (rightAnswerText != null) {
            rightAnswerText.setText(String.format(Locale.SIMPLIFIED_CHINESE, StringDecoder.decode(""), count));
        }
    }
}
