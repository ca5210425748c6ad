package com.alrivel.cyrotia.entity.newbean

/**
 * 订单状态
 */
enum class PayOrderStatus {
    /**
     * 所有
     */
    ALL,

    /**
     * 已付款
     */
    PAID,

    /**
     * 待付款
     */
    UNPAID,

    /**
     * 未发票
     */
    NOT_INVOICED
}
