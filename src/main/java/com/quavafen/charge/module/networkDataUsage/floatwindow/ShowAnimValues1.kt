/*
 * Configures a ValuesAnimator to slide the window's y from its current layout value to exactly
 * positionOffset, slowing as it ends, and sends each step to ShowAnimUpdate1.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.quavafen.charge.module.networkDataUsage.floatwindow.FloatWindowManager2.FloatItem

internal class ShowAnimValues1(
        private val windowInfo: FloatItem?,
        private val positionOffset: Int,
        private val duration: Long
) : (ValuesAnimator) -> Unit {
    override fun invoke(anim: ValuesAnimator) {
        // The start y is read when addAnim runs this block, not when the set starts.
        anim.setValues(
                FloatWindow.intOrZero(windowInfo?.layoutParams?.y),
                positionOffset
        )
        anim.duration = duration
        anim.interpolator = LinearOutSlowInInterpolator()
        anim.setOnValueChangeListener(ShowAnimUpdate1(windowInfo))
    }
}
