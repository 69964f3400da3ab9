/*
 * A LinearLayout for one reward item, with a gift image and a value text looked up by id among its
 * inflated children. setData fills both views. setImageAnimation chains view animations into an
 * endless wobble, while setImageAnimation1 drives a repeating rock-and-dip through a ValueAnimator
 * kept in imageAnimator. The attach and detach callbacks restart and cancel that animator, so it
 * runs only while the view is attached to a window.
 */
package com.xm.ark.support.functions.wheel;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.support.R;
import com.obraren.step_obraren.StringDecoder;

/**
 * describe: 奖励item
 */
public class RewardItemLayout extends LinearLayout {
    /**
     * Set only by setImageAnimation1. It stays null until then, which makes the attach and detach
     * hooks do nothing.
     */
    private ValueAnimator imageAnimator;

    public RewardItemLayout(Context context) {
        this(context, null);
    }

    public RewardItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isStarted check avoids starting twice. After a detach cancels it, the animator is no
        // longer started, so reattaching starts it again.
        if (imageAnimator != null && !imageAnimator.isStarted()) {
            imageAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops the infinite animator from running while the view is off
        // screen.
        if (imageAnimator != null) {
            imageAnimator.cancel();
        }
    }

    /**
     * The child views must already exist, so call this after inflation. gift must not be null,
     * because isEmpty is called on it.
     */
    public void setData(String gift, String value, int status) {
        ImageView iv = findViewById(R.id.sceneAdSdk_gift);
        if (gift.isEmpty()) {
            // INVISIBLE rather than GONE keeps the image's space in the layout.
            iv.setVisibility(INVISIBLE);
        } else {
            // A status of -1 shows the image at half opacity; any other status shows it fully
            // opaque.
            if (status == -1) {
                iv.setAlpha(0.5f);
            } else {
                iv.setAlpha(1f);
            }
            ImageLoader.getInstance().displayImage(gift, iv, ImageOptionUtils.getDefaultOption());
        }
        TextView tv = findViewById(R.id.sceneAdSdk_value);
        // When value equals one decoded string, a second decoded string is shown instead; any
        // other value is shown unchanged.
        tv.setText(StringDecoder.decode("").equals(value) ? StringDecoder.decode("") : value);
    }

    /**
     * Each animation starts the next one in its onAnimationEnd, giving the order anim1, anim2,
     * anim3, anim5, anim6, anim4, then back to anim1, so the loop never stops on its own. All
     * rotations pivot on the image centre. One cycle lasts 300+300+100+300+400+100 = 1500 ms.
     */
    public void setImageAnimation() {
        ImageView iv = findViewById(R.id.sceneAdSdk_gift);
        Animation anim1 = new RotateAnimation(0, -10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim1.setDuration(300);
        Animation anim2 = new RotateAnimation(-10, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim2.setDuration(300);
        // anim3 and anim4 rotate from 0 to 0 degrees, so they act as 100 ms pauses between the
        // left swing (0 to -10 and back) and the right swing (0 to 10 and back).
        Animation anim3 = new RotateAnimation(0, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim3.setDuration(100);
        Animation anim4 = new RotateAnimation(0, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim4.setDuration(100);
        Animation anim5 = new RotateAnimation(0, 10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim5.setDuration(300);
        Animation anim6 = new RotateAnimation(10, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim6.setDuration(400);

        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv.startAnimation(anim2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv.startAnimation(anim3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        anim3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv.startAnimation(anim5);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        anim5.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv.startAnimation(anim6);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        anim6.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv.startAnimation(anim4);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        anim4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv.startAnimation(anim1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        AnimationSet animationSet = new AnimationSet(true);
        iv.startAnimation(anim1);
    }

    /**
     * Any earlier animator is cancelled first, so only one animator drives the image's rotation
     * and offset.
     */
    public void setImageAnimation1() {
        final ImageView iv = findViewById(R.id.sceneAdSdk_gift);
        if (imageAnimator != null) {
            imageAnimator.cancel();
        }
        // The value runs 0, 1, 0, -1, 0 linearly over 800 ms, so each of the four segments takes
        // 200 ms.
        ValueAnimator  valueAnimator = ObjectAnimator.ofFloat( 0f, 1f, 0f, -1f, 0f);
        valueAnimator.setDuration(800L);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // At value 1 the image rotates 15 degrees and moves 30 px down. At -1 it rotates
                // -15 degrees and, because of abs, also moves 30 px down. The image therefore dips
                // on both swings and rests at 0.
                float value = (float) animation.getAnimatedValue();
                //旋转幅度
                iv.setRotation(15 * value);
                //位移距离
                iv.setTranslationY(Math.abs(30 * value));
            }
        });
        // Repeats forever. The animator is stored so that onDetachedFromWindow can cancel it and
        // onAttachedToWindow can restart it.
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.start();
        imageAnimator = valueAnimator;




        final AnimationSet animationSet1 = new AnimationSet(true);
        animationSet1.setDuration(5000);
        final AnimationSet animationSet2 = new AnimationSet(true);
        animationSet2.setDuration(5000);
        Animation rotateAnimation = new RotateAnimation(15,-15,Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF,0);
        Animation rotateAnimation2 = new RotateAnimation(-15,15,Animation.RELATIVE_TO_SELF, 1,Animation.RELATIVE_TO_SELF,0f);

        Animation animation = new TranslateAnimation(0,0,0,10);
        animation.setRepeatMode(Animation.REVERSE);

        animationSet1.addAnimation(rotateAnimation2);
        animationSet2.addAnimation(rotateAnimation);
        animationSet2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv.startAnimation(animationSet1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animationSet1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv.startAnimation(animationSet2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Sets the value text directly, without the substitution that setData applies.
     */
    public void setTextValue(String value) {
        TextView tv = findViewById(R.id.sceneAdSdk_value);
        tv.setText(value);
    }
}
