/*
 * Builds a marker bitmap: the icon resource is decoded and a label is drawn in a strip above or
 * below it, and the bitmap is as wide as the wider of the two.
 */
package com.lanlevio.xrcl.cyrotia.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** Map marker of the older screens: the car icon with its label text. */
public class ImageUtil {

    /**
     * The icon resId with text written centred above it (textAbove) or below it.
     */
    public static Bitmap toAppendTextOnPicture(Context context, Resources res, int resId, String text, boolean textAbove) {
        Bitmap icon = BitmapFactory.decodeResource(res, resId);
        // An empty 1x1 bitmap stands in when decoding yields null, so the sizing below still
        // works.
        if (icon == null) icon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // Without a label, the decoded icon is returned unchanged.
        if (text == null || text.isEmpty()) return icon;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // 12 is scaled by screen density, for example 24 px at density 2.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
        int textW = (int) Math.ceil(paint.measureText(text));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height.
        int textH = (int) Math.ceil(fm.descent - fm.ascent);
        int w = Math.max(textW, icon.getWidth());
        Bitmap out = Bitmap.createBitmap(w, textH + icon.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        int textTop = textAbove ? 0 : icon.getHeight();
        // The baseline is the strip top minus the ascent, so glyphs start at the strip top; with w
        // 100 and text 60, x is 20.
        canvas.drawText(text, (w - textW) / 2f, textTop - fm.ascent, paint);
        // The icon goes under the strip when the text is above, and to the top otherwise.
        canvas.drawBitmap(icon, (w - icon.getWidth()) / 2f, textAbove ? textH : 0, null);
        return out;
    }
}
