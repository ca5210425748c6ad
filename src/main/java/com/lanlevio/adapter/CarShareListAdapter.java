/*
 * Binds CarShare items into item_my_share rows, filling four text views, a row background color
 * and a check state from each item. Clicks on ll_showdialog inside a row reach the adapter's
 * child-click listener.
 */
package com.lanlevio.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlevio.activity.myinfo.R;
import com.alrivel.cyrotia.entity.CarShare;

import java.util.ArrayList;

public class CarShareListAdapter extends BaseQuickAdapter<CarShare, BaseViewHolder> {

    public CarShareListAdapter(ArrayList<CarShare> cars) {
        super(R.layout.item_my_share, cars);
        // Registers ll_showdialog with the base adapter, which then reports clicks on it as child
        // clicks rather than item clicks.
        addChildClickViewIds(R.id.ll_showdialog);
    }

    @Override
    protected void convert(final BaseViewHolder helper, CarShare item) {
        helper.setText(R.id.cb_carnum, item.getCarNumber())
                .setText(R.id.tv_iType, item.getType())
                .setText(R.id.tv_Method, item.getMethod())
                .setText(R.id.tv_Expire, item.getExpire())
                .setBackgroundColor(R.id.ll_color, item.backColor == 1 ? getContext().getResources().getColor(R.color.bus_main_selected) : getContext().getResources().getColor(R.color.white))
                ;
        ((android.widget.CompoundButton) helper.getView(R.id.cb_carnum)).setChecked(item.ischeck == 1);
        // Only iType 1 and 2 set iv_isshow. For any other value the row keeps the visibility its
        // recycled holder last had.
        if (item.getiType() == 1) {
            helper.setVisible(R.id.iv_isshow, false);
        } else if (item.getiType() == 2) {
            helper.setVisible(R.id.iv_isshow, true);
        }
    }

}
