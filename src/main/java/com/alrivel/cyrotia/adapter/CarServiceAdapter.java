/*
 * Lists repair service applications with cars, repair items, explanation and applicant. Delete,
 * modify and approve buttons are shown according to the application's status and the menu permits
 * from DataRegisterUtils. Button taps are reported as child clicks for the host to act on.
 */
package com.alrivel.cyrotia.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.VehicleServiceData;
import com.alrivel.cyrotia.util.DataRegisterUtils;
import com.alrivel.cyrotia.util.ValueUtil;

import org.jetbrains.annotations.NotNull;

public class CarServiceAdapter extends BaseQuickAdapter<VehicleServiceData, BaseViewHolder> {

    public CarServiceAdapter() {
        super(R.layout.item_car_service_manage);
        addChildClickViewIds(R.id.btn_delete, R.id.btn_modify, R.id.btn_approve);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, VehicleServiceData item) {
        helper.setText(R.id.tv_status, item.getStatusStr())
                .setText(R.id.tv_time, item.ApplyTime)
                .setText(R.id.tv_car_number, ValueUtil.toString(item.CarBrands))
                .setText(R.id.tv_last_time, TextUtils.isEmpty(item.LastRepairTime) ? "" : "(上次维修 " + item.LastRepairTime + ")")
                .setText(R.id.tv_project, ValueUtil.toString(item.RepairItems))
                .setText(R.id.tv_description, item.ApplyExplain)
                .setText(R.id.tv_approver, item.ApplyPerson)
                .setText(R.id.btn_approve, DataRegisterUtils.getMenuPermit().contains("CWAPPLY") ? "终审" : DataRegisterUtils.getMenuPermit().contains("CWEXAMINE") ? "初审" : "审批")
                .setVisible(R.id.btn_delete, item.Status == 1 && DataRegisterUtils.getMenuPermit().contains("CWDEL"))
                .setVisible(R.id.btn_modify, item.Status == 1 && DataRegisterUtils.getMenuPermit().contains("CWUPDATE"))
                .setVisible(R.id.btn_approve, setApproveVisible(item));
    }

    //审批按钮显示
    private boolean setApproveVisible(VehicleServiceData item) {
        // Status 1 allows either approval permit and status 4 allows only "CWAPPLY"; every other
        // status hides the button.
        if (item.Status == 1) {
            return DataRegisterUtils.getMenuPermit().contains("CWAPPLY") || DataRegisterUtils.getMenuPermit().contains("CWEXAMINE");
        } else if (item.Status == 4) {
            return DataRegisterUtils.getMenuPermit().contains("CWAPPLY");
        }
        return false;
    }
}
