/*
 * Shows each picked photo as a grid cell, loading the image from the path PictureSelectorUtils
 * resolves for the LocalMedia. The delete icon is registered for child clicks, so the host decides
 * how to remove an item.
 */
package com.alrivel.cyrotia.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.util.PictureSelectorUtils;

import org.jetbrains.annotations.NotNull;

public class AddDriverPhotoAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    public AddDriverPhotoAdapter() {
        super(R.layout.item_add_driver_photo);
        addChildClickViewIds(R.id.iv_delete);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, LocalMedia item) {
        String filePath = PictureSelectorUtils.getPath(item);
        ImageView imageView = helper.getView(R.id.iv_photo);
        Glide.with(imageView).load(filePath).into(imageView);
        // The delete icon is made visible on every bind, so no cell keeps a hidden icon from an
        // earlier use of its view.
        helper.setVisible(R.id.iv_delete, true);
    }

}
