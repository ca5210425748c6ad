package com.alrivel.cyrotia.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/** Marker images for the older map screens. */
public class ImageUtil {

	/**
	 * The drawable's image with the text written under it (a car marker with its plate): the image
	 * centred on top, the text below in dark on a white band as wide as the wider of the two.
	 */
	public static Bitmap toAppendTextOnBitMapMarker(Context context, Resources res, int drawableId, String text) {
		Bitmap icon = BitmapFactory.decodeResource(res, drawableId);
		if (icon == null) icon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		String label = text == null ? "" : text;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(14 * res.getDisplayMetrics().density);
		paint.setColor(Color.DKGRAY);
		Rect bounds = new Rect();
		paint.getTextBounds(label, 0, label.length(), bounds);
		int textWidth = (int) Math.ceil(paint.measureText(label)) + 8;
		int textHeight = bounds.height() + 8;
		int width = Math.max(icon.getWidth(), textWidth);
		Bitmap out = Bitmap.createBitmap(width, icon.getHeight() + textHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawBitmap(icon, (width - icon.getWidth()) / 2f, 0, null);
		if (!label.isEmpty()) {
			Paint band = new Paint();
			band.setColor(Color.WHITE);
			canvas.drawRect((width - textWidth) / 2f, icon.getHeight(), (width + textWidth) / 2f, out.getHeight(), band);
			canvas.drawText(label, (width - textWidth) / 2f + 4, icon.getHeight() + 4 - bounds.top, paint);
		}
		return out;
	}
}
