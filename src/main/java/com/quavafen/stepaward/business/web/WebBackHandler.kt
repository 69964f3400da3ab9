/*
 * Holds a single process-wide back callback: setting replaces any earlier one, invoking runs it
 * only if present, and clearing drops it.
 */
package com.quavafen.stepaward.business.web

import unnamed.UnitCallback

object WebBackHandler {
    private var callback: UnitCallback<*>? = null

    fun setCallback(callback: UnitCallback<*>) {
        this.callback = callback
    }

    fun invokeCallback() {
        // The local copy makes the null check and the call see the same value even if
        // clearCallback runs in between.
        val callback = callback
        if (callback != null) {
            callback.invoke()
        }
    }

    fun clearCallback() {
        this.callback = null
    }
}
