package com.alrivel.cyrotia.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrivel.cyrotia.R
import com.alrivel.cyrotia.entity.newbean.AlarmInfo
import com.alrivel.cyrotia.util.IconUtil
import com.alrivel.cyrotia.util.TimeUtil

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Lists AlarmInfo items using the same item_message row layout as MessageAdapter.
 */
class MessageAlarmAdapter(val context: Context, var data: MutableList<AlarmInfo> = mutableListOf()) : RecyclerView.Adapter<MessageAlarmAdapter.MessageAlarmViewHolder>() {
    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * alarmTime strings must match this pattern to be shown as a relative span.
     */
    private val mFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    interface OnItemClickListener {
        fun onItemClick(alarmInfo: AlarmInfo, view: View, position:Int)
    }

    inner class MessageAlarmViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_icon: ImageView = itemView.findViewById(R.id.iv_icon)//报警类型图标
        var iv_point: ImageView = itemView.findViewById(R.id.iv_point) //未读红点
        var tv_title: TextView = itemView.findViewById(R.id.tv_title) //车牌
        var tv_content: TextView = itemView.findViewById(R.id.tv_content) //报警内容
        var tv_time: TextView = itemView.findViewById(R.id.tv_time) //报警时间
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageAlarmViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false)
        return MessageAlarmViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: MessageAlarmViewHolder, position: Int) {
        val info = data[position]
        holder.iv_icon.setImageResource(IconUtil.getAlarmType(info.alarmType))
        // readType() true hides the dot. INVISIBLE keeps its space in the row.
        holder.iv_point.visibility = if (info.readType()) View.INVISIBLE else View.VISIBLE
        holder.tv_title.text = info.carBrand
        holder.tv_content.text = info.content
        holder.tv_time.text = TimeUtil.getFriendlyTimeSpanByNow(info.alarmTime, mFormat)

        // Without a listener, no click listener is set here, so a recycled row keeps whatever an
        // earlier bind attached.
        val listener = mOnItemClickListener ?: return
        holder.itemView.setOnClickListener {
            listener.onItemClick(info, it, position)
        }
    }

    fun addData(alarmInfos: Collection<AlarmInfo>) {
        data.addAll(alarmInfos)
        // The start index is the size before the add, for example 3 + 4 items gives a start of 3
        // and a count of 4.
        notifyItemRangeInserted(data.size - alarmInfos.size, alarmInfos.size)
        // An empty list before the add also gets a full refresh.
        if (data.size == alarmInfos.size) {
            notifyDataSetChanged()
        }
    }

    fun setNewInstance(list: MutableList<AlarmInfo>?) {
        if (list === data) return
        // This stores the caller's list by reference, and null becomes an empty list.
        data = list ?: mutableListOf()
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }
}
