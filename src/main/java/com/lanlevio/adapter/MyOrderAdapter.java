package com.lanlevio.adapter;

import com.alrivel.cyrotia.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlevio.xrcl.entity.OrderInfo;

import java.util.List;

/**
 * Order rows of the older order lists (item_order). Cancel and pay are offered while the order is
 * unpaid (OrderStatus 0); the payable amount is the order content's amount, as the callers' pay
 * handling reads it, and the derate shows when there is one.
 */
public class MyOrderAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> implements LoadMoreModule {

    public MyOrderAdapter(List<OrderInfo> data) {
        super(R.layout.item_order, data);
        addChildClickViewIds(R.id.btn_cancel, R.id.btn_pay);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfo item) {
        boolean unpaid = item.OrderStatus == 0;
        double payable = item.OrderContent != null ? item.OrderContent.Amount : item.Amount;
        double derate = item.OrderContent != null ? item.OrderContent.Derate : 0;
        helper.setText(R.id.tv_order_type, item.OrderTypeText)
                .setText(R.id.tv_order_code, item.OrderNo)
                .setText(R.id.tv_status, item.OrderStatusText)
                .setText(R.id.tv_count, "数量" + item.Count)
                .setText(R.id.tv_total, "总金额￥" + item.Amount + (unpaid ? "，待付" : "，实付"))
                .setText(R.id.tv_payable, "￥" + payable)
                .setText(R.id.tv_derate, derate + "，")
                .setGone(R.id.image_view, derate == 0)
                .setGone(R.id.text_viwe, derate == 0)
                .setGone(R.id.tv_derate, derate == 0)
                .setGone(R.id.btn_create_qr_code, true)
                .setGone(R.id.btn_cancel, !unpaid)
                .setGone(R.id.btn_pay, !unpaid);
    }
}
