/*
 * Configures a ValuesAnimator to move the window's x left by its layout width plus positionOffset,
 * slowing as it ends, and sends each step to ShowAnimUpdate4.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.quavafen.charge.module.networkDataUsage.floatwindow.FloatWindowManager2.FloatItem

internal class ShowAnimValues4(
        private val windowInfo: FloatItem?,
        private val positionOffset: Int,
        private val duration: Long
) : (ValuesAnimator) -> Unit {
    override fun invoke(anim: ValuesAnimator) {
        val x = FloatWindow.intOrZero(windowInfo?.layoutParams?.x)

        // The target is relative: with x 0, width 200 and offset 10, x goes from 0 to -210.
        anim.setValues(
                x,
                x - FloatWindow.intOrZero(windowInfo?.layoutParams?.width) - positionOffset
        )
        anim.duration = duration
        anim.interpolator = LinearOutSlowInInterpolator()
        anim.setOnValueChangeListener(ShowAnimUpdate4(windowInfo))
    }
}
