/*
 * Runtime-retained annotation whose companion holds the five car service status strings; each
 * constant's value equals its own name.
 */
package com.alrivel.cyrotia.entity.newbean

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * @description 车辆服务状态
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class CarServiceStatus {
    companion object{
        const val NORMAL = "NORMAL"//正常
        const val NUMBERPROTECTION = "NUMBERPROTECTION" // 号码保护期内
        const val ARREARSSHUTDOWN = "ARREARSSHUTDOWN" // 欠费停机
        /**
         * ARREARS is a prefix of ARREARSSHUTDOWN, so compare exactly.
         */
        const val ARREARS = "ARREARS" // 欠费
        const val TEMPORARILY = "TEMPORARILY" // 暂时断油
    }
}
