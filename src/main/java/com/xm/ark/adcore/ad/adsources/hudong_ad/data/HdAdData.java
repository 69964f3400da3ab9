/*
 * Holds an ad's image, label and activity address; bindView attaches a click handler that opens
 * that address with an ACTION_VIEW intent.
 */
package com.xm.ark.adcore.ad.adsources.hudong_ad.data;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.xm.ark.base.net.BaseModel;

/**
 * 互动广告数据：展示图、标题与点击后打开的活动页
 */
public class HdAdData extends BaseModel {

    private String image;
    private String label;
    private String activityUrl;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    /**
     * 点击广告视图时打开活动页
     */
    public void bindView(View view) {
        // The URL is read at click time, so calling setActivityUrl after binding still takes
        // effect.
        view.setOnClickListener(v -> {
            // A null or empty URL makes the click do nothing.
            if (TextUtils.isEmpty(activityUrl)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activityUrl));
            // NEW_TASK lets the view's context start the intent even when that context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                v.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
    }
}
