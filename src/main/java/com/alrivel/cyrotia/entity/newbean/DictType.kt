/*
 * Runtime-retained annotation whose companion holds dictionary type codes; each constant's value
 * matches its own name.
 */
package com.alrivel.cyrotia.entity.newbean

/**
 * 字典类型编码
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class DictType {

    companion object {
        const val SEX = "SEX"
        const val CPYS1 = "CPYS1"
        const val JZLX = "JZLX"
        const val XSZLX = "XSZLX"
        const val SYXZ = "SYXZ"
    }
}
