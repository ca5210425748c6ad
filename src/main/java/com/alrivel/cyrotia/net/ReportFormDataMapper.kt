/*
 * Unwraps a BaseNetBean of report rows to the bare list. OldReportFormRequest emits this same
 * input type.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.BaseNetBean
import com.alrivel.cyrotia.entity.newbean.ReportFormInfo

import io.reactivex.rxjava3.functions.Function

object ReportFormDataMapper :
    Function<BaseNetBean<List<ReportFormInfo>>, List<ReportFormInfo>> {
    override fun apply(t: BaseNetBean<List<ReportFormInfo>>): List<ReportFormInfo> {
        return t.data
    }
}
