/*
 * Replaces the fragment's arguments with a new Bundle filled by putPair, then returns the same
 * fragment for chaining.
 */
package com.quavafen.stepaward.base.utils.ext

import android.os.Bundle
import androidx.fragment.app.Fragment

fun Fragment.withArgs(vararg pairs: Pair<String, Any>): Fragment {
    arguments = Bundle().run {
        pairs.forEach {
            putPair(this, it)
        }
        this
    }
    return this
}
