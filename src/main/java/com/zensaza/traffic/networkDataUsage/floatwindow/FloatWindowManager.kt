/*
 * Shows and removes a floating view over the current top activity through FloatWindowManager2.
 * show captures the top activity and schedules doShow on the main thread. doShow builds the view,
 * wires its click and close handling, restores a saved position and hands the view over; a move
 * callback then writes the new position back to preferences. dismiss removes the item, resets the
 * first-show and pending flags and notifies an optional listener. All state lives in this
 * singleton's fields, so activity must be set by show before doShow runs.
 */
package com.zensaza.traffic.networkDataUsage.floatwindow

import android.app.Activity
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.imusic.ringshow.accessibilitysuper.permissionfix.PermissionChecker2
import com.quavafen.charge.module.networkDataUsage.floatwindow.FloatWindowManager2
import com.test.rommatch.util.PrefStore
import com.zensaza.traffic.bean.FloatViewBean
import com.zensaza.traffic.networkDataUsage.widgets.ClickableFloatView
import com.zensaza.traffic.networkDataUsage.widgets.FloatViewClickListener
import com.zensaza.traffic.networkDataUsage.widgets.ReviewFloatView
import com.obraren.step_obraren.StringDecoder
import unnamed.DismissListener
import unnamed.NetworkTrafficManager
import unnamed.ThreadUtil

object FloatWindowManager {
    /**
     * Set by onClose to whatever isShowing was when the user closed the view.
     */
    var hidden = false
    var trackingId: String = ""

    private var popup: FloatWindowManager2.FloatItem? = null
    private var showing = false
    @JvmField
    val posKey = StringDecoder.classNameStrHandler("")
    private val sizeKey = StringDecoder.classNameStrHandler("")
    val isShowing: Boolean get() = showing
    private var dismissListener: DismissListener? = null
    private val trackKey = StringDecoder.classNameStrHandler("")
    private val firstKey = StringDecoder.classNameStrHandler("")

    private var floatViewField: View? = null
    val floatView: View? get() = floatViewField

    private var activity: Activity? = null
    private var pending = false

    private var firstShow = true
    private val viewBean = FloatViewBean()
    private var enabled = true

    private fun doShow() {
        // Any existing item is removed first, so repeated show calls replace the view rather than
        // stack it.
        FloatWindowManager2.removeItem()
        // True when accessibility is enabled, or on API 23 and above when overlay permission is
        // granted; it is passed to FloatWindowManager2.show and also gates click navigation.
        val enableReviewFloat = PermissionChecker2.isAccessibilityEnabled(activity) ||
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(activity))
        floatViewField = ReviewFloatView(
            activity ?: throw NullPointerException(StringDecoder.classNameStrHandler(""))
        )
        NetworkTrafficManager.getInstance(activity).initRewardConfig()
        val floatViewIm = floatViewField
        // Click and close handlers attach only when the view implements ClickableFloatView.
        if (floatViewIm is ClickableFloatView) {
            floatViewIm.setOnFloatViewClickListener(object : FloatViewClickListener {
                override fun onClick() {
                    // Navigates when isShowing is true or when neither permission was available at
                    // show time, passing 50 and true as route extras.
                    if (isShowing || !enableReviewFloat) ARouter.getInstance()
                        .build(
                            StringDecoder.classNameStrHandler("")
                        )
                        .withInt(StringDecoder.classNameStrHandler(""), 50)
                        .withBoolean(StringDecoder.classNameStrHandler(""), true)
                        .navigation()
                }

                override fun onClose() {
                    hidden = isShowing
                    // The tracking id is persisted before the view is removed.
                    PrefStore.putString2(StringDecoder.classNameStrHandler(""), trackingId)
                    dismiss()
                }

            })

        }
        popup = FloatWindowManager2.FloatItem(floatViewField).apply {
            // -2 is WRAP_CONTENT, so the item and view size to their content.
            width = -2
            height = -2
        }
        floatViewIm?.layoutParams = ViewGroup.LayoutParams(-2, -2)
        // saved as "x#y#offset"
        val sizeStr = PrefStore.getString2(sizeKey)
        // Default position when nothing is saved: x 20, y half the app screen height, e.g. 960 on
        // a 1920-pixel-high screen.
        var x = 20
        var y = (ScreenUtils.getAppScreenHeight() / 2)
        if (!TextUtils.isEmpty(sizeStr)) {
            // Each of the three parts must parse as an Int; fewer than three parts or non-numeric
            // text throws here.
            val s = sizeStr.split(StringDecoder.classNameStrHandler(""))
            x = s[0].toInt()
            y = s[1].toInt()
            val offset = s[2].toInt()
            (floatViewField as? ClickableFloatView)?.setOffset(offset)
        }
        // Cleared on each show; dismiss sets it back to true.
        firstShow = false
        FloatWindowManager2.show(activity ?: throw NullPointerException(StringDecoder.classNameStrHandler("")),
                 key = StringDecoder.classNameStrHandler(""),
            popup, x, y, consumeUnhandledTouch = true,
            enableReviewFloat, fullscreen = false
        ) { x, y, offset ->
            StringDecoder.classNameStrHandler("")
            val s = StringDecoder.classNameStrHandler("") + x + StringDecoder.classNameStrHandler("") + y +
                StringDecoder.classNameStrHandler("") + offset
            val location = IntArray(2)
            floatView?.getLocationOnScreen(location)
            StringDecoder.classNameStrHandler("")
            val locationStr = StringDecoder.classNameStrHandler("") + location[0] +
                StringDecoder.classNameStrHandler("") + location[1]
            // The saved y comes from the view's on-screen location, not the callback's y; x 30,
            // screen y 800 and offset 5 give "30#800#5".
            PrefStore.putString2(StringDecoder.classNameStrHandler(""), "$x#${location[1]}#$offset")
            (floatView as? ClickableFloatView)?.setOffset(offset)
        }
    }

    fun show() {
        // If there is no top activity, the previously captured one is kept; nothing is shown only
        // when none was ever captured.
        ActivityUtils.getTopActivity()?.let { activity = it }
        if (activity == null) StringDecoder.classNameStrHandler("")
        else ThreadUtil.runOnMainThread { doShow() }
    }


    fun dismiss() {
        FloatWindowManager2.removeItem()
        firstShow = true
        pending = false
        dismissListener?.onDismiss()
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setOnDismissListener(listener: DismissListener) {
        dismissListener = listener
    }

}
