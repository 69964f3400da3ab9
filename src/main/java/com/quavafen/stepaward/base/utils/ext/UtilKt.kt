/*
 * Runs a countdown flow launched in scope and passes each value to onTick; onFinish runs when the
 * flow ends.
 */
package com.quavafen.stepaward.base.utils.ext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

// Emits total down to 0, waiting `delay` ms after each value
fun countDownCoroutines(
    total: Int,
    delay: Long,
    onTick: (Int) -> Unit,
    onFinish: () -> Unit,
    scope: CoroutineScope
): Job {
    return flow {
        // The range is inclusive: total 3 with delay 1000 ticks 3, 2, 1, 0 and finishes after
        // about 4 s.
        for (i in total downTo 0) {
            emit(i)
            delay(delay)
        }
    }.onCompletion { onFinish() }
        .onEach { onTick(it) }
        .launchIn(scope)
}
