/*
 * Binds Message rows for the per-type list opened from the main message list. The caller passes
 * both the row layout and one MessageType, and that type chooses the same branch for every row,
 * whatever each item's own type is. Type 5 picks a month icon from the send time, and types 4 and
 * 6 pick a fixed icon. Type 7 parses the body as JSON to build an alarm line and an address. Every
 * branch ends by setting the title and send time.
 */
package com.lanlevio.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlevio.util.net.JsonConvert;
import com.lanlevio.xrcl.entity.Message;
import com.lanlevio.xrcl.entity.MessageBody;
import com.lanlevio.xrcl.message.R;

import java.util.List;

/***
 * 消息列表适配器，再点击主页面消息item后跳转的界面
 */
public class MessageContentListAdapter extends BaseQuickAdapter<Message, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {
    /**
     * Fixed for the life of the adapter. convert switches on this value, not on item.MessageType.
     */
    private int MessageType;

    public MessageContentListAdapter(int layoutResId, List<Message> data, int MessageType) {
        super(layoutResId, data);
        this.MessageType = MessageType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Message item) {
        switch (MessageType) {
            case 5:
                // The icon follows the month held in SendTime. The content is the raw MessageBody
                // text.
                helper.setImageResource(R.id.iv_icon, getMonthIcon(item.SendTime))
                        .setText(R.id.tv_content, item.MessageBody);
                break;
            case 4:
                helper.setImageResource(R.id.iv_icon, getResId(MessageType))
                        .setText(R.id.tv_content, item.MessageBody);
                break;
            case 7:
                // The body is parsed as JSON; without a parsed body the row shows the title and
                // no address.
                MessageBody body = JsonConvert.fromJson(item.MessageBody, MessageBody.class);
                if (body != null) {
                    // An empty Content falls back to the item's Title as the lead text, and
                    // AlarmTime is always added after "，开始于：". A null AlarmTime would show as the
                    // text "null".
                    helper.setText(R.id.tv_content, TextUtils.isEmpty(body.Content) ?
                            item.Title + "，开始于：" + body.AlarmTime :
                            body.Content + "，开始于：" + body.AlarmTime)
                            .setText(R.id.tv_address, body.Address);
                } else {
                    // tv_address is cleared rather than left alone, so a recycled row does not
                    // keep an earlier address.
                    helper.setText(R.id.tv_content, item.Title)
                            .setText(R.id.tv_address, "");
                }
                break;
            case 6:
                helper.setImageResource(R.id.iv_icon, getResId(MessageType))
                        .setText(R.id.tv_content, item.MessageBody);
                break;
            // Types other than 4 through 7 set only the content text and leave the icon as the
            // layout or the recycled row has it.
            default:
                helper.setText(R.id.tv_content, item.MessageBody);
                break;
        }
        // These run after the switch for every type. In the parsed type-7 branch with empty
        // Content, the title therefore shows both here and in the content line.
        helper.setText(R.id.tv_title, item.Title)
                .setText(R.id.tv_time, item.SendTime);
    }


    /**
     * 设置icon图标
     */
    private int getResId(int messageType) {
        // Only type 4 gets a separate icon. Type 6 and every other value return the same
        // service-orders icon.
        int resid;
        switch (messageType) {
            case 4:
                resid = R.drawable.icon_car_recharge;
                break;
            case 6:
                resid = R.drawable.icon_service_orders;
                break;
            default:
                resid = R.drawable.icon_service_orders;
                break;
        }
        return resid;
    }

    /**
     * Reads the month from characters 5 and 6 of SendTime, which matches a value laid out as
     * "yyyy-MM-dd...". For example, "03" in that place parses to 3 and picks icon_month_3. An
     * empty or null time, or a month outside 1 through 12 such as "13", gives icon_month_1. A
     * non-empty time shorter than 7 characters throws StringIndexOutOfBoundsException, and
     * non-digits there throw NumberFormatException.
     */
    private int getMonthIcon(String sendTime) {
        int icon;
        if (TextUtils.isEmpty(sendTime)) {
            icon = R.drawable.icon_month_1;
        } else {
            switch (Integer.parseInt(sendTime.substring(5, 7))) {
                case 1:
                    icon = R.drawable.icon_month_1;
                    break;
                case 2:
                    icon = R.drawable.icon_month_2;
                    break;
                case 3:
                    icon = R.drawable.icon_month_3;
                    break;
                case 4:
                    icon = R.drawable.icon_month_4;
                    break;
                case 5:
                    icon = R.drawable.icon_month_5;
                    break;
                case 6:
                    icon = R.drawable.icon_month_6;
                    break;
                case 7:
                    icon = R.drawable.icon_month_7;
                    break;
                case 8:
                    icon = R.drawable.icon_month_8;
                    break;
                case 9:
                    icon = R.drawable.icon_month_9;
                    break;
                case 10:
                    icon = R.drawable.icon_month_10;
                    break;
                case 11:
                    icon = R.drawable.icon_month_11;
                    break;
                case 12:
                    icon = R.drawable.icon_month_12;
                    break;
                default:
                    icon = R.drawable.icon_month_1;
                    break;
            }
        }
        return icon;

    }
}
