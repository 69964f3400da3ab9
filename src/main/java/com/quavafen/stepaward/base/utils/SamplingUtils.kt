package com.quavafen.stepaward.base.utils

import unnamed.RangeUtils

/**
 * 百分比抽样工具类
 */
object SamplingUtils {

    /**
     * 判断 percent 是否命中 1..100 的抽样区间
     *
     * @param percent 抽样百分比
     */
    fun isInSamplePercent(percent: Int): Boolean {
        return RangeUtils.range(1, 100).contains(percent)
    }
}
