/*
 * Drives a ValueAnimator with either float or int keyframes and passes each animated frame to
 * listeners. setValues stores the array and loads it into the animator at once, and applyValues
 * reloads the stored array later. Update listeners read animatedValue on every frame. Any value
 * other than a FloatArray or IntArray makes both setValues and applyValues throw
 * IllegalArgumentException.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import com.obraren.step_obraren.StringDecoder
import unnamed.AuthCallback

class ValuesAnimator : BaseFloatAnimator() {
    private var values: Any? = null
    private var updateListener: AuthCallback<Any, Unit>? = null

    override val animator: Animator = ValueAnimator()
    /**
     * The cast always succeeds because animator is a val initialised as a ValueAnimator.
     */
    private val valueAnimator get() = animator as ValueAnimator

    /**
     * A null value clears the stored array but leaves the keyframes already loaded into the
     * animator in place.
     */
    fun setValues(value: Any?) {
        values = value
        value?.run {
            when (this) {
                is FloatArray -> valueAnimator.setFloatValues(*this)
                is IntArray -> valueAnimator.setIntValues(*this)
                else -> throw  IllegalArgumentException(StringDecoder.decrypt(""))
            }
        }
    }

    override fun applyValues() {
        values?.run {
            when (this) {
                is FloatArray -> {
                    valueAnimator.setFloatValues(*this)
                }
                is IntArray -> {
                    valueAnimator.setIntValues(*this)
                }
                else -> throw  IllegalArgumentException(StringDecoder.decrypt(""))
            }
        }
    }

    /**
     * Casting the vararg array to Any routes the call to the general overload. For example,
     * setValues(0, 100) loads an IntArray of two keyframes.
     */
    fun setValues(vararg values: Int) {
        setValues(values as Any)
    }

    var duration: Long
        get() = animator.duration
        set(value) {
            animator.duration = value
        }

    var interpolator: TimeInterpolator?
        get() = animator.interpolator
        set(value) {
            animator.interpolator = value
        }

    /**
     * The cast to Int only holds when the keyframes were set as ints. With float keyframes it
     * throws ClassCastException on the first frame.
     */
    fun setOnValueChangeListener(listener: (Int) -> Unit) {
        valueAnimator.addUpdateListener { listener(it.animatedValue as Int) }
    }

    /**
     * Each call adds another update listener without removing earlier ones, so earlier listeners
     * keep firing. updateListener records only the latest one.
     */
    fun setUpdateListener(listener: AuthCallback<Any, Unit>?) {
        updateListener = listener
        valueAnimator.addUpdateListener {
            dispatchAnimatedValue(listener, it as ValueAnimator)
        }
    }

    private fun dispatchAnimatedValue(listener: AuthCallback<Any, Unit>?, animator: ValueAnimator) {
        val animatedValue = animator.animatedValue
        listener?.invoke(animatedValue)
    }
}
