/*
 * Binds contact and service-time entries. Each row shows a shortened service window, the contact
 * name and phone, and the area joined to the address, and hides each group whose fields are all
 * empty.
 */
package com.alrivel.cyrotia.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.LinkInfo;

public class MoreLinkInfoAdapter extends BaseQuickAdapter<LinkInfo, BaseViewHolder> {


    public MoreLinkInfoAdapter() {
        super(R.layout.item_link_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, LinkInfo item) {
        // Times of 16 or more characters keep characters 5 to 15, so yyyy-MM-dd HH:mm:ss shows as
        // MM-dd HH:mm; shorter times show in full. A row or block stays visible while any of its
        // fields is non-empty.
        helper.setText(R.id.tv_start_time, TextUtils.isEmpty(item.ServiceTime) ? "" : item.ServiceTime.length() >= 16 ? item.ServiceTime.substring(5, 16) : item.ServiceTime)
                .setText(R.id.tv_end_time, TextUtils.isEmpty(item.ServiceEndTime) ? "" : item.ServiceEndTime.length() >= 16 ? item.ServiceEndTime.substring(5, 16) : item.ServiceEndTime)
                .setText(R.id.tv_name, item.LinkMan)
                .setText(R.id.tv_num, item.LinkManTel)
                .setText(R.id.tv_address, item.LinkArea + item.LinkAddress)

                .setVisible(R.id.tr_time, !TextUtils.isEmpty(item.ServiceTime) || !TextUtils.isEmpty(item.ServiceEndTime))
                .setVisible(R.id.tr_link, !TextUtils.isEmpty(item.LinkMan) || !TextUtils.isEmpty(item.LinkManTel) || !TextUtils.isEmpty(item.LinkArea) || !TextUtils.isEmpty(item.LinkAddress))
                .setVisible(R.id.ll_person, !TextUtils.isEmpty(item.LinkMan) || !TextUtils.isEmpty(item.LinkManTel))
                .setVisible(R.id.tv_address, !TextUtils.isEmpty(item.LinkAddress) || !TextUtils.isEmpty(item.LinkArea));
    }
}
