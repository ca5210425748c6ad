/*
 * Defines the allowed handling-result strings and ties them to a runtime-retained StringDef
 * annotation, so lint flags String values outside these three constants.
 */
package com.alrivel.cyrotia.entity.newbean

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 处理结果
 */
@Retention(AnnotationRetention.RUNTIME)
@StringDef(value = [
    AlarmHandleResult.CONFIRM,
    AlarmHandleResult.FALSE_ALARM,
    AlarmHandleResult.NORMAL,
])
annotation class AlarmHandleResult{
    /**
     * Each constant's string equals its own name.
     */
    companion object{
        //确认警情
        const val CONFIRM = "CONFIRM"
        //误报
        const val FALSE_ALARM = "FALSE_ALARM"
        //正常上报
        const val NORMAL = "NORMAL"
    }
}
