/*
 * Builds a float ball in code: a 56 dp blue round label in the centre and an 18 dp translucent
 * round close mark in the top-end corner. Each forwards its click to the single listener.
 * setOffset stores the offset and shifts the whole view horizontally by that many pixels.
 */
package com.zensaza.traffic.networkDataUsage.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * 流量悬浮球：点击打开流量页，右上角的 × 关闭悬浮窗
 */
class ReviewFloatView(context: Context) : FrameLayout(context), ClickableFloatView {

    private var listener: FloatViewClickListener? = null
    /**
     * Readable by callers but written only in setOffset, so it holds the last value passed there.
     */
    var offset = 0
        private set

    private val ballView = TextView(context).apply {
        text = "流量"
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor("#417EF2"))
        }
    }

    private val closeView = TextView(context).apply {
        text = "×"
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor("#99000000"))
        }
    }

    init {
        val density = resources.displayMetrics.density
        // Sizes are dp converted to pixels and truncated; at density 3.0 the ball is 168 px and
        // the close mark 54 px.
        val ball = (56 * density).toInt()
        val close = (18 * density).toInt()
        addView(ballView, LayoutParams(ball, ball, Gravity.CENTER))
        addView(closeView, LayoutParams(close, close, Gravity.TOP or Gravity.END))
        // The listener is read at click time, so a listener set later, or cleared to null, applies
        // to the next tap.
        ballView.setOnClickListener { listener?.onClick() }
        closeView.setOnClickListener { listener?.onClose() }
    }

    override fun setOnFloatViewClickListener(listener: FloatViewClickListener?) {
        this.listener = listener
    }

    override fun setOffset(offset: Int) {
        this.offset = offset
        translationX = offset.toFloat()
    }
}
