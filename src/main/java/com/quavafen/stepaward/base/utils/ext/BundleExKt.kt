/*
 * Copies one key-value pair into a Bundle, choosing the typed put method from the value's runtime
 * class. withArgs and navigate use it to build argument bundles from vararg pairs. A value that
 * matches no branch stops with an IllegalArgumentException whose message carries the key and the
 * value's class name.
 */
package com.quavafen.stepaward.base.utils.ext

import android.os.Bundle
import android.os.Parcelable
import com.obraren.step_obraren.StringDecoder
import java.io.Serializable

@Suppress("UNCHECKED_CAST")
internal fun putPair(bundle: Bundle, pair: Pair<String, Any>) {
    val value = pair.second
    // Branches are tested from top to bottom and the first match wins, so a value that fits
    // several types is stored by the earliest one listed.
    when (value) {
        is Int -> bundle.putInt(pair.first, value)
        is Long -> bundle.putLong(pair.first, value)
        is CharSequence -> bundle.putCharSequence(pair.first, value)
        is String -> bundle.putString(pair.first, value)
        is Float -> bundle.putFloat(pair.first, value)
        is Double -> bundle.putDouble(pair.first, value)
        is Char -> bundle.putChar(pair.first, value)
        is Short -> bundle.putShort(pair.first, value)
        is Boolean -> bundle.putBoolean(pair.first, value)
        is Serializable -> bundle.putSerializable(pair.first, value)
        is Bundle -> bundle.putBundle(pair.first, value)
        is Parcelable -> bundle.putParcelable(pair.first, value)
        is IntArray -> bundle.putIntArray(pair.first, value)
        is LongArray -> bundle.putLongArray(pair.first, value)
        is FloatArray -> bundle.putFloatArray(pair.first, value)
        is DoubleArray -> bundle.putDoubleArray(pair.first, value)
        is CharArray -> bundle.putCharArray(pair.first, value)
        is ShortArray -> bundle.putShortArray(pair.first, value)
        is BooleanArray -> bundle.putBooleanArray(pair.first, value)
        else -> throw IllegalArgumentException(
            "${StringDecoder.decode("")}${pair.first}${StringDecoder.decode("")}${value.javaClass.name}"
        )
    }
}
