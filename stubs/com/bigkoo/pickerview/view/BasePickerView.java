// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.BasePickerView): the pickers always show in a
// platform AlertDialog; its positive button confirms the choice.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public abstract class BasePickerView {
    private final AlertDialog dialog;

    protected BasePickerView(Context context, View content) {
        dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(android.R.string.ok, (d, which) -> onConfirm(content))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    protected abstract void onConfirm(View content);

    public void show() {
        dialog.show();
    }

    public AlertDialog getDialog() {
        return dialog;
    }
}
