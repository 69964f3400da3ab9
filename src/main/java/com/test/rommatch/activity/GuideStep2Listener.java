/*
 * Second link of the chain: when the first step move ends, it checks the second switch and, 200 ms
 * later, plays the next move with the third step's listener attached.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class GuideStep2Listener extends AnimatorListenerAdapter {

    final GuideAnimatorListener animatorListener;
    GuideStep2Listener(GuideAnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animatorListener.activity.switch2.setChecked(true);

        animatorListener.activity.startAnimatorDelayed(animatorListener.animator2, new GuideStep3Listener(this));
    }
}
