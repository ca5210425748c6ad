/*
 * Routes PictureSelector's image requests to Glide through one shared instance. Each load builds a
 * new Glide request for the given context, so the request follows that context's lifecycle.
 */
package com.alrivel.cyrotia.util;

import android.content.Context;
import android.widget.ImageView;

import com.alrivel.cyrotia.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * PictureSelector's image loading, done by Glide. Requests for a finishing or destroyed activity
 * are skipped (PictureSelectorUtils.assertValidRequest).
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Every call from the first on returns the same engine.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!PictureSelectorUtils.assertValidRequest(context)) {
            return;
        }
        // Glide sizes the decoded image to the ImageView.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!PictureSelectorUtils.assertValidRequest(context)) {
            return;
        }
        // override limits the decoded size to maxWidth by maxHeight, so a large picture is not
        // held at full resolution.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    /**
     * Album covers: 180 px thumbnails with rounded corners.
     */
    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!PictureSelectorUtils.assertValidRequest(context)) {
            return;
        }
        // asBitmap shows an animated image as a still frame; CenterCrop runs before
        // RoundedCorners, so the 8 px corners are cut on the cropped square.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    /**
     * Grid cells: 200 px centre-cropped thumbnails.
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!PictureSelectorUtils.assertValidRequest(context)) {
            return;
        }
        // The placeholder stays until the thumbnail has loaded, and remains if loading fails.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        if (PictureSelectorUtils.assertValidRequest(context)) {
            // Pauses every Glide request tied to this context until resumeRequests is called with
            // it.
            Glide.with(context).pauseRequests();
        }
    }

    @Override
    public void resumeRequests(Context context) {
        if (PictureSelectorUtils.assertValidRequest(context)) {
            // Restarts the requests that pauseRequests held back for this context.
            Glide.with(context).resumeRequests();
        }
    }
}
