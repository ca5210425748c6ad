/*
 * Declares the alarm rank strings and a runtime-retained StringDef annotation that limits
 * annotated String values to these four.
 */
package com.alrivel.cyrotia.entity.newbean

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

//报警等级
@Retention(AnnotationRetention.RUNTIME)
@StringDef(
    AlarmRank.IMPORTANT,
    AlarmRank.EMERGENT,
    AlarmRank.SAME_AS,
    AlarmRank.PROMPT,
)
/**
 * The StringDef lists the constants in another order, which has no effect on checking.
 */
annotation class AlarmRank{
    companion object{
        const val EMERGENT = "EMERGENT"            //紧急报警
        const val IMPORTANT = "IMPORTANT"            //重要报警
        const val PROMPT = "PROMPT"                  //提示报警
        const val SAME_AS = "SAME_AS"
    }
}
