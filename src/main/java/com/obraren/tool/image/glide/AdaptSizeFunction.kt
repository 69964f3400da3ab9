/*
 * Wraps a stored request as a two-argument callback that applies the given width and height
 * through override.
 */
package com.obraren.tool.image.glide

/**
 * ImageApiImpl 中 adaptSize 使用的 2 元回调，按传入的宽高对请求调用 override。
 */
internal class AdaptSizeFunction(
    private val thisAdaptSize: ImageRequest<*>
) : Function2<Int, Int, ImageRequest<*>?> {

    override fun invoke(width: Int, height: Int): ImageRequest<*>? {
        return thisAdaptSize.override(width, height)
    }
}
