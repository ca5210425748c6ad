/*
 * Restricts Strings annotated @OrderStatus to the order-state constants listed in @StringDef,
 * which Android lint checks at compile time. Runtime retention keeps the annotation visible to
 * reflection.
 */
package com.alrivel.cyrotia.entity.newbean

import androidx.annotation.StringDef

/**
 * 订单状态
 */
@Retention(AnnotationRetention.RUNTIME)
@StringDef(
    OrderStatus.NOT_CONFIRMED,
    OrderStatus.CONFIRMED,
    OrderStatus.OBLIGATION,
    OrderStatus.PAID,
    OrderStatus.CANCEL,
    OrderStatus.INCOMPLETE,
    OrderStatus.CANCELLING,
)
annotation class OrderStatus {
    companion object{
        /**
         * Each constant's value equals its own name.
         */
        const val NOT_CONFIRMED = "NOT_CONFIRMED"
        const val CONFIRMED = "CONFIRMED"
        const val OBLIGATION = "OBLIGATION"
        const val PAID = "PAID"
        const val CANCEL = "CANCEL"
        const val INCOMPLETE = "INCOMPLETE"
        // 取消中
        const val CANCELLING = "CANCELLING"
        /**
         * 扫码付款
         */
        const val SCAN_PAY = "SCAN_PAY"
    }
}
