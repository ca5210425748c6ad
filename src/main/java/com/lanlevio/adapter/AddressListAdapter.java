/*
 * Binds each AddressInfo to an address_list_item row, using BaseQuickAdapter's per-item convert
 * callback to fill the row's text views.
 */
package com.lanlevio.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.util.ValueUtil;
import com.lanlevio.xrcl.entity.AddressInfo;

import java.util.List;

public class AddressListAdapter extends BaseQuickAdapter<AddressInfo, BaseViewHolder> {
    public AddressListAdapter(List<AddressInfo> data) {
        super(R.layout.address_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressInfo item) {
        // ValueUtil turns the IsReceive and IsService codes into display text. Area and Address
        // are joined with no separator, and string concatenation turns a null part into the text
        // "null".
        helper.setText(R.id.tv_name, item.Name)
                .setText(R.id.tv_phone, item.Mobile)
                .setText(R.id.tv_type, ValueUtil.getIsReceive(item.IsReceive))
                .setText(R.id.tv_isService, ValueUtil.getIsService(item.IsService))
                .setText(R.id.tv_address, item.Area + item.Address);
    }
}
