/*
 * A callback that ignores the animator it is given and hands its non-null window item to
 * FloatWindow.end.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import android.animation.Animator
import com.quavafen.charge.module.networkDataUsage.floatwindow.FloatWindowManager2.FloatItem

internal class ShowEndCallback(
        private val windowInfo: FloatItem
) : (Animator) -> Unit {
    override fun invoke(animator: Animator) {
        FloatWindow.end(windowInfo)
    }
}
