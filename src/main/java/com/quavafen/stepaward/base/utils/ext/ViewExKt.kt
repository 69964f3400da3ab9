package com.quavafen.stepaward.base.utils.ext

import android.view.View

/**
 * view 扩展函数
 */

/**
 * 显示
 */

fun View.show() {
    visibility = View.VISIBLE
}
