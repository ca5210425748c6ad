/*
 * Declares the four alarm processing-state strings and a runtime-retained StringDef annotation
 * restricting annotated String values to them.
 */
package com.alrivel.cyrotia.entity.newbean

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

//报警处理状态：
@Retention(AnnotationRetention.RUNTIME)
@StringDef(value = [
    AlarmStatus.UNTREATED,
    AlarmStatus.UNRELEASED,
    AlarmStatus.PROCESSED,
    AlarmStatus.RELEASED
])
annotation class AlarmStatus{
    /**
     * Each constant's string equals its own name.
     */
    companion object{
        const val UNTREATED = "UNTREATED"           //未处理
        const val UNRELEASED = "UNRELEASED"           //待解除
        const val PROCESSED = "PROCESSED"             //已处理
        const val RELEASED = "RELEASED"              //已解除
    }
}
