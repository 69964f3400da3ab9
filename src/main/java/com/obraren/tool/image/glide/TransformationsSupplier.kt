/*
 * Supplies a fresh, empty, mutable list of transformations on every call, so callers never share
 * one list.
 */
package com.obraren.tool.image.glide

import com.obraren.tool.image.transformation.ImageTransformation

internal object TransformationsSupplier : () -> MutableList<ImageTransformation> {
    override fun invoke(): MutableList<ImageTransformation> {
        return mutableListOf()
    }
}
