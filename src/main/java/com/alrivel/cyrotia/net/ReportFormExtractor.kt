/*
 * Unwraps a report-form response to its data list, which is returned as is with no null check.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.BaseNetBean
import com.alrivel.cyrotia.entity.newbean.ReportFormInfo

import io.reactivex.rxjava3.functions.Function

internal object ReportFormExtractor :
    Function<BaseNetBean<MutableList<ReportFormInfo>>, MutableList<ReportFormInfo>> {
    override fun apply(it: BaseNetBean<MutableList<ReportFormInfo>>) =
        it.data
}
