package com.lanlevio.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.util.ValueUtil;
import com.lanlevio.xrcl.entity.CardInfo;
import com.lanlevio.xrcl.cyrotia.util.TimeUtil;

import java.util.ArrayList;

public class CouponAdapter extends BaseQuickAdapter<CardInfo, BaseViewHolder> {

    /**
     * The checkbox is shown only when barName is non-empty; TextUtils.isEmpty treats null and ""
     * alike.
     */
    private String barName = "";

    public CouponAdapter(ArrayList<CardInfo> cardInfoList, String barName) {
        super(R.layout.layout_coupon_item, cardInfoList);
        this.barName = barName;
    }

    @Override
    protected void convert(BaseViewHolder helper, CardInfo item) {
        helper.setBackgroundResource(R.id.tr_item, setBackGroundId(item.CardType))
                .setText(R.id.tv_card_amount, ValueUtil.double2String(item.Amount))
                .setText(R.id.tv_cardTypeName, item.CardTypeName)
                .setText(R.id.tv_description, item.Description)
                .setText(R.id.tv_usePeriod, "有效期：" + TimeUtil.toShowTime(item.UsePeriod))
                .setVisible(R.id.cb, !TextUtils.isEmpty(barName));
        ((android.widget.CompoundButton) helper.getView(R.id.cb)).setChecked(item.isSelect);
    }

    //优惠券背景
    private int setBackGroundId(int cardType) {
        int id;
        if (cardType == 1) {
            id = R.drawable.cash_coupon_bg;
        } else if (cardType == 2) {
            id = R.drawable.coupon_bg;
        } else if (cardType == 3) {
            id = R.drawable.meal_coupon_bg;
        } else {
            id = R.drawable.coupon_bg;
        }
        return id;
    }
}
