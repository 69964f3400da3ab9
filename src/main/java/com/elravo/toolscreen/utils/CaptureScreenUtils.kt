package com.elravo.toolscreen.utils

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Build

/**
 * 截屏（录屏）工具：系统的录屏授权页由此打开。
 */
object CaptureScreenUtils {

    /** 录屏中：授权结果交回录屏页后才置位 */
    @Volatile
    private var recording = false

    @JvmStatic
    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    @JvmStatic
    fun startCapture(context: Context) {
        if (!isSupported()) return
        val manager = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as? MediaProjectionManager ?: return
        val intent = manager.createScreenCaptureIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun isRecording(): Boolean = recording
}
