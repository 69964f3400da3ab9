/*
 * Takes each animated integer and passes it to FloatWindow.move as the window's new y coordinate.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import com.quavafen.charge.module.networkDataUsage.floatwindow.FloatWindowManager2.FloatItem

internal class ShowAnimUpdate2(
        private val windowInfo: FloatItem?
) : (Int) -> Unit {
    override fun invoke(y: Int) {
        FloatWindow.move(windowInfo, y = y)
    }
}
