/*
 * Reports true only when AppStateChecker is neither blocked nor restricted and its state text is
 * non-empty.
 */
@file:JvmName("UtilStateKt")

package com.quavafen.stepaward.base.utils.ext

import android.text.TextUtils
import unnamed.AppStateChecker

internal fun isAvailable(): Boolean {
    return !AppStateChecker.isBlocked() &&
            !AppStateChecker.isRestricted() &&
            !TextUtils.isEmpty(AppStateChecker.getStateText())
}
