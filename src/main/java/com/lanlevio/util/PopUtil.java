/*
 * Sets the activity window's alpha, from 0 transparent to 1 opaque, by writing the edited params
 * back with setAttributes.
 */
package com.lanlevio.util;

import android.app.Activity;
import android.view.WindowManager;

//设置PopupWindow弹出时主屏幕的亮度，两种效果，一变亮，一变暗
public class PopUtil {
	
	public static void SetBackAlpha(Activity activity,float alpha){
		WindowManager.LayoutParams lp =activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}

}
