package com.alrivel.cyrotia.entity.newbean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 开票申请/发票详情
 * @param type 发票类型 1专票 2普票 (0 未选)
 * @param head 抬头 1单位 2个人
 * @param content 开票内容 1服务费 2设备费
 * @param status 开票状态 0受理中 1已受理 2已开票
 * @param billOrders 开票的订单
 */
@Parcelize
data class BillContentInfo(
    var guid: String = "",
    var type: Int = 0,
    var head: Int = 0,
    var content: Int = 0,
    var amount: Double = 0.0,
    var remark: String = "",
    var status: Int = 0,
    var invoiceNumber: String = "",
    var addUser: String = "",
    var addTime: String = "",
    var billTime: String = "",
    var postCompanyName: String = "",
    var postNo: String = "",
    var invoiceInfo: InvoiceInfo = InvoiceInfo(),
    var billOrders: MutableList<BillOrder> = mutableListOf()
) : Parcelable {

    /** 开票状态文本 */
    val statusStr: String
        get() = when (status) {
            0 -> "受理中"
            1 -> "已受理"
            2 -> "已开票"
            else -> "未知状态"
        }

    /** 开票内容与金额，例如 "服务费 100.00元" */
    val contents: String
        get() = "${if (content == 2) "设备费" else "服务费"} ${String.format("%.2f", amount)}元"
}
