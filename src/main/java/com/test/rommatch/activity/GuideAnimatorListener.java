/*
 * Starts the guide's step chain once the opening pair of finger moves ends. It unchecks the first
 * switch, then plays the next move after the activity's 200 ms delay, and that move's listener
 * carries the chain on. The constructor keeps the activity and all seven animators, so later step
 * listeners reach them through this object.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.obraren.step_obraren.StringDecoder;

class GuideAnimatorListener implements Animator.AnimatorListener {

    /**
     * Owner of the switches, finger view, handler and delay helper that every step reaches through
     * this field.
     */
    final PermissionHwGuideActivity activity;
    final ObjectAnimator animator;
    final ObjectAnimator animator2;
    final ObjectAnimator animator3;
    final ObjectAnimator animator4;
    final ObjectAnimator animator5;
    /**
     * The two opening moves that play together inside the activity's set; the restart step reads
     * them.
     */
    final ObjectAnimator startShift;
    final ObjectAnimator returnShift;
    GuideAnimatorListener(PermissionHwGuideActivity activity, ObjectAnimator animator, ObjectAnimator animator2, ObjectAnimator animator3, ObjectAnimator animator4, ObjectAnimator animator5, ObjectAnimator startShift, ObjectAnimator returnShift) {
        this.activity = activity;
        this.animator = animator;
        this.animator2 = animator2;
        this.animator3 = animator3;
        this.animator4 = animator4;
        this.animator5 = animator5;
        this.startShift = startShift;
        this.returnShift = returnShift;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        StringDecoder.decode("");
        StringDecoder.decode("");

        activity.switch1.setChecked(false);

        activity.startAnimatorDelayed(animator, new GuideStep2Listener(this));
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Runs on every start of the set, restarts included, so the finger shows again after the
        // reset step has hidden it.
        activity.guideFinger.setVisibility(View.VISIBLE);
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
