/*
 * Limits Strings annotated @PersonSex to MEN or WOMEN, checked by lint via @StringDef and kept at
 * runtime.
 */
package com.alrivel.cyrotia.entity.newbean

import androidx.annotation.StringDef

@Retention(AnnotationRetention.RUNTIME)
@StringDef(
    PersonSex.MEN,
    PersonSex.WOMEN
)
annotation class PersonSex {
    companion object{
        const val MEN = "MEN"// 男
        const val WOMEN = "WOMEN"// 女
    }
}
