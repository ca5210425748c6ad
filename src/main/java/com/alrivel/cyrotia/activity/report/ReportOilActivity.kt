/*
 * Shows a paged oil-consumption report list whose query comes from the launching intent. The same
 * query object is shared by the report header, the adapter and the loader. initView must create
 * that query and the header before initData or bindListener run. The header can swap in a new
 * query and trigger a fresh first-page load, while load-more requests the next page. Each response
 * fills the adapter and decides whether paging has ended. A failed request rolls back the page
 * index and passes the error to ReportUtil.
 */
package com.alrivel.cyrotia.activity.report

import android.view.Menu
import android.view.MenuItem
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.rxjava.rxlife.lifeOnMain
import com.alrivel.cyrotia.R
import com.alrivel.cyrotia.app.CommonBarBindingActivity
import com.alrivel.cyrotia.databinding.ActivityReportOilBinding
import com.alrivel.cyrotia.databinding.ItemReportOilBinding
import com.alrivel.cyrotia.entity.newbean.BaseQuery
import com.alrivel.cyrotia.entity.newbean.ReportFormInfo
import com.alrivel.cyrotia.entity.newbean.ReportFormParam
import com.alrivel.cyrotia.entity.newbean.ReportStatModel
import com.alrivel.cyrotia.net.NewHttpUtils
import com.alrivel.cyrotia.net.observer.LoadingObserver
import com.alrivel.cyrotia.util.DialogHelper
import com.alrivel.cyrotia.util.ReportHeadUtils
import com.alrivel.cyrotia.util.ReportUtil

class ReportOilActivity : CommonBarBindingActivity<ActivityReportOilBinding>() {
    lateinit var reportFormQuery: BaseQuery<ReportFormParam>
    /**
     * The adapter reads the current query at bind time, so a query swapped in by the header
     * changes which rows show tv_info2. A mileage of exactly "0.0" is shown blank.
     */
    private val oilAdapter by lazy { object : BaseQuickAdapter<ReportFormInfo, BaseDataBindingHolder<ItemReportOilBinding>>(R.layout.item_report_oil){
        override fun convert(holder: BaseDataBindingHolder<ItemReportOilBinding>, item: ReportFormInfo) {
            holder.dataBinding?.data = item
            holder.setGone(R.id.tv_info2, reportFormQuery.data?.statModel != ReportStatModel.DETAIL)
                .setText(R.id.tv_info4, if(item.mileage == "0.0") "" else item.mileage)
        }
    } }
    private lateinit var reportHeadUtils: ReportHeadUtils
    override fun getToolBarTitle(): String {
        return "油耗报表"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_report_oil
    }

    /**
     * The order matters: initData and bindListener use reportFormQuery and reportHeadUtils, which
     * are set up only in initView.
     */
    override fun initActivity() {
        initView()
        initData()
        bindListener()
    }

    private fun bindListener() {
        // The header hands back a replacement query, and the reload starts again from page 1.
        reportHeadUtils.refreshDataListener {
            reportFormQuery = it
            initData()
        }
        binding?.refreshLayout?.setOnLoadMoreListener {
            initData(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_oil_report_tips, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Every menu item opens the tips dialog.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        showTips()
        return super.onOptionsItemSelected(item)
    }

    private fun showTips() {
        DialogHelper.showMessageDialog("油量: 油量变化值 \n" + "油耗: 百公里油耗")
    }

    /**
     * A fresh load resets to page 1 and re-enables load-more. A load-more call moves to the next
     * page before the request.
     */
    private fun initData(loadMore: Boolean = false){
        if(!loadMore){
            reportFormQuery.pageIndex = 1
            binding?.refreshLayout?.setNoMoreData(false)
        }else{
            reportFormQuery.pageIndex++
        }

        reportFormQuery.pageSize = 100
        NewHttpUtils.getNewReportForm(reportFormQuery)
            .lifeOnMain(this)
            .subscribe(object : LoadingObserver<List<ReportFormInfo>>(this@ReportOilActivity){
                override fun onNext(t: List<ReportFormInfo>) {
                    binding?.refreshLayout?.finishLoadMore(true)
                    // An empty first page clears the list. An empty load-more page leaves the
                    // existing rows in place.
                    if (t.isEmpty()) {
                        if (!loadMore) oilAdapter.setNewInstance(mutableListOf())
                    } else {
                        if (loadMore) oilAdapter.addData(t) else oilAdapter.setNewInstance(
                            t.toMutableList()
                        )
                    }

                    // In detail mode each row counts toward the page. For example, 100 rows means
                    // more may follow, while 40 rows ends paging.
                    if (reportFormQuery.data?.statModel == ReportStatModel.DETAIL) {
                        if (t.size < reportFormQuery.pageSize) binding?.refreshLayout?.setNoMoreData(
                            true
                        )
                    } else {
                        // Non-detail reports page by vehicle, so count distinct car numbers
                        val groupBy = t.groupBy { it.carNumber }
                        // For example, 100 rows spread over 30 car numbers gives 30, which is
                        // below 100, so paging ends.
                        if (groupBy.size < reportFormQuery.pageSize) binding?.refreshLayout?.setNoMoreData(
                            true
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Undoing the increment means the next load-more asks for the same page again.
                    if(loadMore){
                        reportFormQuery.pageIndex--
                        binding?.refreshLayout?.finishLoadMore(false)
                    }else{
                        binding?.refreshLayout?.finishRefresh(false)
                    }
                    // Called for both first-page and load-more failures, with the query as it
                    // stands after the rollback.
                    ReportUtil.toReportWeb(mActivity, e, reportFormQuery)
                }
            })
    }

    private fun initView() {
        val queryExtra: BaseQuery<ReportFormParam>? = intent.getParcelableExtra("Object")
        // Without an "Object" extra a default query is used.
        reportFormQuery = queryExtra ?: BaseQuery()

        // This throws if the binding is not available yet.
        reportHeadUtils = ReportHeadUtils(this, binding!!.head, reportFormQuery)

        binding?.recyclerView?.apply {
            addItemDecoration(DividerItemDecoration(this@ReportOilActivity, DividerItemDecoration.VERTICAL))
            layoutManager = LinearLayoutManager(this@ReportOilActivity)
            adapter = oilAdapter
        }
        // The header column is hidden to match the hidden tv_info2 in each non-detail row.
        if(reportFormQuery.data?.statModel != ReportStatModel.DETAIL){
            binding?.tvInfo2?.isVisible = false
        }
        // Pull-to-refresh is off, so reloads come only from the header listener.
        binding?.refreshLayout?.setEnableRefresh(false)
    }
}
