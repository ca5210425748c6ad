package com.alrivel.cyrotia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Bitmap conversions for uploads and shares: JPEG bytes as Base64 (new API, Photostr fields) or as
 * an int array (the old WCF byte[] fields), Base64 back to a bitmap, down-scaling, and a full-length
 * capture of a RecyclerView.
 */
public class BitmapUtil {

    private static final int JPEG_QUALITY = 90;

    private BitmapUtil() {
    }

    private static byte[] toJpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        return out.toByteArray();
    }

    /**
     * JPEG bytes of the bitmap as Base64 without line breaks; "" for a null bitmap.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        return Base64.encodeToString(toJpeg(bitmap), Base64.NO_WRAP);
    }

    /**
     * The image file at path, decoded and sent through bitmapToBase64; "" if it does not decode.
     */
    public static String bitmapToBase64(String path) {
        return bitmapToBase64(path == null ? null : BitmapFactory.decodeFile(path));
    }

    /**
     * Decodes Base64 image data (a "data:image/...;base64," prefix is skipped); null if it is
     * empty or not an image.
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        int comma = base64.indexOf(',');
        if (base64.startsWith("data:") && comma > 0) {
            base64 = base64.substring(comma + 1);
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Scales the bitmap so that its longer side is at most maxSize pixels, keeping the aspect
     * ratio; a smaller (or null) bitmap comes back as it is.
     */
    public static Bitmap setImgSize(Bitmap bitmap, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longer = Math.max(width, height);
        if (longer <= maxSize) {
            return bitmap;
        }
        float scale = (float) maxSize / longer;
        return Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
    }

    /**
     * JPEG bytes of the bitmap as unsigned values 0..255, the way WCF writes a byte[] in JSON;
     * null for a null bitmap.
     */
    public static int[] bitmapToIntArray(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        byte[] bytes = toJpeg(bitmap);
        int[] values = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            values[i] = bytes[i] & 0xFF;
        }
        return values;
    }

    /**
     * Draws every item of the list, not only the visible ones, one under the other on a white
     * bitmap as wide as the RecyclerView. Each item is bound in a fresh view holder. Returns null
     * when there is no adapter, no item or no width yet.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Bitmap shotRecyclerView(RecyclerView view) {
        RecyclerView.Adapter adapter = view == null ? null : view.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0 || view.getWidth() <= 0) {
            return null;
        }
        int width = view.getWidth();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        List<Bitmap> items = new ArrayList<>();
        int height = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            View item = holder.itemView;
            item.measure(widthSpec, heightSpec);
            item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
            if (item.getMeasuredWidth() <= 0 || item.getMeasuredHeight() <= 0) {
                continue;
            }
            Bitmap bitmap = Bitmap.createBitmap(item.getMeasuredWidth(), item.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            item.draw(new Canvas(bitmap));
            items.add(bitmap);
            height += bitmap.getHeight();
        }
        if (height == 0) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Bitmap bitmap : items) {
            canvas.drawBitmap(bitmap, 0, top, null);
            top += bitmap.getHeight();
            bitmap.recycle();
        }
        return result;
    }
}
