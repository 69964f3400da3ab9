/*
 * Shows a tip layout as a separate window through the top activity's WindowManager, placed offsetY
 * below the top. show always dismisses any earlier tip first. Only a weak reference to the view is
 * kept, so a collected view can no longer be removed here. Failures to add or remove the view are
 * printed and swallowed.
 */
package com.quavafen.stepaward.module.dialog.guide.tip

import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.quavafen.stepaward.R
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.ThreadUtils2
import java.lang.ref.WeakReference

object ForbidTipWindow {
    /**
     * This is converted from 100dp to pixels once, when the object is first loaded.
     */
    private val offsetY: Int = SizeUtils.dp2px(100.0f)

    private var tipViewRef: WeakReference<View>? = null

    private fun createLayoutParams(): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams()
        params.format = -2
        params.width = -2
        params.height = -2
        params.y = this.offsetY
        params.gravity = 49
        params.windowAnimations = 0
        params.flags = 56
        params.type = 2
        return params
    }

    private fun getWindowManager(): WindowManager? {
        // Without a top activity, there is no manager, and both show and dismiss skip their window
        // calls.
        val topActivity = ActivityUtils.getTopActivity() ?: return null
        return topActivity.getSystemService(StringDecoder.decode("")) as WindowManager
    }

    @JvmStatic
    fun dismiss() {
        // This returns early only before the first show. After that, the reference is cleared but
        // never set to null, so later calls continue past this check.
        if (tipViewRef == null) {
            return
        }
        val manager = getWindowManager()
        val view = tipViewRef?.get()
        // removeView is attempted only while the view is still attached and a manager exists.
        if (view != null && view.parent != null && manager != null) {
            try {
                manager.removeView(view)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        tipViewRef?.clear()
        ThreadUtils2.removeMainCallbacks(Runnable { dismiss() })
    }

    @JvmStatic
    fun show() {
        // Dismissing first keeps this object from stacking a second tip on top of an earlier one.
        dismiss()
        val view = LayoutInflater.from(ActivityUtils.getTopActivity()).inflate(R.layout.layout_ad_forbid_tips, null)
        tipViewRef = WeakReference(view)
        try {
            // If no manager is found, the view is inflated and referenced but never added.
            val manager = getWindowManager() ?: return
            val tipView = tipViewRef?.get()
            if (tipView != null) {
                manager.addView(tipView, createLayoutParams())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
