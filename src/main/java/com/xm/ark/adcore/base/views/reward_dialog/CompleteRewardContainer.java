/*
 * Binds the content shown when all rewards are done: total award, the user's coin balance, the
 * module title and a recommended-module banner, with four views sharing one click handler. Every
 * click goes to the auto-track helper. Continue closes the dialog and close only closes it. The
 * banner and earn-more buttons open the recommendation, close and dismiss through the listener,
 * and record an event tagged with the clicked view.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.utils.common.RewardUnitHelper;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class CompleteRewardContainer extends BaseRewardContainer implements View.OnClickListener {

    private final TextView totalAwardCoinText;
    private final TextView totalCoinText;
    private final ImageView bannerImage;
    private final TextView titleText;

    private AdModuleExcitationBean excitationBean;

    /**
     * Views are looked up once through the base container's findView, so bindData can run several
     * times on the same views.
     */
    public CompleteRewardContainer(Context context, ViewGroup parent, RewardDialogListener listener) {
        super(context, parent, listener);
        totalAwardCoinText = (TextView) findView(R.id.total_award_coin_tv);
        totalCoinText = (TextView) findView(R.id.total_coin_tv);
        bannerImage = (ImageView) findView(R.id.banner);
        bannerImage.setOnClickListener(this);
        findView(R.id.continue_btn).setOnClickListener(this);
        findView(R.id.earn_more_btn).setOnClickListener(this);
        findView(R.id.close_btn).setOnClickListener(this);
        titleText = (TextView) findView(R.id.title);
    }

    @Override
    int getLayoutId() {
        return R.layout.scenesdk_day_reward_complete_layout;
    }

    @Override
    public void bindData(AdModuleExcitationBean excitationBean) {
        // A null bean leaves the earlier text and the stored bean untouched.
        if (excitationBean == null) {
            return;
        }

        this.excitationBean = excitationBean;

        if (totalAwardCoinText != null) {
            totalAwardCoinText.setText(String.format(StringDecoder.decode(""), excitationBean.getTotalAward(), RewardUnitHelper.getRewardUnit()));
        }

        if (bannerImage != null) {
            ImageLoader.getInstance().displayImage(excitationBean.getRecommendModuleBanner(),
                    bannerImage, ImageOptionUtils.getDefaultOption());
        }
        if (totalCoinText != null) {
            totalCoinText.setText(String.format(StringDecoder.decode(""), RewardUnitHelper.getRewardUnit(), excitationBean.getUserCoin()));
        }

        // Unlike the other views, titleText is used without a null check, so the layout is
        // expected to contain the title view.
        titleText.setText(String.format(StringDecoder.decode(""),  this.excitationBean != null? this.excitationBean.getModuleName(): ""));
    }

    /**
     * Does nothing when there is no listener. Otherwise it opens the recommendation if its
     * protocol is non-empty, then closes, then dismisses, then records the event with the module
     * name, completion state, the given type and the recommended module name. With RewardDialog as
     * the listener, close dismisses the dialog and dismiss finishes its activity.
     */
    private void trackAndDismiss(Context context, String type) {
        if (listener != null) {
            if (excitationBean != null && !TextUtils.isEmpty(excitationBean.getRecommendProtocol())) {
                listener.onRecommendClick(excitationBean.getRecommendProtocol());
            }

            listener.onClose();
            listener.onDismiss();
            // The event needs the bean's names, so it is skipped if bindData never received data.
            if (excitationBean != null) {
                Map<String, Object> map = new HashMap<>();
                map.put(StringDecoder.decode(""), excitationBean.getModuleName());
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                map.put(StringDecoder.decode(""), StringDecoder.decode(listener.isComplete() ?  "" : ""));
                map.put(StringDecoder.decode(""), type);
                map.put(StringDecoder.decode(""), excitationBean.getRecommendModuleName());

                StatisticsManager.getInstance(context).trackEvent2(StringDecoder.decode(""), map);
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.continue_btn) {
            // 继续赚钱
            if (listener != null) {
                // This path calls onClose but not onDismiss, and the event below carries no
                // recommended-module name.
                listener.onClose();

                if (excitationBean != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put(StringDecoder.decode(""), excitationBean.getModuleName());
                    map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    map.put(StringDecoder.decode(""), StringDecoder.decode(listener.isComplete() ? "" : ""));
                    map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    StatisticsManager.getInstance(v.getContext()).trackEvent2(StringDecoder.decode(""), map);
                }
            }
        } else if (id == R.id.earn_more_btn) {
            // Earn-more and banner share the same flow and differ only in the type string
            // recorded.
            trackAndDismiss(v.getContext(), StringDecoder.decode(""));
        } else if (id == R.id.banner) {
            trackAndDismiss(v.getContext(), StringDecoder.decode(""));
        } else if (id == R.id.close_btn) {
            // Close sends no event of its own.
            if (listener != null) {
                listener.onClose();
            }
        }
        // Runs for every click, including ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
