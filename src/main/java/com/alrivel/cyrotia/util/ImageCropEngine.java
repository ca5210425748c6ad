/*
 * Supplies the picture selector with a CropFileEngine that launches uCrop. build() returns a
 * Build, and setOptions stores the uCrop options and returns a lambda. When the selector asks for
 * a crop, that lambda creates a UCrop request for the given source and destination, applies the
 * stored options, installs a Glide-based image loader and starts the crop screen.
 */
package com.alrivel.cyrotia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.CropFileEngine;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

/**
 * 自定义裁剪引擎
 */
public class ImageCropEngine {

    private ImageCropEngine() {
    }

    public static Build build() {
        return new Build();
    }

    public static class Build {

        private UCrop.Options mOptions;

        /**
         * The returned engine reads mOptions each time a crop starts, not when the engine is
         * created, so calling setOptions again on the same Build changes the options of engines
         * already handed out.
         */
        public CropFileEngine setOptions(UCrop.Options options) {
            this.mOptions = options;
            return builder();
        }

        private Build() {
        }

        private CropFileEngine builder() {
            return (fragment, srcUri, destinationUri, dataSource, requestCode) -> {
                UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
                uCrop.withOptions(mOptions);
                uCrop.setImageEngine(new UCropImageEngine() {
                    @Override
                    public void loadImage(Context context, String url, ImageView imageView) {
                        // Returns without loading when assertValidRequest rejects the context, so
                        // the view keeps whatever it already showed.
                        if (!PictureSelectorUtils.assertValidRequest(context)) {
                            return;
                        }
                        // override(180, 180) makes Glide load at that target size rather than at
                        // the image's full resolution.
                        Glide.with(context)
                                .load(url)
                                .override(180, 180)
                                .into(imageView);
                    }

                    @Override
                    public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> call) {
                        // maxWidth and maxHeight, supplied by uCrop, bound the size of the decoded
                        // bitmap.
                        Glide.with(context)
                                .asBitmap()
                                .load(url)
                                .override(maxWidth, maxHeight)
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        if (call != null) {
                                            call.onCall(resource);
                                        }
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {
                                        if (call != null) {
                                            call.onCall(null);
                                        }
                                    }
                                });
                    }
                });
                // requireActivity throws IllegalStateException if the fragment is not attached at
                // this moment; the result returns to the fragment under requestCode.
                uCrop.start(fragment.requireActivity(), fragment, requestCode);
            };
        }
    }

}
