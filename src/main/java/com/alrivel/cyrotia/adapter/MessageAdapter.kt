package com.alrivel.cyrotia.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrivel.cyrotia.R
import com.alrivel.cyrotia.entity.Message
import com.alrivel.cyrotia.util.IconUtil
import com.alrivel.cyrotia.util.TimeUtil

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Lists Message items in item_message rows. data is the adapter's own reference, and
 * setNewInstance can swap it for another list.
 */
class MessageAdapter(val mContext: Context, var data: MutableList<Message> = mutableListOf()) : RecyclerView.Adapter<MessageAdapter.MessageAdapterViewHolder>() {
    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Parses SendTime strings, which must match yyyy-MM-dd HH:mm:ss, before they are turned into a
     * relative time span.
     */
    private val mFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    interface OnItemClickListener {
        fun onItemClick(message: Message, view: View, position: Int)
    }

    inner class MessageAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_icon: ImageView = itemView.findViewById(R.id.iv_icon)//消息类型图标
        val iv_point: ImageView = itemView.findViewById(R.id.iv_point) //未读红点
        val tv_title: TextView = itemView.findViewById(R.id.tv_title) //消息类型描述
        val tv_content: TextView = itemView.findViewById(R.id.tv_content) //消息标题
        val tv_time: TextView = itemView.findViewById(R.id.tv_time) //发送时间
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageAdapterViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false)
        return MessageAdapterViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MessageAdapterViewHolder, position: Int) {
        val message = data[position]
        val resId = getResId(message.MessageType, message.AlarmType)
        holder.iv_icon.setImageResource(resId)
        // IsRead 0 shows the unread dot. INVISIBLE keeps the dot's space, so the text does not
        // shift between read and unread rows.
        holder.iv_point.visibility = if (message.IsRead == 0) View.VISIBLE else View.INVISIBLE
        holder.tv_title.text = message.MessageTypeText
        holder.tv_content.text = message.Title
        holder.tv_time.text = TimeUtil.getFriendlyTimeSpanByNow(message.SendTime, mFormat)

        // With no listener set, the bind stops here, and a recycled holder keeps any click
        // listener from an earlier bind.
        val listener = mOnItemClickListener ?: return
        holder.itemView.setOnClickListener {
            // position is fixed at bind time, so it can go stale after later inserts until the row
            // is rebound.
            listener.onItemClick(message, it, position)
        }
    }

    override fun getItemCount() = data.size

    fun addData(messages: Collection<Message>) {
        data.addAll(messages)
        // New items start at the old size. For example, 10 existing plus 5 added gives a start of
        // 10 and a count of 5.
        notifyItemRangeInserted(data.size - messages.size, messages.size)
        // If the list was empty before the add, a full refresh follows the range insert.
        if (data.size == messages.size) {
            notifyDataSetChanged()
        }
    }

    fun setNewInstance(list: MutableList<Message>?) {
        // data then refers to the caller's list without copying it, and null becomes a new empty
        // list.
        if (list === data) return
        data = list ?: mutableListOf()
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }

    companion object {
        /**
         * Type 7 takes its icon from the alarm type. Any unlisted type falls back to the rss icon.
         */
        fun getResId(messageType: Int, alarmType: Int): Int {
            return when (messageType) {
                4 -> R.drawable.icon_home_order
                5 -> R.drawable.icon_home_recharge
                6 -> R.drawable.icon_home_service
                7 -> IconUtil.getAlarmType(alarmType)
                30 -> R.drawable.icon_message_report
                31 -> R.drawable.icon_message_lock
                else -> R.drawable.icon_home_rss
            }
        }
    }
}
