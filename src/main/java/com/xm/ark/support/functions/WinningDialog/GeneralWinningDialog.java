/*
 * Shows a reward popup as a full-screen activity, configured by a bean read from the launching
 * intent, and offers closing, a "more" action and an ad-gated reward doubling. onCreate binds the
 * views, registers with EventBus, parses the intent, applies the bean to the views and then
 * preloads the double-reward, flow and close ads, which feed flags such as doubleAdReady,
 * closeAdLoaded and simulateClickOpen that the click handler reads later. Doubling runs from the
 * double button to the rewarded ad, then to onRewardFinish, which shows a loading dialog and picks
 * one of three double paths. Results arrive through the doDoubleRequest callback or the EventBus
 * handlers at the end, which hide the loading dialog and update the ticker. Closing either shows a
 * preloaded close ad and hides the content, finishing when that ad closes, or finishes at once.
 */
package com.xm.ark.support.functions.WinningDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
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
import com.xm.ark.adcore.ad.listener.EmptyAdListener;
import com.xm.ark.adcore.ad.view.AdaptationImageView;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.utils.common.RewardUnitHelper;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.common.ad.DoubleRequestSaver;
import com.xm.ark.base.common.ad.IDoubleListener;
import com.xm.ark.base.common.ad.IGeneralDialogDoubleRequest;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.common.events.ThirdPartyDataEvent;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.WinningDialog.controller.WinningDialogController;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;
import com.xm.ark.support.functions.wechatTask.WechatTaskController;
import com.xm.ark.support.functions.wheel.controller.WheelController;
import com.xm.ark.support.views.CommonRewardGiftView;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Activity presented as a dialog; it is its own click listener for the close, more and double
 * buttons, dispatching on the view id in onClick.
 */
public class GeneralWinningDialog extends BaseActivity implements View.OnClickListener {

    private static final String placeholderKey = StringDecoder.decode("");

    /**
     * Compared against the title image URL; on a match the title image is shown with whatever the
     * layout gives it and nothing is loaded.
     */
    private static final String noTitleImageMarker = StringDecoder.decode("");

    /**
     * CONFIG_STRING carries the bean as JSON parsed with fastjson, CONFIG_JSON_OBJECT as a
     * Serializable; loadIntentData tries the string form first, so it wins when both are present.
     */
    public static final String CONFIG = StringDecoder.decode("");

    public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");

    public static final String CONFIG_STRING = StringDecoder.decode("");

    public static final int DOUBLE_CODE = 10004;

    // 广告工作器
    private AdWorker doubleAdWorker;
    /**
     * Preloaded only once the double ad has shown, and shown when the double ad is closed.
     */
    private AdWorker afterDoubleAdWorker;
    /**
     * Created at most once, and only when the bean asks for an ad; it is shown as soon as it
     * loads.
     */
    private AdWorker flowAdWorker;
    // 广告布局
    private LinearLayout adLayout;
    // 新用户标签
    private ImageView newUserTag;
    // 整个弹窗布局
    private RelativeLayout contentLayout;
    // 关闭按钮
    private ImageView closeBtn;
    // 金额动画
    private TickerView tickerView;
    // 补充动画效果
    private View animImage;
    // 更多提现按钮
    private Button moreBtn;
    // 翻倍按钮
    private TextView doubleBtn;
    //倍数激励
    private TextView numAnimView;
    // 倒计时关闭按钮
    private TextView countDownText;
    // 倒计时
    private Timer countDownTimer;
    // 倒数关闭时间
    private int countDown = 3;
    // 关闭弹窗广告
    private AdWorker closeAdWorker;
    /**
     * Set only by the close ad's onAdLoaded; the click and event handlers use it to choose between
     * showing that ad and finishing directly.
     */
    private boolean closeAdLoaded;
    /**
     * Computed once, when the close ad loads, by calculateOpenSimulateClick; read only by the more
     * button's jump type 3 branch.
     */
    private boolean simulateClickOpen;
    private GeneralWinningDialogBean dialogBean;
    private Context context;

    /**
     * Taken from the intent or defaulted in loadIntentData, and attached to every ad request
     * through attachAdPath.
     */
    private SceneAdPath adPath;

    /**
     * Becomes true when the double ad loads; until then the double button only shows a toast.
     */
    private boolean doubleAdReady;

    /**
     * Created with the activity on the main thread, so posts from the countdown Timer thread run
     * their view updates on the UI thread.
     */
    private Handler handler = new Handler();
    private CommonRewardGiftView giftView;
    private TextView rewardTipView;
    private TextView tipsView;
    /**
     * Peeked from DoubleRequestSaver at the end of onCreate and only read after the rewarded ad
     * finishes; when non-null it is the second choice of double path.
     */
    private IGeneralDialogDoubleRequest doubleRequest;

    /**
     * Kept as a field so onDestroy can remove the same instance that onCreate scheduled.
     */
    private Runnable showMoreBtnRunnable = () -> showMoreBtn();

    /**
     * A value of 0 hides the ad area and any other value shows it; runOnUiThread lets the ad
     * listener callbacks call this without knowing which thread they are on.
     */
    private void setAdLayoutVisible(int visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * 顶部背景图
     */
    private void loadTitleImage(String url) {
        final ImageView titleImage = findViewById(R.id.sceneadsdk_title_image);
        // Null hides the title image, the marker shows it without loading, and any other value is
        // loaded asynchronously through the shared ImageLoader, with the bitmap set when loading
        // completes.
        if (url == null) {
            titleImage.setVisibility(View.GONE);
        } else {
            if (url.equals(noTitleImageMarker)) {
                titleImage.setVisibility(View.VISIBLE);
            } else {
                titleImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (titleImage != null) {
                            titleImage.setImageBitmap(loadedImage);
                        }
                    }
                });
            }
        }
    }

    /**
     * Both outcomes hide the loading dialog that onRewardFinish showed; only success replaces the
     * ticker with the amount returned, and a failure leaves the old amount.
     */
    private void doDoubleRequest() {
        doubleRequest.doRequest(new IDoubleListener() {
            @Override
            public void onFail(String msg) {
                hideDialog();
            }

            @Override
            public void onSuccess(int data) {
                // Guards against touching views once the activity is destroyed, because the
                // response can arrive after the user has left.
                if (isDestory()) return; // activity 已销毁

                hideDialog();

                if (tickerView != null) {
                    tickerView.setText(String.valueOf(data));
                }
            }
        });
    }

    /**
     * 流量广告
     */
    private void loadFlowAd() {
        // Runs only when the bean requests an ad and no flow worker exists yet, so a repeated call
        // does not create a second one.
        if (dialogBean != null
                && dialogBean.getIsShowAd() == 1
                && flowAdWorker == null) {

            AdWorkerParams adWorkerParams = new AdWorkerParams();
            // The worker renders the banner into this container inside the ad area.
            adWorkerParams.setBannerContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));
            SceneAdRequest adRequest = new SceneAdRequest(dialogBean.getFlowPosition());
            attachAdPath(adRequest);
            flowAdWorker = new AdWorker(this, adRequest, adWorkerParams, new EmptyAdListener() {
                @Override
                public void onAdLoaded() {
                    // Shows the ad immediately on load and fades in its background through
                    // openFlowAdAnimation.
                    if (flowAdWorker != null) {
                        flowAdWorker.showAd(GeneralWinningDialog.this);
                        openFlowAdAnimation();
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }

                }

                @Override
                public void onStimulateSuccess() {

                }

                @Override
                public void onAdShowed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }

                @Override
                public void onAdClicked() {
                    trackEvent(StringDecoder.decode(""));
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }

                @Override
                public void onAdClosed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // Closing, a load failure and a show failure each collapse the ad area so no
                    // empty space remains.
                    setAdLayoutVisible(0);
                }

                @Override
                public void onVideoFinish() {

                }

                @Override
                public void onAdFailed(String errMsg) {
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("") + errMsg;
                    setAdLayoutVisible(0);
                }

                @Override
                public void onAdShowFailed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    setAdLayoutVisible(0);
                }
            });

            // Only starts loading; showing happens in onAdLoaded above.
            flowAdWorker.startPreload();
        }
    }

    /**
     * Sends one event holding the given name together with the bean's reward, coin source and
     * source title; dialogBean must already be set, which onCreate ensures before any caller can
     * run.
     */
    private void trackEvent(String eventName) {
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), eventName);
        map.put(StringDecoder.decode(""), String.valueOf(dialogBean.getReward()));
        map.put(StringDecoder.decode(""), dialogBean.getCoinFrom());
        map.put(StringDecoder.decode(""), dialogBean.getFromTitle());
        StatisticsManager.getInstance(this).trackEvent2(StringDecoder.decode(""), map);
    }

    // 关闭金币弹窗要展示的广告
    private void showCloseAd() {
        // Does nothing when no close ad position was configured; used as the end action of the
        // gift animation.
        if (closeAdWorker != null) {
            closeAdWorker.showAd(this);
        }
    }


    /**
     * 双倍奖励广告
     */
    private void loadDoubleAd() {
        // Three guards: no bean, a bean that does not ask for the double button, and a worker that
        // already exists.
        if (dialogBean == null) {
            // 数据错误
            return;
        }

        if (dialogBean != null && dialogBean.getIsShowDoubleBtn() != 1) {
            // 不请求双倍奖励广告
            return;
        }

        if (doubleAdWorker != null) {
            // 重复加载
            return;
        }

        SceneAdRequest adRequest = new SceneAdRequest(dialogBean.getPosition());
        attachAdPath(adRequest);
        doubleAdWorker = new AdWorker(this, adRequest,
                null, new EmptyAdListener() {
            @Override
            public void onAdLoaded() {
                if (dialogBean != null) {
                    doubleAdReady = true;
                    setDoubleBtnState(dialogBean.getIsShowDoubleBtn());
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }
            }

            @Override
            public void onAdShowed() {
                StringDecoder.decode("");
                StringDecoder.decode("");
                // Starting the after-double load when the double ad shows gives it the length of
                // the video to be ready by the time the double ad closes.
                loadAfterDoubleAd();
            }

            @Override
            public void onRewardFinish() {
                StringDecoder.decode("");
                StringDecoder.decode("");
                // Hides the double button and tag, so the doubling cannot be started again, and
                // shows a loading dialog that each result path hides.
                setDoubleBtnState(0);

                showDialog();
                // Three paths in priority order: third-party JSON through WinningDialogController,
                // then the saved doubleRequest, then a wheel coin double through WheelController.
                // Only the doDoubleRequest path handles its result in this method; the ticker is
                // otherwise updated by the ThirdPartyDataEvent and WheelEvent handlers below.
                if (dialogBean.getRequestDoubleJsonString() != null) {
                    WinningDialogController.getIns(context)
                            .thirdPartyDouble(dialogBean.getRequestDoubleJsonString());
                } else if (GeneralWinningDialog.this.doubleRequest != null) {
                    doDoubleRequest();
                } else {
                    WheelController.getIns(context).requestWheelCoinDouble(dialogBean.getCoinDetailId(),
                            dialogBean.getBusinessType(),
                            dialogBean.getCoinDetailType());
                }
            }


            @Override
            public void onAdFailed(String errMsg) {
                StringDecoder.decode("");
                String message = StringDecoder.decode("") + errMsg;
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
            public void onAdClosed() {
                // 弹出翻倍后广告
                if (afterDoubleAdWorker != null) {
                    // Shows the after-double ad only if a position was configured and
                    // loadAfterDoubleAd created the worker.
                    afterDoubleAdWorker.showAd(GeneralWinningDialog.this);
                }

            }

            @Override
            public void onVideoFinish() {

            }

        });


        doubleAdWorker.startPreload();
    }

    /**
     * 设置领取更多赏金按钮-立即提现按钮
     *
     * @param show     显示状态
     * @param showText 立即提现文案
     */
    private void setMoreBtn(int show, String showText) {

        // A value of 1 shows the button, using a default text when the given one is null or empty;
        // any other value hides it.
        if (show == 1) {
            // 显示按钮
            if (showText == null || showText.isEmpty()) {
                showText = StringDecoder.decode("");
            }

            moreBtn.setText(showText);
            moreBtn.setVisibility(View.VISIBLE);
        } else {
            // 隐藏按钮
            moreBtn.setVisibility(View.GONE);
        }
    }


    /**
     * 设置提现tip
     */
    private void setShowTip(String tip) {
        TextView showTip = findViewById(R.id.sceneadsdk_show_tip);

        // A null or empty tip hides the tip view rather than showing it blank.
        if (tip == null || tip.isEmpty()) {
            showTip.setVisibility(View.GONE);
        } else {
            showTip.setText(tip);
            showTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 启动动画效果
     */
    private void startAnimImageAnimation() {
        // 补充动画效果
        if (animImage != null) {
            // X stays fixed while Y runs from one parent height above to one parent height below,
            // so the image sweeps down across the whole parent in 1200 ms; fillAfter keeps it at
            // the end position.
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 1f);
            animation.setDuration(1200);
            animation.setFillAfter(true);
            animImage.startAnimation(animation);
        }
    }


    private void showGiftAnimation() {
        // The gift view is created lazily, once, and added to the decor view at -1 by -1
        // (MATCH_PARENT) so it covers the whole window.
        if (giftView == null) {
            giftView = new CommonRewardGiftView(this);
            ((ViewGroup) getWindow().getDecorView()).addView(giftView, -1, -1);
        }

        // When the gift animation ends, the preloaded close ad is shown.
        giftView.openGiftAnimation(() -> {
            showCloseAd();
        });
    }

    private void setNewUserTag(int newUser) {
        // 0 hides the tag and 1 shows it; any other value leaves the tag as the layout defines it.
        if (newUser == 0) {
            newUserTag.setVisibility(View.GONE);
        } else if (newUser == 1) {
            // 新用户标签
            newUserTag.setImageResource(R.mipmap.scene_ad_sdk__general_winning_new_tag);
            newUserTag.setVisibility(View.VISIBLE);

            // Only for products flagged by RewardUnitHelper, a new user also gets a clickable HTML
            // privacy line.
            if (RewardUnitHelper.isSpecialPrdid()) {
                TextView userPrivate = findViewById(R.id.user_private);
                userPrivate.setVisibility(View.VISIBLE);
                userPrivate.setText(Html.fromHtml(StringDecoder.decode("")));
                userPrivate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = StringDecoder.decode("") + AdSdkFacade.getPrdid();
                        // The URL built from the product id is substituted into a template, and
                        // the result is opened through LaunchHelper.
                        url = StringDecoder.decode("").replace(StringDecoder.decode(""), url);
                        LaunchHelper.dispatchLaunch(getApplicationContext(), url);
                    }
                });
            }
        }
    }

    /**
     * Applies the bean to every view in turn; close type comes first because it may start the
     * countdown timer created in onCreate.
     */
    private void applyDialogBean() {
        if (dialogBean == null) {
            finish();
            return;
        }

        setCloseType(dialogBean.getCloseType());
        // 新用户标签
        setNewUserTag(dialogBean.getNewUser());
        // 设置标题提示
        setShowTip(dialogBean.getShowTip());
        hideHeadImage(dialogBean.getHasHideHeadImage());
        // 访问图片顶部背景图
        loadTitleImage(dialogBean.getHasShowTitleImage());
        // 设置领取更多赏金按钮
        setMoreBtn(dialogBean.getIsShowMoreBtn(), dialogBean.getMoreBtnText());
        // The ticker is first set, without animation, to 0 formatted by a pattern that embeds the
        // amount's digit count (3 for a reward of 128), then to the real amount, so it animates up
        // from a value of the same width.
        if (dialogBean.getThirdPartyDoubleBefore() != null && dialogBean.getThirdPartyDoubleBefore() != null) {
            // 初始化金额
            tickerView.setText(String.format(
                    StringDecoder.decode("") +
                            dialogBean.getThirdPartyDoubleBefore().length() +
                            StringDecoder.decode(""), 0), false);
            // 设置金额
            tickerView.setText(dialogBean.getThirdPartyDoubleBefore());
        } else {
            String rewardString = String.valueOf(dialogBean.getReward());
            // 初始化金额
            tickerView.setText(String.format(
                    StringDecoder.decode("") +
                            rewardString.length() +
                            StringDecoder.decode(""), 0), false);
            // 设置金额
            tickerView.setText(rewardString);
        }

        // A reward tip swaps the first unit view for the second and shows the tip beside the
        // amount.
        if (!TextUtils.isEmpty(dialogBean.getRewardTip())) {
            findViewById(R.id.general_winning_unit1).setVisibility(View.GONE);
            findViewById(R.id.general_winning_unit2).setVisibility(View.VISIBLE);
            rewardTipView.setVisibility(View.VISIBLE);
            rewardTipView.setText(dialogBean.getRewardTip());
        }

        // 展示广告
        setAdLayoutVisible(dialogBean.getIsShowAd());
        // A reward of -1 hides the whole amount row.
        setTickerVisible(dialogBean.getReward());
        // 启动动画
        startAnimImageAnimation();
        if (!TextUtils.isEmpty(dialogBean.getWindowName())) {
            // Records the window name as a single statistics event when one is provided.
            StatisticsManager.getInstance(getApplicationContext()).trackSingle(dialogBean.getWindowName());
        }
    }


    /**
     * Tries the JSON string extra, then the Serializable extra, and otherwise shows a toast,
     * leaving dialogBean null so onCreate finishes.
     */
    private void loadIntentData() {

        try {
            Intent intent = getIntent();


            if (intent.getStringExtra(CONFIG_STRING) != null) {
                String intentString = intent.getStringExtra(CONFIG_STRING);
                dialogBean = JSON.parseObject(intentString, GeneralWinningDialogBean.class);
            } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
                dialogBean = (GeneralWinningDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
            } else {
                ToastUtils.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
            }

            Parcelable parcelable = intent.getParcelableExtra(StringDecoder.decode(""));

            if (parcelable != null) {
                // The ad path comes from the intent when present; otherwise an empty SceneAdPath
                // is used so attachAdPath always has a value.
                adPath = (SceneAdPath) parcelable;
            } else {
                adPath = new SceneAdPath();
            }

        } catch (Exception e) {
            // 忽略解析异常
        }
    }

    private void attachAdPath(SceneAdRequest adRequest) {

        adRequest.setAdPath(adPath);
    }

    private void setTickerVisible(int reward) {
        if (reward == -1) {
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.VISIBLE);
        }
    }


    private void showMoreBtn() {
        ViewUtils.show(moreBtn);
    }

    /**
     * Skipped when there is no bean or the after-double position is null or empty; the worker gets
     * no listener and is shown only from the double ad's onAdClosed.
     */
    private void loadAfterDoubleAd() {
        if (dialogBean == null || TextUtils.isEmpty(dialogBean.getAdPositionAfterDouble())) {
            // 不请求翻倍后广告
            return;
        }

        SceneAdRequest adRequest = new SceneAdRequest(dialogBean.getAdPositionAfterDouble());
        attachAdPath(adRequest);
        afterDoubleAdWorker = new AdWorker(this, adRequest);
        afterDoubleAdWorker.startPreload();
    }

    /**
     * 设置关闭按钮样式
     *
     * @param closeType closeType(-1：关闭按钮和关闭文案都不显示；0：显示关闭按钮；1：显示倒计时关闭按钮)
     */
    private void setCloseType(int closeType) {
        // -1 hides both controls, 0 shows the close button and 1 shows a countdown; any other
        // value changes nothing. In the countdown, starting from 3 the timer fires after 1 s and
        // then every second, giving 2, 1 and then 0, so the close button appears after about three
        // seconds.
        if (closeType == -1) {
            countDownText.setVisibility(View.GONE);
            closeBtn.setVisibility(View.GONE);
        }
        if (closeType == 0) {
            countDownText.setVisibility(View.GONE);
            closeBtn.setVisibility(View.VISIBLE);
        } else if (closeType == 1) {
            countDownText.setVisibility(View.VISIBLE);
            closeBtn.setVisibility(View.GONE);

            countDownText.setText(String.format(StringDecoder.decode(""), countDown));

            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Decremented on the Timer thread; the result is read and shown on the main
                    // thread through the handler post.
                    countDown--;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (countDown <= 0) {
                                countDownText.setVisibility(View.GONE);
                                closeBtn.setVisibility(View.VISIBLE);
                                // Cancelling here stops the ticks once the close button is
                                // visible, so the count never goes on past 0.
                                countDownTimer.cancel();
                            } else {
                                countDownText.setText(String.format(StringDecoder.decode(""), countDown));
                            }
                        }
                    });
                }
            };

            countDownTimer.schedule(task, 1000, 1000);
        }
    }


    /**
     * A value of 1 hides the background and head images and zeroes the margins of the background
     * and the top spacer, so the content moves up; other values change nothing.
     */
    private void hideHeadImage(int hasHeadImage) {
        if (hasHeadImage == 1) {
            findViewById(R.id.bg_view).setVisibility(View.GONE);
            AdaptationImageView image = findViewById(R.id.bg_view);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            image.setLayoutParams(params);
            findViewById(R.id.sceneadsdk_headImage).setVisibility(View.GONE);

            LinearLayout topView = findViewById(R.id.sceneadsdk_top_space);
            ViewGroup.MarginLayoutParams topViewParams = (ViewGroup.MarginLayoutParams) topView.getLayoutParams();
            topViewParams.setMargins(0, 0, 0, 0);
            topView.setLayoutParams(topViewParams);
        }
    }

    private void loadCloseDialogAd() {
        // No close ad is requested when the bean lacks a close position.
        if (dialogBean == null || dialogBean.getCloseDialogPosition() == null) {
            return;
        }

        SceneAdRequest baseRequest = new SceneAdRequest(dialogBean.getCloseDialogPosition());
        attachAdPath(baseRequest);
        closeAdWorker = new AdWorker(this, baseRequest, null, new EmptyAdListener() {
            @Override
            public void onAdLoaded() {
                // Both flags are set only when the ad has actually loaded, which is what makes the
                // close and more buttons take the ad path.
                closeAdLoaded = true;
                simulateClickOpen = calculateOpenSimulateClick();
            }

            @Override
            public void onStimulateSuccess() {

            }

            @Override
            public void onAdShowed() {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            @Override
            public void onAdClicked() {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            @Override
            public void onAdClosed() {
                StringDecoder.decode("");
                StringDecoder.decode("");
                // The dialog ends when the close ad is dismissed, because the callers only hid the
                // content.
                finish();
            }

            @Override
            public void onAdFailed(String errMsg) {
                StringDecoder.decode("");
                String message = StringDecoder.decode("") + errMsg;
            }

            @Override
            public void onAdShowFailed() {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            @Override
            public void onVideoFinish() {

            }
        });

        closeAdWorker.startPreload();
    }

    /**
     * 设置双倍按钮状态
     */
    private void setDoubleBtnState(int isShowDoubleBtn) {
        // 0 hides the button and the multiple tag, and any other value shows them; text, multiple
        // and the tag animation are set either way.
        if (isShowDoubleBtn == 0) {
            doubleBtn.setVisibility(View.GONE);
        } else {
            doubleBtn.setVisibility(View.VISIBLE);
        }
        //激励按钮文案
        doubleBtn.setText(StringDecoder.decode(""));
        //倍数动画
        if (isShowDoubleBtn == 0) {
            numAnimView.setVisibility(View.GONE);
        } else {
            numAnimView.setVisibility(View.VISIBLE);
        }
        numAnimView.setText(String.format(StringDecoder.decode(""), dialogBean.getMultiple()));
        Animation animation =
                AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_double_btn_tag_anim);
        numAnimView.startAnimation(animation);
    }

    /**
     * 是否触发模拟广告开关
     */
    public boolean calculateOpenSimulateClick() {
        // True only for jump type 3 with a simulate click config. openAdCount is current count
        // minus the after-how-many threshold; for example current 7 and threshold 3 give 4, and
        // every 2 gives 4 % 2 = 0, so it returns true, while every 3 gives false and every 0
        // accepts any positive count. On true it also changes the more button's text.
        if (dialogBean.getMoreBtnJumpType() == 3 && dialogBean.getSimulateClick() != null) {
            int openAdCount = dialogBean.getSimulateClick().getCurrentCount() - dialogBean.getSimulateClick().getAfterHowMannyTimes();
            int intervalExposureTimes = dialogBean.getSimulateClick().getEveryNumTimes();
            if (openAdCount > 0 && (intervalExposureTimes == 0 || openAdCount % intervalExposureTimes == 0)) {
                moreBtn.setText(StringDecoder.decode(""));
                return true;
            }
        }

        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound and the timer created before the intent is read, because applyDialogBean
        // and the ad callbacks use them.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_general_winning_dialog);
        doubleAdReady = false;
        closeAdLoaded = false;
        context = this;

        // 布局
        contentLayout = findViewById(R.id.sceneadsdk_generalWinningDialogContent);
        // 金额
        tickerView = findViewById(R.id.sceneAdSdk_ticker_view);
        // 更改字体
        Typeface fontFace = Typeface.createFromAsset(getAssets(), StringDecoder.decode(""));
        tickerView.setTypeface(fontFace);
        // 关闭按钮
        countDownText = findViewById(R.id.sceneAdSdk_count_down_close);
        closeBtn = findViewById(R.id.sceneAdSdk_close);
        closeBtn.setOnClickListener(this);
        countDownTimer = new Timer();
        // 新用户标签
        newUserTag = findViewById(R.id.sceneAdSdk_newUser);
        // 按钮
        doubleBtn = findViewById(R.id.sceneAdSd_double_btn);
        doubleBtn.setOnClickListener(this);
        //倍数
        numAnimView = findViewById(R.id.sceneAdSd_num_anim);
        // 领取更多赏金
        moreBtn = findViewById(R.id.sceneAdSd_more_btn);
        moreBtn.setOnClickListener(this);
        // 广告位
        adLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        // 动画
        animImage = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);
        rewardTipView = findViewById(R.id.tv_reward_tip);
        tipsView = findViewById(R.id.tv_tips);
        // 加载数据
        EventBus.getDefault().register(this);
        loadIntentData();
        // dialogBean 数据有效检测
        if (dialogBean == null) {
            finish();
            return;
        }

        // Without a reward unit in the bean, both unit views get their text from RewardUnitHelper;
        // otherwise only the first unit view is set.
        if (dialogBean.getRewardUnit() == null) {
            RewardUnitHelper.replaceInView((TextView) findViewById(R.id.general_winning_unit1));
            RewardUnitHelper.replaceInView((TextView) findViewById(R.id.general_winning_unit2));
        } else {
            ((TextView) findViewById(R.id.general_winning_unit1)).setText(dialogBean.getRewardUnit());
        }

        if (!TextUtils.isEmpty(dialogBean.getTips())) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(Html.fromHtml(dialogBean.getTips()));
        }

        // The bean is applied before the ads load, so ad callbacks find the views already
        // configured.
        applyDialogBean();

        //双倍广告
        loadDoubleAd();
        //流量广告
        loadFlowAd();
        //关闭后广告
        loadCloseDialogAd();

        long delayMoredelayTime = dialogBean.getDelayDisplayMoreBtnTime();
        // A positive delay hides the more button and shows it again through showMoreBtnRunnable
        // after that many milliseconds; zero or less keeps it as setMoreBtn left it.
        if (delayMoredelayTime > 0) {
            ViewUtils.hide(moreBtn);
            ThreadUtils.runInUIThreadDelayed(showMoreBtnRunnable, delayMoredelayTime);
        }

        // Peeked last; it is only needed when a rewarded video finishes, long after onCreate.
        doubleRequest = DoubleRequestSaver.peek();
    }



    @Override
    protected void onDestroy() {
        // Cancels the countdown, destroys the double and flow workers, drops the double request,
        // removes a pending show-more post and unregisters from EventBus.
        super.onDestroy();
        AdSdkFacade.postPairEvent(StringDecoder.decode(""), StringDecoder.decode(""));

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (doubleAdWorker != null) {
            doubleAdWorker.destroy();
        }

        if (flowAdWorker != null) {
            flowAdWorker.destroy();
        }

        doubleRequest = null;

        ThreadUtils.removeFromUiThread(showMoreBtnRunnable);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the dialog can only be left through its own controls or the
        // ad flows.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();

        // Zero animation resources remove the exit transition.
        overridePendingTransition(0, 0);
    }

    // 展示广告效果
    public void openFlowAdAnimation() {
        // Reveals the ad background and plays its entry animation; called once the flow ad is
        // shown.
        View adContentLayout = findViewById(R.id.sceneAdSd_ad_bg);
        adContentLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_ad_bg_anim);
        adContentLayout.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        // Close button: with a configured and loaded close ad, the ad is shown and the content
        // hidden, and the close ad's onAdClosed finishes later; otherwise the dialog finishes now.
        // The launch and the tracking after it run in both cases.
        if (v.getId() == R.id.sceneAdSdk_close) {
            // 关闭弹窗事件
            if (dialogBean.getCloseDialogPosition() != null && closeAdLoaded) {
                closeAdWorker.showAd(this);
                contentLayout.setVisibility(View.INVISIBLE);
            } else {
                finish();
            }
            LaunchHelper.dispatchLaunch(this, StringDecoder.decode(""));
            trackEvent(StringDecoder.decode(""));
        } else if (v.getId() == R.id.sceneAdSd_more_btn) {
            // 立即提现按钮
            if (dialogBean.getMoreBtnJumpType() == -1) {
                // 关闭弹窗事件
                String btnText = dialogBean.getMoreBtnText();
                // Jump type -1 records the button text against the source title and finishes.
                StatisticsManager.getInstance(this)
                        .trackIfValid(dialogBean.getFromTitle(), StringDecoder.decode("") + btnText, "");
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 1) {
                // 关闭弹窗广告
                if (dialogBean.getCloseDialogPosition() != null && closeAdLoaded && closeAdWorker != null) {
                    closeAdWorker.showAd(this);

                    String closeAdTip = dialogBean.getCloseAdTip();

                    if (!TextUtils.isEmpty(closeAdTip)) {
                        ToastUtils.showSingleToast(this, closeAdTip);
                    }
                } else {
                    finish();
                }

                trackEvent(StringDecoder.decode(""));
            } else if (dialogBean.getMoreBtnJumpType() == 0) {
                String btnText = dialogBean.getMoreBtnText();
                // Jump type 0 starts a WeChat task through WechatTaskController, records it and
                // finishes.
                WechatTaskController.getIns(getApplicationContext()).getAndExecWxTask(StringDecoder.decode(""));
                trackEvent(StringDecoder.decode(""));
                StatisticsManager.getInstance(this)
                        .trackIfValid(dialogBean.getFromTitle(), StringDecoder.decode("") + btnText, "");
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 2) {
                // Jump type 2 finishes and then opens the lucky wheel with the bean's start source
                // and the same ad path.
                finish();
                AdSdkFacade.openLuckyWheel(dialogBean.getStartFrom(), adPath);
            } else if (dialogBean.getMoreBtnJumpType() == 3) {
                // Jump type 3 plays the gift animation, which then shows the close ad, only when
                // simulateClickOpen was computed true and the ad loaded; otherwise it finishes.
                // Jump types not listed do nothing.
                if (simulateClickOpen && closeAdLoaded && closeAdWorker != null) {
                    showGiftAnimation();
                    contentLayout.setVisibility(View.INVISIBLE);
                } else {
                    finish();
                }
            } else if (dialogBean.getMoreBtnJumpType() == 4) {
                // 关闭弹窗事件
                String btnText = dialogBean.getMoreBtnText();
                // Jump type 4 records the click, launches the target and finishes.
                StatisticsManager.getInstance(this)
                        .trackIfValid(dialogBean.getFromTitle(), StringDecoder.decode("") + btnText, "");
                LaunchHelper.dispatchLaunch(this, StringDecoder.decode(""));
                finish();
            }
        } else if (v.getId() == R.id.sceneAdSd_double_btn) {
            // Both statistics events fire on every tap, before the readiness check.
            trackEvent(StringDecoder.decode(""));
            StatisticsManager.getInstance(this)
                    .trackIfValid(dialogBean.getFromTitle(), StringDecoder.decode(""), "");

            // The rewarded ad is shown only after it has loaded; otherwise the tap shows a no-ad
            // toast.
            if (doubleAdReady) { // 是否准备完毕
                if (doubleAdWorker != null) {

                    doubleAdWorker.showAd(this);
                } else {
                    ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
                }
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        }
    }



    /**
     * Delivered on the main thread. Code 11 only hides the loading dialog, and code 12 hides it
     * and shows the doubled amount; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(WheelEvent event) {
        if (event == null) {
            return;
        }

        switch (event.getWhat()) {
            case 11:
                ((BaseActivity) context).hideDialog();
                break;
            case 12:
                //双倍
                ((BaseActivity) context).hideDialog();
                // The bean's after-double text wins; otherwise the amount is reward times the
                // parsed multiple, for example 50 and "2" give 100. Integer.parseInt throws
                // NumberFormatException for a multiple that is not numeric.
                if (dialogBean.getThirdParthDoubleAfter() != null) {
                    tickerView.setText(dialogBean.getThirdParthDoubleAfter());
                } else {
                    int multiple = Integer.parseInt(dialogBean.getMultiple());
                    tickerView.setText(String.valueOf(dialogBean.getReward() * multiple));
                }
                break;

            default:
                break;
        }

    }

    /**
     * 关闭金币弹窗要展示的广告的关闭事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCloseAdEvent(SignInShowAdEvent event) {
        if (event == null) {
            return;
        }

        switch (event.getWhat()) {
            case 1:
                if (event.getData().getIsShow() == 1) {
                    closeAdWorker.showAd(this);
                    contentLayout.setVisibility(View.INVISIBLE);
                } else {
                    finish();
                }
                break;
            case 2:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Result of the third-party double path: code 1 hides the loading dialog and updates the
     * ticker exactly as WheelEvent code 12 does, and code 2 finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thirdPartyDouble(ThirdPartyDataEvent event) {
        if (event == null) {
            return;
        }

        switch (event.getWhat()) {
            case 1:
                //双倍成功
                ((BaseActivity) context).hideDialog();
                if (dialogBean.getThirdParthDoubleAfter() != null) {
                    tickerView.setText(dialogBean.getThirdParthDoubleAfter());
                } else {
                    int multiple = Integer.parseInt(dialogBean.getMultiple());
                    tickerView.setText(String.valueOf(dialogBean.getReward() * multiple));
                }
                break;
            case 2:
                finish();
                break;

            default:
                break;
        }
    }
}
