/*
 * Renders each FeeOrderInfo as an order card. The card shows summary texts, action buttons chosen
 * by status, a status color picked by status group, a derate row shown only for a nonzero derate,
 * and one data-bound row per car from getCarStartWith(5). Clicks on the three action buttons go to
 * the adapter's child click listener, not to the row.
 */
package com.alrivel.cyrotia.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.order.OrderDetailActivity;
import com.alrivel.cyrotia.databinding.OrderItemItemBinding;
import com.alrivel.cyrotia.entity.newbean.FeeCarInfo;
import com.alrivel.cyrotia.entity.newbean.FeeOrderInfo;

public class MyOrderAdapter extends BaseQuickAdapter<FeeOrderInfo, BaseViewHolder> {
    public MyOrderAdapter() {
        super(R.layout.item_order);
        // Registering these ids routes taps on the cancel, pay and QR buttons to the child click
        // listener, where each one can be told apart by its view id.
        addChildClickViewIds(R.id.btn_cancel, R.id.btn_pay, R.id.btn_create_qr_code);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FeeOrderInfo item) {
        // The count uses the size of the full getFeeCarInfos list, not the number of rows built
        // below. Pay and QR buttons appear only for OBLIGATION, while cancel visibility comes from
        // OrderDetailActivity.isShowCancel, so this list and the detail screen share that rule.
        helper.setText(R.id.tv_order_type, item.getTypeName())
                .setText(R.id.tv_order_code, item.getOutSkdNo())
                .setText(R.id.tv_status, item.getStatusName())
                .setText(R.id.tv_total, "总金额￥" + item.getAllOrderAmount() + "，待付")
                .setText(R.id.tv_count, "数量" + item.getFeeCarInfos().size())
                .setText(R.id.tv_payable, "￥" + item.getAllAmount())
                .setVisible(R.id.btn_cancel, OrderDetailActivity.isShowCancel(item))
                .setVisible(R.id.btn_pay, item.getStatus().equals("OBLIGATION"))
                .setVisible(R.id.btn_create_qr_code, item.getStatus().equals("OBLIGATION"));

        // Colors fall into three groups: NOT_CONFIRMED, OBLIGATION and CONFIRMED get orange; PAID
        // and SCAN_PAY get blue; any other status gets grey.
        if (item.getStatus().equals("NOT_CONFIRMED") || item.getStatus().equals("OBLIGATION") || item.getStatus().equals("CONFIRMED"))
            helper.setTextColor(R.id.tv_status, Color.rgb(255, 140, 19));
        else if (item.getStatus().equals("PAID") || item.getStatus().equals("SCAN_PAY"))
            helper.setTextColor(R.id.tv_status, Color.rgb(0, 140, 238));
        else helper.setTextColor(R.id.tv_status, Color.rgb(102, 102, 102));

        String allDerate = item.getAllDerate();
        // If allDerate is null or not a number, parsing throws, the stack trace is printed and
        // derate stays 0, which hides the derate views. For example, "0.00" also hides them, while
        // "5" shows "5，".
        double derate = 0;
        try {
            derate = Double.parseDouble(allDerate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (derate == 0.0) {
            helper.setVisible(R.id.image_view, false);
            helper.setVisible(R.id.text_viwe, false);
            helper.setVisible(R.id.tv_derate, false);
        } else {
            helper.setVisible(R.id.image_view, true);
            helper.setVisible(R.id.text_viwe, true);
            helper.setVisible(R.id.tv_derate, true);
            helper.setText(R.id.tv_derate, allDerate + "，");
        }

        LinearLayout ll_item = helper.getView(R.id.ll_item);
        // Holders are recycled, so rows left from the previous order must be cleared before
        // appending; otherwise they would pile up.
        ll_item.removeAllViews();
        for (FeeCarInfo feeCarInfo : item.getCarStartWith(5)) {
            // Inflated with no parent, so the layout params come only from the row's own layout.
            @SuppressLint("InflateParams") View inflate = View.inflate(getContext(), R.layout.order_item_item, null);
            OrderItemItemBinding bind = DataBindingUtil.bind(inflate);
            // When the inflated layout has no data binding, bind returns null and that car's row
            // is skipped.
            if (bind != null) {
                bind.setData(feeCarInfo);
                ll_item.addView(bind.getRoot());
            }
        }

    }
}
