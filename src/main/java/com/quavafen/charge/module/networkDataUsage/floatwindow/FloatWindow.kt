/*
 * Forwards animation steps to FloatWindowManager2. move places an item, taking any coordinate not
 * passed from the item's current layout position, and end calls the manager's one-argument update.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import com.quavafen.charge.module.networkDataUsage.floatwindow.FloatWindowManager2.FloatItem

/**
 * Steps of the float items' show animations: each animated value moves the item, and the end
 * settles it where the animation left it.
 */
object FloatWindow {

    /**
     * Worked example: move(item, x = 100) keeps y from item.layoutParams.y, or uses 0 when the
     * item or its layout params are null.
     */
    fun intOrZero(value: Int?): Int = value ?: 0

    fun move(
        item: FloatItem?,
        x: Int = intOrZero(item?.layoutParams?.x),
        y: Int = intOrZero(item?.layoutParams?.y)
    ) {
        FloatWindowManager2.updatePosition(item, x, y)
    }

    fun end(item: FloatItem) {
        FloatWindowManager2.updatePosition(item)
    }
}
