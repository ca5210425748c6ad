/*
 * Shows an inspection report as an expandable list in which CarInspeInfo nodes are headers and
 * CarExceptionInfo nodes are rows for single cars under them. Headers show the exception name, a
 * car count and a down or right triangle for the expanded state. Rows show the car number, the
 * car's own number, the exception text and a report and a repair button whose text, colour and
 * frame depend on Status. Taps on the two buttons are registered as child clicks for a listener
 * set by whoever uses the adapter.
 */
package com.alrivel.cyrotia.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.CarExceptionInfo;
import com.alrivel.cyrotia.entity.CarInspeInfo;

import java.util.List;

public class InspectionReportFormAdapter extends BaseNodeAdapter {
    public InspectionReportFormAdapter() {
        // Registering both button ids here sends their taps to the adapter's child click listener
        // instead of to a provider.
        addChildClickViewIds(R.id.btn_report, R.id.btn_repair);
        // Header provider, full span so a header takes a whole row in a grid; its type 0 must
        // match what getItemType returns for CarInspeInfo.
        addFullSpanNodeProvider(new BaseNodeProvider() {
            @Override
            public int getItemViewType() {
                return 0;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_inspection_report_form_title;
            }

            @Override
            public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
                CarInspeInfo item = (CarInspeInfo) baseNode;
                baseViewHolder.setText(R.id.tv_content, item.ExceptionName)
                        .setText(R.id.tv_count, item.CarNum + "车")
                        .setImageResource(R.id.iv_icon, item.isExpanded() ? R.drawable.triangle_down : R.drawable.triangle_right);
            }
        });
        // Row provider for type 1, which getItemType returns for CarExceptionInfo.
        addNodeProvider(new BaseNodeProvider() {
            @Override
            public int getItemViewType() {
                return 1;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_inspection_report_form;
            }

            @Override
            public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
                CarExceptionInfo item = (CarExceptionInfo) baseNode;
                baseViewHolder.setText(R.id.tv_car_number, item.CarBrand)
                        .setText(R.id.tv_self_number, item.CarSelfNum)
                        .setText(R.id.tv_content, item.Content);

                TextView button_report = (TextView) baseViewHolder.getView(R.id.btn_report);
                // Status 2 hides the report button and shows the repair button as "已报修" in grey
                // with no frame. Status 1 shows "已巡检" in blue with no frame and a framed red "报修".
                // Any other value shows a framed orange "巡检" and the same framed red "报修".
                if (item.Status == 2) {
                    button_report.setVisibility(View.GONE);
                } else {
                    button_report.setVisibility(View.VISIBLE);
                    button_report.setText(item.Status == 1 ? "已巡检" : "巡检");
                    button_report.setTextColor(ColorUtils.getColor(item.Status == 1 ? R.color.blue_norma3 : R.color.orange_normal));
                    button_report.setBackground(item.Status == 1 ? null : ResourceUtils.getDrawable(R.drawable.button_frame_gray));
                }
                TextView button_repair = (TextView) baseViewHolder.getView(R.id.btn_repair);
                button_repair.setText(item.Status == 2 ? "已报修" : "报修");
                button_repair.setTextColor(ColorUtils.getColor(item.Status == 2 ? R.color.gray_deep : R.color.red_normal));
                button_repair.setBackground(item.Status == 2 ? null : ResourceUtils.getDrawable(R.drawable.button_frame_gray));
            }
        });
    }

    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> data, int i) {
        BaseNode node = data.get(i);
        if (node instanceof CarInspeInfo) {
            return 0;
        } else if (node instanceof CarExceptionInfo) {
            return 1;
        }
        return -1;
    }

}
