/*
 * startCapture opens the system screen-capture consent screen from any Context. It does nothing
 * below API 21 or when the media projection service is unavailable.
 */
package com.elravo.toolscreen.utils

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Build

/**
 * 截屏（录屏）工具：打开系统的录屏授权页。接收授权结果并录制的录屏页不在本应用中，所以不会进入录屏中。
 */
object CaptureScreenUtils {

    @JvmStatic
    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    @JvmStatic
    fun startCapture(context: Context) {
        if (!isSupported()) return
        val manager = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as? MediaProjectionManager ?: return
        // NEW_TASK lets a non-Activity context start the intent.
        context.startActivity(manager.createScreenCaptureIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** 录屏中：录制的录屏页不在本应用中，所以从不录屏 */
    @JvmStatic
    fun isRecording(): Boolean = false
}
