/*
 * Shows a ranked parking report for the vehicles in a query passed in the launch intent, and lets
 * the user open one vehicle's detail or share the list as an image. initView reads the query and
 * wires the header helper and adapter. initData fetches report rows through NewHttpUtils.
 * setupData turns those rows into one flat list of title, top-three ranking and per-row items for
 * a multi-type adapter. The header helper can swap the whole query and start a new load; loadSeq
 * makes sure only the newest response is shown.
 */
package com.alrivel.cyrotia.activity.report

import android.content.Intent
import android.graphics.Color
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rxjava.rxlife.RxLife
import com.alrivel.cyrotia.R
import com.alrivel.cyrotia.app.CommonBarBindingActivity
import com.alrivel.cyrotia.databinding.ActivityReportFormBinding
import com.alrivel.cyrotia.entity.newbean.BaseQuery
import com.alrivel.cyrotia.entity.newbean.ReportFormInfo
import com.alrivel.cyrotia.entity.newbean.ReportFormParam
import com.alrivel.cyrotia.entity.newbean.ReportStatModel
import com.alrivel.cyrotia.entity.newbean.ReportType
import com.alrivel.cyrotia.net.NewHttpUtils
import com.alrivel.cyrotia.net.observer.LoadingObserver
import com.alrivel.cyrotia.util.BitmapUtil
import com.alrivel.cyrotia.util.ImageUtil
import com.alrivel.cyrotia.util.ReportHeadUtils
import com.alrivel.cyrotia.util.TimeUtil
import kotlinx.coroutines.launch

class ReportFormParkingActivity : CommonBarBindingActivity<ActivityReportFormBinding>() {
    private var reportHeadUtils: ReportHeadUtils? = null
    lateinit var reportFormQuery: BaseQuery<ReportFormParam>
    /**
     * Incremented on every load; a response is applied only if its captured number still equals
     * this, so an older request that finishes late cannot overwrite newer results.
     */
    private var loadSeq = 0
    /**
     * Background colors for ranks one to three, indexed by position after take(3), so the index
     * always stays within 0..2.
     */
    private val colors = listOf("#ff0000", "#ff9900", "#ffcc99")

    /**
     * Order matters: initView must run first because initData reads the lateinit reportFormQuery
     * and bindListener uses reportHeadUtils, both set there.
     */
    override fun initActivity() {
        initView()
        initData()
        bindListener()
    }

    private fun bindListener() {
        parkingAdapter.setOnItemClickListener { adapter, view, position ->
            val multiItem: MultiItemReport = adapter.getItem(position) as MultiItemReport
            // Title rows hold only the default ReportFormInfo, so clicks on them are ignored.
            if (multiItem.type == TITLE) return@setOnItemClickListener
            startNextActivity(multiItem.reportFormInfo)
        }
        // The header supplies a whole new query, which replaces the current one before reloading.
        reportHeadUtils?.refreshDataListener {
            this.reportFormQuery = it
            initData()
        }
    }

    private fun startNextActivity(carFlameout: ReportFormInfo?) {
        if (carFlameout == null) {
            return
        }
        // Temporarily narrow the query to this vehicle in detail mode, then restore it
        val reportStatModel: ReportStatModel? = reportFormQuery.data?.statModel
        val soid:List<Int>?=reportFormQuery.data?.soid
        reportFormQuery.data?.soid= listOf(carFlameout.soid)
        reportFormQuery.data?.statModel = ReportStatModel.DETAIL
        val intent = Intent(this, ReportFormParkingDetailActivity::class.java)
        startActivity(
            intent.putExtra("Object", reportFormQuery)
                .putExtra("Boolean", true)
                .putExtra("String", carFlameout.carNumber)
        )
        reportFormQuery.data?.soid=soid
        reportFormQuery.data?.statModel=reportStatModel
    }

    private fun initData() {
        val seq = ++loadSeq
        NewHttpUtils.getNewReportForm(reportFormQuery).to(RxLife.toMain(this))
            .subscribe(object : LoadingObserver<List<ReportFormInfo>>(this) {
                override fun onNext(t: List<ReportFormInfo>) {
                    // Drops the result when another load started after this one.
                    if (seq == loadSeq) setupData(t)
                }
            })
    }

    fun setupData(carFlameouts: List<ReportFormInfo>) {
        // Runs in lifecycleScope, so the list build is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            val list = ArrayList<MultiItemReport>()
            val title = if (reportFormQuery.data?.type == ReportType.PARKING_RUNNING) {
                "停车未熄火次数排行"
            } else {
                "停车次数排行"
            }
            list.add(MultiItemReport(TITLE, title))

            val parkingNotReportForms = ArrayList<MultiItemReport>()
            //停车未熄火次数排行
            carFlameouts.groupBy { it.soid }.forEach {
                val nums = it.value.filter {
                    reportFormQuery.data?.type == ReportType.PARKING || it.isFlameOut == "NO"
                }.map {
                    it.num
                }.reduceOrNull { acc, i ->
                    acc + i
                } ?: return@forEach
                // Vehicles whose counted total is zero or negative are left out of the count
                // ranking.
                if (nums <= 0) {
                    return@forEach
                }
                // Uses the same filter as the count, so this reduce sees the same non-empty rows
                // and the 0L fallback is not reached here.
                val timeLength = it.value.filter {
                    reportFormQuery.data?.type == ReportType.PARKING || it.isFlameOut == "NO"
                }.map {
                    it.timeLength
                }.reduceOrNull { acc, l ->
                    acc + l
                } ?: 0L
                // The group's first row supplies the car number and the info handed to the detail
                // screen on click.
                val parkingNotReportForm = MultiItemReport(
                    SORT,
                    carNumber = it.value.get(0).carNumber,
                    allTime = timeLength,
                    allNum = nums,
                    reportFormInfo = it.value.get(0)
                )
                parkingNotReportForms.add(parkingNotReportForm)
            }
            // Top three by count; sortedByDescending is stable, so equal counts keep their
            // grouping order.
            val finalParkingNotReport = parkingNotReportForms.sortedByDescending {
                it.allNum
            }.take(3)
            // Mutates each ranked item's color in place and returns the same item, so rank 0 gets
            // colors[0] and so on.
            val finalParkingNotReportColor = finalParkingNotReport.mapIndexed { index, item ->
                item.color = colors[index]
                return@mapIndexed item
            }
            list.addAll(finalParkingNotReportColor)

            //停车未熄火时长排行
            val timeTitle = if (reportFormQuery.data?.type == ReportType.PARKING_RUNNING) {
                "停车未熄火时长排行"
            } else {
                "停车时长排行"
            }
            list.add(MultiItemReport(TITLE, timeTitle))
            val parkingNotReportTimeForms = ArrayList<MultiItemReport>()
            // Second pass mirrors the first but gates on and ranks by total time instead of count.
            carFlameouts.groupBy { it.soid }.forEach {
                val timeLength =
                    it.value.filter {
                        reportFormQuery.data?.type == ReportType.PARKING || it.isFlameOut == "NO"
                    }.map {
                        it.timeLength
                    }.reduceOrNull { acc, l ->
                        acc + l
                    } ?: return@forEach
                // Vehicles with no counted parking time are skipped in the time ranking.
                if (timeLength <= 0L) {
                    return@forEach
                }
                val nums =
                    it.value.filter {
                        reportFormQuery.data?.type == ReportType.PARKING || it.isFlameOut == "NO"
                    }.map {
                        it.num
                    }.reduceOrNull { acc, i ->
                        acc + i
                    } ?: 0

                val parkingNotReportForm = MultiItemReport(
                    SORT,
                    carNumber = it.value.get(0).carNumber,
                    allTime = timeLength,
                    allNum = nums,
                    reportFormInfo = it.value.get(0)
                )
                parkingNotReportTimeForms.add(parkingNotReportForm)
            }
            val finalParkingNotReportTime = parkingNotReportTimeForms.sortedByDescending {
                it.allTime
            }.take(3)
            val finalParkingNotReportTimeColor = finalParkingNotReportTime.mapIndexed { index, item ->
                item.color = colors[index]
                return@mapIndexed item
            }
            list.addAll(finalParkingNotReportTimeColor)


            // Detail rows are one per raw response row, not per vehicle; only the first is
            // flagged, which the item provider uses to show its divider view.
            var isFirst = true
            carFlameouts.forEach {
                val itemRes=MultiItemReport(
                    ITEM,
                    isFirst = isFirst,
                    reportFormInfo = it
                )
                isFirst = false
                list.add(itemRes)
            }
            // Replaces the adapter's whole data set, so a reload never appends to old rows.
            parkingAdapter.setNewInstance(list)
        }
    }

    private fun initView() {
        val query: BaseQuery<ReportFormParam>? = intent.getParcelableExtra("Object")
        // A missing extra falls back to an empty query, so the lateinit field is always set.
        reportFormQuery = query ?: BaseQuery()
        reportHeadUtils = ReportHeadUtils(this, binding.head, reportFormQuery)
        binding.recyclerView.adapter = parkingAdapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only one item is added; onOptionsItemSelected does not check which item was picked and
        // shares for any selection.
        menu.add("分享").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        shareReport()
        return super.onOptionsItemSelected(item)
    }

    private fun shareReport() {
        lifecycleScope.launch {
            showLoading()
            // A null screenshot skips the whole share block; loading is still hidden below.
            val shotRecyclerView = BitmapUtil.shotRecyclerView(binding.recyclerView)
            shotRecyclerView?.let { it ->
                val title = getToolBarTitle() + binding.head.tvDate.text
                val saveImage = ImageUtil.save(mActivity, it, title)
                if (saveImage == null) {
                    ToastUtils.showShort("图片过大，分享失败")
                    return@let
                }
                val shareTextImageIntent = IntentUtils.getShareTextImageIntent(title, saveImage)
                if (shareTextImageIntent == null) {
                    ToastUtils.showShort("调用系统分享失败")
                    return@let
                } else {
                    ActivityUtils.startActivity(shareTextImageIntent)
                }
            }
            // return@let only leaves the let block, so loading is hidden on every path, including
            // failures.
            hideLoading()
        }
    }

    override fun getToolBarTitle(): String {
        // Read from the extra: the base class asks for the title before initActivity sets
        // reportFormQuery.
        return if (intent.getParcelableExtra<BaseQuery<ReportFormParam>>("Object")?.data?.type == ReportType.PARKING_RUNNING) {
            "停车未熄火报表"
        } else {
            "停车报表"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_report_form
    }

    companion object {
        /**
         * View types used by getItemType to pick among the three providers registered in the
         * adapter.
         */
        private const val TITLE = 0
        private const val SORT = 1
        private const val ITEM = 2
    }

    /**
     * Lazy, so the adapter and its providers are created on first use in initView, after the
     * activity exists.
     */
    private val parkingAdapter by lazy {
        object : BaseProviderMultiAdapter<MultiItemReport>() {
            init {
                addItemProvider(
                    ParkingTitleAdapter(TITLE, R.layout.item_report_form_parking_title)
                )
                addItemProvider(
                    ParkingSortAdapter(SORT, R.layout.item_reportform_parking)
                )
                addItemProvider(
                    ParkingItemAdapter(ITEM, R.layout.item_reportform_parking_list)
                )
            }

            override fun getItemType(data: List<MultiItemReport>, position: Int): Int {
                // Each row carries its own view type, set when setupData builds it.
                return data[position].type
            }

            inner class ParkingTitleAdapter(
                override val itemViewType: Int,
                override val layoutId: Int
            ) : BaseItemProvider<MultiItemReport>() {

                override fun convert(helper: BaseViewHolder, item: MultiItemReport) {
                    // Only title rows reach this provider, so only their title field is read.
                    helper.setText(R.id.tv, item.title)
                }

            }

            inner class ParkingSortAdapter(
                override val itemViewType: Int,
                override val layoutId: Int
            ) : BaseItemProvider<MultiItemReport>() {

                /**
                 * Shows the vehicle's summed count and time; color comes from colors by rank,
                 * since ranking rows are always recolored before display.
                 */
                override fun convert(helper: BaseViewHolder, item: MultiItemReport) {
                    helper
                        .setText(R.id.tv_carnumber, item.carNumber)
                        .setText(R.id.tv_time, item.allNum.toString() + "次")
                        .setText(R.id.tv_timelength, TimeUtil.second2FitTimeSpan(item.allTime, 3))
                        .setBackgroundColor(R.id.bg_color, Color.parseColor(item.color))
                }
            }

            inner class ParkingItemAdapter(
                override val itemViewType: Int,
                override val layoutId: Int
            ) : BaseItemProvider<MultiItemReport>() {
                /**
                 * Shows the raw row's own num and timeLength, not the per-vehicle sums.
                 */
                override fun convert(helper: BaseViewHolder, item: MultiItemReport) {
                    val reportForm = item.reportFormInfo
                    helper.setText(R.id.tv_carnumber, reportForm.carNumber)
                        .setText(R.id.tv_time, "${reportForm.num}次")
                        .setText(
                            R.id.tv_timelength,
                            TimeUtil.second2FitTimeSpan(reportForm.timeLength, 3)
                        )
                        .setVisible(
                            R.id.iv_heat,
                            reportFormQuery.data?.type == ReportType.PARKING_RUNNING
                        )
                        .setGone(R.id.view, !item.isFirst)
                        .setImageResource(
                            R.id.iv_heat,
                            when (reportForm.isFlameOut) {
                                "YES" -> {
                                    R.drawable.remove_from_heat
                                }
                                else -> {
                                    R.drawable.no_remove_from_heat
                                }
                            }
                        )
                }

            }
        }
    }

    /**
     * One row type for all three kinds; fields a kind does not use keep their defaults, e.g.
     * detail rows keep the gray color and empty title.
     */
    data class MultiItemReport(
        var type: Int,
        var title: String = "",
        var color: String = "#e5e5e5", var carNumber: String = "",
        var allNum: Int = 0,
        var allTime: Long = 0,
        var isFirst: Boolean = false,
        var reportFormInfo: ReportFormInfo = ReportFormInfo()
    )
}
