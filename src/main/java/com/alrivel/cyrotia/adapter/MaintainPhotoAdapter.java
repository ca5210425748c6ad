/*
 * Runs a photo-picking grid capped at maxNum. The picked LocalMedia entries come first, and while
 * fewer than maxNum are picked, one extra add tile follows them. Tapping the add tile opens the
 * PictureSelector gallery for the remaining slots and appends what is picked. Tapping a photo
 * previews the list from that photo, and the photo's delete icon removes it.
 */
package com.alrivel.cyrotia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.util.GlideEngine;
import com.alrivel.cyrotia.util.ImageCropEngine;
import com.alrivel.cyrotia.util.LubanCompressEngine;
import com.alrivel.cyrotia.util.MeOnMediaEditIntercept;
import com.alrivel.cyrotia.util.PictureSelectorUtils;
import com.alrivel.cyrotia.util.SystemPermissionManagerKt;
import com.alrivel.cyrotia.util.UCropOptions;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.List;

public class MaintainPhotoAdapter extends RecyclerView.Adapter<MaintainPhotoAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private Activity mContext;
    /**
     * Backing list of picked media. It starts empty but can be replaced by setNewData, even with
     * null, which getData treats as an empty list.
     */
    private ArrayList<LocalMedia> list = new ArrayList<>();
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    public int maxNum;

    public MaintainPhotoAdapter(Activity context, int maxNum) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.maxNum = maxNum;
    }


    @NonNull
    @Override
    public MaintainPhotoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_maintain_photo, viewGroup, false);
        MaintainPhotoAdapter.ViewHolder viewHolder = new MaintainPhotoAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MaintainPhotoAdapter.ViewHolder holder, int position) {

        // The add tile hides its delete icon. Its click opens the gallery with Glide loading,
        // Luban compression, and the same UCrop options for both cropping and editing.
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.iv_delete.setVisibility(View.GONE);
            holder.iv_photo.setOnClickListener(v -> {

                UCrop.Options options = UCropOptions.build().builder();
                // The free-slot count is computed at click time; for example, maxNum 9 with 4
                // photos allows 5. The add tile exists only while fewer than maxNum are picked, so
                // this count is at least 1 whenever the tile is tapped.
                SystemPermissionManagerKt.setPermissions(PictureSelector.create(mContext)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setCompressEngine(new LubanCompressEngine())
                        .setCropEngine(ImageCropEngine.build().setOptions(options))
                        .setEditMediaInterceptListener(MeOnMediaEditIntercept.build().setOptions(options))
                        .setMaxSelectNum(maxNum - getData().size()))
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Results are appended after the existing photos. The full refresh also
                        // drops the add tile once the count reaches maxNum.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.addAll(result);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            });

        } else {
            holder.iv_delete.setVisibility(View.VISIBLE);
            // The position indexes list directly, because the add tile, when present, is always
            // last.
            String path = PictureSelectorUtils.getPath(list.get(position));
            Glide.with(mContext)
                    .load(path)
                    .into(holder.iv_photo);
            holder.iv_delete.setOnClickListener(v -> {
                        remove(position);
                        notifyDataSetChanged();
                    }
            );
            holder.iv_photo.setOnClickListener(v -> {
                PictureSelector.create(mContext).openPreview()
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .startActivityPreview(position,false,list);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: maxNum 3 with 2 photos gives 3 items, the last being the add tile; with 3
        // photos it gives 3 items and no add tile.
        if (getData().size() < maxNum) {
            return getData().size() + 1;
        }
        return getData().size();
    }


    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    /**
     * The add tile sits just past the last photo, so with 2 photos it is at position 2.
     */
    private boolean isShowAddItem(int position) {
        int size = getData().size();
        return position == size;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_delete;
        ImageView iv_photo;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_photo = itemView.findViewById(R.id.iv_photo);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Replaces the backing list by reference without notifying, so the caller must refresh the
     * view afterwards.
     */
    public void setNewData(ArrayList<LocalMedia> list) {
        this.list = list;
    }

    public List<LocalMedia> getData() {
        return list == null ? new ArrayList<>() : list;
    }


    /**
     * An index at or past the end, or a null list, is ignored. Callers redraw afterwards.
     */
    public void remove(int i) {
        if (list != null && i < list.size()) {
            list.remove(i);
        }
    }
}
