/*
 * Configures a ValuesAnimator to move the window's y upward by its height plus positionOffset,
 * slowing as it ends, and sends each step to ShowAnimUpdate2.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.quavafen.charge.module.networkDataUsage.floatwindow.FloatWindowManager2.FloatItem

internal class ShowAnimValues2(
        private val windowInfo: FloatItem?,
        private val positionOffset: Int,
        private val duration: Long
) : (ValuesAnimator) -> Unit {
    override fun invoke(anim: ValuesAnimator) {
        val y = FloatWindow.intOrZero(windowInfo?.layoutParams?.y)
        // The target is relative: with y 300, height 100 and offset 20, y goes from 300 to 180.
        anim.setValues(
                y,
                y - FloatWindow.intOrZero(windowInfo?.height) - positionOffset
        )
        anim.duration = duration
        anim.interpolator = LinearOutSlowInInterpolator()
        anim.setOnValueChangeListener(ShowAnimUpdate2(windowInfo))
    }
}
