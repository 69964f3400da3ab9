/*
 * Closes one loop of the guide. After the last finger move ends, it waits one second, puts the
 * switches back to their starting state and hides the finger. At three seconds it restarts the
 * activity's opening set, whose listener begins the step chain again. Both delays go through the
 * activity's handler, so clearing that handler in onDestroy drops a pending reset or restart.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;

class GuideRestartListener extends AnimatorListenerAdapter {


    final GuideStep4Listener guideStep4;
    GuideRestartListener(GuideStep4Listener guideStep4) {
        this.guideStep4 = guideStep4;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // Both delays count from the same moment, so the restart comes two seconds after the
        // reset, not three.
        guideStep4.guideStep3.guideStep2.animatorListener.activity.handler.postDelayed(() -> resetSwitches(), 1000);
        Handler handler = guideStep4.guideStep3.guideStep2.animatorListener.activity.handler;
        ObjectAnimator startShift = guideStep4.guideStep3.guideStep2.animatorListener.startShift;
        ObjectAnimator returnShift = guideStep4.guideStep3.guideStep2.animatorListener.returnShift;
        handler.postDelayed(() -> playPair(startShift, returnShift), 3000);
    }

    private void resetSwitches() {
        guideStep4.guideStep3.guideStep2.animatorListener.activity.switch1.setChecked(true);
        guideStep4.guideStep3.guideStep2.animatorListener.activity.switch2.setChecked(false);
        guideStep4.guideStep3.guideStep2.animatorListener.activity.switch3.setChecked(false);
        guideStep4.guideStep3.guideStep2.animatorListener.activity.switch4.setChecked(false);
        guideStep4.guideStep3.guideStep2.animatorListener.activity.guideFinger.setVisibility(View.GONE);
    }

    private void playPair(ObjectAnimator p1, ObjectAnimator p2) {
        guideStep4.guideStep3.guideStep2.animatorListener.activity.animatorSet.start();
    }
}
