/*
 * Adds one child animator, configured by ShowAnimValues3 with this window, offset and duration, to
 * the given AnimSet so that it plays with the set.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import com.quavafen.charge.module.networkDataUsage.floatwindow.FloatWindowManager2.FloatItem

internal class ShowAnimSetup3(
        private val windowInfo: FloatItem?,
        private val positionOffset: Int,
        private val duration: Long
) : (AnimSet) -> Unit {
    override fun invoke(animSet: AnimSet) {
        animSet.addAnim(ShowAnimValues3(windowInfo, positionOffset, duration))
    }

}
