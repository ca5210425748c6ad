/*
 * Runtime-retained annotation whose companion holds the YES and NO string constants.
 */
package com.alrivel.cyrotia.entity.newbean

@Retention(AnnotationRetention.RUNTIME)
annotation class YesOrNo{
    companion object{
        const val YES = "YES"
        const val NO = "NO"
    }
}
