/*
 * Binds MyCar rows with brand, company and type, plus a confirm button that is enabled only while
 * the car is unconfirmed.
 */
package com.alrivel.cyrotia.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.MyCar;

/**
 * 确认我的车辆 适配器
 */
public class ConfirmMyCarsAdapter extends BaseQuickAdapter<MyCar, BaseViewHolder> {

    public ConfirmMyCarsAdapter() {
        super(R.layout.item_confirm_my_cars);
        // Registers the confirm button so its taps go to the host's child-click listener.
        addChildClickViewIds(R.id.bt_confirm);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCar item) {
        // A missing company shows a fallback text. Type 0 is labelled as my car and anything else
        // as shared. Status 0 shows "待确认" with the button enabled, and any other status shows
        // "已确认" with it disabled.
        helper.setText(R.id.tv_car_number, item.CarBrand)
                .setText(R.id.tv_company, TextUtils.isEmpty(item.CompanyName) ? "未获取到单位" : "单位：" + item.CompanyName)
                .setText(R.id.tv_type, item.Type == 0 ? "我的车辆" : "共享车辆")
                .setText(R.id.bt_confirm, item.Status == 0 ? "待确认" : "已确认")
                .setEnabled(R.id.bt_confirm, item.Status == 0);
    }
}
