/*
 * Converts the old report-form API result into the new BaseNetBean list form. A status field picks
 * between error and success. On success, an embedded JSON string is parsed into flame-out records,
 * and each record is copied into a ReportFormInfo.
 */
package com.alrivel.cyrotia.net

import com.blankj.utilcode.util.GsonUtils
import com.alrivel.cyrotia.entity.CarFlameout
import com.alrivel.cyrotia.entity.newbean.BaseNetBean
import com.alrivel.cyrotia.entity.newbean.ReportFormInfo
import com.alrivel.cyrotia.net.result.GetReportFormDataResult

import io.reactivex.rxjava3.functions.Function

object OldReportFormMapper : Function<GetReportFormDataResult, BaseNetBean<List<ReportFormInfo>>> {
    override fun apply(t: GetReportFormDataResult): BaseNetBean<List<ReportFormInfo>> {
        // A value of -1 throws a re-login message, 1 is success, and any other value throws a
        // generic failure message. Inside an Rx map, each thrown exception ends the stream through
        // onError.
        when (t.GetReportFormDataResult) {
            -1 -> throw Exception("登陆凭证失效，请重新登陆")
            1 -> {
                // jsonData holds a JSON string nested in the response, so it needs a second parse
                // with an explicit list type.
                val carFlameoutRecords: List<CarFlameout> = GsonUtils.fromJson(
                    t.data.jsonData,
                    GsonUtils.getListType(CarFlameout::class.java)
                )
                return carFlameoutRecords.map {
                    ReportFormInfo().apply {
                        // Each nullable text field is replaced by an empty string.
                        address = it.Address ?: ""
                        alarmCode = it.AlarmCode ?: ""
                        alarmName = it.AlarmName ?: ""
                        being = it.Beign ?: ""
                        end = it.End ?: ""
                        carNumber = it.CarNumber ?: ""
                        // An isFlameOut of 0 becomes "YES", and any other value, for example 1,
                        // becomes "NO".
                        isFlameOut = if (it.isFlameOut == 0) {
                            "YES"
                        } else {
                            "NO"
                        }
                        latitude = it.Latitude
                        longitude = it.Longitude
                        num = it.Num
                        soid = it.SOID
                        timeLength = it.TimeLength
                    }
                }.let {
                    // Only the mapped list is passed to BaseNetBean.
                    BaseNetBean(it)
                }
            }
            else -> throw Exception("报表数据获取失败")
        }
    }

}
