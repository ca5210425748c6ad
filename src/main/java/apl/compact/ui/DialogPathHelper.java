package apl.compact.ui;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import apl.compact.view.ScreenUtils;

/** Sizes and places a dialog's window. */
public final class DialogPathHelper {
	/**
	 * width, height: fractions of the screen (0 leaves that side as it is); cancelable: whether a touch outside
	 * closes it; gravity: where the window sits.
	 */
	public static void setDialogPath(Dialog dialog, double width, double height, boolean cancelable, int gravity) {
		Window window = dialog.getWindow();
		WindowManager.LayoutParams p = window.getAttributes();
		if (width != 0) p.width = (int) (ScreenUtils.getScreenW(dialog.getContext()) * width);
		if (height != 0) p.height = (int) (ScreenUtils.getScreenH(dialog.getContext()) * height);
		p.gravity = gravity;
		window.setAttributes(p);
		dialog.setCanceledOnTouchOutside(cancelable);
	}
}
