/*
 * Wraps ARouter. navigate builds a route for path, fills a Bundle through putPair and starts
 * navigation. newFragment resolves path and casts the result to a nullable Fragment.
 */
@file:JvmName("RouterKt")

package com.quavafen.stepaward.base.utils.ext

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter

internal fun navigate(path: String, vararg pairs: Pair<String, Any>) {
    ARouter.getInstance().build(path)
        .with(Bundle().apply {
            pairs.forEach { putPair(this, it) }
        }).navigation()
}

internal fun newFragment(path: String): Fragment? {
    return ARouter.getInstance().build(path).navigation() as Fragment?
}
