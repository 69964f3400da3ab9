package com.quavafen.stepaward.business.web

object WebBackHandler {
    private var callback: (() -> Unit)? = null

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    fun invokeCallback() {
        val callback = callback
        if (callback != null) {
            callback.invoke()
        }
    }

    fun clearCallback() {
        this.callback = null
    }
}
