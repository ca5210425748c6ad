/*
 * Binds CarMTCoupon entries to meal_item rows, showing the car number, package name, a unit price
 * and the service date cut to its first ten characters.
 */
package com.alrivel.cyrotia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.CarMTCoupon;
import com.alrivel.cyrotia.util.ValueUtil;

public class RechargeCarAdapter extends BaseQuickAdapter<CarMTCoupon, BaseViewHolder> {

    public RechargeCarAdapter() {
        super(R.layout.meal_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarMTCoupon item) {
        // The price shown is the result of ValueUtil.DecimalSubtract applied to MTFee and Rebate,
        // turned into a String by concatenating "". The date keeps only its first 10 characters
        // when longer, so a 19-character value keeps just the leading 10.
        helper.setText(R.id.tv_carnumber, item.CarNumber)
                .setText(R.id.tv_unit_price, ValueUtil.DecimalSubtract(item.MTFee, item.Rebate) + "")
                .setText(R.id.tv_package, item.MTName)
                .setText(R.id.tv_service_date, item.ServiceDate.length() > 10 ? item.ServiceDate.substring(0, 10) : item.ServiceDate);
    }
}
