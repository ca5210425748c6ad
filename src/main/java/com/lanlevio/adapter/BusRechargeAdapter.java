/*
 * Binds each CarInfomation to a bus_recharge_item_check row: a checkbox driven by the item's
 * isSelect flag, the car brand, the service date, the package name, and the day count.
 */
package com.lanlevio.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.xrcl.entity.CarInfomation;

import java.util.List;

public class BusRechargeAdapter extends BaseQuickAdapter<CarInfomation, BaseViewHolder> {
    public BusRechargeAdapter(List<CarInfomation> data) {
        super(R.layout.bus_recharge_item_check, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarInfomation item) {
        ((android.widget.CompoundButton) helper.getView(R.id.cb_isSelect)).setChecked(item.isSelect);
        // A ServiceDate longer than 10 characters is cut to its first 10, and a shorter one is
        // shown whole. A null ServiceDate throws a NullPointerException at length(). The day count
        // gets the suffix "天".
        helper
                .setText(R.id.tv_carnumber, item.CarBrand)
                .setText(R.id.tv_service_time, item.ServiceDate.length() > 10 ? item.ServiceDate.substring(0, 10) : item.ServiceDate)
                .setText(R.id.tv_package, item.MTName)
                .setText(R.id.tv_temporarily, item.Day + "天");
    }
}
