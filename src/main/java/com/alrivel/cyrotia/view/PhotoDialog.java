/*
 * Non-cancelable dialog that shows a photo and can let the user replace it through the picture
 * selector. setUrl and setBitmap load the image with Glide and fall back to a default drawable;
 * changeEnable shows or hides the change button. Pressing change dismisses the dialog and opens a
 * single-image gallery picker with Glide loading, Luban compression and a square circular crop.
 * Results go to the callback from setResultCallbackListener, which is read only when change is
 * pressed.
 */
package com.alrivel.cyrotia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.util.GlideEngine;
import com.alrivel.cyrotia.util.ImageCropEngine;
import com.alrivel.cyrotia.util.LubanCompressEngine;
import com.alrivel.cyrotia.util.MeOnMediaEditIntercept;
import com.alrivel.cyrotia.util.SystemPermissionManagerKt;
import com.alrivel.cyrotia.util.UCropOptions;
import com.yalantis.ucrop.UCrop;

public class PhotoDialog {

    private final AlertDialog mDialog;
    private final ImageView mIvPhoto;
    private final View mBtnChange;

    public PhotoDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_photo, null);
        builder.setView(root);
        builder.setCancelable(false);

        mDialog = builder.create();
        mIvPhoto = root.findViewById(R.id.iv_photo);


        root.findViewById(R.id.btn_cancel).setOnClickListener(v -> mDialog.dismiss());
        mBtnChange = root.findViewById(R.id.btn_change);
        mBtnChange.setOnClickListener(v -> {
            mDialog.dismiss();

            // Crop options are a circular dimmed overlay, a 1:1 aspect ratio and output of at most
            // 400 by 400 pixels. The same options drive both the crop engine and the edit
            // interceptor, so edits are cropped the same way.
            UCrop.Options options = UCropOptions.build()
                    .setCircleDimmedLayer(true)
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(400, 400)
                    .builder();


            PictureSelectionModel pictureSelectionModel = PictureSelector.create(context)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())//加载图片引擎
                    .setCompressEngine(new LubanCompressEngine())//压缩引擎
                    .setCropEngine(ImageCropEngine.build().setOptions(options))//设置裁剪引擎
                    .setSelectionMode(1)//单选
                    .setEditMediaInterceptListener(MeOnMediaEditIntercept.build().setOptions(options));

            // The model goes through SystemPermissionManagerKt.setPermissions before forResult
            // launches the picker and hands its results to mListener.
            SystemPermissionManagerKt.setPermissions(pictureSelectionModel).forResult(mListener);

        });
    }


    /**
     * Hiding uses GONE, so the button also gives up its layout space.
     */
    public PhotoDialog changeEnable(boolean changeable) {
        mBtnChange.setVisibility(changeable ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * A null or empty url loads the default head photo; the same drawable is the placeholder while
     * a real url loads.
     */
    public PhotoDialog setUrl(String url) {
        Glide.with(mIvPhoto)
                .load(TextUtils.isEmpty(url) ? R.drawable.car_head_photo : url)
                .placeholder(R.drawable.car_head_photo)
                .into(mIvPhoto);

        return this;
    }

    /**
     * A null bitmap shows the default head photo, the same drawable used as placeholder.
     */
    public PhotoDialog setBitmap(Bitmap bitmap) {
        Glide.with(mIvPhoto).load(bitmap == null ? R.drawable.car_head_photo : bitmap)
                .placeholder(R.drawable.car_head_photo).into(mIvPhoto);

        return this;
    }


    private OnResultCallbackListener<LocalMedia> mListener;

    public PhotoDialog setResultCallbackListener(OnResultCallbackListener<LocalMedia> listener) {
        mListener = listener;
        return this;
    }


    public void show() {
        mDialog.show();
    }
}
