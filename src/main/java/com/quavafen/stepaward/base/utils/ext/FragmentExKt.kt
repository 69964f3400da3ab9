package com.quavafen.stepaward.base.utils.ext

import androidx.fragment.app.Fragment

inline fun <reified T> Fragment.params(key: String) = lazy {
    arguments?.get(key) as T
}

// Falls back to defaultValue when the argument is missing or not of type T
inline fun <reified T> Fragment.params(key: String, crossinline defaultValue: () -> T) = lazy {
    val value = arguments?.get(key)
    if (value is T) value else defaultValue()
}
