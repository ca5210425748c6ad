/*
 * Binds MyInfoMenu entries into a sectioned list. Entries the base adapter treats as headers use
 * the title layout and show only their header text. Other entries use the menu layout, where a
 * MaterialButton gets its icon from drawableID and its label from header.
 */
package com.alrivel.cyrotia.adapter;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.button.MaterialButton;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.MyInfoMenu;

public class MyInfoAdapter extends BaseSectionQuickAdapter<MyInfoMenu, BaseViewHolder> {

    public MyInfoAdapter() {
        // Passes null as the initial data, so the list starts without entries.
        super(R.layout.item_my_info_title, R.layout.item_my_info_menu, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyInfoMenu item) {
        MaterialButton button = helper.getView(R.id.button);
        Drawable drawable = ContextCompat.getDrawable(button.getContext(), item.drawableID);
        button.setIcon(drawable);
        button.setText(item.header);
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, MyInfoMenu item) {
        helper.setText(R.id.tv_title, item.header);
    }

    public int getSectionHeadViewType() {
        // Returns the fixed value -99 as the view type for section headers.
        return -99;
    }
}
