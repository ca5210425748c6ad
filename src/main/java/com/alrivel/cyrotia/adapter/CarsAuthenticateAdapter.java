/*
 * Binds each NewCarInfo to the car-authentication list row, showing the car brand and a verified
 * or unverified label.
 */
package com.alrivel.cyrotia.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;

/**
 * 车辆认证 已认证与未认证的车辆
 */
public class CarsAuthenticateAdapter extends BaseQuickAdapter<NewCarInfo, BaseViewHolder> {


    public CarsAuthenticateAdapter() {
        super(R.layout.item_cars_authenticate);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewCarInfo item) {
        // The label depends only on whether the authentic string is empty: empty shows "未认证", any
        // other text shows "已认证".
        helper.setText(R.id.tv_car_number, item.getCarBrand())
                .setText(R.id.tv_status, item.getAuthentic().isEmpty() ? "未认证" : "已认证");
    }

    /**
     * Maps status codes 0 to 3 to their labels; any other code, such as 5, yields "认证状态：" followed
     * by "5".
     */
    private String getStatus(int status) {
        String text;
        switch (status) {
            case 0:
                text = "未认证";
                break;
            case 1:
                text = "审核中";
                break;
            case 2:
                text = "已认证";
                break;
            case 3:
                text = "不通过";
                break;
            default:
                text = TextUtils.concat("认证状态：", String.valueOf(status)).toString();
                break;
        }
        return text;
    }
}
