// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.TimePickerView): one platform NumberPicker per
// field the type shows (year, month, day, hour, minute, second), kept inside the range; hidden fields keep
// the value of the date set.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final Calendar current = Calendar.getInstance();
    private final NumberPicker[] pickers;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type,
                          Calendar date, Calendar start, Calendar end) {
        this(context, listener, type, date, start, end, new NumberPicker[FIELDS.length]);
    }

    private TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar date,
                           Calendar start, Calendar end, NumberPicker[] pickers) {
        super(context, row(context, type, pickers));
        this.listener = listener;
        this.pickers = pickers;
        this.start = start != null ? (Calendar) start.clone() : calendar(1900, 0, 1, 0, 0, 0);
        this.end = end != null ? (Calendar) end.clone() : calendar(2100, 11, 31, 23, 59, 59);
        for (NumberPicker picker : pickers) {
            picker.setOnValueChangedListener((p, oldValue, newValue) -> read());
        }
        setDate(date != null ? date : Calendar.getInstance());
    }

    private static LinearLayout row(Context context, boolean[] type, NumberPicker[] pickers) {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < pickers.length; i++) {
            // The platform NumberPicker wraps round once its range holds more values than the
            // wheel shows, so month 12 scrolls on to 1, unlike Android-PickerView, whose wheels do
            // not loop unless they are set cyclic.
            pickers[i] = new NumberPicker(context);
            if (type[i]) {
                row.addView(pickers[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        return row;
    }

    private static Calendar calendar(int y, int m, int d, int h, int min, int s) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m, d, h, min, s);
        return c;
    }

    public void setDate(Calendar date) {
        current.setTimeInMillis(date.getTimeInMillis());
        clampAndShow();
    }

    @Override
    protected void onConfirm(View content) {
        read();
        listener.onTimeSelect(current.getTime(), content);
    }

    /** Takes the shown fields from the pickers (a day past the month's end becomes its last day). */
    private void read() {
        int[] v = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            v[i] = pickers[i].getParent() != null ? pickers[i].getValue() - offset(i) : current.get(FIELDS[i]);
        }
        Calendar c = calendar(v[0], v[1], 1, v[3], v[4], v[5]);
        c.set(Calendar.DAY_OF_MONTH, Math.min(v[2], c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        current.setTimeInMillis(c.getTimeInMillis());
        clampAndShow();
    }

    private void clampAndShow() {
        if (current.before(start)) current.setTimeInMillis(start.getTimeInMillis());
        if (current.after(end)) current.setTimeInMillis(end.getTimeInMillis());
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int f = FIELDS[i];
            // a field is bounded by the range only while every field above it sits on the range's edge
            int min = atStart ? start.get(f) : current.getActualMinimum(f);
            int max = atEnd ? end.get(f) : current.getActualMaximum(f);
            pickers[i].setMinValue(0);
            pickers[i].setMaxValue(max + offset(i));
            pickers[i].setMinValue(min + offset(i));
            pickers[i].setValue(current.get(f) + offset(i));
            atStart &= current.get(f) == start.get(f);
            atEnd &= current.get(f) == end.get(f);
        }
    }

    /** Months show as 1-12. */
    private static int offset(int i) {
        return FIELDS[i] == Calendar.MONTH ? 1 : 0;
    }
}
