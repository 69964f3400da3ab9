/*
 * Trims and lowercases the text, then scales the number by the system display density unless the
 * text ends in px.
 */
package unnamed

import android.content.res.Resources

/**
 * 尺寸文字转像素："12dp"、"12px" 或纯数字（按 dp），解析不了为 0
 */
object SizeParser {

    @JvmStatic
    fun parseSize(size: String?): Float {
        val text = size?.trim()?.lowercase() ?: return 0f
        val density = Resources.getSystem().displayMetrics.density
        // With density 2, "12dp" and "12" give 24, "12PX" gives 12, and null or "abc" gives 0.
        return when {
            text.endsWith("dp") -> (text.removeSuffix("dp").toFloatOrNull() ?: 0f) * density
            text.endsWith("px") -> text.removeSuffix("px").toFloatOrNull() ?: 0f
            else -> (text.toFloatOrNull() ?: 0f) * density
        }
    }
}
