/*
 * Shows a paged list of mileage report rows fetched from the server. initView must run first
 * because it sets the lateinit query and header helper that the other methods use. initData then
 * asks for a page and either replaces or appends the adapter's rows. bindListener reloads when the
 * header supplies a new query and fetches the next page on scroll. The shared query's pageIndex is
 * the paging state, and every request and error path changes it.
 */
package com.alrivel.cyrotia.activity.report

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.rxjava.rxlife.lifeOnMain
import com.alrivel.cyrotia.R
import com.alrivel.cyrotia.app.CommonBarBindingActivity
import com.alrivel.cyrotia.databinding.ActivityReportMileageBinding
import com.alrivel.cyrotia.databinding.ItemReportMileageBinding
import com.alrivel.cyrotia.entity.newbean.BaseQuery
import com.alrivel.cyrotia.entity.newbean.ReportFormInfo
import com.alrivel.cyrotia.entity.newbean.ReportFormParam
import com.alrivel.cyrotia.net.NewHttpUtils
import com.alrivel.cyrotia.net.observer.LoadingObserver
import com.alrivel.cyrotia.util.ReportHeadUtils
import com.alrivel.cyrotia.util.ReportUtil

class ReportMileageActivity : CommonBarBindingActivity<ActivityReportMileageBinding>() {
    private lateinit var reportHeadUtils: ReportHeadUtils
    lateinit var reportFormQuery: BaseQuery<ReportFormParam>
    private val mileageAdapter by lazy {
        object :
            BaseQuickAdapter<ReportFormInfo, BaseDataBindingHolder<ItemReportMileageBinding>>(R.layout.item_report_mileage) {
            override fun convert(
                holder: BaseDataBindingHolder<ItemReportMileageBinding>,
                item: ReportFormInfo
            ) {
                // The row layout binds each field itself from the data variable.
                holder.dataBinding?.data = item
            }
        }
    }

    override fun initActivity() {
        initView()
        initData()
        bindListener()
    }

    private fun bindListener() {
        // The header passes back a new query, which replaces the old one and starts again from
        // page one.
        reportHeadUtils.refreshDataListener {
            reportFormQuery = it
            initData()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            initData(true)
        }
    }

    private fun initData(loadMore: Boolean = false) {
        // A fresh load goes back to page 1 and turns load-more back on; a load-more moves forward
        // one page, so a second load-more after the first page asks for page 3.
        if (!loadMore) {
            reportFormQuery.pageIndex = 1
            binding.refreshLayout.setNoMoreData(false)
        } else {
            reportFormQuery.pageIndex += 1
        }
        // With a fixed size of 100, a reply of 40 rows is taken as the last page.
        reportFormQuery.pageSize = 100
        NewHttpUtils.getNewReportForm(reportFormQuery)
            .lifeOnMain(this)
            .subscribe(object : LoadingObserver<List<ReportFormInfo>>(this@ReportMileageActivity) {
                override fun onNext(t: List<ReportFormInfo>) {
                    binding.refreshLayout.finishLoadMore(true)
                    if (t.isEmpty()) {
                        // An empty first page clears the list, while an empty load-more keeps the
                        // rows already shown.
                        if (!loadMore) {
                            mileageAdapter.setNewInstance(mutableListOf())
                        }
                    } else {
                        if (loadMore) {
                            mileageAdapter.addData(t)
                        } else {
                            mileageAdapter.setNewInstance(t.toMutableList())
                        }
                    }
                    if (t.size < reportFormQuery.pageSize)
                        binding.refreshLayout.setNoMoreData(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (loadMore) {
                        // The page number goes back one so that the next load-more asks for the
                        // failed page again.
                        reportFormQuery.pageIndex -= 1
                        binding.refreshLayout.finishLoadMore(false)
                    } else {
                        binding.refreshLayout.finishRefresh(false)
                    }
                    // This runs after the rollback, so it gets the query at the last page that
                    // loaded.
                    ReportUtil.toReportWeb(mActivity, e, reportFormQuery)
                }
            })
    }

    private fun initView() {
        // Without an "Object" extra, the screen starts from a default query.
        reportFormQuery = intent.getParcelableExtra("Object") ?: BaseQuery()
        reportHeadUtils = ReportHeadUtils(this, binding.head, reportFormQuery)
        binding.recyclerView.run {
            // 1 is the vertical orientation.
            addItemDecoration(DividerItemDecoration(this@ReportMileageActivity, 1))
            layoutManager = LinearLayoutManager(this@ReportMileageActivity)
            adapter = mileageAdapter
        }
        // Pull-to-refresh is off, so only the header and load-more reload the data.
        binding.refreshLayout.setEnableRefresh(false)
    }

    override fun getToolBarTitle() = "里程报表"

    override fun getLayoutId() = R.layout.activity_report_mileage
}
