/*
 * Shows a grid of photo tiles for a report. Each PhotoInfo is either an add button, a locally
 * picked photo decoded to a bitmap, or a remote image loaded by URL through Glide. convert sizes
 * every tile from the screen width passed in at construction and picks its look from the PhotoInfo
 * kind. Taps on the delete icon are routed to the adapter's child-click listener, which the caller
 * registers.
 */
package com.alrivel.cyrotia.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.util.BitmapUtil;
import com.alrivel.cyrotia.util.PictureSelectorUtils;

import java.util.List;

public class ReportImageAdapter extends BaseQuickAdapter<ReportImageAdapter.PhotoInfo, BaseViewHolder> {

    /**
     * Width supplied by the caller and used only to size the tiles.
     */
    private int screenWidth;

    public ReportImageAdapter(int screenWidth, List<PhotoInfo> list) {
        super(R.layout.item_image, list);
        this.screenWidth = screenWidth;
        // Registers the delete icon so its taps reach the child-click listener instead of the row
        // click.
        addChildClickViewIds(R.id.iv_delete);
    }

    @Override
    protected void convert(final BaseViewHolder helper, PhotoInfo item) {
        View content = helper.getView(R.id.fl_content);
        // The cast assumes the item sits in a RecyclerView driven by a GridLayoutManager.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) content.getLayoutParams();

        // Three tiles per row with 10 pixels taken off each. Height uses integer division before
        // multiplying. For example, screenWidth 1080 gives width 350, and height 350 / 4 * 3 = 87
        // * 3 = 261.
        params.width = screenWidth / 3 - 10;

        params.height = params.width / 4 * 3;
        content.setLayoutParams(params);

        ImageView imageView = helper.getView(R.id.imageView);

        // Every constructor sets isAddButton, so unboxing it here does not meet a null for objects
        // built through them.
        if (item.isAddButton) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            helper.setImageResource(R.id.imageView, item.id);
            imageView.setBackgroundResource(R.drawable.button_frame_gray);
        } else {
            // Clears the grey frame that a recycled add-button tile may still carry, so photos
            // show without it.
            imageView.setBackground(null);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An empty or null URL means a local photo, shown from the bitmap decoded in the
            // constructor. Otherwise Glide loads the URL and shows the gallery icon until it
            // arrives.
            if (TextUtils.isEmpty(item.url)) {
                helper.setImageBitmap(R.id.imageView, item.mBitmap);
            } else {
                Glide.with(helper.itemView.getContext()).load(item.url).placeholder(android.R.drawable.ic_menu_gallery).into(imageView);
            }
        }

        // Add buttons never set isNeedDelete, so it stays false and their delete icon is hidden.
        // URL photos set it false explicitly.
        helper.setVisible(R.id.iv_delete, item.isNeedDelete);
    }

    /**
     * One grid entry. Which constructor built it decides which fields convert reads: id for the
     * add button, mBitmap for a picked photo, url for a remote one.
     */
    public static class PhotoInfo {
        public boolean isNeedDelete;
        public LocalMedia mLocalMedia;
        public Bitmap mBitmap;
        public Boolean isAddButton;
        public int id;
        public String url;

        //选择或者拍照的照片
        public PhotoInfo(LocalMedia localMedia, boolean isNeedDelete) {
            this.mLocalMedia = localMedia;
            this.isAddButton = false;
            this.isNeedDelete = isNeedDelete;
            // Decodes the picked file from the path PictureSelectorUtils returns, then replaces
            // mBitmap with the result of BitmapUtil.setImgSize with 600, all on the calling
            // thread.
            mBitmap = BitmapFactory.decodeFile(PictureSelectorUtils.getPath(localMedia));
            mBitmap = BitmapUtil.setImgSize(mBitmap, 600);
        }

        //添加按钮
        public PhotoInfo(int id) {
            // id is a drawable resource, applied by convert through setImageResource.
            this.id = id;
            this.isAddButton = true;
        }

        //从网络获取的Url
        public PhotoInfo(String url) {
            // No bitmap is decoded here; convert loads the URL each time the tile is bound.
            this.url = url;
            this.isAddButton = false;
            this.isNeedDelete = false;
        }
    }
}
