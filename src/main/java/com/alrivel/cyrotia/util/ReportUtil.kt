/*
 * Falls back to a server-built report page when a report fails with ReportTypeException. The
 * query's report type and stat model are mapped to numeric codes, and the selected ids and dates
 * go into a JSON filter text. HttpUtils.getReportFormUrl sends it, and on success the returned
 * string opens StatisticsResultActivity while the calling activity finishes.
 */
package com.alrivel.cyrotia.util

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alrivel.cyrotia.activity.report.StatisticsResultActivity
import com.alrivel.cyrotia.app.CommonActivity
import com.alrivel.cyrotia.entity.QueryInfo
import com.alrivel.cyrotia.entity.newbean.BaseQuery
import com.alrivel.cyrotia.entity.newbean.ReportFormParam
import com.alrivel.cyrotia.entity.newbean.ReportStatModel
import com.alrivel.cyrotia.entity.newbean.ReportType
import com.alrivel.cyrotia.net.HttpUtils
import com.alrivel.cyrotia.net.callback.HttpResultCallback
import com.alrivel.cyrotia.net.exception.ReportTypeException

/*
 * Des: 报表相关工具类
 *
 */

object ReportUtil
{
    /**
     * 发生报表类型异常时，跳转到网页版报表
     */
    fun toReportWeb(activity: CommonActivity,e:Throwable,query: BaseQuery<ReportFormParam>)
    {
        // Any other Throwable is ignored.
        if(e is ReportTypeException){
            // Only OIL and MILEAGE go on; every other type shows a toast and sends no request.
            val newType = when(query.data?.type){
                ReportType.OIL -> ReportType.OIL
                ReportType.MILEAGE -> ReportType.MILEAGE
                else -> {
                    ToastUtils.showShort("暂不支持该报表")
                    return
                }
            }

            // DETAIL 4, DAY 3, WEEK 2, MONTH 1, anything else 0.
            val timeType = when(query.data?.statModel){
                ReportStatModel.DETAIL -> 4
                ReportStatModel.DAY -> 3
                ReportStatModel.WEEK -> 2
                ReportStatModel.MONTH -> 1
                else -> 0
            }
            // 去掉列表字符串两端的方括号和空格
            val soids = (query.data?.soid?.toString() ?: "").let { if (it.length >= 2) it.substring(1,it.length-1) else it }.replace(" ","")
            // Keeps only the first 10 characters, which drops any time of day; a null time is
            // written as null in the filter.
            val startTime = if((query.startTime?.length ?: 0) > 10) query.startTime?.substring(0,10) else query.startTime
            val endTime = if((query.endTime?.length ?: 0) > 10) query.endTime?.substring(0,10) else query.endTime
            var rprType = 0
            when(newType){
                // OIL is sent as RPT 3 and MILEAGE as RPT 2.
                ReportType.OIL -> rprType = 3
                ReportType.MILEAGE -> rprType = 2
                else -> {}
            }

            val queryinfo = QueryInfo()
            // RPT and QueryType go in as bare numbers, and the other fields go in quoted.
            queryinfo.Filter = """{"UserID":"${LoginInfoUtils.getLogID()}","RPT":$rprType,"QueryType":$timeType,"SOIDs":"$soids","From":"$startTime","To":"$endTime"}"""
            HttpUtils.getReportFormUrl(activity,queryinfo,object : HttpResultCallback<String>(){
                override fun onSuccess(t: String) {
                    ActivityUtils.startActivity(Intent(activity,StatisticsResultActivity::class.java).apply {
                        putExtra("String",t)
                        // The Int extra is 5 for mileage and 6 for oil.
                        putExtra("Int",if(newType  == ReportType.MILEAGE) 5 else 6)
                    })
                    activity.finish()
                }
            })
        }
    }

}
