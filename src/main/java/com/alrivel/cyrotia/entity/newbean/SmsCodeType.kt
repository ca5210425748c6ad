/*
 * Annotation kept at runtime; its companion holds string constants for SMS code types, each equal
 * to its own name.
 */
package com.alrivel.cyrotia.entity.newbean

@Retention(AnnotationRetention.RUNTIME)
annotation class SmsCodeType {
    companion object {
        const val LOGIN = "LOGIN"
        const val REGISTER = "REGISTER"
        const val RESET_PASSWORD = "RESET_PASSWORD"
        const val CHANGE_INFO = "CHANGE_INFO"
        const val AUTH_NEW_MOBILE = "AUTH_NEW_MOBILE"
    }
}
