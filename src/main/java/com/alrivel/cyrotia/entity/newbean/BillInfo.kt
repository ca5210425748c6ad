/*
 * Bill record exposing its amount rounded half-up to two decimals and a status text derived from
 * its numeric code.
 */
package com.alrivel.cyrotia.entity.newbean

import java.math.BigDecimal

data class BillInfo(
    var amount: Double = 0.0,
    var guid: String = "",
    var name: String = "",
    var status: Int? = null,
    var time: String = "",
    var rowGuid: String = ""
){
    val twoDecimalPlaces: Double
        get() {

            // Built from the double's exact binary value, so 2.675 rounds to 2.67.
            val decimal = BigDecimal(amount)
            return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
        }
    /**
     * 根据开票状态获取文本
     */
    val billStatus: String
        get() {
            return when (status) {
                0 -> "受理中"
                1 -> "已受理"
                2 -> "已开票"
                else -> "未知状态"
            }
        }
}
