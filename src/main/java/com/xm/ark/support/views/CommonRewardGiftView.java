/*
 * Full-screen overlay that plays a gift-opening animation. It starts hidden, with the inflated
 * gift layout centred as a 228 dp square over a translucent black background. openGiftAnimation
 * starts five view animations and makes the overlay visible. When the top-left coin animation
 * ends, the overlay calls the optional listener and hides itself again.
 */
package com.xm.ark.support.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.support.R;
import com.xm.ark.support.views.others.SimpleAnimationListener;

public class CommonRewardGiftView extends RelativeLayout {
    public CommonRewardGiftView(Context context) {
        this(context, null);
    }

    public CommonRewardGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        // attachToRoot is false, so the layout's own params are ignored and the params below are
        // used for addView.
        View root = LayoutInflater.from(context).inflate(R.layout.scenesdk_common_get_gift_layout, this, false);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // dip2px converts 228 dp into pixels for the current screen density, for both width and
        // height.
        lp.width = PxUtils.dip2px(228);
        lp.height = PxUtils.dip2px(228);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(root, lp);
        // This is an ARGB colour: alpha 0x88 is 136 of 255, about 53% opaque black, over RGB 0.
        setBackgroundColor(0x88000000);
    }

    /**
     * Only the top-left coin animation reports completion. The listener may be null, in which case
     * the overlay just hides when that animation ends.
     */
    public void openGiftAnimation(IAnimationListener animationListener) {
        ImageView giftBgView = findViewById(R.id.scene_ad_sdk_gift_anim_bg);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_gift_anim_bg);
        giftBgView.startAnimation(anim);

        ImageView giftView = findViewById(R.id.scene_ad_sdk_gift_anim_gift);
        Animation anim2 = AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_gift_anim_gift);
        giftView.startAnimation(anim2);

        ImageView bigCoinView = findViewById(R.id.scene_ad_sdk_gift_anim_big_coin);
        Animation anim3 = AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_gift_anim_big_coin);
        bigCoinView.startAnimation(anim3);

        ImageView leftTopCoinView = findViewById(R.id.scene_ad_sdk_gift_anim_left_top_coin);
        Animation anim4 = AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_gift_anim_left_top_coin);
        leftTopCoinView.startAnimation(anim4);
        // When this animation ends, the listener is notified before the overlay sets itself back
        // to GONE.
        anim4.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (animationListener != null) {
                    animationListener.onEnd();
                }
                setVisibility(GONE);
            }
        });

        ImageView rightTopCoinView = findViewById(R.id.scene_ad_sdk_gift_anim_right_top_coin);
        Animation anim5 = AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_gift_anim_right_top_coin);
        rightTopCoinView.startAnimation(anim5);

        // The overlay is made visible only after all five animations have been started.
        setVisibility(VISIBLE);
    }


    /**
     * Callback that openGiftAnimation invokes once the gift sequence finishes.
     */
    public interface IAnimationListener {
        void onEnd();
    }
}
