package com.alrivel.cyrotia.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an amount field take only a money amount: digits with at most one point, which may not
 * come first, and at most two digits after it. An edit that would break this is refused whole,
 * a deletion too (deleting the "0" of "0.5" is refused, so the text never becomes ".").
 */
public class CashierInputFilter implements InputFilter {

    private static final int DECIMALS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        int point = result.indexOf('.');
        boolean valid = result.matches("[0-9.]*") && point != 0 && point == result.lastIndexOf('.')
                && (point < 0 || result.length() - point - 1 <= DECIMALS);
        // null keeps the edit as typed; the replaced part of dest puts back what was there.
        return valid ? null : dest.subSequence(dstart, dend);
    }
}
