package com.lanlevio.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.info.CarItemChild;
import com.lanlevio.info.CarPermissionsInfo;

import java.util.List;

/**
 * Shows a company header (type 0) above its vehicle rows (type 1), and the header can be expanded
 * or collapsed.
 */
public class UserCarAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public UserCarAdapter(List<MultiItemEntity> data) {
        super(data);
        //根据返回数据的type进行对应的类型注册，初始化适配器的时候就添加了所有的类型，直接刷新 notifyDataSetChange即可
        addItemType(0, R.layout.item_car_permissions);
        addItemType(1, R.layout.item_car_permissions_child);
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                // Type 0 must only ever be a CarPermissionsInfo, or this cast throws
                // ClassCastException.
                final CarPermissionsInfo carPermissionsInfo = (CarPermissionsInfo) item;
                int selectNum = 0;
                // Counts the children with isSelect == 1. For example, 2 of 5 selected shows "已选:
                // 2/5", and an empty child list shows "0/0".
                for (int i = 0; i < carPermissionsInfo.getCarItemChilds().size(); i++) {
                    if (((CarItemChild) carPermissionsInfo.getCarItemChilds().get(i)).isSelect == 1) {
                        selectNum++;
                    }
                }
                helper.setText(R.id.tv_deptname, carPermissionsInfo.getCompanyName())
                        .setText(R.id.tv_selectnum, "已选: " + selectNum + "/" + carPermissionsInfo.getCarItemChilds().size())
                        .setChecked(R.id.cb_carnum, carPermissionsInfo.isSelect == 1)
                        .addOnClickListener(R.id.cb_carnum);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The position is read at click time because expand and collapse insert
                        // and remove child rows, which shifts the rows below.
                        int pos = helper.getAdapterPosition();
                        if (carPermissionsInfo.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case 1:
                final CarItemChild carItemChild = (CarItemChild) item;
                helper.setText(R.id.tv_carnum, carItemChild.getCarBrand())
                        .setChecked(R.id.cb_carnum_child, carItemChild.isSelect == 1)
                        .addOnClickListener(R.id.cb_carnum_child);
                break;
            default:
                break;
        }
    }
}
