/*
 * Checks that the guide page's listener chain starts its animation set again. The restart listener
 * wraps the step 4, 3 and 2 listeners and the base GuideAnimatorListener. Its end must start the
 * activity's animatorSet once simulated time has passed.
 */
package com.test.rommatch.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.test.rommatch.view.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PermissionHwGuideActivityTest {

    @Test
    public void theGuideStartsAgainAfterItsSequenceEnds() {
        // the page's own start cannot run here (its tips are hidden strings): give it the views the guide moves
        Context app = RuntimeEnvironment.getApplication();
        // get without setup builds the activity without running its lifecycle, so the fields the
        // guide uses are filled by hand below.
        PermissionHwGuideActivity activity = Robolectric.buildActivity(PermissionHwGuideActivity.class).get();
        activity.guideFinger = new ImageView(app);
        activity.switch1 = new Switch(app);
        activity.switch2 = new Switch(app);
        activity.switch3 = new Switch(app);
        activity.switch4 = new Switch(app);
        // This shift and the next one play together in animatorSet, and both are handed to the
        // guide listener as its last two arguments.
        ObjectAnimator startShift = ObjectAnimator.ofFloat(activity.guideFinger, "translationX", 10, 0);
        ObjectAnimator returnShift = ObjectAnimator.ofFloat(activity.guideFinger, "translationY", -100, 0);
        activity.animatorSet = new AnimatorSet();
        activity.animatorSet.play(startShift).with(returnShift);
        // The count is held in an array cell so the anonymous listener can change it; it goes up
        // once each time the set starts.
        final int[] starts = {0};
        activity.animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                starts[0]++;
            }
        });
        GuideAnimatorListener guide = new GuideAnimatorListener(activity, null, null, null, null, null, startShift, returnShift);

        // Ending the outer listener with a null animation starts the chain; each listener is built
        // around the one it wraps.
        new GuideRestartListener(new GuideStep4Listener(new GuideStep3Listener(new GuideStep2Listener(guide)))).onAnimationEnd(null);
        // Advances the main looper by 3 simulated seconds, so a restart that was posted with a
        // delay has time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Exactly one start: the set was never started before, so this start can only come from
        // the restart.
        assertEquals(1, starts[0]);
    }
}
