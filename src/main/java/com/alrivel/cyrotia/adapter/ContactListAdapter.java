/*
 * Shows each system contact as a row with its name and phone number.
 */
package com.alrivel.cyrotia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.SystemContactInfo;

import org.jetbrains.annotations.NotNull;

/**
 * 系统联系人列表Adapter
 */
public class ContactListAdapter extends BaseQuickAdapter<SystemContactInfo, BaseViewHolder> {

    public ContactListAdapter() {
        super(R.layout.item_phone_contact);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, SystemContactInfo item) {
        // Fills both text views from the contact on every bind, so recycled rows never keep old
        // values.
        holder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_phone, item.getPhone());
    }
}
