/*
 * Third link: when its move ends, it checks the third switch and schedules the following move,
 * passing itself on so the fourth step can reach the activity.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class GuideStep3Listener extends AnimatorListenerAdapter {


    final GuideStep2Listener guideStep2;
    GuideStep3Listener(GuideStep2Listener guideStep2) {
        this.guideStep2 = guideStep2;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        guideStep2.animatorListener.activity.switch3.setChecked(true);

        guideStep2.animatorListener.activity.startAnimatorDelayed(guideStep2.animatorListener.animator3, new GuideStep4Listener(this));
    }
}
