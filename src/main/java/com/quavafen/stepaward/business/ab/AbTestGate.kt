/*
 * Gates a countdown on the app's current mode: when the decoded gate value differs from
 * AppMode.current(), the caller's error callback runs and then a five-step countdown starts in the
 * supplied scope. The two public keys are exposed as static fields for Java code.
 */
package com.quavafen.stepaward.business.ab

import com.quavafen.stepaward.base.utils.ktx.countDown
import com.obraren.step_obraren.StringDecoder
import kotlinx.coroutines.CoroutineScope
import unnamed.AppMode

object AbTestGate {
    @JvmField
    val VERSION_KEY: String = StringDecoder.decode("")

    @JvmField
    val CONFIG_KEY: String = StringDecoder.decode("")

    private val cacheKey: String = StringDecoder.decode("")

    @JvmStatic
    fun runIfGated(onError: () -> Unit, onComplete: (Int) -> Unit, onAdClosed: () -> Unit, scope: CoroutineScope) {
        AppMode.current()
        // Skipped when the current mode matches the gated value
        if (StringDecoder.decode("") != AppMode.current()) {
            // onError runs before countDown is started, so callers observe the error first.
            onError()
            countDown(5, onComplete, onAdClosed, scope)
        }
    }
}
