/*
 * Static helpers on the companion each take an AdState and are exposed to Java callers as static
 * methods. As written, every one of them throws NullPointerException immediately, so none returns
 * a flag, tag, retry or end action, count, interval or delay.
 */
package com.quavafen.stepaward.base.utils.ktx

class AdState {
    companion object {
        @JvmStatic
        fun isEnabled(state: AdState): Boolean = throw NullPointerException()

        @JvmStatic
        fun setTag(state: AdState, tag: String?): Unit = throw NullPointerException()

        @JvmStatic
        fun getRetryAction(state: AdState): () -> Unit = throw NullPointerException()

        @JvmStatic
        fun getRetryCount(state: AdState): Int = throw NullPointerException()

        @JvmStatic
        fun getEndAction(state: AdState): () -> Unit = throw NullPointerException()

        @JvmStatic
        fun getIntervalMillis(state: AdState): Long = throw NullPointerException()

        @JvmStatic
        fun getStartAction(state: AdState): () -> Unit = throw NullPointerException()

        @JvmStatic
        fun getDelayMillis(state: AdState): Long = throw NullPointerException()
    }
}
