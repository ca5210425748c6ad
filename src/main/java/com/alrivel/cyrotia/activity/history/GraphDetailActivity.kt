/*
 * Builds a temperature detail report from a list of PackInfo records that arrives as a sticky
 * EventBus event and is stored before setupData reads it. setupData splits each record's first
 * four readings into four channels, dropping marker and out-of-range values, and fills the header
 * with each channel's max, min and average. refreshAdapter thins the rows to a chosen minimum time
 * gap, and the adapter hides any channel column that had no valid readings. The menu can print the
 * header texts and the current rows, set the compression interval, or share an image made from the
 * title view and the list.
 */
package com.alrivel.cyrotia.activity.history

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alrivel.cyrotia.R
import com.alrivel.cyrotia.app.CommonBarActivity
import com.alrivel.cyrotia.entity.newbean.PackInfo
import com.alrivel.cyrotia.event.PrintEvent
import com.alrivel.cyrotia.util.BitmapUtil
import com.alrivel.cyrotia.util.ImageUtil
import com.alrivel.cyrotia.util.CyroTiaUtils
import com.alrivel.cyrotia.util.SystemPermissionManager
import java.text.DecimalFormat
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 温度明细报表
 */
class GraphDetailActivity : CommonBarActivity() {

    /**
     * List of report rows, with the statistics header added in initView.
     */
    private lateinit var rcv: RecyclerView
    private lateinit var adapter: GraphDetailAdapter

    /**
     * Car-number title and the header lines for max, min and average; each header line joins the
     * four channels with two spaces.
     */
    private lateinit var tv_carnumber: TextView
    private lateinit var tv_max: TextView
    private lateinit var tv_min: TextView
    private lateinit var tv_average: TextView

    /**
     * Channel labels in the header, hidden when their channel has no valid readings.
     */
    private lateinit var tv_graph1: TextView
    private lateinit var tv_graph2: TextView
    private lateinit var tv_graph3: TextView
    private lateinit var tv_graph4: TextView

    /**
     * Records received from the sticky event; stays empty if no event arrived before setupData.
     */
    private var tempertureList = listOf<PackInfo>()

    /**
     * Valid readings per channel, rebuilt by setupData; the adapter checks whether each one is
     * empty to hide a column.
     */
    private var entriesA = ArrayList<TempertureInfo>()
    private var entriesB = ArrayList<TempertureInfo>()
    private var entriesC = ArrayList<TempertureInfo>()
    private var entriesD = ArrayList<TempertureInfo>()

    /**
     * findView and initView must run first because setupData writes to views and to the adapter
     * they create.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findView()
        initView()
        setupData()
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Sticky delivery means a list posted before this screen opened is still handed over; a null
     * event becomes an empty list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun getEventData(event: List<PackInfo>?) {
        this.tempertureList = event ?: emptyList()
    }

    private fun setupData() {

        // New lists so that calling this again does not add readings a second time.
        entriesA = ArrayList<TempertureInfo>()
        entriesB = ArrayList<TempertureInfo>()
        entriesC = ArrayList<TempertureInfo>()
        entriesD = ArrayList<TempertureInfo>()

        for (index in tempertureList.indices) {
            for (position in tempertureList[index].temperature1.indices) {
                // Readings are integers in tenths: 235 becomes 23.5, while 625350, 1270 or
                // anything outside -3000..20000 is skipped.
                val tmp = tempertureList[index].temperature1[position].toInt()
                //去除无效值
                if (tmp == 625350 ||
                    tmp == 1270 ||
                    tmp < -3000 ||
                    tmp > 20000
                )
                    continue
                var value = tmp / 10.0f
                // Values this close to zero are shown as 0.0.
                if (abs(value) < 0.01)
                    value = 0.0f


                val time = CyroTiaUtils.intTimeToString(tempertureList[index].gpstime)
                // Only positions 0 to 3 are kept; any further readings in temperature1 are
                // ignored.
                when (position) {
                    0 -> entriesA.add(TempertureInfo(time, value))
                    1 -> entriesB.add(TempertureInfo(time, value))
                    2 -> entriesC.add(TempertureInfo(time, value))
                    3 -> entriesD.add(TempertureInfo(time, value))
                }
            }
        }

        // These locals hide the fields and hold [max, min, average] strings, or an empty array
        // when the channel has no readings.
        val entriesA = getNum(entriesA)
        val entriesB = getNum(entriesB)
        val entriesC = getNum(entriesC)
        val entriesD = getNum(entriesD)

        // A channel with no data adds an empty string, but the separators are still added, so the
        // columns keep their place.
        tv_max.text = (if (entriesA.isEmpty()) "" else entriesA[0]) + "  " +
                (if (entriesB.isEmpty()) "" else entriesB[0]) + "  " +
                (if (entriesC.isEmpty()) "" else entriesC[0]) + "  " +
                (if (entriesD.isEmpty()) "" else entriesD[0])
        tv_min.text = (if (entriesA.isEmpty()) "" else entriesA[1]) + "  " +
                (if (entriesB.isEmpty()) "" else entriesB[1]) + "  " +
                (if (entriesC.isEmpty()) "" else entriesC[1]) + "  " +
                (if (entriesD.isEmpty()) "" else entriesD[1])
        tv_average.text = (if (entriesA.isEmpty()) "" else entriesA[2]) + "  " +
                (if (entriesB.isEmpty()) "" else entriesB[2]) + "  " +
                (if (entriesC.isEmpty()) "" else entriesC[2]) + "  " +
                (if (entriesD.isEmpty()) "" else entriesD[2])

        //默认压缩5分钟
        refreshAdapter(2)

        // this. refers to the reading lists, not the local string arrays above.
        tv_graph1.visibility = if (this.entriesA.isEmpty()) View.GONE else View.VISIBLE
        tv_graph2.visibility = if (this.entriesB.isEmpty()) View.GONE else View.VISIBLE
        tv_graph3.visibility = if (this.entriesC.isEmpty()) View.GONE else View.VISIBLE
        tv_graph4.visibility = if (this.entriesD.isEmpty()) View.GONE else View.VISIBLE
    }


    /**
     * Created on first use and then reused, so later openings show the same dialog.
     */
    private var setDialog: AlertDialog? = null
    /**
     * Current compression choice: 0 none, 1 two minutes, 2 five minutes, 3 ten minutes. It starts
     * at 0, so the first refreshAdapter(2) call goes ahead.
     */
    private var index = 0

    /**
     * 按压缩间隔刷新列表
     */
    private fun refreshAdapter(index: Int) {
        // Choosing the interval already in use does nothing.
        if (index == this.index)
            return
        this.index = index
        // No compression shows the full received list.
        if (index == 0) {
            adapter.setNewInstance(tempertureList as MutableList<PackInfo>)
        } else {
            val millis = when (index) {
                1 -> 2 * 60 * 1000L
                2 -> 5 * 60 * 1000L
                3 -> 10 * 60 * 1000L
                else -> 0L
            }
            // Keeps the first record and then each record at least millis after the last kept one:
            // at minutes 0, 3, 6, 8 and 11 with five minutes, it keeps 0, 6 and 11.
            var lastTime = 0L

            val temp = ArrayList<PackInfo>()
            for (i in tempertureList.indices) {
                val item = tempertureList[i]
                val currentTime = CyroTiaUtils.intTimeToMillis(item.gpstime)
                if (i == 0 || currentTime - lastTime >= millis) {
                    temp.add(item)
                    lastTime = currentTime
                }
            }
            adapter.setNewInstance(temp)
        }
    }

    /**
     * Returns max, min and average as strings; the average is formatted to one decimal, so 70.5
     * over 3 readings gives "23.5".
     */
    private fun getNum(entries: ArrayList<TempertureInfo>): Array<String> {
        if (entries.isEmpty())
            return emptyArray()
        var max = entries[0].temperature
        var min = entries[0].temperature
        var total = 0f
        for (item in entries) {
            if (item.temperature > max)
                max = item.temperature
            if (item.temperature < min)
                min = item.temperature
            total += item.temperature
        }
        return arrayOf("" + max, "" + min, "" + (double2String((total / entries.size).toDouble())))
    }


    private fun initView() {
        // The title text comes from the "String" intent extra, the same value that is later sent
        // for printing.
        tv_carnumber.text = intent.getStringExtra("String")

        rcv.layoutManager = LinearLayoutManager(this)
        rcv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        adapter = GraphDetailAdapter()


        // The statistics header goes inside the list, so the list screenshot made for sharing
        // includes it.
        val header = View.inflate(this, R.layout.activity_graph_detail_header, null)
        tv_max = header.findViewById(R.id.tv_max)
        tv_min = header.findViewById(R.id.tv_min)
        tv_average = header.findViewById(R.id.tv_average)

        tv_graph1 = header.findViewById(R.id.tv_graph1)
        tv_graph2 = header.findViewById(R.id.tv_graph2)
        tv_graph3 = header.findViewById(R.id.tv_graph3)
        tv_graph4 = header.findViewById(R.id.tv_graph4)

        adapter.setHeaderView(header)

        rcv.adapter = adapter
    }

    /**
     * Created on the first call to double2String and reused after that.
     */
    private var format: DecimalFormat? = null

    private fun double2String(value: Double): String {
        return (format ?: DecimalFormat("0.0").apply {
            format = this
        }).format(value)
    }

    /**
     * Each row shows the time and the four readings converted like setupData does; it expects at
     * least four values in temperature1 and uses setGone to hide the columns of empty channels.
     */
    private inner class GraphDetailAdapter :
        BaseQuickAdapter<PackInfo, BaseViewHolder>(R.layout.item_graph_detail) {
        override fun convert(holder: BaseViewHolder, item: PackInfo) {
            holder.setText(R.id.tv_time, CyroTiaUtils.intTimeToString(item.gpstime))
                .setText(R.id.tv_graph1, getGraph(item.temperature1[0].toInt().toFloat()))
                .setText(R.id.tv_graph2, getGraph(item.temperature1[1].toInt().toFloat()))
                .setText(R.id.tv_graph3, getGraph(item.temperature1[2].toInt().toFloat()))
                .setText(R.id.tv_graph4, getGraph(item.temperature1[3].toInt().toFloat()))
                .setGone(R.id.tv_graph1, entriesA.isEmpty())
                .setGone(R.id.tv_graph2, entriesB.isEmpty())
                .setGone(R.id.tv_graph3, entriesC.isEmpty())
                .setGone(R.id.tv_graph4, entriesD.isEmpty())
        }

        /**
         * Marker or out-of-range values show as an empty cell instead of a number.
         */
        private fun getGraph(graph: Float): String {
            if (graph == 625350.0f
                || graph == 1270.0f
                || graph < -3000.0f
                || graph > 20000.0f
            )
                return ""
            var value = graph / 10.0f
            if (abs(value) < 0.01)
                value = 0.0f
            return "" + value
        }
    }

    /**
     * One valid reading; getNum reads only temperature.
     */
    private class TempertureInfo(var time: String, var temperature: Float)

    override fun getToolBarTitle(): String {
        return "温度明细报表"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_graph_detail
    }

    private fun findView() {
        tv_carnumber = findViewById(R.id.tv_carnumber)
        rcv = findViewById(R.id.rcv)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_graph_detail, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_print -> {
                // The print screen starts only after the permission check passes its callback. The
                // event is sticky, so PrintActivity can still receive it after it starts.
                SystemPermissionManager.checkLocationPermission(mActivity, true) {
                    ActivityUtils.startActivity(PrintActivity::class.java)
                    val stringArrayExtra = intent.getStringArrayExtra("String_Array")
                    val stringExtra = intent.getStringExtra("String")
                    // Sends the header statistics, the intent extras and the rows shown under the
                    // current compression.
                    EventBus.getDefault().postSticky(PrintEvent(tv_max.text.toString(),tv_min.text.toString(),tv_average.text.toString(),stringExtra, stringArrayExtra, adapter.data))
                }
            }
            R.id.action_setting -> {
                if (setDialog == null) {
                    val builder = AlertDialog.Builder(mActivity)
                    val data = arrayOf("无压缩","压缩2分钟", "压缩5分钟", "压缩10分钟")
                    builder.setTitle("选择压缩间隔")
                    // Item 2 is preselected to match the five-minute default set in setupData.
                    builder.setSingleChoiceItems(data, 2) { dialog, which ->
                        refreshAdapter(which)
                        dialog.dismiss()
                    }
                    setDialog = builder.create()
                }
                setDialog!!.show()
            }
            R.id.action_share -> {
                // Runs on the activity's lifecycle scope, so it stops if the screen is destroyed.
                lifecycleScope.launch {
                    showLoading()
                    try {
                        // Suspends briefly so the loading view can show before the slow bitmap
                        // work.
                        delay(1)
                        //标题View
                        val viewBitmap = ImageUtils.view2Bitmap(tv_carnumber)
                        //列表图片
                        var shotBitmap: Bitmap? = BitmapUtil.shotRecyclerView(rcv)
                        // If the list capture returns null, nothing is shared; only the loading
                        // view is hidden.
                        if (shotBitmap != null) {
                            //合成图片
                            if(viewBitmap != null){
                                // Stacks the title above the list on a white background; the
                                // result has the list's width and the height of both images
                                // together.
                                val resBitmap = Bitmap.createBitmap(
                                shotBitmap.width,
                                shotBitmap.height + viewBitmap.height, Bitmap.Config.ARGB_8888
                                )
                                val canvas = Canvas(resBitmap)
                                canvas.drawColor(Color.WHITE)
                                canvas.drawBitmap(viewBitmap, 0f, 0f, null)
                                canvas.drawBitmap(shotBitmap, 0f, viewBitmap.height.toFloat(), null)
                                // The source bitmaps are recycled once drawn, to free their memory
                                // before saving.
                                shotBitmap.recycle()
                                viewBitmap.recycle()
                                shotBitmap = resBitmap
                            }
                            // Adding the current time to the title gives each saved image its own
                            // name.
                            val name = toolBarTitle + System.currentTimeMillis()
                            val uri =
                                ImageUtil.save(mActivity, shotBitmap!!, name)
                            shotBitmap.recycle()
                            // A null uri from save is reported as an image that is too large.
                            if (uri == null)
                                ToastUtils.showShort("图片过大，分享失败")
                            else {
                                val intent =
                                    IntentUtils.getShareTextImageIntent(name, uri)
                                if (intent == null) ToastUtils.showShort("调用系统分享失败")
                                else ActivityUtils.startActivity(intent)
                            }
                        }
                    } catch (e: OutOfMemoryError) {
                        // Large lists can exceed memory while the bitmaps are composed, so the
                        // message suggests a longer compression interval.
                        ToastUtils.showShort("图片过大，分享失败，请尝试压缩数据后再试")
                    } catch (e: Exception) {
                        ToastUtils.showShort("图片过大，分享失败，请尝试压缩数据后再试")
                    } finally {
                        // Runs on every outcome, so the loading view never stays visible.
                        hideLoading()
                    }
                }
            }
        }
        // Every item, handled here or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item)
    }
}
