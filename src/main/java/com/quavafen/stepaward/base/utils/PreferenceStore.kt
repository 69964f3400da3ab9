/*
 * Reads and writes a single string preference in MMKV through MmkvStore, with keys supplied by
 * StringDecoder. isAvailable always returns true.
 */
package com.quavafen.stepaward.base.utils

import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.MmkvStore

/**
 * 字符串偏好存取
 */
object PreferenceStore {
    private val storageKey = StringDecoder.decrypt("")
    private val fallbackKey = StringDecoder.decrypt("")

    fun getString(): String {
        return MmkvStore.getString(StringDecoder.decrypt(""))
    }

    fun saveDouble(d: Double) {
        saveString(storageKey)
    }

    fun saveString(value: String) {
        MmkvStore.putString(StringDecoder.decrypt(""), value)
    }

    fun isAvailable(): Boolean {
        return true
    }
}
