package com.lanlevio.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date then time picker of the history screens: starts at the field's "yyyy-MM-dd HH:mm" value
 * (now when it does not parse) and writes the chosen moment back in that format.
 */
public class DateTimePickDialogUtil {

    private final Activity activity;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private boolean showing;

    public DateTimePickDialogUtil(Activity activity) {
        this.activity = activity;
    }

    /** False while a picker of this helper is open (a touch gives several events). */
    public boolean needCreateAD() {
        return !showing;
    }

    public void dateTimePicKDialog(final EditText input) {
        final Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(input.getText().toString()));
        } catch (ParseException ignored) {
        }
        showing = true;
        DatePickerDialog date = new DatePickerDialog(activity, (view, y, m, d) -> {
            c.set(y, m, d);
            TimePickerDialog time = new TimePickerDialog(activity, (tv, h, min) -> {
                c.set(Calendar.HOUR_OF_DAY, h);
                c.set(Calendar.MINUTE, min);
                input.setText(format.format(c.getTime()));
            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
            time.setOnDismissListener(dlg -> showing = false);
            time.show();
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        date.setOnCancelListener(dlg -> showing = false);
        date.show();
    }
}
