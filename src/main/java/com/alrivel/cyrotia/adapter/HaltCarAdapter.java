/*
 * Lists cars with their service term, each row showing the car brand text and, after a fixed
 * label, the service date as trimmed by TimeUtil.interceptTime.
 */
package com.alrivel.cyrotia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.newbean.FeeCarInfo;
import com.alrivel.cyrotia.util.TimeUtil;

public class HaltCarAdapter extends BaseQuickAdapter<FeeCarInfo, BaseViewHolder> {
    public HaltCarAdapter() {
        super(R.layout.item_halt_car);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeeCarInfo item) {
        helper.setText(R.id.tv_car_number, item.getCarBrand())
                .setText(R.id.tv_service_time, "服务期限  " + TimeUtil.interceptTime(item.getServiceDate()));
    }
}
