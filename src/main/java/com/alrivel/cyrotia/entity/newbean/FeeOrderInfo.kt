/*
 * Holds a parcelable fee order with its per-car fee entries and turns them into display strings.
 * Each total sums one numeric field of every FeeCarInfo in feeCarInfos and formats the sum through
 * getFormat, with an empty list counting as 0.0. The status string changes two totals: PAID or
 * SCAN_PAY makes getAllAmount report zero and makes getAllPaid subtract derate and account amounts
 * instead of summing payAmount. Source keys and status codes map to fixed Chinese labels.
 */
package com.alrivel.cyrotia.entity.newbean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * @Description: 费用单
 * @Package：com.alrivel.cyrotia.entity.newbean
 */
@Parcelize
data class FeeOrderInfo(
    // 企业
    var enterprise: BaseKeyValue = BaseKeyValue(),
    // 企业节点
    var enterpriseNode: BaseKeyValue = BaseKeyValue(),
    // 网点
    var node: BaseKeyValue = BaseKeyValue(),
    // 客户
    var custom: BaseKeyValue = BaseKeyValue(),
    // 时间
    var addTime: String = "",
    // 下单人
    var addUser: BaseKeyValue = BaseKeyValue(),
    /** 订单来源
     *  1.销售入网 2.车辆续费 3.渠道销售 4.普通销售 6.代购代销
     */
    var source: BaseKeyValue = BaseKeyValue(),
    /** 完成日期 */
    var completeTime: String = "",
    /** 费用单下车辆详情 */
    var feeCarInfos: List<FeeCarInfo> = emptyList(),
    var outSkdNo: String = "",
    /** 费用状态
    待付款=OBLIGATION,已取消=CANCEL,已付款=PAID,取消中=CANCELLING,未完成=INCOMPLETE,待确认=NOT_CONFIRMED,已确认=CONFIRMED,扫码付款=SCAN_PAY
     */
    @OrderStatus
    var status: String = "",
    var notModify: Boolean = false,
    var availableAmount: Double = 0.0,
    var isChecked: Boolean = false
) : Parcelable {

    /** 金额合计 */
    fun getAllAmount(): String {

        /** 订单状态：SCAN_PAY：已付款-扫码付款  PAID：已付款， 当订单为扫码付款或已付款时，金额合计为0.0 */
        return if (status == "SCAN_PAY" || status == "PAID") {
            "0.0"
        } else {
            // Paid orders skip this branch and return the literal "0.0" without summing.
            val format = getFormat()
            String.format(
                format, if (feeCarInfos.isNullOrEmpty()) {
                    0.0
                } else {
                    // Two entries with amount 10.5 and 4.25 give 14.75, formatted as "14.75".
                    feeCarInfos.map {
                        // The emptiness check above is needed because reduce throws on an empty
                        // list.
                        it.amount
                    }.reduce { acc, d -> acc + d }
                }
            )
        }
    }

    /** 减免合计 */
    fun getAllDerate(): String {

        // Unlike getAllAmount, the status is not checked, so paid orders still show their derate
        // sum.
        val format = getFormat()
        return String.format(
            format, if (feeCarInfos.isNullOrEmpty()) {
                0.0
            } else {
                feeCarInfos.map {
                    it.derate
                }.reduce { acc, d -> acc + d }
            }
        )
    }

    /** 支付金额合计 */
    fun getAllOrderAmount(): String {
        val format = getFormat()
        return String.format(
            format, if (feeCarInfos.isNullOrEmpty()) {
                0.0
            } else {
                feeCarInfos.map {
                    it.orderAmount
                }.reduce { acc, d -> acc + d }
            }
        )

    }

    /** 已缴纳总金额 */
    fun getAllPaid(): String {
        /** 订单状态：SCAN_PAY：已付款-扫码付款  PAID：已付款， 当订单为扫码付款或已付款时
         *  已缴纳总金额=支付金额（orderAmount字段）-减免（derate字段）-账户金额（accountAmount字段）*/
        if (status == "SCAN_PAY" || status == "PAID") {
            // For paid orders an empty car list gives "0.0" unformatted.
            return if (feeCarInfos.isNullOrEmpty()) {
                "0.0"
            } else {

                // Each of the three sums walks the list separately; all rely on the list being
                // non-empty.
                val amount = feeCarInfos.map {
                    it.orderAmount
                }.reduce { acc, d -> acc + d }

                val derate = feeCarInfos.map {
                    it.derate
                }.reduce { acc, d -> acc + d }

                val accountAmount = feeCarInfos.map {
                    it.accountAmount
                }.reduce { acc, d -> acc + d }

                val format = getFormat()
                // Sums of orderAmount 100, derate 10 and accountAmount 20 give "70.00".
                String.format(format, amount - derate - accountAmount)
            }

        } else {
            // Unpaid orders report only what has been paid so far, the summed payAmount.
            val format = getFormat()
            val payAmount = if (feeCarInfos.isNullOrEmpty()) {
                0.0
            } else {
                feeCarInfos.map {
                    it.payAmount
                }.reduce { acc, d -> acc + d }
            }
            return String.format(format, payAmount)
        }
    }

    /** 账户合计 */
    fun getAllAccountAmount(): String {

        val format = getFormat()
        return String.format(
            format, if (feeCarInfos.isNullOrEmpty()) {
                0.0
            } else {
                feeCarInfos.map {
                    it.accountAmount
                }.reduce { acc, d -> acc + d }
            }
        )

    }

    /**
     * Two decimal places, rounded; String.format without a locale uses the default locale.
     */
    private fun getFormat(): String = "%.2f"

    /** 获取订单来源类型 */
    fun getTypeName(): String {
        // A non-blank label from the server wins over the built-in key table.
        if (source.value.isNotBlank()) return source.value
        // An unlisted key such as "5" falls through to the unknown-type label.
        return when (source.key) {
            "1" -> "销售入网"
            "2" -> "车辆续费"
            "3" -> "渠道销售"
            "4" -> "普通销售"
            "6" -> "代购代销"
            else -> "未知类型"
        }
    }

    /** 获取订单状态名称 */
    fun getStatusName(): String {
        // PAID and SCAN_PAY share one label, so the two cannot be told apart by name.
        return when (status) {
            "OBLIGATION" -> "待付款"
            "CANCEL" -> "已取消"
            "PAID" -> "已付款"
            "CANCELLING" -> "取消中"
            "INCOMPLETE" -> "未完成"
            "NOT_CONFIRMED" -> "待确认"
            "CONFIRMED" -> "已确认"
            "SCAN_PAY" -> "已付款"
            else -> "未知状态"
        }
    }


    /**
     * Returns at most size entries, the whole list if shorter; a negative size throws.
     */
    fun getCarStartWith(size: Int): List<FeeCarInfo> = feeCarInfos.take(size)
}
