/*
 * Error fallback for the report-form request. A ParseException whose errorCode is "-1" switches to
 * NewHttpUtils.getReportFormOld, using the same query captured at construction. Any other error is
 * re-emitted unchanged.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.BaseNetBean
import com.alrivel.cyrotia.entity.newbean.BaseQuery
import com.alrivel.cyrotia.entity.newbean.ReportFormInfo
import com.alrivel.cyrotia.entity.newbean.ReportFormParam

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import rxhttp.wrapper.exception.ParseException

internal class ReportFormFallback(private val param: BaseQuery<ReportFormParam>) :
    Function<Throwable, ObservableSource<out BaseNetBean<List<ReportFormInfo>>>> {
    override fun apply(baseError: Throwable): ObservableSource<out BaseNetBean<List<ReportFormInfo>>> {
        // Both conditions must hold. Other exception types, or a ParseException with a code such
        // as "0", take the error branch.
        return if (baseError is ParseException && baseError.errorCode == "-1") {
            NewHttpUtils.getReportFormOld(param)
        } else
            Observable.error {
                baseError
            }
    }
}
