package com.image.scanner.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.image.scanner.R

/**
 * 扫描前的权限说明弹窗：说明要用相机和存储，确定后由页面去申请
 */
class ScanPermissionDialog(
    context: Context,
    private val listener: PermissionDialogListener
) : Dialog(context) {

    interface PermissionDialogListener {
        fun onPermissionDialogConfirm()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scan_permission)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            listener.onPermissionDialogConfirm()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }
}
