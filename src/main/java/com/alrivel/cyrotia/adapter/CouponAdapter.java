/*
 * Binds CardInfo coupons to rows showing an amount, type name, description and validity period on
 * a background chosen by card type. A checkbox reflects each coupon's isSelect flag and appears
 * only when the adapter was built with a non-empty barName.
 */
package com.alrivel.cyrotia.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.CardInfo;
import com.alrivel.cyrotia.util.TimeUtil;
import com.alrivel.cyrotia.util.ValueUtil;

/**
 * 优惠券 :通用、餐券、现金券
 */
public class CouponAdapter extends BaseQuickAdapter<CardInfo, BaseViewHolder> {

    /**
     * Only checked for emptiness; it decides whether the selection checkbox is shown.
     */
    private String barName;

    public CouponAdapter(String barName) {
        super(R.layout.layout_coupon_item);
        this.barName = barName;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, CardInfo item) {
        CheckBox cb = helper.getView(R.id.cb);
        // The check state is set on every bind so a recycled checkbox does not keep another
        // coupon's state.
        cb.setChecked(item.isSelect);
        helper.setBackgroundResource(R.id.tr_item, setBackGroundId(item.CardType))
                .setText(R.id.tv_card_amount, ValueUtil.double2String(item.Amount))
                .setText(R.id.tv_cardTypeName, item.CardTypeName)
                .setText(R.id.tv_description, item.Description)
                .setText(R.id.tv_usePeriod, "有效期：" + TimeUtil.interceptTime(item.UsePeriod))
                .setVisible(R.id.cb, !TextUtils.isEmpty(barName));
    }

    /**
     * Card type 1 gets the cash background, 3 the meal background, and any other type, such as 2,
     * the default coupon background.
     */
    private int setBackGroundId(int cardType) {
        int id;
        switch (cardType) {
            case 1:
                id = R.drawable.bg_cash_coupon;
                break;
            case 3:
                id = R.drawable.bg_meal_coupon;
                break;
            default:
                id = R.drawable.bg_coupon;
                break;
        }
        return id;
    }
}
