/*
 * Fills a new DisplayMetrics from the default display of the window service, giving screen size
 * and density for the context.
 */
package com.alrivel.cyrotia.helper;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class MetricsUtil {
	
	public static DisplayMetrics getMetrics(Context context)
	{
		DisplayMetrics metric = new DisplayMetrics();
		WindowManager mWindowManager = (WindowManager) context
				.getSystemService(context.WINDOW_SERVICE);
		mWindowManager.getDefaultDisplay().getMetrics(metric);
		return metric;
	}
}
