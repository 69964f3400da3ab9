/*
 * Fourth link: checks the last switch, then schedules two moves with the same 200 ms delay so they
 * start together. Only the move that carries the restart listener keeps the loop going.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class GuideStep4Listener extends AnimatorListenerAdapter {


    /**
     * Chain back to the first listener, which holds the activity and the animators.
     */
    final GuideStep3Listener guideStep3;
    GuideStep4Listener(GuideStep3Listener guideStep3) {
        this.guideStep3 = guideStep3;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        guideStep3.guideStep2.animatorListener.activity.switch4.setChecked(true);

        guideStep3.guideStep2.animatorListener.activity.startAnimatorDelayed(guideStep3.guideStep2.animatorListener.animator4, new GuideStep5Listener(this));

        guideStep3.guideStep2.animatorListener.activity.startAnimatorDelayed(guideStep3.guideStep2.animatorListener.animator5, new GuideRestartListener(this));

    }

}
