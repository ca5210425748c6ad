package apl.compact.view;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/** Crops a loaded image to a circle (head photos). */
public class GlideCircleTransform extends CircleCrop {
	public GlideCircleTransform(Context context) {
	}
}
