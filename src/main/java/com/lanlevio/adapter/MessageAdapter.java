/*
 * Binds each Message to an item_message row on the main message list. The row shows an icon chosen
 * by message type, a dot for unread items, the type text as the title, the message title as the
 * content, and the send time. The LoadMoreModule interface enables BaseQuickAdapter's load-more
 * paging.
 */
package com.lanlevio.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlevio.xrcl.entity.Message;
import com.lanlevio.xrcl.message.R;

import java.util.List;

/***
 * 消息列表适配器，主页面
 */
public class MessageAdapter extends BaseQuickAdapter<Message, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {

    public MessageAdapter(List<Message> list) {
        super(R.layout.item_message, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Message item) {
        // The unread dot is visible only when IsRead is 0. It is set on every bind, so a recycled
        // row never keeps a stale dot.
        helper.setImageResource(R.id.iv_icon, getResId(item.MessageType))
                .setVisible(R.id.iv_point, item.IsRead == 0)
                .setText(R.id.tv_title, item.MessageTypeText)
                .setText(R.id.tv_content, item.Title)
                .setText(R.id.tv_time, item.SendTime);
    }

    /**
     * 设置icon图标
     */
    private int getResId(int messageType) {
        // Types 4 through 7 each get their own icon. Any other type, including unknown ones, gets
        // the default icon.
        int resid;
        switch (messageType) {
            case 4://订单消息
                resid = R.drawable.icon_home_order;
                break;
            case 5://资金消息
                resid = R.drawable.icon_home_recharge;
                break;
            case 6://售后服务
                resid = R.drawable.icon_home_service;
                break;
            case 7://报警消息
                resid = R.drawable.icon_home_alarm;
                break;
            default:
                resid = R.drawable.icon_home_rss;
                break;
        }
        return resid;
    }

}
