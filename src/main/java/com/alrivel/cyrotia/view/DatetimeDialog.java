/*
 * Both pickers and the dialog are built once in the constructor, so repeated show() calls reopen
 * the same pickers with their last values. The values are read only when OK is pressed; cancel
 * just closes.
 */
package com.alrivel.cyrotia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Locale;

/** A date and time picker dialog; OK hands back the picked time as "yyyy-MM-dd HH:mm:ss". */
public class DatetimeDialog {

	/** Told the picked date and time. */
	public interface CallBack {
		void onClick(String datetime);
	}

	private final AlertDialog mDialog;

	public DatetimeDialog(Context context, final CallBack callBack) {
		final DatePicker date = new DatePicker(context);
		final TimePicker time = new TimePicker(context);
		// The picker shows hours 0-23, the same range getHour returns for the HH field.
		time.setIs24HourView(true);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(date);
		layout.addView(time);
		// DatePicker months count from 0, hence the +1; seconds are always 00, and Locale.US keeps
		// the digits ASCII.
		mDialog = new AlertDialog.Builder(context).setView(layout)
				.setPositiveButton(android.R.string.ok, (d, which) -> callBack.onClick(String.format(Locale.US,
						"%04d-%02d-%02d %02d:%02d:00", date.getYear(), date.getMonth() + 1, date.getDayOfMonth(),
						time.getHour(), time.getMinute())))
				.setNegativeButton(android.R.string.cancel, null).create();
	}

	public void show() {
		mDialog.show();
	}
}
