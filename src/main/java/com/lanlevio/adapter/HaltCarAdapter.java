/*
 * Feeds a ListView with halted cars, one item_halt_car row each, showing the car number and the
 * service date trimmed by TimeUtil.interceptTime.
 */
package com.lanlevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrivel.cyrotia.util.TimeUtil;
import com.lanlevio.xrcl.entity.CarInfomation;
import com.lanlevio.xrcl.message.R;

import java.util.List;

/** Halted cars: the car number and the service period's date. */
public class HaltCarAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * The caller's list is kept by reference, not copied, so later edits to it change what
	 * getCount and getView see.
	 */
	private final List<CarInfomation> list;

	public HaltCarAdapter(Context context, List<CarInfomation> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CarInfomation getItem(int position) {
		return list.get(position);
	}

	/**
	 * The id is simply the row's position in the list.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the ListView has no recycled one to hand back; a reused row
		// gets both of its texts overwritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_halt_car, parent, false);
		}
		CarInfomation car = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_car_number)).setText(car.CarBrand);
		((TextView) convertView.findViewById(R.id.tv_service_time)).setText("服务期限  " + TimeUtil.interceptTime(car.ServiceDate));
		return convertView;
	}
}
