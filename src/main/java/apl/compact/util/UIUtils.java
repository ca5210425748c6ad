package apl.compact.util;

import android.content.Context;

import apl.compact.view.ScreenUtils;

/** dp to pixels for the older video screens. */
public final class UIUtils {
	public static int dp2px(Context context, float dp) {
		return ScreenUtils.dp2px(context, dp);
	}
}
