/*
 * Binds NewCarInfo entries to search_car_item rows with brand and self number. Whether the
 * no-service notice and the monitor checkbox show depends on CyroTiaUtils.isService and the car's
 * star flag.
 */
package com.alrivel.cyrotia.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.util.CyroTiaUtils;

public class SearchCarAdapter extends BaseQuickAdapter<NewCarInfo, BaseViewHolder> {

    public SearchCarAdapter() {
        super(R.layout.search_car_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewCarInfo item) {
        CheckBox ibMonitor = helper.getView(R.id.cb_monitor);
        // The checkbox state is set on every bind so that a recycled row does not keep the
        // previous car's check.
        ibMonitor.setChecked(item.getStarCar());
        // tv_no_service is hidden when isService is true. cb_monitor shows only when isService is
        // false and the car is starred, so a visible checkbox is always checked.
        helper.setText(R.id.tv_car_number, item.getCarBrand())
                .setText(R.id.tv_self_number, item.getSelfNum())
                .setGone(R.id.tv_no_service, CyroTiaUtils.isService(item))
                .setGone(R.id.cb_monitor, CyroTiaUtils.isService(item) || !item.getStarCar());
    }
}
