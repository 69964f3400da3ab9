package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimHelper {

    /**
     * 创建进入场景的动画
     */
    public static AnimatorSet createEnterAnimator(View ualId) {
        AnimatorSet localAnimatorSet1 = new AnimatorSet();
        if (null != ualId) {
            ObjectAnimator localObjectAnimator1 = ObjectAnimator.ofFloat(ualId, "translationY", new float[]{250.0F, 0.0F});
            localObjectAnimator1.setDuration(400L);
            ObjectAnimator localObjectAnimator2 = ObjectAnimator.ofFloat(ualId, "alpha", new float[]{0.4F, 1.0F});
            localObjectAnimator2.setDuration(375L);
            localAnimatorSet1.playTogether(localObjectAnimator1, localObjectAnimator2);
        }
        return localAnimatorSet1;
    }

    /**
     * 创建缩放动画
     *
     * @param zoomIn 是否为进入
     * @return Animation
     */
    public static Animation createZoomAnimation(boolean zoomIn) {
        float start = zoomIn ? 0.0F : 1.0F;
        float end = zoomIn ? 1.0F : 0.0F;
        // 0,0为左上角，0.5为中心
        return createScaleAnimation(start, end, start, end, ScaleAnimation.RELATIVE_TO_SELF, 0.5F,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
    }

    /**
     * 创建缩放动画
     *
     * @param fromX     起始X缩放比例
     * @param toX       结束X缩放比例
     * @param fromY     起始Y缩放比例
     * @param toY       结束Y缩放比例
     * @param fromXType type for the X pivot
     * @param fromXVale X pivot, either absolute or relative according to fromXType
     * @param fromYType type for the Y pivot
     * @param fromYVale Y pivot, either absolute or relative according to fromYType
     * @return Animation
     */
    public static Animation createScaleAnimation(float fromX, float toX,
                                                 float fromY, float toY, int fromXType, float fromXVale, int fromYType, float fromYVale) {
        Animation scaleAnimation = new ScaleAnimation(fromX, toX, fromY, toY,
                fromXType, fromXVale, fromYType, fromYVale);
        scaleAnimation.setDuration(360);
        return scaleAnimation;
    }

    public static Animation createTranslateAnimation(int yStart, int yEnd, int duration) {
        Animation translateAnimation = new TranslateAnimation(0, 0, yStart, yEnd);
        translateAnimation.setDuration(duration);
        return translateAnimation;
    }

    /**
     * 渐入渐隐动画。
     *
     * @param fadeIn true for fade in; false for fade out
     * @return Animation
     */
    public static Animation createFadeAnimation(boolean fadeIn) {
        float start = fadeIn ? 0.0F : 1.0F;
        float end = fadeIn ? 1.0F : 0.0F;
        AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
        alphaAnimation.setDuration(360);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        return alphaAnimation;
    }

    @SuppressWarnings("all")

    public static Animation createSlideAnimation(float fromY, float toY, int duration) {
        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
                0, Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
        translateAnimation.setDuration(duration);
        return translateAnimation;
    }

}
