/*
 * Declares a parameterless annotation kept at runtime for reflection; its companion supplies four
 * string constants.
 */
package com.alrivel.cyrotia.entity.newbean

@Retention(AnnotationRetention.RUNTIME)
annotation class EType {
    companion object {
        const val MODEL = "MODEL"
        const val GROUP = "GROUP"
        const val LIST = "LIST"
        const val DETAIL = "DETAIL"
    }
}
