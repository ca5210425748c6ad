/*
 * Renders a two-level list of company headers and their vehicle rows using the node adapter
 * library, with a separate provider drawing each level. getItemType assigns each node view type 0
 * or 1 by its class, and the adapter hands it to the provider whose getItemViewType returns that
 * number. Both providers treat an integer isSelect of 1 as checked and set a checkbox from it. The
 * header row also counts its selected children.
 */
package com.alrivel.cyrotia.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.CarItemChild;
import com.alrivel.cyrotia.entity.CarPermissionsInfo;

import java.util.List;

/**
 * Shows a company header (type 0) above its vehicle rows (type 1), and the header can be expanded
 * or collapsed.
 */
public class UserCarAdapter extends BaseNodeAdapter {

    public UserCarAdapter() {
        //根据返回数据的type进行对应的类型注册，初始化适配器的时候就添加了所有的类型，直接刷新 notifyDataSetChange即可
        addNodeProvider(new CompanyProvider());
        addNodeProvider(new CarProvider());
        // Registering cb_carnum sends taps on the company checkbox to the adapter's child-click
        // callback instead of the row click.
        addChildClickViewIds(R.id.cb_carnum);
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        // Any node that is not a CarItemChild, including CarPermissionsInfo headers, gets type 0.
        // These numbers must match the values the two providers return from getItemViewType.
        return data.get(position) instanceof CarItemChild ? 1 : 0;
    }

    private static class CompanyProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 0;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_car_permissions;
        }

        @Override
        public void convert(BaseViewHolder helper, BaseNode item) {
            // Type 0 must only ever be a CarPermissionsInfo, or this cast throws
            // ClassCastException.
            final CarPermissionsInfo carPermissionsInfo = (CarPermissionsInfo) item;
            int selectNum = 0;
            // Counts the children with isSelect == 1. For example, 2 of 5 selected shows "已选:
            // 2/5", and an empty child list shows "0/0".
            for (int i = 0; i < carPermissionsInfo.getChildNode().size(); i++) {
                // Assumes every child node of a company is a CarItemChild, otherwise this cast
                // throws.
                if (((CarItemChild) carPermissionsInfo.getChildNode().get(i)).isSelect == 1) {
                    selectNum++;
                }
            }
            helper.setText(R.id.tv_deptname, carPermissionsInfo.getCompanyName())
                    .setText(R.id.tv_selectnum, "已选: " + selectNum + "/" + carPermissionsInfo.getChildNode().size());
            ((CheckBox) helper.getView(R.id.cb_carnum)).setChecked(carPermissionsInfo.isSelect == 1);
        }
    }

    private static class CarProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_car_permissions_child;
        }

        @Override
        public void convert(BaseViewHolder helper, BaseNode item) {
            // Type 1 nodes are only CarItemChild, as getItemType decides, so this cast holds for
            // rows routed here.
            final CarItemChild carItemChild = (CarItemChild) item;
            helper.setText(R.id.tv_car_number, carItemChild.getCarBrand());
            ((CheckBox) helper.getView(R.id.cb_carnum_child)).setChecked(carItemChild.isSelect == 1);
        }
    }
}
