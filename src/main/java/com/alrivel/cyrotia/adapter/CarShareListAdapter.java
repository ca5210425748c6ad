/*
 * Binds shared-car entries to rows. Each row has a checkbox titled with the car number, the share
 * type, method and expiry, a light blue background when backColor is 1, and an icon toggled by
 * iType. The dialog trigger is registered for child clicks.
 */
package com.alrivel.cyrotia.adapter;

import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.CarShare;

import org.jetbrains.annotations.NotNull;

public class CarShareListAdapter extends BaseQuickAdapter<CarShare, BaseViewHolder> {

    public CarShareListAdapter() {
        super(R.layout.item_my_share);
        addChildClickViewIds(R.id.ll_showdialog);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, CarShare item) {
        ((CheckBox) helper.getView(R.id.cb_carnum)).setChecked(item.ischeck==1);
        helper.setText(R.id.cb_carnum, item.getCarNumber())
                .setText(R.id.tv_iType, item.getType())
                .setText(R.id.tv_Method, item.getMethod())
                .setText(R.id.tv_Expire, item.getExpire())
                .setBackgroundColor(R.id.ll_color, ContextCompat.getColor(helper.itemView.getContext(), item.backColor == 1 ? R.color.blue_light : R.color.white));
        // An iType other than 1 or 2 leaves the icon as the recycled row last had it.
        if (item.getiType() == 1) {
            helper.setVisible(R.id.iv_isshow, false);
        } else if (item.getiType() == 2) {
            helper.setVisible(R.id.iv_isshow, true);
        }
    }
}
