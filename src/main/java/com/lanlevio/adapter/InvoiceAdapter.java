/*
 * Binds BillInfo invoice requests to invoice_item_lanlevio rows, showing the amount, company name,
 * application time and a status label. A status code of 0 through 4 picks the label. Code 0 also
 * turns the label orange and shows the cancel button, and codes 0 and 1 get the blue icon. The
 * LoadMoreModule interface lets BaseQuickAdapter page in more items at the end of the list.
 */
package com.lanlevio.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.util.ValueUtil;
import com.alrivel.cyrotia.entity.BillInfo;

import java.util.List;

public class InvoiceAdapter extends BaseQuickAdapter<BillInfo, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {
    public InvoiceAdapter(List<BillInfo> data) {
        super(R.layout.invoice_item_lanlevio, data);
        // Registering btn_cancle as a child-click view makes taps on it reach any item-child click
        // listener set on this adapter.
        addChildClickViewIds(R.id.btn_cancle);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillInfo item) {
        helper.setText(R.id.tv_amount, ValueUtil.double2String(item.Amount))
                .setText(R.id.tv_companyname, item.Name)
                .setText(R.id.tv_date, "申请日期：" + item.Time)
                .setText(R.id.tv_accept, getStatus(item.Status));
        // Both branches set the color and the cancel button's visibility, because rows are
        // recycled. Without the else branch, a reused row could keep the orange text and the
        // visible button from an earlier status-0 item.
        if (item.Status == 0) {//受理中
            helper.setTextColor(R.id.tv_accept, Color.rgb(255, 140, 2))
                    .setVisible(R.id.btn_cancle, true);

        } else {
            helper.setTextColor(R.id.tv_accept, Color.rgb(102, 102, 102))
                    .setVisible(R.id.btn_cancle, false);
        }
        // The icon follows a wider rule than the color. For example, status 1 gets a gray label
        // but the blue icon, and status 2 gets gray for both.
        if (item.Status == 0 || item.Status == 1) {
            helper.setImageResource(R.id.iv_invoice, R.drawable.icon_invoice_blue);
        } else {
            helper.setImageResource(R.id.iv_invoice, R.drawable.icon_invoice_gray);
        }

    }

    /**
     * Any code outside 0 through 4 falls to the default label.
     */
    private String getStatus(int code) {
        String status;
        switch (code) {
            case 0:
                status = "受理中";
                break;
            case 1:
                status = "已确认";
                break;
            case 2:
                status = "已开票";
                break;
            case 3:
                status = "受理取消";
                break;
            case 4:
                status = "已作废";
                break;
            default:
                status = "未知";
                break;
        }
        return status;
    }
}
