/*
 * Shows a list of report records for one query and reloads it whenever the report header hands
 * back a new query. initActivity calls initView, initData and bindListener in that order. initView
 * reads the query from the "Object" extra, or uses a default BaseQuery when the extra is absent.
 * It also builds the header and attaches the adapter. Each load goes through
 * NewHttpUtils.getReportForm, and the result reaches the adapter only if no newer load has started
 * since.
 */
package com.alrivel.cyrotia.activity.report

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.rxjava.rxlife.lifeOnMain
import com.alrivel.cyrotia.R
import com.alrivel.cyrotia.app.CommonBarBindingActivity
import com.alrivel.cyrotia.databinding.ActivityReportFormDrivingBinding
import com.alrivel.cyrotia.databinding.ItemReportformDrivingBinding
import com.alrivel.cyrotia.entity.newbean.BaseQuery
import com.alrivel.cyrotia.entity.newbean.ReportFormInfo
import com.alrivel.cyrotia.entity.newbean.ReportFormParam
import com.alrivel.cyrotia.net.NewHttpUtils
import com.alrivel.cyrotia.net.observer.LoadingObserver
import com.alrivel.cyrotia.util.ReportHeadUtils

class ReportFormDrivingActivity : CommonBarBindingActivity<ActivityReportFormDrivingBinding>() {
    private lateinit var reportFormQuery: BaseQuery<ReportFormParam>
    private lateinit var reportHeadUtils: ReportHeadUtils
    /**
     * Each load captures its own number from this counter, so a slow older response cannot
     * overwrite a newer list. For example, if load 1 returns after load 2 has started, 1 != 2 and
     * its result is dropped.
     */
    private var loadSeq = 0
    private val drivingAdapter by lazy { object : BaseQuickAdapter<ReportFormInfo,
            BaseDataBindingHolder<ItemReportformDrivingBinding>>(R.layout.item_reportform_driving) {
        override fun convert(holder: BaseDataBindingHolder<ItemReportformDrivingBinding>, item: ReportFormInfo) {
            holder.dataBinding?.data = item
        }
    }
    }

    override fun initActivity() {
        // initView must run first, because initData and bindListener read the lateinit
        // reportFormQuery and reportHeadUtils that it assigns.
        initView()
        initData()
        bindListener()
    }

    private fun bindListener() {
        reportHeadUtils.refreshDataListener {
            // Replaces the stored query so that this reload and any later ones use the header's
            // new filter.
            reportFormQuery = it
            initData()
        }
    }

    private fun initData() {
        val seq = ++loadSeq
        NewHttpUtils.getReportForm(reportFormQuery)
            .lifeOnMain(this)
            .subscribeWith(object : LoadingObserver<List<ReportFormInfo>>(this) {
                override fun onNext(t: List<ReportFormInfo>) {
                    // Hands the adapter a fresh mutable copy of the response as its data,
                    // replacing the previous rows.
                    if (seq == loadSeq) drivingAdapter.setNewInstance(t.toMutableList())
                }
            })
    }

    private fun initView() {
        reportFormQuery = intent.getParcelableExtra("Object") ?: BaseQuery()
        reportHeadUtils = ReportHeadUtils(this, binding.head, reportFormQuery)
        binding.rcv.run {
            addItemDecoration(DividerItemDecoration(this@ReportFormDrivingActivity, DividerItemDecoration.VERTICAL))
            layoutManager = LinearLayoutManager(this@ReportFormDrivingActivity)
            adapter = drivingAdapter
        }
    }

    override fun getToolBarTitle() = "行驶时长"

    override fun getLayoutId() = R.layout.activity_report_form_driving
}
