/*
 * Reads the screen's width and height in pixels from the display metrics and converts dp to
 * pixels.
 */
package apl.compact.view;

import android.content.Context;

/** Screen size in pixels and dp conversion. */
public final class ScreenUtils {
	public static int getScreenW(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenH(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// which becomes 5 rather than 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
