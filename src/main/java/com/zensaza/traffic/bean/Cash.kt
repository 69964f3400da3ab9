/*
 * Holds an integer cash amount; getMoney divides it by 10000, so 12345 is formatted from 1.2345.
 */
package com.zensaza.traffic.bean

import java.math.RoundingMode

import unnamed.MoneyFormatter

class Cash {
    var userCash = 0

    // 转换为元
    fun getMoney(): String {
        return MoneyFormatter.format(userCash.toDouble() * 1.0f / 10000,
            2, RoundingMode.HALF_UP, false)
    }

}
