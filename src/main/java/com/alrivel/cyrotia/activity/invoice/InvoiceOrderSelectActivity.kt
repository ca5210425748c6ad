/*
 * Lists a company's orders with the not-invoiced status, lets the user tick some, and opens
 * ApplyBillActivity with the chosen orders and their total. Setup runs in a fixed order: the
 * default company is set, then the first page and the company list are loaded, then listeners are
 * attached. getOrder checks whether the refresh layout is loading more to decide between appending
 * the next page and reloading from page one, all through the shared param object. Every change to
 * the list or to a tick runs changeBottomMessage, which stores the total the commit button sends.
 */
package com.alrivel.cyrotia.activity.invoice

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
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
import com.alrivel.cyrotia.databinding.ActivityInvoiceOrderSelectBinding
import com.alrivel.cyrotia.databinding.ItemInvoiceOrderSelectBinding
import com.alrivel.cyrotia.entity.newbean.AuthData
import com.alrivel.cyrotia.entity.newbean.BaseNetBean
import com.alrivel.cyrotia.entity.newbean.BillContentInfo
import com.alrivel.cyrotia.entity.newbean.BillOrder
import com.alrivel.cyrotia.entity.newbean.FeeOrderInfo
import com.alrivel.cyrotia.entity.newbean.PayOrderStatus
import com.alrivel.cyrotia.entity.newbean.QueryFeeOrderParam
import com.alrivel.cyrotia.event.BillListRefreshEvent
import com.alrivel.cyrotia.net.NewHttpUtils
import com.alrivel.cyrotia.net.observer.BaseObserver
import com.alrivel.cyrotia.net.observer.LoadingObserver
import com.alrivel.cyrotia.util.LoginManager
import java.math.BigDecimal
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InvoiceOrderSelectActivity : CommonBarBindingActivity<ActivityInvoiceOrderSelectBinding>() {
    /**
     * Registering the checkbox as a child view sends taps on the box itself to the child-click
     * listener, not the item-click listener.
     */
    private val adapter by lazy {
        object : BaseQuickAdapter<FeeOrderInfo, BaseDataBindingHolder<ItemInvoiceOrderSelectBinding>>(R.layout.item_invoice_order_select) {
            init {
                addChildClickViewIds(R.id.cb)
            }

            override fun convert(holder: BaseDataBindingHolder<ItemInvoiceOrderSelectBinding>, item: FeeOrderInfo) {
                holder.dataBinding?.data = item
            }
        }
    }
    /**
     * A single mutable query object reused by every request; getOrder rewrites pageIndex and
     * companyGuid before each call, and pages hold 15 rows.
     */
    private val param: QueryFeeOrderParam by lazy {
        QueryFeeOrderParam(
            LoginManager.company.key, pageIndex = 1, pageSize = 15, status = PayOrderStatus.NOT_INVOICED
        )
    }
    /**
     * Sum of availableAmount over the ticked rows, rebuilt by changeBottomMessage; until that
     * first runs it is null and the commit sends 0.0.
     */
    private var orderAmount: BigDecimal? = null
    private var selectCompany: AuthData.AuthInfo? = null
    /**
     * Filled when the company list arrives; until then the company dialog has no entries.
     */
    var allCompany: List<AuthData.AuthInfo> = emptyList()

    override fun getToolBarTitle() = "选择订单"

    override fun getLayoutId() = R.layout.activity_invoice_order_select

    override fun isRegisterEventBus() = true

    override fun initActivity() {
        initView()
        initData()
        bindListener()
    }

    private fun bindListener() {
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position).let {
                // Tapping the row flips the flag and redraws the row so its checkbox matches the
                // new state.
                it.isChecked = !it.isChecked
                adapter.notifyItemChanged(position)
                changeBottomMessage()
            }
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            adapter.getItem(position).also {
                // The checkbox has already toggled itself, so its current state is copied instead
                // of flipped, and no redraw is needed.
                it.isChecked = view.findViewById<CheckBox>(R.id.cb).isChecked
            }
            changeBottomMessage()
        }
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Both callbacks share getOrder, which tells them apart by whether the layout is
            // loading more.
            override fun onLoadMore(refreshLayout: RefreshLayout) = getOrder()

            override fun onRefresh(refreshLayout: RefreshLayout) = getOrder()
        })
        binding.btCommit.setOnClickListener {
            // Only rows already loaded into the adapter can be selected, so unloaded pages never
            // contribute.
            val selectOrder = adapter.data.filter { it.isChecked }
            if (selectOrder.isEmpty()) {
                ToastUtils.showShort("请选择订单")
                return@setOnClickListener
            }
            BillContentInfo().also {
                it.billOrders = mutableListOf<BillOrder>().apply {
                    selectOrder.forEach {
                        this.add(BillOrder().apply {
                            orderNO = it.outSkdNo
                            nodeGuid = it.node.key
                            customGuid = it.custom.key
                        })
                    }
                }
                it.amount = orderAmount?.toDouble() ?: 0.0
                it.head = 1
                it.content = 1
            }.let { info ->
                ActivityUtils.startActivity(Bundle().apply {
                    putParcelable("Object", info)
                    // An empty string is sent when no company is selected.
                    putString("String", selectCompany?.name ?: "")
                    putString("tag", selectCompany?.guid ?: "")
                }, ApplyBillActivity::class.java)
            }
        }

    }

    private fun changeBottomMessage() {
        // Resetting before summing keeps repeated calls from adding onto the previous total.
        orderAmount = BigDecimal("0.0")
        val message = adapter.data.let { data ->
            val selectCount = data.count { it.isChecked }
            data.forEach {
                if (it.isChecked) {
                    // Adding as BigDecimal keeps cents exact, so ticked amounts of 12.5 and 7.3
                    // give 19.8.
                    orderAmount = orderAmount?.add(BigDecimal("${it.availableAmount}"))
                }
            }
            "已选择${selectCount}个订单，共${orderAmount?.toDouble()}元"
        }
        binding.tvMessage.text = message
    }

    private fun initData() {
        getOrder()
        NewHttpUtils.getCompanyList().lifeOnMain(this).subscribe(object : LoadingObserver<List<AuthData.AuthInfo>>(this) {
            override fun onNext(t: List<AuthData.AuthInfo>) {
                allCompany = t
            }
        })
    }

    private fun getOrder() {
        param.also {
            // Load-more moves to the next page, for example from 2 to 3, and any other trigger
            // starts again at page 1.
            if (binding.refreshLayout.isLoading) it.pageIndex = checkNotNull(it.pageIndex) + 1
            else it.pageIndex = 1
            // initView sets selectCompany before initData runs, so the first request already
            // carries the login company's guid.
            it.companyGuid = selectCompany?.guid
        }
        NewHttpUtils.getPayOrder(param).lifeOnMain(this).subscribe(object : BaseObserver<BaseNetBean<List<FeeOrderInfo>>>() {
            override fun onNext(t: BaseNetBean<List<FeeOrderInfo>>) {
                if (binding.refreshLayout.isLoading) {
                    adapter.addData(t.data)
                    binding.refreshLayout.finishLoadMore(true)
                } else {
                    // A refresh replaces the whole list, so rows ticked earlier are dropped.
                    adapter.setNewInstance(t.data.toMutableList())
                    binding.refreshLayout.finishRefresh(true)
                }
                // Paging ends once the rows requested reach the total: page 2 of size 15 against a
                // total of 28 gives 30 ≥ 28.
                binding.refreshLayout.setNoMoreData(param.run { checkNotNull(pageIndex) * checkNotNull(pageSize) } >= t.total)
                // The total is recomputed because the rows just changed.
                changeBottomMessage()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                if (binding.refreshLayout.isLoading) {
                    // This undoes the increment made for the failed load-more, so the next attempt
                    // asks for the same page.
                    param.pageIndex = if (param.pageIndex == null) 1 else checkNotNull(param.pageIndex) - 1
                    binding.refreshLayout.finishLoadMore(false)
                } else {
                    binding.refreshLayout.finishRefresh(false)
                }
            }
        })
    }

    private fun initView() {
        binding.refreshLayout.apply {
            // This only plays the refresh animation; the first page is fetched by initData calling
            // getOrder directly.
            autoRefreshAnimationOnly()
        }
        binding.recyclerView.apply {
            adapter = this@InvoiceOrderSelectActivity.adapter
            addItemDecoration(DividerItemDecoration(this@InvoiceOrderSelectActivity, DividerItemDecoration.VERTICAL))
        }
        // The selection starts as the login company, built from its key and value.
        selectCompany = AuthData.AuthInfo().apply {
            guid = LoginManager.company.key
            name = LoginManager.company.value
        }
        // Show the selected company as the toolbar subtitle after a short delay
        lifecycleScope.launch {
            delay(200)
            toolbar?.subtitle = selectCompany?.name ?: ""
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add("单位")
            .setIcon(R.drawable.ic_menu_menu_wihte)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The dialog's entries are the company names, in the same order as allCompany, so which
        // indexes both.
        val actions = arrayOfNulls<CharSequence>(allCompany.size)
        for (i in actions.indices) {
            actions[i] = allCompany[i].name
        }
        AlertDialog.Builder(mActivity)
            .setItems(actions) { _, which ->
                if (selectCompany?.guid == allCompany[which].guid) return@setItems
                selectCompany = allCompany[which]
                toolbar.subtitle = selectCompany?.name
                // The layout enters the refresh state first, so the following getOrder takes the
                // reset path with page 1 and replaces the list.
                binding.refreshLayout.autoRefresh()
                getOrder()
            }
            .show()
        return super.onOptionsItemSelected(item)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BillListRefreshEvent) {
        // Any BillListRefreshEvent received while this screen is registered closes it.
        finish()
    }
}
