/*
 * Checks that a ValuesAnimator set from 300 to 0 builds a ValueAnimator whose value is 300 at the
 * start and 0 at the end.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow;

import static org.junit.Assert.assertEquals;

import android.animation.ValueAnimator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValuesAnimatorTest {

    @Test
    public void aSlideOutRunsFromTheCurrentPositionDownToTheTarget() {
        ValuesAnimator anim = new ValuesAnimator();
        anim.setValues(300, 0);

        anim.applyValues();

        ValueAnimator animator = (ValueAnimator) anim.getAnimator();
        // Setting the fraction directly reads the value at each end without running the animation
        // in time.
        animator.setCurrentFraction(0f);
        assertEquals(300, animator.getAnimatedValue());
        animator.setCurrentFraction(1f);
        assertEquals(0, animator.getAnimatedValue());
    }
}
