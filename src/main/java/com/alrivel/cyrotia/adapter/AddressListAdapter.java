/*
 * Binds address entries to rows showing the name, phone, combined area and street address, and
 * badges for the default shipping and service addresses. The edit and delete views are registered
 * for child clicks, which the host handles.
 */
package com.alrivel.cyrotia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.AddressInfo;

import org.jetbrains.annotations.NotNull;

public class AddressListAdapter extends BaseQuickAdapter<AddressInfo, BaseViewHolder> {

    public AddressListAdapter() {
        super(R.layout.item_address);
        addChildClickViewIds(R.id.iv_edit, R.id.tv_delete);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, AddressInfo item) {
        helper.setText(R.id.tv_name, item.Name)
                .setText(R.id.tv_phone, item.Mobile)
                .setGone(R.id.tv_default_shipping_address, item.IsReceive != 1)
                .setGone(R.id.tv_default_service_address, item.IsService != 1)
                .setText(R.id.tv_address, item.Area + item.Address);
    }
}
