/*
 * The two events a float view reports: a tap on its body and a close.
 */
package com.zensaza.traffic.networkDataUsage.widgets

/**
 * 悬浮窗点击回调：点击悬浮窗本身、点击关闭
 */
interface FloatViewClickListener {
    fun onClick()

    fun onClose()
}
