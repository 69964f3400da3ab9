/*
 * Shows the panel after the reward has been collected. The constructor wires up the close button
 * and the recommendation image. bindData fills in the title, coin and reward lines and loads the
 * banner. A click either closes the dialog or reports a recommendation click. bindData must run
 * before a recommendation click, because both the protocol and the tracking event read the stored
 * bean.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.graphics.Color;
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

/**
 * 奖励领取后对话框
 */
public class CompleteRewardContainer2 extends BaseRewardContainer implements View.OnClickListener {

    private final TextView titleView;
    private final TextView myCoinView;
    private final TextView todayRewardView;
    private final ImageView recImageView;
    private AdModuleExcitationBean rewardBean;

    public CompleteRewardContainer2(Context context, ViewGroup parent, RewardDialogListener listener) {
        super(context, parent, listener);

        titleView = findView(R.id.title);
        myCoinView = findView(R.id.my_coin);
        todayRewardView = findView(R.id.today_reward);
        findView(R.id.close_btn).setOnClickListener(this);
        recImageView = findView(R.id.rec_img);
        recImageView.setOnClickListener(this);
    }

    /**
     * Forwards the recommendation protocol if there is one, always closes the dialog, then sends a
     * tracking event built from the bean. With no listener nothing happens, not even tracking.
     */
    private void reportRecommendClick(Context context, String eventId) {
        if (null == listener) {
            return;
        }
        if (null != rewardBean) {
            if (!TextUtils.isEmpty(rewardBean.getRecommendProtocol())) {
                listener.onRecommendClick(rewardBean.getRecommendProtocol());
            }
        }
        listener.onClose();
        if (null != rewardBean) {
            // 用户点击
            Map<String, String> map = new HashMap<>();
            map.put(StringDecoder.decode(""), rewardBean.getModuleName());
            map.put(StringDecoder.decode(""), StringDecoder.decode(""));
            // This value depends on whether the listener reports the reward as complete.
            map.put(StringDecoder.decode(""), StringDecoder.decode(listener.isComplete() ? "" : ""));
            map.put(StringDecoder.decode(""), eventId);
            map.put(StringDecoder.decode(""), rewardBean.getRecommendModuleName());
            map.put(StringDecoder.decode(""), rewardBean.getQuitBannerImgName());
            StatisticsManager.getInstance(context).trackEvent2(StringDecoder.decode(""), map);
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.scenesdk_day_reward_complete_layout_2;
    }

    @Override
    public void bindData(AdModuleExcitationBean rewardBean) {
        // A null bean leaves the views and the previously stored bean unchanged.
        if (null == rewardBean) {
            return;
        }

        this.rewardBean = rewardBean;

        titleView.setText(String.format(StringDecoder.decode(""), rewardBean.getModuleName()));

        // With no custom first line, both lines are built from format patterns using the reward
        // unit, the user's coins and the total award. Otherwise the bean's own text lines are
        // shown.
        if (TextUtils.isEmpty(this.rewardBean.getTextLine1())) {
            myCoinView.setText(String.format(StringDecoder.decode(""), RewardUnitHelper.getRewardUnit(), rewardBean.getUserCoin()));
            todayRewardView.setText(String.format(StringDecoder.decode(""), rewardBean.getTotalAward(), RewardUnitHelper.getRewardUnit()));
        } else {
            myCoinView.setText(this.rewardBean.getTextLine1());
            myCoinView.setTextColor(Color.WHITE);
            if (!TextUtils.isEmpty(this.rewardBean.getTextLine2())) {
                todayRewardView.setText(this.rewardBean.getTextLine2());
            }
            // Clearing the custom lines means a later bindData with the same bean falls back to
            // the formatted coin and reward text.
            this.rewardBean.setTextLine1("");
            this.rewardBean.setTextLine2("");
        }

        // Without a banner URL, the image view keeps whatever the layout or an earlier bind gave
        // it.
        if (!TextUtils.isEmpty(rewardBean.getQuitBannerImgUrl())) {
            ImageLoader.getInstance().displayImage(rewardBean.getQuitBannerImgUrl(), recImageView, ImageOptionUtils.getDefaultOption());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.close_btn) {
            if (null != listener) {
                listener.onClose();
            }
        } else if (viewId == R.id.rec_img) {
            reportRecommendClick(v.getContext(), StringDecoder.decode(""));
        }
        // Runs for every click, after the branch for that view has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
