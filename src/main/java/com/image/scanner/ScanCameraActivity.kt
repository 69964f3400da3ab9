package com.image.scanner

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * 拍照识物：按识别类型打开系统相机，拍下的照片显示在页面上
 */
class ScanCameraActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_SCAN_TYPE = "scan_type"
        private const val REQUEST_CAPTURE = 11

        @JvmStatic
        fun start(context: Context, scanType: String) {
            context.startActivity(Intent(context, ScanCameraActivity::class.java).putExtra(EXTRA_SCAN_TYPE, scanType))
        }
    }

    var scanType: String = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_camera)
        scanType = intent.getStringExtra(EXTRA_SCAN_TYPE) ?: ""
        findViewById<TextView>(R.id.tv_scan_type).text = scanType
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_capture).setOnClickListener { capture() }
    }

    private fun capture() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(packageManager) != null) {
            startActivityForResult(intent, REQUEST_CAPTURE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CAPTURE && resultCode == Activity.RESULT_OK) {
            @Suppress("DEPRECATION")
            val photo = data?.extras?.get("data") as? Bitmap
            if (photo != null) {
                findViewById<ImageView>(R.id.iv_photo).setImageBitmap(photo)
            }
        }
    }
}
