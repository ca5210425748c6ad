// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.OptionsPickerView): up to three linked platform
// NumberPickers showing the items' toString(); the second and third lists follow the choice above them.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker[] pickers;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this(context, listener, new NumberPicker[3]);
    }

    private OptionsPickerView(Context context, OnOptionsSelectListener listener, NumberPicker[] pickers) {
        super(context, row(context, pickers));
        this.listener = listener;
        this.pickers = pickers;
        for (NumberPicker picker : pickers) {
            picker.setOnValueChangedListener((p, oldValue, newValue) -> refresh());
        }
    }

    private static LinearLayout row(Context context, NumberPicker[] pickers) {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < pickers.length; i++) {
            // The platform NumberPicker wraps from its last item back to its first once the list
            // holds more items than the wheel shows, unlike Android-PickerView, whose wheels do
            // not loop unless they are set cyclic.
            pickers[i] = new NumberPicker(context);
            pickers[i].setVisibility(View.GONE);
            row.addView(pickers[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        refresh();
    }

    private void refresh() {
        fill(pickers[0], options1);
        int i1 = pickers[0].getValue();
        fill(pickers[1], options2 != null && i1 < options2.size() ? options2.get(i1) : null);
        int i2 = pickers[1].getValue();
        fill(pickers[2], options3 != null && i1 < options3.size() && i2 < options3.get(i1).size()
                ? options3.get(i1).get(i2) : null);
    }

    private static void fill(NumberPicker picker, List<?> items) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(items == null || items.isEmpty() ? 0 : items.size() - 1);
        if (items == null || items.isEmpty()) {
            picker.setVisibility(View.GONE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            // Labels here are always String.valueOf(item), unlike Android-PickerView, which shows
            // getPickerViewText() for items that implement IPickerViewData.
            labels[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(labels);
        picker.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onConfirm(View content) {
        refresh();
        listener.onOptionsSelect(pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue(), content);
    }
}
