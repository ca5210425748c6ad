/*
 * Static helpers for screens: a foreground check that scans the running app processes for one
 * named like the package, builders for OK-only, yes/no and pick-from-list AlertDialogs, and
 * closing on BACK. The builders call create() but not show(), so each caller decides when its
 * dialog appears.
 */
package com.alrivel.cyrotia.context;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.List;

/** The dialogs and checks that the older base activities (BaseActivity, BaseTabActivity) share. */
public class BaseActivityHelper {

	/** Told which list entry the user picked. */
	public interface DialogClickListener<T> {
		void onClick(int index, T element);
	}

	/**
	 * Returns true only when a process named exactly like the package is found with an importance
	 * other than foreground; a null process list or no matching process gives false, the same
	 * answer as being in front.
	 */
	public static boolean isApplicationBroughtToBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) return false;
		for (ActivityManager.RunningAppProcessInfo p : processes) {
			if (p.processName.equals(context.getPackageName())) {
				return p.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	/**
	 * The OK button has a null listener, so tapping it only closes the dialog.
	 */
	public static AlertDialog newMessageDialog(Context context, String title, String message, int iconId) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setIcon(iconId)
				.setPositiveButton(android.R.string.ok, null).create();
	}

	public static AlertDialog newYesNoDialog(Context context, String title, String message, int iconId,
			DialogInterface.OnClickListener onClickListener) {
		// One listener serves both buttons and tells yes from no by the which argument it
		// receives.
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setIcon(iconId)
				.setPositiveButton(android.R.string.yes, onClickListener)
				.setNegativeButton(android.R.string.no, onClickListener).create();
	}

	public static <T> Dialog newListDialog(Context context, String title, final List<T> listItems,
			final DialogClickListener<T> dialogClickListener, final boolean closeOnSelect) {
		// Each label is String.valueOf of its item, so the item's toString sets the text and a
		// null item reads "null"; names keeps the order of listItems, which lets the click handler
		// map which back to the same element.
		String[] names = new String[listItems.size()];
		for (int i = 0; i < names.length; i++) names[i] = String.valueOf(listItems.get(i));
		return new AlertDialog.Builder(context).setTitle(title).setCancelable(true)
				.setItems(names, (dialog, which) -> {
					dialogClickListener.onClick(which, listItems.get(which));
					if (closeOnSelect) dialog.dismiss();
				}).create();
	}

	/** BACK closes the screen. */
	public static void handleApplicationClosing(Activity activity, int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK) activity.finish();
	}
}
