/*
 * Singleton that runs a short transition around a rewarded video ad. showTransitionIfNeed accepts
 * at most one call per 2 seconds and creates a WatchAdDelegateDialog. When the bean has an ad id,
 * it preloads the ad through an AdWorker, which shows the ad on load either at once or after the
 * rest of the 2-second window. Ad failure, ad close, a missing ad id or a non-activity context all
 * end in dismissTransition. Finishing the reward requests coins and opens a winning dialog bound
 * to the stored scene request. All fields are shared by the single instance and are overwritten by
 * each accepted call.
 */
package com.xm.ark.support.functions.video_ad_transition;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.xm.ark.adcore.ad.listener.EmptyAdListener;
import com.xm.ark.adcore.config.ConfigManager;
import com.xm.ark.adcore.config.data.ConfigBean;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.support.functions.jindou_pendant.controller.JindouFloatController;
import com.xm.ark.support.functions.jindou_pendant.data.JindouFloatConfig;
import com.xm.ark.support.functions.jindou_pendant.view.WatchAdDelegateDialog;
import com.xm.ark.support.functions.video_ad_transition.data.VideoAdTransitionBean;
import com.obraren.step_obraren.StringDecoder;

import java.lang.ref.WeakReference;

public class VideoAdTransitionController {
    /**
     * volatile makes the double-checked locking in getIns publish a fully built instance to other
     * threads.
     */
    private static volatile VideoAdTransitionController instance;
    private WatchAdDelegateDialog delegateDialog;
    private TransitionDismissListener dismissListener;
    private SceneAdRequest sceneAdRequest;
    private AdWorker adWorker;
    private long lastShowTime;
    /**
     * True only when the config picks neither dialog mode and an ad id exists; the ad then shows
     * as soon as it loads, with no dialog shown.
     */
    private boolean showOnAdLoaded = false;

    private VideoAdTransitionController() {
    }

    public static VideoAdTransitionController getIns() {
        if (instance == null) {
            synchronized (VideoAdTransitionController.class) {
                if (instance == null) {
                    instance = new VideoAdTransitionController();
                }
            }
        }
        return instance;
    }

    private void loadAndShowAd(Activity activity, SceneAdRequest adRequest) {
        this.sceneAdRequest = adRequest;
        this.adWorker = new AdWorker(activity, adRequest);
        adWorker.setAdListener(new EmptyAdListener() {
            @Override
            public void onAdLoaded() {
                if (showOnAdLoaded) {
                    showAdRunnable.runWithContext(activity);
                } else {
                    // The delay is 2000 ms minus the time since the transition began. For example,
                    // an ad loaded 500 ms in waits another 1500 ms.
                    ThreadUtils.runInUIThreadDelayed(() -> runShowAd(activity), 2000L - (System.currentTimeMillis() - lastShowTime));
                }
            }

            @Override
            public void onAdFailed(String s) {
                ToastUtils.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                dismissRunnable.run();
            }

            private void runShowAd(Activity activity) {
                showAdRunnable.runWithContext(activity);
            }

            @Override
            public void onAdClosed() {
                dismissRunnable.run();
            }

            @Override
            public void onRewardFinish() {
                requestReward2();
            }
        });
        adWorker.startPreload();
    }

    /**
     * Holds the activity only weakly so a delayed show does not keep it alive; the show is skipped
     * if the worker is unset or the activity was collected.
     */
    private final RunnableWithContext showAdRunnable = new RunnableWithContext() {
        @Override
        public void run() {
            if (adWorker != null && mActivityWeakReference.get() != null) {
                adWorker.showAd(mActivityWeakReference.get());
            }
        }
    };

    private Runnable dismissRunnable = () -> dismissTransition();

    /**
     * The dialog and listener are nulled after use, so each is dismissed or notified at most once
     * per transition; the worker is destroyed but the field keeps it.
     */
    private void dismissTransition() {
        if (delegateDialog != null) {
            delegateDialog.dismiss();
            delegateDialog = null;
        }
        if (dismissListener != null) {
            dismissListener.dismiss();
            dismissListener = null;
        }
        if (adWorker != null) {
            adWorker.destroy();
        }
    }


    private static abstract class RunnableWithContext implements Runnable {
        protected WeakReference<Activity> mActivityWeakReference;

        /**
         * Callers must go through here rather than run, because run reads the reference set on
         * this line.
         */
        protected void runWithContext(Activity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
            run();
        }
    }

    private void requestReward2() {
        JindouFloatController.getInstance().requestReward(new ICommonRequestListener<JindouFloatConfig>() {
            @Override
            public void onFail(String message) {
                String string = StringDecoder.decode("") + message;
            }

            @Override
            public void onSuccess(JindouFloatConfig data) {
                // A null payload shows no winning dialog.
                if (data != null) {
                    GeneralWinningDialogBean listDialog = new GeneralWinningDialogBean();
                    listDialog.setReward(data.getCoin());
                    listDialog.setIsShowMoreBtn(1);
                    listDialog.setMoreBtnJumpType(-1);
                    listDialog.setMoreBtnText(StringDecoder.decode(""));
                    listDialog.setFlowPosition(StringDecoder.decode(""));
                    listDialog.setIsShowAd(1);
                    // Reuses the scene request saved by the last loadAndShowAd call.
                    AdSdkFacade.showGeneralWinningDialog2(listDialog, sceneAdRequest);
                }
            }
        });
    }

    public void showTransitionIfNeed(Context context, VideoAdTransitionBean bean, TransitionDismissListener dismissListener) {
        // A call within 2000 ms of the last accepted one returns at once, without touching the
        // current listener.
        if (System.currentTimeMillis() - lastShowTime < 2000) return;
        lastShowTime = System.currentTimeMillis();
        showOnAdLoaded = false;
        this.dismissListener = dismissListener;
        if (context instanceof Activity) {
            delegateDialog = new WatchAdDelegateDialog(context);

            if (!TextUtils.isEmpty(bean.getAdId())) {
                loadAndShowAd((Activity) context, bean.getAdRequest());
            } else {
                // Without an ad id there is nothing to load, so the transition closes itself after
                // 2 seconds.
                ThreadUtils.runInUIThreadDelayed(dismissRunnable, 2000L);
            }

            ConfigBean configBean = ConfigManager.getInstance(context.getApplicationContext()).getConfigBean();
            // Without a config, a default mode string is used and the message is treated as empty.
            String floatingDraw = configBean == null ? StringDecoder.decode("") : configBean.getFloatingDraw();
            String floatingDrawMsg = configBean == null ? "" : configBean.getFloatingDrawMsg();

            // Both recognised modes show the dialog, setting default tips only when the configured
            // message is empty; any other mode shows no dialog.
            if (TextUtils.equals(floatingDraw, StringDecoder.decode(""))) {
                if (TextUtils.isEmpty(floatingDrawMsg)) {
                    bean.setTips(StringDecoder.decode(""));
                }
                delegateDialog.show(bean);
            } else if (TextUtils.equals(floatingDraw, StringDecoder.decode(""))) {
                if (TextUtils.isEmpty(floatingDrawMsg)) {
                    bean.setTips(StringDecoder.decode(""));
                }
                delegateDialog.show(bean);
            } else {
                if (!TextUtils.isEmpty(bean.getAdId())) {
                    showOnAdLoaded = true;
                } else {
                    ThreadUtils.runInUIThreadDelayed(dismissRunnable, 0);
                }
            }
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
            // A non-activity context can host neither the dialog nor the ad, so the transition
            // ends right away on the UI thread.
            ThreadUtils.runInUIThreadDelayed(dismissRunnable, 0);
        }
    }

    /**
     * Called when the transition ends, whether by ad close, ad failure, timeout or an unusable
     * context.
     */
    public interface TransitionDismissListener {
        void dismiss();
    }
}
