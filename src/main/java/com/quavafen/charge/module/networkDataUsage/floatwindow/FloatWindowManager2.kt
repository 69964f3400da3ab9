/*
 * A singleton manages floating overlay windows. show makes a FloatItem current, builds
 * WindowManager layout params for it, adds its view to the window manager and installs itself as
 * the view's touch listener. Touches pass through onTouch to a GestureDetector whose listener
 * records the press point, routes taps to children via touchHitListener and drags the window on
 * scroll. When consumeUnhandledTouch is set, an up event the detector does not consume animates
 * the window to the nearer horizontal edge, and positionChangedCallback then reports the final
 * position. The current item, last touch point, screen size and context live in shared fields, so
 * updatePosition and removeItem act only after show has set a context.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import com.obraren.step_obraren.StringDecoder

/**
 * 功能: 悬浮层管理类
 */
object FloatWindowManager2 : View.OnTouchListener {
    /**
     * Holds one overlay view, its window params and its last measured size; createLayoutParams
     * takes width and height from here, so both are zero until refreshItemSize has run.
     */
    class FloatItem(
        val view: View?
    ) {

        /**
         * show returns early, doing nothing, for an item whose shown is false.
         */
        var shown: Boolean = true
            private set

        var layoutParams: WindowManager.LayoutParams? = null
        var width = 0
        var height = 0

        /**
         * snapToEdge checks this before it reads the params with !!.
         */
        fun isReady(): Boolean {
            return view != null && layoutParams != null
        }

        /**
         * A non-null parent is how show, updatePosition, removeItem and applyAnimatedX tell
         * whether the view is currently in a window.
         */
        fun isViewAttached(): Boolean {
            return isReady() && view?.parent != null
        }
    }

    /**
     * Being nested in the object, these callbacks read and write the manager's shared fields
     * directly.
     */
    private class GestureListener : GestureDetector.OnGestureListener {

        /**
         * Recording the raw press point makes the first scroll delta in moveWindow start from it;
         * returning false leaves the down unconsumed, so onTouch's ACTION_DOWN branch can still
         * reset dragging.
         */
        override fun onDown(e: MotionEvent): Boolean {
            saveTouchPosition(e)
            return false
        }

        /**
         * The hide callback fires on every fling; the fling counts as consumed only when a fling
         * animator is present.
         */
        override fun onFling(
            e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float
        ): Boolean {
            onHideCallback?.invoke()
            return flingListener?.run {
                applyValues()
                true
            } ?: false
        }

        /**
         * A visible child under the tap is offered to touchHitListener first; if no child contains
         * the point, the whole item view is offered instead, and with no listener the tap is
         * unconsumed.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (hitTestChildren(e.x.toInt(), e.y.toInt())) {
                return true
            }
            return currentItem?.view?.let { touchHitListener?.invoke(it, currentItem) } ?: false
        }

        override fun onShowPress(e: MotionEvent) {}

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // Only ACTION_MOVE reaches here, so returning true just marks the move consumed;
            // dragging stays off when unhandled touches are disabled.
            if (consumeUnhandledTouch) {
                moveWindow(e2)
                return true
            }
            return false
        }

        override fun onLongPress(e: MotionEvent) {}

        /**
         * Allocated on first use and reused for every child test.
         */
        private var hitRect: Rect? = null

        /**
         * 检测触摸像素点是否在子view范围内
         *
         * @return true:点击事件被消费
         */
        fun hitTestChildren(x: Int, y: Int): Boolean {
            // Hit rects are in the item view's coordinates, matching the view-local event x/y.
            // Children are tested in index order and the first visible one containing the point
            // decides the result, even when the listener returns false: with A spanning x 0..50
            // and B spanning 40..100, a tap at x 45 goes only to A.
            if (hitRect == null) {
                hitRect = Rect()
            }
            currentItem?.view?.let {
                if (it is ViewGroup) {
                    (0 until it.childCount).map { index -> it.getChildAt(index) }.forEach { child ->
                        if (child.visibility == View.VISIBLE) {
                            child.getHitRect(hitRect)
                            if (hitRect?.contains(x, y).booleanOrFalse()) {
                                return touchHitListener?.invoke(child, currentItem).booleanOrFalse()
                            }
                        }
                    }
                }
            }
            return false
        }
    }

    /**
     * Raw screen coordinates of the last processed touch, set on down and after each move, so
     * every moveWindow delta is incremental.
     */
    private var lastRawX = 0

    private var lastRawY = 0

    private var context: Context? = null

    private val gestureDetector = GestureDetector(context, GestureListener())

    private val items = HashMap<String, FloatItem>()
    /**
     * Touch handling, snapping and the defaults of updatePosition and removeItem all act on this
     * item; each show call replaces it.
     */
    var currentItem: FloatItem? = null
        private set

    private var flingListener: BaseFloatAnimator? = null

    /**
     * Destination x of the latest snap, read again by FlingAnimatorListener when the animation
     * ends.
     */
    var snapTargetX = 0
        private set

    /**
     * Raw y of the up event that started the snap, passed to positionChangedCallback.
     */
    private var snapRawY = 0

    /**
     * Created on the first snap and reused; later snaps only reset its start and end values.
     */
    private var snapAnimator: ValueAnimator? = null

    var positionChangedCallback: ((Int, Int, Int) -> Unit)? = null
        private set

    private var onShowCallback: (() -> Unit)? = null

    var onHideCallback: (() -> Unit)? = null
        private set

    private var onRemoveCallback: (() -> Unit)? = null

    private var onOutsideTouchCallback: (() -> Unit)? = null

    /**
     * Given the deltas, screen size and current params, it may return params of another window,
     * whose x and width moveWindow uses to narrow the allowed x range.
     */
    private var layoutUpdater: ((Float, Float, Int, Int, WindowManager.LayoutParams?) -> WindowManager.LayoutParams?)? =
        null

    /**
     * Pixel size refreshed by show and by each ACTION_DOWN in the drag branch; zero before the
     * first refresh.
     */
    private var screenWidth = 0

    private var screenHeight = 0

    /**
     * 为true时, 手势未消费的触摸事件用于拖动和贴边
     */
    private var consumeUnhandledTouch = false

    /**
     * Set by moveWindow and reset only on ACTION_DOWN in the drag branch; onTouch returns it, so
     * events are consumed once a drag has begun.
     */
    var dragging = false

    /**
     * Receives the tapped view, a child or the item view, plus the current item; its result
     * decides whether the tap is consumed.
     */
    var touchHitListener: ((View, FloatItem?) -> Boolean)? = null
        private set

    private var classList: MutableList<Class<Any>>? = ArrayList()

    private val mainHandler = Handler(Looper.getMainLooper())

    private const val ANIMATION_DURATION = 150L

    /**
     * Reads the default display's metrics; with no window manager or display, the previous width
     * and height stay.
     */
    @Suppress("DEPRECATION")
    private fun updateScreenSize(windowManager: WindowManager?) {
        windowManager?.let {
            val metrics = DisplayMetrics()
            val display = it.defaultDisplay
            if (display != null) {
                display.getMetrics(metrics)
                screenWidth = metrics.widthPixels
                screenHeight = metrics.heightPixels
            }
        }
    }

    /**
     * A view not yet laid out gives 0 for both sizes.
     */
    private fun refreshItemSize() {
        currentItem?.let {
            it.width = it.view?.width.intOrZero()
            it.height = it.view?.height.intOrZero()
        }
    }

    private fun saveTouchPosition(e: MotionEvent) {
        lastRawX = e.rawX.toInt()
        lastRawY = e.rawY.toInt()
    }

    /**
     * Picks the edge by the up point's raw x: with screenWidth 1080 and itemWidth 200, rawX 700
     * exceeds 540 and targets x 880, while rawX 300 targets 0. Only x is animated, starting from
     * the window's current x.
     */
    private fun snapToEdge(event: MotionEvent, screenWidth: Int, itemWidth: Int) {
        if (!(currentItem?.isReady().booleanOrFalse())) {
            return
        }
        snapTargetX = if (event.rawX.toInt() > screenWidth / 2) {
            (screenWidth - itemWidth)
        } else {
            0
        }
        snapRawY = event.rawY.toInt()
        StringDecoder.decode("")
        StringDecoder.decode("") + snapTargetX
        if (snapAnimator == null) {
            snapAnimator =
                ValueAnimator.ofInt(currentItem!!.layoutParams!!.x, snapTargetX).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = ANIMATION_DURATION
                    addUpdateListener { it -> applyAnimatedX(it) }
                    addListener(FlingAnimatorListener())
                }
        }
        // Values are reset on every call so that a reused animator starts from the window's
        // present x.
        snapAnimator?.setIntValues(currentItem!!.layoutParams!!.x, snapTargetX)
        snapAnimator?.start()
    }

    /**
     * Shifts the params by the finger movement since the last event, then clamps x to [minX, maxX]
     * and y to [0, maxY]; with screenHeight 2000, height 300 and status bar 60, maxY is 1640.
     */
    private fun moveWindow(event: MotionEvent) {
        dragging = true
        val moveX = event.rawX.toInt()
        val moveY = event.rawY.toInt()
        val deltaX = moveX - lastRawX
        val deltaY = moveY - lastRawY
        currentItem!!.layoutParams!!.x += deltaX
        currentItem!!.layoutParams!!.y += deltaY

        val windowManager = context?.getSystemService(StringDecoder.decode("")) as? WindowManager

        var maxX = screenWidth - currentItem!!.layoutParams!!.width
        val maxY =
            screenHeight - currentItem!!.layoutParams!!.height - getStatusBarHeight(context)

        val updatedParams = layoutUpdater?.invoke(
            deltaX.toFloat(),
            deltaY.toFloat(),
            screenWidth,
            screenHeight,
            currentItem?.layoutParams
        )
        var minX = 0

        // A companion window left of this one raises minX: width 200 with an item width of 100
        // gives minX 150. One on the right lowers maxX: 1080 - (50 + 200) = 830. An equal x
        // changes neither bound.
        updatedParams?.let {
            if (it.x < currentItem!!.layoutParams!!.x) {
                minX = it.width - currentItem!!.layoutParams!!.width / 2
            } else if (it.x > currentItem!!.layoutParams!!.x) {
                maxX = screenWidth - (currentItem!!.layoutParams!!.width / 2 + it.width)
            }
        }
        // 屏幕边界限制
        if (currentItem!!.layoutParams!!.x < minX) {
            currentItem!!.layoutParams!!.x = minX
        }
        if (currentItem!!.layoutParams!!.x > maxX) {
            currentItem!!.layoutParams!!.x = maxX
        }
        if (currentItem!!.layoutParams!!.y < 0) {
            currentItem!!.layoutParams!!.y = 0
        }
        if (currentItem!!.layoutParams!!.y > maxY) {
            currentItem!!.layoutParams!!.y = maxY
        }
        // The last point is stored only after the layout update, so the next delta is measured
        // from this event.
        windowManager?.updateViewLayout(currentItem?.view, currentItem?.layoutParams)
        lastRawX = moveX
        lastRawY = moveY
    }

    /**
     * The animated x is written into the params even when the view is detached, but the layout is
     * pushed only while the view is attached and a window manager exists.
     */
    private fun applyAnimatedX(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        if (currentItem?.layoutParams != null) {
            currentItem!!.layoutParams!!.x = value
        }
        val windowManager = context?.getSystemService(StringDecoder.decode("")) as? WindowManager
        if (currentItem?.isViewAttached().booleanOrFalse() && windowManager != null) {
            windowManager.updateViewLayout(currentItem?.view, currentItem?.layoutParams)
        }
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so the report then still carries the
     * intended target, not the x actually reached.
     */
    private class FlingAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            StringDecoder.decode("")
            StringDecoder.decode("") + snapTargetX
            // The third value is 32 when the window snapped to x 0 and 64 otherwise.
            positionChangedCallback?.invoke(
                snapTargetX, snapRawY, if (snapTargetX == 0)
                    32
                else
                    64
            )
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Looks up a resource id and returns its dimension in pixels, or 0 when the context is null or
     * the id is 0.
     */
    private fun getStatusBarHeight(context: Context?): Int {
        val resourceId = context?.resources?.getIdentifier(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        return if (resourceId == 0 || context == null) {
            0
        } else {
            context.resources?.getIdentifier(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )?.let { context.resources?.getDimensionPixelSize(it) } ?: 0
        }

    }

    /**
     * 刷新悬浮窗大小, wrap_content的view
     */
    private fun refreshSizeOnLayout() {
        // Right after addView the view has no measured size, so it is read in a task posted to the
        // view.
        currentItem?.view?.post {
            refreshItemSize()
        }
    }

    /**
     * Without a context, default params are returned. With absolute set, the window is an overlay
     * type (TYPE_APPLICATION_OVERLAY from O, TYPE_SYSTEM_ALERT before), which needs overlay
     * permission; otherwise it is an application window. Fullscreen windows are not touchable; the
     * others set the dim flag, which dimAmount 0 leaves invisible.
     */
    private fun createLayoutParams(
        xPos: Int,
        yPos: Int,
        absolute: Boolean,
        fullscreen: Boolean
    ): WindowManager.LayoutParams {
        if (context == null) {
            return WindowManager.LayoutParams()
        }
        val params = WindowManager.LayoutParams()
        params.type = if (absolute) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }
        } else {
            WindowManager.LayoutParams.TYPE_APPLICATION
        }

        params.format = PixelFormat.TRANSLUCENT

        params.flags =
            if (!fullscreen) {
                (WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) or (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) or (WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            } else {
                (WindowManager.LayoutParams.FLAG_FULLSCREEN) or (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) or (WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) or (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            }

        params.dimAmount = 0f
        // With TOP|START gravity, x and y are offsets from the top-left corner, which the clamping
        // in moveWindow assumes.
        params.gravity = Gravity.TOP or Gravity.START
        params.width = currentItem?.width.intOrZero()
        params.height = currentItem?.height.intOrZero()
        params.x = xPos
        params.y = yPos
        return params
    }

    /**
     * Order matters: the item becomes current before the params are built, because they read its
     * stored size; a view already in a window is removed first, so the attach check that follows
     * re-adds it with the new params. onShowCallback runs only when the view is added here.
     */
    @Suppress("DEPRECATION")
    fun show(
        appContext: Context,
        key: String,
        floatItem: FloatItem?,
        xPos: Int,
        yPos: Int,
        consumeUnhandledTouch: Boolean,
        absolute: Boolean,
        fullscreen: Boolean,
        callback: ((Int, Int, Int) -> Unit)?
    ) {
        if (floatItem == null) {
            StringDecoder.decode("")
            StringDecoder.decode("")
            return
        }
        if (!floatItem.shown) {
            return
        }
        if (floatItem.view == null) {
            return
        }
        positionChangedCallback = callback
        currentItem = floatItem
        this.consumeUnhandledTouch = consumeUnhandledTouch
        items[key] = floatItem
        floatItem.view?.setOnTouchListener(this)
        if (fullscreen) {
            floatItem.view?.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) or (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) or (View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        }
        context = appContext
        floatItem.layoutParams = createLayoutParams(xPos, yPos, absolute, fullscreen)
        if (floatItem.view != null && floatItem.view?.windowToken != null) {
            val windowManager = appContext.getSystemService(StringDecoder.decode("")) as? WindowManager
            windowManager?.removeView(floatItem.view)
        }
        if (!floatItem.isViewAttached()) {
            val windowManager = appContext.getSystemService(StringDecoder.decode("")) as? WindowManager

            updateScreenSize(windowManager)

            windowManager?.addView(floatItem.view, floatItem.layoutParams)

            // 必须在view得到宽高后再执行
            refreshSizeOnLayout()
            onShowCallback?.invoke()
        }
    }

    /**
     * 仅在拖动时消费触摸事件
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Outside touches are reported and left unconsumed.
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            onOutsideTouchCallback?.invoke()
            return false
        }

        // The detector sees every event first; only events it leaves unconsumed reach the snap and
        // reset handling.
        val consume = gestureDetector.onTouchEvent(event)

        if (!consume && consumeUnhandledTouch) {
            StringDecoder.decode("")
            StringDecoder.decode("") + consume
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    // Snapping uses the width stored by refreshItemSize, which is 0 if the view
                    // was never measured.
                    snapToEdge(event, screenWidth, currentItem?.width ?: 0)
                }

                MotionEvent.ACTION_DOWN -> {
                    // Each new press clears dragging and re-reads the screen size, so a size
                    // change such as rotation is picked up before clamping.
                    dragging = false
                    updateScreenSize(context?.getSystemService(StringDecoder.decode("")) as? WindowManager)
                }
            }
        }

        return dragging
    }

    /**
     * With the defaults, the current item's own params are re-applied; detached items are left
     * unchanged.
     */
    fun updatePosition(
        item: FloatItem? = currentItem,
        x: Int = item?.layoutParams?.x.intOrZero(),
        y: Int = item?.layoutParams?.y.intOrZero()
    ) {
        val windowManager = context?.getSystemService(StringDecoder.decode("")) as WindowManager
        if (item?.isViewAttached().booleanOrFalse()) {
            item?.layoutParams?.let {
                it.x = x
                it.y = y
            }
            windowManager.updateViewLayout(item?.view, item?.layoutParams)
        }
    }

    /**
     * Removal is immediate and fires onRemoveCallback only for an attached view; the item stays
     * current and stays in items.
     */
    fun removeItem(item: FloatItem? = currentItem) {
        val windowManager = context?.getSystemService(StringDecoder.decode("")) as? WindowManager
        windowManager?.let { wm ->
            if (item?.isViewAttached().booleanOrFalse()) {
                wm.removeViewImmediate(item?.view)
                onRemoveCallback?.invoke()
            }
        }
    }

    /**
     * Maps null to 0.
     */
    fun Int?.intOrZero(): Int {
        return this ?: 0
    }

    /**
     * Maps null to false.
     */
    fun Boolean?.booleanOrFalse(): Boolean {
        return this ?: false
    }
}
