/*
 * Declares an annotation kept at runtime whose companion object holds string constants, each equal
 * to its own name, giving one shared set of menu list codes.
 */
package com.alrivel.cyrotia.entity.newbean

/**
 * RUNTIME retention keeps the annotation readable through reflection while the app runs.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class MenuListType {
    /**
     * The codes sit in the companion, so they are used as MenuListType.LSQX; being const, each
     * value is inlined where it is referenced.
     */
    companion object {
        const val LSQX = "LSQX"

        const val LSGJ = "LSGJ"

        const val GJCX = "GJCX"

        const val YH = "YH"

        const val BX = "BX"

        const val QY = "QY"

        const val DWRZ = "DWRZ"

        const val GRRZ = "GRRZ"

        const val WDFP = "WDFP"

        const val YWSQ = "YWSQ"

        const val WDDD = "WDDD"

        const val ZSKJSQ = "ZSKJSQ"

        const val WHSQ = "WHSQ"

        const val CLCZ = "CLCZ"

        const val BBZX = "BBZX"

        const val SSJK = "SSJK"

        const val CLRZ = "CLRZ"

        const val CLJK = "CLJK"

        const val DTJK = "DTJK"

        const val XCCX = "XCCX"

        const val SJRZ = "SJRZ"

        const val WDSHFW = "WDSHFW"

        const val RZGL = "RZGL"

        const val FPZX = "FPZX"

        const val ZHZX = "ZHZX"

        const val TCXH = "TCXH"

        const val TCWXH = "TCWXH"

        const val BJTJ = "BJTJ"

        const val XSSC = "XSSC"

        const val FPGL = "FPGL"

        const val LC = "LC"

        const val LB = "LB"

    }
}
