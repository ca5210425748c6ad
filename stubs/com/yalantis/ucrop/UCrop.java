// Stand-in for uCrop (com.yalantis.ucrop.UCrop, lucksiege fork): there is no crop screen. start/startEdit hand
// each image on uncropped (copied to its output) and deliver the result to the fragment's onActivityResult
// the way the crop screen would: RESULT_OK with the output extras PictureSelector's Crop reads (one image:
// the output Uri; several: a JSON array of outputs), or RESULT_ERROR with the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth";
    public static final String EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight";
    public static final String EXTRA_OUTPUT_CROP_ASPECT_RATIO = "com.yalantis.ucrop.CropAspectRatio";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Uri source;
    private final Uri destination;
    private final List<String> dataSource;
    /**
     * Only cropOutputPathDir is ever read; aspect ratio, max size and the other settings leave the
     * output unchanged, unlike uCrop.
     */
    private Options options = new Options();
    private UCropImageEngine imageEngine;

    private UCrop(Uri source, Uri destination, List<String> dataSource) {
        this.source = source;
        this.destination = destination;
        this.dataSource = dataSource;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination, null);
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination, dataSource);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    /**
     * The engine is stored but never read; the fork's crop screen loads images through it.
     */
    public void setImageEngine(UCropImageEngine engine) {
        this.imageEngine = engine;
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        deliver(context, fragment, requestCode);
    }

    public void startEdit(Context context, Fragment fragment, int requestCode) {
        deliver(context, fragment, requestCode);
    }

    @SuppressWarnings("deprecation")
    private void deliver(Context context, Fragment fragment, int requestCode) {
        Intent data = new Intent();
        int resultCode = Activity.RESULT_OK;
        try {
            if (dataSource == null || dataSource.size() <= 1) {
                int[] size = copy(context, source, destination);
                // The ratio is the whole image's, so 4000 by 3000 gives 1.3333; uCrop reports the
                // chosen crop's ratio.
                data.putExtra(EXTRA_OUTPUT_URI, destination)
                        .putExtra(EXTRA_OUTPUT_IMAGE_WIDTH, size[0])
                        .putExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, size[1])
                        .putExtra(EXTRA_OUTPUT_CROP_ASPECT_RATIO, size[1] > 0 ? size[0] / (float) size[1] : 0f);
            } else {
                // several images: the first goes to the given output, the others beside it (or to the options' dir)
                File dir = options.cropOutputPathDir != null
                        ? new File(options.cropOutputPathDir) : new File(destination.getPath()).getParentFile();
                JSONArray outputs = new JSONArray();
                for (int i = 0; i < dataSource.size(); i++) {
                    String path = dataSource.get(i);
                    Uri in = path.startsWith("content:") || path.startsWith("file:") ? Uri.parse(path) : Uri.fromFile(new File(path));
                    Uri out = i == 0 ? destination : Uri.fromFile(new File(dir, "CROP_" + i + "_" + new File(destination.getPath()).getName()));
                    int[] size = copy(context, in, out);
                    outputs.put(new JSONObject().put("outPutPath", out.getPath())
                            .put("imageWidth", size[0]).put("imageHeight", size[1])
                            .put("aspectRatio", size[1] > 0 ? size[0] / (double) size[1] : 0));
                }
                data.putExtra(EXTRA_OUTPUT_URI, outputs.toString());
            }
        } catch (Exception e) {
            resultCode = RESULT_ERROR;
            data = new Intent().putExtra(EXTRA_ERROR, e);
        }
        Intent result = data;
        int code = resultCode;
        // The result is posted to the main thread instead of coming from uCrop's screen, so
        // onActivityResult runs after start returns, with no user step.
        new Handler(Looper.getMainLooper()).post(() -> fragment.onActivityResult(requestCode, code, result));
    }

    /** Copies the image and returns its width and height (0 when they cannot be read). */
    private static int[] copy(Context context, Uri from, Uri to) throws Exception {
        File target = new File(to.getPath());
        if (target.getParentFile() != null) target.getParentFile().mkdirs();
        try (InputStream in = "file".equals(from.getScheme()) || from.getScheme() == null
                ? new FileInputStream(from.getPath()) : context.getContentResolver().openInputStream(from);
             OutputStream out = new FileOutputStream(target)) {
            // Raw bytes are copied, so the output keeps the source's format and full size; uCrop
            // decodes, crops and re-encodes the image.
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(target.getPath(), bounds);
        return new int[]{Math.max(bounds.outWidth, 0), Math.max(bounds.outHeight, 0)};
    }

    /** The crop screen's settings; kept as set (nothing here crops). */
    public static class Options {
        private boolean hideBottomControls;
        private boolean freeStyleCropEnabled;
        private boolean showCropFrame = true;
        private boolean showCropGrid = true;
        private boolean circleDimmedLayer;
        private boolean cropDragSmoothToCenter;
        private boolean forbidCropGifWebp;
        private boolean forbidSkipMultipleCrop;
        private String cropOutputPathDir;
        private String[] skipCropMimeTypes = {};
        private float aspectRatioX;
        private float aspectRatioY;
        private int maxResultWidth;
        private int maxResultHeight;

        public void setHideBottomControls(boolean hide) {
            hideBottomControls = hide;
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            freeStyleCropEnabled = enabled;
        }

        public void setShowCropFrame(boolean show) {
            showCropFrame = show;
        }

        public void setShowCropGrid(boolean show) {
            showCropGrid = show;
        }

        public void setCircleDimmedLayer(boolean isCircle) {
            circleDimmedLayer = isCircle;
        }

        public void isCropDragSmoothToCenter(boolean smooth) {
            cropDragSmoothToCenter = smooth;
        }

        public void isForbidCropGifWebp(boolean forbid) {
            forbidCropGifWebp = forbid;
        }

        public void isForbidSkipMultipleCrop(boolean forbid) {
            forbidSkipMultipleCrop = forbid;
        }

        public void setCropOutputPathDir(String dir) {
            cropOutputPathDir = dir;
        }

        public void setSkipCropMimeType(String... mimeTypes) {
            skipCropMimeTypes = mimeTypes;
        }

        public void withAspectRatio(float x, float y) {
            aspectRatioX = x;
            aspectRatioY = y;
        }

        public void withMaxResultSize(int width, int height) {
            maxResultWidth = width;
            maxResultHeight = height;
        }
    }
}
