/*
 * Binds each ChannelInfo to a row of item_monitor_device, showing its name and id after labels and
 * ticking the row's checkbox from its isSelect flag.
 */
package com.lanlevio.dhplay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlevio.dhplay.R;
import com.lanlevio.dhplay.bean.ChannelInfo;

import java.util.ArrayList;

public class DH_MonitorDeviceAdapter extends BaseQuickAdapter<ChannelInfo, BaseViewHolder>{

	public DH_MonitorDeviceAdapter(ArrayList<ChannelInfo> deviceList) {
		super(R.layout.item_monitor_device, deviceList);
	}

	@Override
	protected void convert(BaseViewHolder helper, ChannelInfo item) {
		// channelName is an int, so the concatenation prints its number after the label.
		helper.setText(R.id.tv_name,"通道名称："+item.channelName)
				.setText(R.id.tv_id, "通道ID："+item.szId);
		((android.widget.CompoundButton) helper.getView(R.id.cb_is_select)).setChecked(item.isSelect);
	}

}
