/*
 * Binds ReportFormInfo entries to item_report_form rows, with car number, address and a count
 * suffixed with "次" (times).
 */
package com.alrivel.cyrotia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.newbean.ReportFormInfo;

public class ReportFormAdapter extends BaseQuickAdapter<ReportFormInfo, BaseViewHolder> {

    public ReportFormAdapter() {
        super(R.layout.item_report_form);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportFormInfo item) {
        // The count is joined to "次" directly. For example, a count of 3 shows "3次".
        helper.setText(R.id.tv_info1, item.getCarNumber())
                .setText(R.id.tv_info2, item.getAddress())
                .setText(R.id.tv_info3, item.getNum() + "次");
    }
}
