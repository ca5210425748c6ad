/*
 * Runtime-retained marker for strings naming a login type to bind.
 */
package com.alrivel.cyrotia.entity.newbean

@Retention(AnnotationRetention.RUNTIME)
annotation class BindLoginType {
    companion object {
        //微信
        const val WECHAT = "WECHAT"
    }
}
