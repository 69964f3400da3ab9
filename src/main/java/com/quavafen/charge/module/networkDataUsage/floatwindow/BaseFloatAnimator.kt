/*
 * Wraps an Android Animator supplied by a subclass and routes its lifecycle events to four
 * optional AuthCallback hooks. Subclasses provide the animator and applyValues. Callers set
 * duration and interpolator through the helpers, then call attachListeners so that start, end,
 * cancel and repeat events reach the hooks.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import android.animation.Animator
import android.view.animation.Interpolator
import unnamed.AuthCallback

abstract class BaseFloatAnimator {

    var onStartListener: AuthCallback<Animator, Unit>? = null
        private set
    var onRepeatListener: AuthCallback<Animator, Unit>? = null
        private set
    var onEndListener: AuthCallback<Animator, Unit>? = null
        private set
    var onCancelListener: AuthCallback<Animator, Unit>? = null
        private set


    abstract val animator: Animator

    abstract fun applyValues()

    fun setDuration2(duration: Long) {
        animator.duration = duration
    }

    fun setInterpolator2(interpolator: Interpolator) {
        animator.interpolator = interpolator
    }

    /**
     * Each call adds another listener to the animator, so calling it twice delivers every event
     * twice. Hooks are read when an event fires, not when this runs.
     */
    fun attachListeners() {
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                animation?.let { onStartListener?.invoke(it) }
            }

            override fun onAnimationEnd(animation: Animator) {
                animation?.let { onEndListener?.invoke(it) }
            }

            override fun onAnimationCancel(animation: Animator) {
                animation?.let { onCancelListener?.invoke(it) }
            }

            override fun onAnimationRepeat(animation: Animator) {
                animation?.let { onRepeatListener?.invoke(it) }
            }

        })
    }
}
