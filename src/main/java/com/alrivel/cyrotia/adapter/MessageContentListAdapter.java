/*
 * Renders one category of message, fixed at construction by messageType, and the switch in convert
 * decides which views are filled and which icon is used. Alarm messages (type 7) carry a JSON body
 * that is parsed into MessageBody and may add a nested list of photo tiles. The title is set after
 * the switch for every type. The private helpers turn send times and types into day labels, clock
 * times and icons.
 */
package com.alrivel.cyrotia.adapter;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.Alarm;
import com.alrivel.cyrotia.entity.Message;
import com.alrivel.cyrotia.entity.MessageBody;
import com.alrivel.cyrotia.util.IconUtil;
import com.alrivel.cyrotia.util.TimeUtil;

import java.util.Date;

public class MessageContentListAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {
    /**
     * Selects the branch in convert, and it is the same for every row this adapter binds.
     */
    private int messageType;

    public MessageContentListAdapter(int layoutId, int messageType) {
        super(layoutId);
        this.messageType = messageType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Message item) {

        switch (messageType) {
            // This type picks one of twelve month icons from the send time.
            case 5:
                helper.setImageResource(R.id.iv_icon, getMonthIcon(item.SendTime))
                        .setText(R.id.tv_time, item.SendTime)
                        .setText(R.id.tv_content, item.MessageBody);
                break;
            case 6:
                // Types 6 and 4 differ only in their icon: getResId gives 4 its own icon and gives
                // any other type, including 6, a shared default.
                helper.setImageResource(R.id.iv_icon, getResId(messageType))
                        .setText(R.id.tv_time, item.SendTime)
                        .setText(R.id.tv_content, item.MessageBody);
                break;
            case 4:
                helper.setImageResource(R.id.iv_icon, getResId(messageType))
                        .setText(R.id.tv_time, item.SendTime)
                        .setText(R.id.tv_content, item.MessageBody);
                break;
            case 7: {
                // alarm messages carry a JSON body
                MessageBody messageBody = GsonUtils.fromJson(item.MessageBody, MessageBody.class);
                // If parsing yields null, the row shows the title and clears the body fields.
                if (messageBody != null) {
                    // The content falls back to the message title when the parsed content is
                    // empty. The status label shows only when Status is exactly the string "0".
                    helper.setImageResource(R.id.iv_icon, IconUtil.getAlarmType(item.AlarmType))
                            .setText(R.id.tv_content, TextUtils.isEmpty(messageBody.Content) ? item.Title : messageBody.Content)
                            .setText(R.id.tv_address, messageBody.Address)
                            .setVisible(R.id.tv_status, "0".equals(messageBody.Status))
                            .setText(R.id.tv_subTime, getSubTime(item.SendTime))
                            .setText(R.id.tv_time, getTime(item.SendTime));
                    RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                    // A null or empty file list hides the nested list. Otherwise a new adapter
                    // over the files is set on every bind.
                    if (ObjectUtils.isEmpty(messageBody.fileInfos)) {
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.setAdapter(new BaseQuickAdapter<Alarm.FileInfo, BaseViewHolder>(R.layout.item_alarm_photo, messageBody.fileInfos) {
                            @Override
                            protected void convert(BaseViewHolder helper, Alarm.FileInfo item) {
                                // Each tile gets a fixed width of 85 dp and wraps its content
                                // height.
                                helper.itemView.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(85), ViewGroup.LayoutParams.WRAP_CONTENT));
                                ImageView imageView = helper.getView(R.id.iv);
                                // Video entries show a fixed video drawable instead of loading
                                // their Url; any other file type loads its Url through Glide.
                                Glide.with(imageView).load(item.FileType == Alarm.FileInfo.VIDEO ? R.drawable.ic_alarm_video : item.Url).into(imageView);
                            }
                        });
                    }
                } else {
                    helper.setImageResource(R.id.iv_icon, IconUtil.getAlarmType(item.AlarmType))
                            .setText(R.id.tv_content, item.Title)
                            .setText(R.id.tv_address, "")
                            .setVisible(R.id.tv_status, false)
                            .setText(R.id.tv_subTime, getSubTime(item.SendTime))
                            .setText(R.id.tv_time, getTime(item.SendTime));
                    RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                    recyclerView.setVisibility(View.GONE);
                }
            }
            break;
            case 30:
                // The unread dot shows only when IsRead is 0.
                helper.setVisible(R.id.iv_point, item.IsRead == 0)
                        .setImageResource(R.id.iv_icon, R.drawable.icon_message_report)
                        .setText(R.id.tv_content, item.MessageBody)
                        .setText(R.id.tv_time, item.SendTime);
                break;
            case 31:
                // LockType 3 selects a separate lock icon; the text fields are the same in both
                // branches.
                if (item.LockType == 3) {
                    helper.setImageResource(R.id.iv_icon, R.drawable.icon_message_lock_bluetooth)
                            .setText(R.id.tv_content, item.MessageBody)
                            .setText(R.id.tv_time, item.SendTime);
                } else {
                    helper.setImageResource(R.id.iv_icon, R.drawable.icon_message_lock)
                            .setText(R.id.tv_content, item.MessageBody)
                            .setText(R.id.tv_time, item.SendTime);
                }
                break;
            default:
                // Any other type sets only the content and time, leaving the icon untouched.
                helper.setText(R.id.tv_content, item.MessageBody)
                        .setText(R.id.tv_time, item.SendTime);
                break;
        }
        // Runs after every branch, so the title is always filled, even when type 7 also used it as
        // the content.
        helper.setText(R.id.tv_title, item.Title);
    }

    /**
     * Returns an empty string when the time cannot be parsed, a fixed label for today, or another
     * for yesterday as TimeUtil judges from the raw string. Otherwise it returns month and day as
     * MM-dd.
     */
    private String getSubTime(String sendTime) {
        Date date = TimeUtils.string2Date(sendTime);
        if (date == null) return "";
        if (TimeUtils.isToday(date)) return "今";
        if (TimeUtil.isYesterday(sendTime)) return "昨天";
        return DateFormat.format("MM-dd", date).toString();
    }

    /**
     * Returns the clock part as HH:mm:ss, or the raw string unchanged when it cannot be parsed, so
     * the row still shows something.
     */
    private String getTime(String sendTime) {
        Date date = TimeUtils.string2Date(sendTime);
        if (date == null) return sendTime;
        return DateFormat.format("HH:mm:ss", date).toString();
    }

    /**
     * Type 4 maps to the recharge icon, and every other type falls to the service-orders icon.
     */
    private int getResId(int type) {
        int resId;
        switch (type) {
            case 4:
                resId = R.drawable.icon_car_recharge;
                break;
            default:
                resId = R.drawable.icon_service_orders;
                break;
        }
        return resId;
    }

    /**
     * Reads the month from characters 5 and 6, so a value shaped like yyyy-MM-dd yields its MM. An
     * empty or null time, or any month outside 1 to 12, uses the first month's icon. The text must
     * have at least 7 characters with digits at those positions, or substring or parseInt throws.
     */
    private int getMonthIcon(String time) {
        if (TextUtils.isEmpty(time)) return R.drawable.icon_month_1;
        int month = Integer.parseInt(time.substring(5, 7));
        int resId;
        switch (month) {
            case 1:
                resId = R.drawable.icon_month_1;
                break;
            case 2:
                resId = R.drawable.icon_month_2;
                break;
            case 3:
                resId = R.drawable.icon_month_3;
                break;
            case 4:
                resId = R.drawable.icon_month_4;
                break;
            case 5:
                resId = R.drawable.icon_month_5;
                break;
            case 6:
                resId = R.drawable.icon_month_6;
                break;
            case 7:
                resId = R.drawable.icon_month_7;
                break;
            case 8:
                resId = R.drawable.icon_month_8;
                break;
            case 9:
                resId = R.drawable.icon_month_9;
                break;
            case 10:
                resId = R.drawable.icon_month_10;
                break;
            case 11:
                resId = R.drawable.icon_month_11;
                break;
            case 12:
                resId = R.drawable.icon_month_12;
                break;
            default:
                resId = R.drawable.icon_month_1;
                break;
        }
        return resId;
    }


}
