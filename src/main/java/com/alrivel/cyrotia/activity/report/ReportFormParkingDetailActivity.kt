/*
 * Shows parking detail records for a query, adds a readable address to each record, and opens a
 * location screen when a row is tapped. A load fetches the records and then sends one address
 * lookup for all of them. It writes the matched addresses into the records and delivers the list
 * on the main thread. If the lookup fails, the records still arrive, just without addresses. A
 * sequence counter drops stale results, and a header listener swaps in a new query and reloads.
 * initView must run before the other two setup calls, because they read the lateinit fields it
 * assigns.
 */
package com.alrivel.cyrotia.activity.report

import android.content.Intent
import android.os.Parcelable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.rxjava.rxlife.RxLife
import com.alrivel.cyrotia.R
import com.alrivel.cyrotia.app.CommonBarBindingActivity
import com.alrivel.cyrotia.databinding.ActivityReportFormParkingDetailBinding
import com.alrivel.cyrotia.databinding.ItemReportformParkingdetailBinding
import com.alrivel.cyrotia.entity.newbean.BaseQuery
import com.alrivel.cyrotia.entity.newbean.QueryAddressInfoParam
import com.alrivel.cyrotia.entity.newbean.ReportFormInfo
import com.alrivel.cyrotia.entity.newbean.ReportFormParam
import com.alrivel.cyrotia.entity.newbean.ReportType
import com.alrivel.cyrotia.net.NewHttpUtils
import com.alrivel.cyrotia.net.observer.LoadingObserver
import com.alrivel.cyrotia.util.ReportHeadUtils

class ReportFormParkingDetailActivity : CommonBarBindingActivity<ActivityReportFormParkingDetailBinding>() {
    /**
     * Read by the adapter's convert on every bind, so the heat icon's visibility follows whichever
     * query was loaded last.
     */
    internal lateinit var reportFormQuery: BaseQuery<ReportFormParam>
    private lateinit var reportHeadUtils: ReportHeadUtils
    private var loadSeq = 0
    private val detailAdapter by lazy {
        object :
            BaseQuickAdapter<ReportFormInfo, BaseDataBindingHolder<ItemReportformParkingdetailBinding>>(R.layout.item_reportform_parkingdetail) {
            override fun convert(holder: BaseDataBindingHolder<ItemReportformParkingdetailBinding>, item: ReportFormInfo) {
                holder.dataBinding?.data = item
                // The heat icon is visible only for PARKING_RUNNING queries. Its image is
                // remove_from_heat only when isFlameOut equals "YES"; any other value, null
                // included, shows no_remove_from_heat.
                holder
                    .setVisible(R.id.iv_heat, reportFormQuery.data?.type == ReportType.PARKING_RUNNING)
                    .setImageResource(
                        R.id.iv_heat,
                        if (item.isFlameOut == "YES") R.drawable.remove_from_heat else R.drawable.no_remove_from_heat
                    )
            }
        }
    }

    override fun initActivity() {
        initView()
        initData()
        bindListener()
    }

    private fun bindListener() {
        detailAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as ReportFormInfo? ?: return@setOnItemClickListener
            startActivity(
                Intent(mActivity, ReportLocationActivity::class.java)
                    .putExtra("Object", item as Parcelable)
            )
        }
        reportHeadUtils.refreshDataListener {
            reportFormQuery = it
            initData()
        }
    }

    private fun initData() {
        // The number is checked in onNext, so a response from a superseded query never replaces
        // the current list.
        val seq = ++loadSeq
        NewHttpUtils.getNewReportForm(reportFormQuery)
            .flatMap { data ->
                // Tag each record with 100000 plus its index, in the id range sent before, so the
                // returned addresses can be matched back
                val queryAddressInfoParams =
                    data.mapIndexed { index, it ->
                        // This id is the key matched against address.id below; the record's
                        // alarmId is left as it is.
                        QueryAddressInfoParam(
                            100000 + index,
                            it.latitude.toInt(),
                            it.longitude.toInt()
                        )
                    }
                // Each returned address is matched against every record's tag. For example, an
                // address with id 100002 fills data[2], and ids outside the sent range match
                // nothing.
                NewHttpUtils.getAddress(queryAddressInfoParams)
                    .map { addressList ->
                        addressList.forEach { address ->
                            data.forEachIndexed { index, it ->
                                if (100000 + index == address.id)
                                    // A record with no matching address keeps whatever
                                    // detailAddress it already had.
                                    it.detailAddress = address.administrative + address.address
                            }
                        }
                        // Emits the same list, now changed in place. If the lookup errors,
                        // onErrorReturnItem emits the records unchanged, so the screen still
                        // loads.
                        data
                    }
                    .onErrorReturnItem(data)
            }
            .to(RxLife.toMain(this))
            .subscribeWith(object : LoadingObserver<List<ReportFormInfo>>(this) {
                override fun onNext(t: List<ReportFormInfo>) {
                    if (seq == loadSeq) detailAdapter.setList(t)
                }
            })
    }

    private fun initView() {
        reportFormQuery = intent.getParcelableExtra("Object") ?: BaseQuery()
        reportHeadUtils = ReportHeadUtils(this, binding.head, reportFormQuery, null)
        binding.rcv.adapter = detailAdapter
        // view_empty appears whenever the list set by initData has no rows.
        detailAdapter.setEmptyView(R.layout.view_empty)
    }

    // Read from the extra: the base class asks for the title before initActivity sets reportFormQuery.
    override fun getToolBarTitle() = if (intent.getParcelableExtra<BaseQuery<ReportFormParam>>("Object")?.data?.type == ReportType.PARKING_RUNNING) "停车未熄火明细" else "停车明细"

    override fun getLayoutId() = R.layout.activity_report_form_parking_detail
}
