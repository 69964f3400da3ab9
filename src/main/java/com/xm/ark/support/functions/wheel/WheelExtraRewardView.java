/*
 * Builds one row of reward boxes from WheelDataBean.getExtConfigs, one inflated RewardItemLayout
 * per entry. Each item carries its list index as its tag and shares one click listener supplied by
 * the host.
 */
package com.xm.ark.support.functions.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.wheel.data.WheelDataBean;

import java.util.List;

/**
 * 转盘下方的抽奖次数宝箱，一格一个 {@link RewardItemLayout}，tag 为宝箱下标
 */
public class WheelExtraRewardView extends LinearLayout {
    private SceneAdPath adPath;
    private OnClickListener itemClickListener;

    public WheelExtraRewardView(Context context) {
        this(context, null);
    }

    public WheelExtraRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
    }

    public SceneAdPath getAdPath() {
        return adPath;
    }

    /**
     * 宝箱点击交给宿主处理
     */
    public void setItemClickListener(OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setData(WheelDataBean data) {
        // Removes the old items first, so calling setData again rebuilds the row instead of
        // appending to it. Null data or a null list leaves the row empty.
        removeAllViews();
        List<WheelDataBean.ExtConfigs> extConfigs = data == null ? null : data.getExtConfigs();
        if (extConfigs == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < extConfigs.size(); i++) {
            WheelDataBean.ExtConfigs config = extConfigs.get(i);
            // Inflating with attachToRoot false keeps the item's layout parameters; addView
            // attaches it afterwards.
            RewardItemLayout item = (RewardItemLayout) inflater.inflate(R.layout.scenesdk_wheel_reward_item, this, false);
            // The Integer tag is the index into this same list, so a click handler can read getTag
            // to find the matching ExtConfigs entry.
            item.setTag(i);
            item.setData(config.getImg() == null ? "" : config.getImg(),
                    String.valueOf(config.getLessLotteryCount()), config.getStatus());
            item.setOnClickListener(itemClickListener);
            addView(item);
        }
    }
}
