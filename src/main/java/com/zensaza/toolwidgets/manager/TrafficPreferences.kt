/*
 * Stores a cached string and a Long timestamp in MmkvStore under two keys that are decoded once
 * when the object initializes; the getters fall back to an empty string and 0 when nothing is
 * stored.
 */
package com.zensaza.toolwidgets.manager

import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.MmkvStore

object TrafficPreferences {

    private val cachedStringKey = StringDecoder.decode("")

    private val timestampKey = StringDecoder.decode("")

    @JvmStatic
    fun setTimestamp(value: Long) {
        MmkvStore.putLong(timestampKey, value)
    }

    @JvmStatic
    fun getCachedString(): String? {
        return MmkvStore.getString(cachedStringKey, "")
    }

    @JvmStatic
    fun setCachedString(value: String?) {
        MmkvStore.putString(cachedStringKey, value)
    }

    @JvmStatic
    fun getTimestamp(): Long {
        return MmkvStore.getLong(timestampKey, 0)
    }

}
