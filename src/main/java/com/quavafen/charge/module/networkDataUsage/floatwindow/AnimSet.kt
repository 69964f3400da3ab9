/*
 * Plays a group of float-window animators together as one AnimatorSet: addAnim builds, configures
 * and registers each child, and applyValues starts the whole set.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import android.animation.Animator
import android.animation.AnimatorSet

class AnimSet : BaseFloatAnimator() {

    private val animatorSet get() = animator as AnimatorSet
    override val animator: Animator = AnimatorSet()

    private val anims by lazy { mutableListOf<BaseFloatAnimator>() }

    private var played = false

    private var ready = false

    override fun applyValues() {
        // A call while the set is still running is ignored instead of restarting it.
        if (animatorSet.isRunning) return

        // The child animators only get their values applied on the first run
        (if (played) null else anims)?.forEach { anim ->
            anim.applyValues()
        }

        played = true

        // Children are bound to the set only once, so anims added after the first applyValues
        // never play.
        if (!ready) {
            animatorSet.playTogether(anims.map { it.animator })
            ready = true
        }
        animatorSet.start()
    }

    fun addAnim(block: ValuesAnimator.() -> Unit): BaseFloatAnimator {
        return ValuesAnimator().apply {
            block()
            attachListeners()

            anims.add(this)
        }
    }

}
