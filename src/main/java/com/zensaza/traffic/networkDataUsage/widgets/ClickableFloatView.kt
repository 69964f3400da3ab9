/*
 * Contract for a float view: register one click listener and apply an edge offset.
 */
package com.zensaza.traffic.networkDataUsage.widgets

/**
 * 可点击、可贴边的悬浮窗视图
 */
interface ClickableFloatView {
    fun setOnFloatViewClickListener(listener: FloatViewClickListener?)

    /**
     * 贴边后的偏移（悬浮窗管理器回调的 offset），保存后恢复位置时再次设置
     */
    fun setOffset(offset: Int)
}
