/*
 * Binds each HKCameraInfo to an item_monitor_device row: name, id joined with channel number, and
 * a checkbox shown only for online channels.
 */
package com.lanlevio.hkplay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlevio.hkplay.R;
import com.lanlevio.hkplay.bean.HKCameraInfo;

import java.util.ArrayList;

public class HK_MonitorDeviceAdapter extends BaseQuickAdapter<HKCameraInfo, BaseViewHolder> {

	public HK_MonitorDeviceAdapter(ArrayList<HKCameraInfo> data) {
		super(R.layout.item_monitor_device, data);
	}


	@Override
	protected void convert(BaseViewHolder helper, HKCameraInfo item) {
		// Checked state comes from isSelect on every bind, so a recycled row never shows a
		// previous item's tick.
		helper.setText(R.id.tv_name,"通道名称："+new String(item.getName()))
				.setText(R.id.tv_id, "通道ID："+item.getId()+"_"+item.getChannelNo())
				.setVisible(R.id.cb_is_select,item.isOnline());
		((android.widget.CompoundButton) helper.getView(R.id.cb_is_select)).setChecked(item.isSelect);
	}
}
