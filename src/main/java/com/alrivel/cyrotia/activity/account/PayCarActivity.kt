/*
 * A recharge screen for a batch of cars: it takes a PayCarInfo from a sticky EventBus event, works
 * out each car's paid-up end date, month count and price, and lets the user change end months
 * before saving an order. The subscriber stores payCarInfo, and initView reads it, so the event
 * must arrive before initActivity runs; if it is null, the list stays empty and the total shows
 * 0.00. The FeeCarInfo objects in adapter.data are changed in place by getTimeSpan and setAmount,
 * and changeAllAmount sums them into tvAmount. Commit sends payCarInfo to savePayOrder and opens
 * OrderPayActivity with the returned string.
 */
package com.alrivel.cyrotia.activity.account

import android.os.Bundle
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.rxjava.rxlife.lifeOnMain
import com.alrivel.cyrotia.R
import com.alrivel.cyrotia.activity.payment.OrderPayActivity
import com.alrivel.cyrotia.app.CommonBarBindingActivity
import com.alrivel.cyrotia.databinding.ActivityPayCarBinding
import com.alrivel.cyrotia.databinding.ItemPayCarBinding
import com.alrivel.cyrotia.entity.newbean.AuthData
import com.alrivel.cyrotia.entity.newbean.CommitCarOrderParam
import com.alrivel.cyrotia.entity.newbean.FeeCarInfo
import com.alrivel.cyrotia.entity.newbean.InNetStatus
import com.alrivel.cyrotia.entity.newbean.NewCarInfo
import com.alrivel.cyrotia.net.NewHttpUtils
import com.alrivel.cyrotia.net.observer.LoadingObserver
import com.alrivel.cyrotia.util.DialogHelper
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

class PayCarActivity : CommonBarBindingActivity<ActivityPayCarBinding>() {

    companion object {
        /** Whether the car's company may pay: only an authenticated one, as in BusRechargeActivity. */
        fun checkState(carInfo: NewCarInfo, info: AuthData.AuthInfo): Observable<Boolean> =
            Observable.just(!info.authentic.isNullOrEmpty())
    }

    /**
     * Event payload: the company and platCode for the order, the cars to pay for, and whether this
     * is a NEW or RENEW order, which picks the label, the hidden row and the price rule.
     */
    data class PayCarInfo(
        var companyGuid: String,
        var platCode: String,
        var feeCarInfo: List<FeeCarInfo>,
        var type: InNetStatus
    )

    /**
     * Starts fifty years back; initView may move it to a car's adjusted start date, and the shared
     * picker uses it as its earliest allowed month.
     */
    private var inceptionDate = Calendar.getInstance().apply {
        time = TimeUtils.getNowDate()
        add(Calendar.YEAR, -50)
    }.time

    private val adapter by lazy {
        object : BaseQuickAdapter<FeeCarInfo, BaseDataBindingHolder<ItemPayCarBinding>>(R.layout.item_pay_car) {

            override fun convert(holder: BaseDataBindingHolder<ItemPayCarBinding>, item: FeeCarInfo) {
                holder.dataBinding?.data = item
                // Price is shown to two decimals, and the end date is cut to its first seven
                // characters, the year-month part of the default pattern.
                holder.setText(R.id.tv_unit_price, String.format("%.2f", item.amount))
                    .setText(R.id.tv_service_date, item.payServiceDate?.let { if (it.length > 7) it.substring(0, 7) else it } ?: "")
                holder.dataBinding?.tvServiceDate?.setOnClickListener {
                    // If the service date is a month's last day, the picker starts one day later,
                    // so the earliest choosable month is the next one.
                    val selectedDate = Calendar.getInstance().apply {
                        time = TimeUtils.string2Date(item.serviceDate)
                        if (isLastDayOfMonth(item.serviceDate)) {
                            add(Calendar.DAY_OF_MONTH, 1)
                        }
                    }
                    // Choosing a month changes only this row, but it still writes the shared month
                    // button and recalculates the overall total.
                    TimePickerBuilder(context) { date, _ ->
                        item.payServiceDate = TimeUtils.date2String(date)
                        item.serviceMonth = getTimeSpan(item.serviceDate, item.payServiceDate)
                        setAmount(item)
                        notifyItemChanged(holder.bindingAdapterPosition)
                        binding.btnTimeLength.text = TimeUtils.date2String(date, "yyyy-MM")
                        changeAllAmount()
                    }.setDecorView(window.decorView.findViewById(android.R.id.content))
                        .setType(booleanArrayOf(true, true, false, false, false, false))
                        .setDate(selectedDate)
                        .setRangDate(
                            selectedDate,
                            Calendar.getInstance().apply {
                                add(Calendar.YEAR, 50)
                            }
                        ).isDialog(true).build().show()
                }
                holder.dataBinding?.tvPackage?.setOnClickListener {
                    DialogHelper.getDialog().setCancelable(true)
                        .setItems(
                            (item.productPriceList?.map { it.productName } ?: emptyList<String>()).toTypedArray()
                        ) { _, _ ->

                        }.show()
                }
            }
        }
    }

    /**
     * Built once on first use, so its lower bound is whatever inceptionDate held then; the chosen
     * month is applied to every car at once.
     */
    private val timePickerView by lazy {
        TimePickerBuilder(mActivity) { date, _ ->
            adapter.data.forEach {
                it.payServiceDate = TimeUtils.date2String(date)
                it.serviceMonth = getTimeSpan(it.serviceDate, it.payServiceDate)
                setAmount(it)
            }
            // Every row's amount may have changed, so the whole list is redrawn rather than single
            // items.
            adapter.notifyDataSetChanged()
            binding.btnTimeLength.text = TimeUtils.date2String(date, "yyyy-MM")
            changeAllAmount()
        }.setDecorView(window.decorView.findViewById(android.R.id.content))
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .setRangDate(
                Calendar.getInstance().also { it.time = inceptionDate },
                Calendar.getInstance().apply {
                    add(Calendar.YEAR, 50)
                }
            ).isDialog(true).build()
    }

    override fun isRegisterEventBus() = true
    override fun getLayoutId() = R.layout.activity_pay_car
    override fun getToolBarTitle() = "车辆充值"
    private var payCarInfo: PayCarInfo? = null
    override fun initActivity() {
        initView()
        bindListener()
    }

    private fun bindListener() {
        // The nullable fields of payCarInfo go straight into the order; on success the returned
        // string is passed under the key "String" and this screen closes.
        binding.btnCommit.setOnClickListener {
            NewHttpUtils.savePayOrder(
                CommitCarOrderParam(payCarInfo?.companyGuid, payCarInfo?.feeCarInfo, payCarInfo?.type, payCarInfo?.platCode)
            ).lifeOnMain(this).subscribe(object : LoadingObserver<String>(this) {
                override fun onNext(t: String) {
                    ActivityUtils.startActivity(Bundle().also {
                        it.putString(String::class.java.simpleName, t)
                    }, OrderPayActivity::class.java)
                    finish()
                }
            })
        }
        binding.btnTimeLength.setOnClickListener {
            timePickerView.show()
        }
    }

    private fun initView() {
        binding.recyclerView.adapter = adapter
        payCarInfo?.let { payCarInfo ->
            binding.tvOrderType.text = when (payCarInfo.type) {
                InNetStatus.RENEW -> "车辆续费"
                InNetStatus.NEW -> "销售入网"
            }
            // For a NEW order the trTime row is hidden, which also hides the button that opens the
            // shared picker.
            if (payCarInfo.type == InNetStatus.NEW) {
                binding.trTime.visibility = View.GONE
            }
            val today = Calendar.getInstance()
            payCarInfo.feeCarInfo.forEach {
                var selectDate = TimeUtils.string2Date(it.serviceDate)
                today.time = selectDate
                // Default end date is the start plus the first product's count in years (1 if
                // none), minus a month unless the start is a month end. Example: a mid-month start
                // with count 1 ends eleven months later, and getTimeSpan gives 11 + 1 = 12 months.
                today.add(Calendar.YEAR, it.productPriceList?.takeIf { node -> node.isNotEmpty() }?.get(0)?.count ?: 1)
                if (!isLastDayOfMonth(it.serviceDate))today.add(Calendar.MONTH, -1)
                it.payServiceDate = TimeUtils.date2String(today.time)
                it.serviceMonth = getTimeSpan(it.serviceDate, it.payServiceDate)
                // A month-end start means cover begins next month, so that shifted date is
                // compared with inceptionDate.
                if (isLastDayOfMonth(it.serviceDate))selectDate = Calendar.getInstance()
                    .also { c -> c.time = selectDate }.apply { add(Calendar.MONTH, 1) }.time
                // A positive day span moves inceptionDate to this car's adjusted start.
                if (TimeUtils.getTimeSpan(selectDate, inceptionDate, TimeConstants.DAY) > 0) {
                    inceptionDate = selectDate
                }
                setAmount(it)
            }
            adapter.setNewInstance(payCarInfo.feeCarInfo.toMutableList())
            binding.tvNumber.text = payCarInfo.feeCarInfo.size.toString()
        }
        changeAllAmount()
    }

    /**
     * Sums the price of every product whose isChild is "NO"; a null list gives 0.00. RENEW uses
     * reNewOrderPrice. Otherwise standardPrice applies when the product spans more than one year,
     * costs more than orderPrice and fewer months than it covers are bought; else orderPrice. For
     * classType key "2" the price is spread per month: 1200 over count 1 for 6 months gives 1200 /
     * 1 / 12 * 6 = 600.
     */
    private fun setAmount(item: FeeCarInfo) {
        item.amount = (item.productPriceList?.filter {
            "NO" == it.isChild
        }?.map {
            var amount = if (item.inNetStatus == InNetStatus.RENEW) it.reNewOrderPrice else
                if (it.count != 1 && it.standardPrice - it.orderPrice > 0 && item.serviceMonth < it.count * 12) {
                    it.standardPrice
                } else {
                    it.orderPrice
                }
            if (it.classType.key == "2") amount = amount / it.count / 12 * item.serviceMonth
            amount
        }?.fold(0.0) { acc, fl -> acc + fl }?.toDouble() ?: 0.00)
    }

    private fun changeAllAmount() {
        // The total is recalculated from every row's stored amount, so setAmount must run on
        // changed rows first.
        binding.tvAmount.text = String.format("%.2f", adapter.data.map { it.amount }.fold(0.0) { acc, fl -> acc + fl })


    }

    /**
     * Counts calendar months between the two dates, plus one unless the start is a month end.
     * Example: start in month 3, end in month 2 of the next year gives 12 - 3 + 2 = 11, then 12
     * for a mid-month start.
     */
    private fun getTimeSpan(serviceDate: String?, payDate: String?): Int {
        val today = Calendar.getInstance()
        val tomorrow = Calendar.getInstance()
        val selectDate = TimeUtils.string2Date(serviceDate)
        today.time = selectDate
        tomorrow.time = TimeUtils.string2Date(payDate)
        val timSpan = (tomorrow.get(Calendar.YEAR) - today.get(Calendar.YEAR)) * 12 -
                (today.get(Calendar.MONTH) + 1) + (tomorrow.get(Calendar.MONTH) + 1)
        return if (isLastDayOfMonth(serviceDate)) timSpan else timSpan + 1
    }

    private fun isLastDayOfMonth(date: String?): Boolean {
        val calendar = Calendar.getInstance()
        calendar.time = TimeUtils.string2Date(date)
        // True when the day equals the month's real length, so the 29th counts in a leap-year
        // February.
        return calendar.get(Calendar.DAY_OF_MONTH) == calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * Sticky, so a payload posted before this screen registers is still delivered, on the main
     * thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMonitorSingleCarEvent(event: PayCarInfo) {
        payCarInfo = event
    }
}
