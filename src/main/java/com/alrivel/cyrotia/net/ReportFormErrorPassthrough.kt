/*
 * Re-emits a report-form error unchanged, typed as the BaseNetBean stream. This lets it fill a
 * Throwable-to-ObservableSource error slot without altering the failure.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.BaseNetBean
import com.alrivel.cyrotia.entity.newbean.ReportFormInfo

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object ReportFormErrorPassthrough :
    Function<Throwable, ObservableSource<out BaseNetBean<MutableList<ReportFormInfo>>>> {
    override fun apply(baseError: Throwable): ObservableSource<out BaseNetBean<MutableList<ReportFormInfo>>> {
        return Observable.error {
            baseError
        }
    }
}
