/*
 * Builds the filter header of a report screen and keeps the query's start and end times in step
 * with what the header shows. In init it takes the period list from
 * ReportFormTimeUtil.getPeroidTime, applies the first entry to query and, when no carNumber is
 * given, wires the previous/next buttons and a popup of all periods. Each of these paths updates
 * query and then calls the callback set through refreshDataListener. With a carNumber the header
 * only shows that number and hides the buttons. The init changes happen before any callback can be
 * registered, so they are never reported.
 */
package com.alrivel.cyrotia.util

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import androidx.fragment.app.FragmentActivity
import com.alrivel.cyrotia.databinding.LayoutReportHeadBinding
import com.alrivel.cyrotia.entity.newbean.BaseQuery
import com.alrivel.cyrotia.entity.newbean.ReportFormParam
import com.alrivel.cyrotia.entity.newbean.ReportStatModel

/*
 * Des: 报表过滤头
 *
 */

class ReportHeadUtils(val activity: FragmentActivity, val head: LayoutReportHeadBinding,
                      var query: BaseQuery<ReportFormParam>, val carNumber: String? = null )
{
    /**
     * Filled once in init; the popup adapter is built from this list.
     */
    private var timeList: List<String> = listOf()
    private var refreshData: ((query: BaseQuery<ReportFormParam>) -> Unit)? = null

    /**
     * Lazy, so the popup and its adapter are created on the first show, after init has filled
     * timeList.
     */
    private val listPopupWindow by lazy {
        ListPopupWindow(activity).apply {
            isModal = true
            anchorView = head.tr
            setAdapter( ArrayAdapter(activity,android.R.layout.simple_list_item_1, timeList))
            width= ViewGroup.LayoutParams.MATCH_PARENT
            setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
                dismiss()
                // Each entry is read as a 10-character start date at the front and a 10-character
                // end date at the back; for two such dates joined by one separator,
                // substring(0,10) is the first and substring(11) the second.
                val selectTime = timeList[position]
                // Picking the period already shown leaves query untouched and fires no callback.
                if(selectTime == head.tvDate.text.toString()) return@OnItemClickListener //如果与现有时间段一致，不向外传递
                query.startTime = selectTime.substring(0,10)
                query.endTime = selectTime.substring(selectTime.length-10)
                head.tvDate.text = selectTime
                refreshData?.invoke(query)
            })
        }
    }

    init
    {
        // 按统计方式和起止时间获取时间段列表
        timeList = ReportFormTimeUtil.getPeroidTime(query.data?.statModel,query.startTime,query.endTime)
        // On an empty list, query keeps the times it came in with.
        if(timeList.isNotEmpty()){
            //取第一个时间段
            val now = timeList[0]
            query.startTime = now.substring(0,10)
            query.endTime = now.substring(now.length-10)
            head.tvDate.text = now
        }

        // A non-null carNumber makes the header read-only.
        if(carNumber == null)
        {
            //更新文本和按钮
            when(query.data?.statModel){
                ReportStatModel.DETAIL, ReportStatModel.DAY -> {
                    head.btLast.text = "上一天"
                    head.btNext.text = "下一天"
                }
                ReportStatModel.WEEK -> {
                    head.btLast.text = "上一周"
                    head.btNext.text = "下一周"
                }
                ReportStatModel.MONTH -> {
                    head.btLast.text = "上一月"
                    head.btNext.text = "下一月"
                }
                else -> {
                    // 其他统计方式隐藏切换按钮，只显示整个时间段
                    head.tvDate.text = "${query.startTime}~${query.endTime}"
                    // Here tvDate shows the range of the first period, and the hidden buttons
                    // cannot step it.
                    head.btLast.visibility = View.INVISIBLE
                    head.btNext.visibility = View.INVISIBLE
                }
            }

            head.btLast.setOnClickListener {
                // Replaces query with detalDate's result (false steps back, true forward); the
                // popup listener reads the same property, so both paths act on the latest query.
                query = ReportFormTimeUtil.detalDate(query,false)
                // DETAIL and DAY show only the start date; every other model shows start~end.
                head.tvDate.text = when(query.data?.statModel){
                    ReportStatModel.DETAIL -> query.startTime
                    ReportStatModel.DAY -> query.startTime
                    else -> "${query.startTime}~${query.endTime}"
                }
                refreshData?.invoke(query)
            }

            head.btNext.setOnClickListener {
                query = ReportFormTimeUtil.detalDate(query,true)
                head.tvDate.text = when(query.data?.statModel){
                    ReportStatModel.DETAIL -> query.startTime
                    ReportStatModel.DAY -> query.startTime
                    else -> "${query.startTime}~${query.endTime}"
                }
                refreshData?.invoke(query)
            }

            head.trTimeLength.setOnClickListener {
                // The first tap creates the popup.
                listPopupWindow.show()
            }

        }else{
            head.tvDate.text = carNumber
            head.btLast.visibility = View.INVISIBLE
            head.btNext.visibility = View.INVISIBLE
        }

    }

    /**
     * Only one callback is held; a later call replaces the earlier one.
     */
    fun refreshDataListener(refresh: ((query: BaseQuery<ReportFormParam>) -> Unit))
    {
        refreshData = refresh
    }

}
