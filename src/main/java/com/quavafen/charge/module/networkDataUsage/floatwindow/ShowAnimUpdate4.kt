/*
 * Takes each animated integer and passes it to FloatWindow.move as the window's new x coordinate.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import com.quavafen.charge.module.networkDataUsage.floatwindow.FloatWindowManager2.FloatItem

internal class ShowAnimUpdate4(
        private val windowInfo: FloatItem?
) : (Int) -> Unit {
    override fun invoke(x: Int) {
        FloatWindow.move(windowInfo, x = x)
    }
}
