/*
 * Camera and external-storage write permissions that the scan page checks and requests.
 */
package com.image.scanner

import android.Manifest

object ScanPermissionHolder {
    val permissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
}
