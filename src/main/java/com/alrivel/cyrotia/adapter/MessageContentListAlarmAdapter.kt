package com.alrivel.cyrotia.adapter

import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alrivel.cyrotia.R
import com.alrivel.cyrotia.entity.newbean.AlarmAffixInfo
import com.alrivel.cyrotia.entity.newbean.AlarmInfo
import com.alrivel.cyrotia.util.IconUtil
import com.alrivel.cyrotia.util.TimeUtil

/**
 * Binds each AlarmInfo to an alarm card with a nested row of attachment thumbnails.
 */
class MessageContentListAlarmAdapter : BaseQuickAdapter<AlarmInfo, BaseViewHolder>(R.layout.item_message_content_alarminfo) {

    override fun convert(holder: BaseViewHolder, item: AlarmInfo) {
        holder.setText(R.id.tv_title, item.alarmName)
                .setImageResource(R.id.iv_icon, IconUtil.getAlarmType(item.alarmType))
                .setText(R.id.tv_content, item.content)
                .setText(R.id.tv_address, item.address)
                .setVisible(R.id.tv_status, item.isContinuing())
                .setText(R.id.tv_subTime, getSubTime(item.alarmTime))
                .setText(R.id.tv_time, getTime(item.alarmTime))

        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        // ObjectUtils.isEmpty is true for null as well as an empty list, and either case hides the
        // nested list.
        if (ObjectUtils.isEmpty(item.alarmAffixList)) {
            recyclerView.visibility = View.GONE
        } else {
            recyclerView.visibility = View.VISIBLE
            // Each bind builds a new inner adapter over a copy of the attachment list.
            recyclerView.adapter = object : BaseQuickAdapter<AlarmAffixInfo, BaseViewHolder>(R.layout.item_alarm_photo, item.alarmAffixList.toMutableList()) {
                override fun convert(holder: BaseViewHolder, item: AlarmAffixInfo) {
                    // Each thumbnail gets a fixed 85dp width, converted to pixels for the current
                    // screen density.
                    holder.itemView.layoutParams = LinearLayout.LayoutParams(SizeUtils.dp2px(85f), ViewGroup.LayoutParams.WRAP_CONTENT)
                    val iv = holder.getView<ImageView>(R.id.iv)
                    // file type 2 is a video: show a placeholder icon instead of the file
                    Glide.with(iv).load(if (item.fileType == 2) R.drawable.ic_alarm_video else item.filePath).into(iv)
                }
            }
        }
    }

    private fun getSubTime(sendTime: String): String {
        // An unparsable time gives an empty label here, while getTime falls back to the raw
        // string.
        val date = TimeUtils.string2Date(sendTime) ?: return ""
        return when {
            // Today shows 今, yesterday 昨天, and any other day shows month-day.
            TimeUtils.isToday(date) -> "今"
            TimeUtil.isYesterday(sendTime) -> "昨天"
            else -> DateFormat.format("MM-dd", date).toString()
        }
    }

    private fun getTime(sendTime: String): String {
        val date = TimeUtils.string2Date(sendTime) ?: return sendTime
        return DateFormat.format("HH:mm:ss", date).toString()
    }
}
