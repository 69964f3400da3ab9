/*
 * Checks that applying an AnimSet starts its own combined animator and also each animator added to
 * it through addAnim.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow;

import static org.junit.Assert.assertTrue;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimSetTest {

    @Test
    public void applyingTheSetStartsItWithItsAnimations() {
        AnimSet set = new AnimSet();
        // The configuring block is a Kotlin function type called from Java, so it must return
        // Unit.INSTANCE.
        BaseFloatAnimator slide = set.addAnim(anim -> {
            anim.setValues(0, 100);
            anim.setDuration(300);
            return Unit.INSTANCE;
        });

        set.applyValues();

        assertTrue(set.getAnimator().isStarted());
        assertTrue(slide.getAnimator().isStarted());
    }
}
