/*
 * Shows a paged list of bills in a refresh layout, with actions to cancel a bill, open its details
 * or create a new one. The lazy param holds the page number and page size, and every request
 * reuses it. initData reads refreshLayout.isLoading to choose between loading the next page and
 * reloading from page one. It uses the same flag in the callbacks to append or replace rows and to
 * close the matching animation. Refresh, load-more and BillListRefreshEvent all lead back to
 * initData. An event triggers autoRefresh, which calls onRefresh.
 */
package com.alrivel.cyrotia.activity.invoice

import android.app.ActivityOptions
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.rxjava.rxlife.lifeOnMain
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.alrivel.cyrotia.R
import com.alrivel.cyrotia.app.CommonBarBindingActivity
import com.alrivel.cyrotia.databinding.ActivityInvoiceListBinding
import com.alrivel.cyrotia.databinding.InvoiceItemBinding
import com.alrivel.cyrotia.entity.newbean.BaseNetBean
import com.alrivel.cyrotia.entity.newbean.BillInfo
import com.alrivel.cyrotia.entity.newbean.QueryBillParam
import com.alrivel.cyrotia.event.BillListRefreshEvent
import com.alrivel.cyrotia.net.NewHttpUtils
import com.alrivel.cyrotia.net.observer.BaseObserver
import com.alrivel.cyrotia.net.observer.LoadingObserver
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InvoiceListActivity : CommonBarBindingActivity<ActivityInvoiceListBinding>() {
    override fun getLayoutId() = R.layout.activity_invoice_list

    override fun initActivity() {
        initView()

        // initView only plays the refresh animation and does not fire onRefresh. So the first page
        // is requested here directly, with index 1 because nothing is loading yet, and
        // finishRefresh ends that animation.
        initData()

        bindListener()
    }

    override fun isRegisterEventBus() = true

    override fun getToolBarTitle() = "发票服务"

    val adapter by lazy {
        object : BaseQuickAdapter<BillInfo, BaseDataBindingHolder<InvoiceItemBinding>>(R.layout.invoice_item) {
            init {
                addChildClickViewIds(R.id.btn_cancel)
            }

            override fun convert(holder: BaseDataBindingHolder<InvoiceItemBinding>, item: BillInfo) {
                holder.dataBinding?.data = item
            }
        }
    }

    private val param by lazy {
        QueryBillParam().also {
            // Pages are numbered from 1, and each page holds 15 rows.
            it.index = 1
            it.size = 15
        }
    }

    private fun initData() {
        // Loading more fetches the next page; refreshing starts again from the first
        param.run {
            if (binding.refreshLayout.isLoading) {
                index = index!! + 1
            } else {
                index = 1
            }
        }

        NewHttpUtils.getBillList(param).lifeOnMain(this).subscribe(object : BaseObserver<BaseNetBean<List<BillInfo>>>(){
            override fun onNext(t: BaseNetBean<List<BillInfo>>) {
                // The same isLoading check as before the request tells a load-more response from a
                // refresh response.
                if(binding.refreshLayout.isLoading){
                    adapter.addData(t.data)
                    binding.refreshLayout.finishLoadMore(true)
                }else{
                    adapter.setNewInstance(t.data.toMutableList())
                    binding.refreshLayout.finishRefresh(true)
                }
                // The end is reached once the rows requested so far cover the total. For example,
                // index 2 × size 15 = 30 ≥ total 28 means no more data. A total of 40 would allow
                // another page.
                binding.refreshLayout.setNoMoreData(param.index!!*param.size!!>=t.total)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                if(binding.refreshLayout.isLoading){
                    // Undoes the increment made before the request, so the next load-more asks for
                    // the same page again instead of skipping it.
                    param.index = param.index!! - 1
                    binding.refreshLayout.finishLoadMore(false)
                }else{
                    binding.refreshLayout.finishRefresh(false)
                }
            }
        })
    }



    private fun initView() {
        binding.refreshLayout.autoRefreshAnimationOnly()
        binding.recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        binding.recyclerView.adapter = adapter
        // Shown whenever the adapter holds no rows, including after a refresh that returns an
        // empty list.
        adapter.setEmptyView(R.layout.view_empty)
    }

    private fun bindListener() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Both callbacks call initData, which decides between the next page and page one from
            // the layout's current state.
            override fun onRefresh(refreshLayout: RefreshLayout) = initData()

            override fun onLoadMore(refreshLayout: RefreshLayout) = initData()

        })
        adapter.setOnItemClickListener { adapter, view, position ->
            (adapter.getItem(position) as BillInfo?)?.run {
                val options = ActivityOptions.makeSceneTransitionAnimation(mActivity, view, "show")

                val intent = Intent(mActivity, InvoiceDetailActivity::class.java)
                // The guid goes under the key "String", which InvoiceDetailActivity reads.
                intent.putExtra("String", guid)
                intent.putExtra("transition_name", "show")
                ActivityUtils.startActivity(intent, options.toBundle())
            }
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.btn_cancel) {
                // The item and the position are captured when the button is clicked. After the
                // delete succeeds, the row at that same position is removed.
                val item = adapter.getItem(position)
                AlertDialog.Builder(this)
                    .setTitle("发票撤销").setMessage("开票金额将退回单位总额度，是否要撤销？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定") { di, i ->
                        NewHttpUtils.deleteBill(item).lifeOnMain(mActivity).subscribe(object : LoadingObserver<String>(mActivity){
                            override fun onNext(t: String) {
                                ToastUtils.showShort("撤销成功")
                                // Only the local row is removed. The paging state in param is not
                                // recalculated.
                                adapter.removeAt(position)
                            }
                        })
                    }.show()
            }
        }
        binding.fabAdd.setOnClickListener { view ->
            val options = ActivityOptions.makeSceneTransitionAnimation(mActivity, view, "show")

            val intent = Intent(mActivity, InvoiceOrderSelectActivity::class.java)
            intent.putExtra("transition_name", "show")
            ActivityUtils.startActivity(intent, options.toBundle())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BillListRefreshEvent) {
        // Runs the refresh callback, so the list reloads from page one.
        binding.refreshLayout.autoRefresh()
    }
}
