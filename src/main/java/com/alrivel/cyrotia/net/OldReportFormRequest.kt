/*
 * A callable that builds the old report-form POST from the stored query and the current login key.
 * It then maps the raw result into the new-style list wrapper through OldReportFormMapper.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.constants.UrlConstant
import com.alrivel.cyrotia.entity.ReportFormQuery
import com.alrivel.cyrotia.entity.newbean.BaseNetBean
import com.alrivel.cyrotia.entity.newbean.ReportFormInfo
import com.alrivel.cyrotia.net.result.GetReportFormDataResult
import com.alrivel.cyrotia.util.LoginInfoUtils

import io.reactivex.rxjava3.core.Observable

import rxhttp.RxHttp

class OldReportFormRequest(private val query: ReportFormQuery) : () -> Observable<BaseNetBean<List<ReportFormInfo>>> {
    override fun invoke(): Observable<BaseNetBean<List<ReportFormInfo>>> {
        // The login key is read on each invoke, not at construction, so a re-login made before
        // invoking is picked up.
        return RxHttp.postJson(UrlConstant.HTTP_GET_REPORT_FORMDATA)
            .addAll(RequestUtil.GetReportFormData(LoginInfoUtils.getLoginKey(), query))
            .toObservable(GetReportFormDataResult::class.java)
            .map(OldReportFormMapper)
    }

}
