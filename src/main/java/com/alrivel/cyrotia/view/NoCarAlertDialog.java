/*
 * Non-cancelable notice that saves the state of its "don't remind" checkbox under the HasCars
 * preference key whenever it is dismissed. The OK button just dismisses. The other button
 * dismisses and then opens ConfirmMyCarsActivity with a "Boolean" extra set to true.
 */
package com.alrivel.cyrotia.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bus.ConfirmMyCarsActivity;

public class NoCarAlertDialog {

    private final AlertDialog mDialog;


    public NoCarAlertDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_has_car, null);
        builder.setView(root);
        builder.setCancelable(false);

        mDialog = builder.create();


        CheckBox cb_check = root.findViewById(R.id.cb_check);

        Button bt_ok = root.findViewById(R.id.bt_ok);
        Button btn_to_my_car = root.findViewById(R.id.btn_to_my_car);

        // Because the write sits in the dismiss listener, both buttons and the public dismiss()
        // store the checkbox state, checked or not.
        mDialog.setOnDismissListener(dialogInterface -> {//选中不再提醒 会写入到 SharedPreferences
            SPUtils.getInstance().put("HasCars", cb_check.isChecked());
        });

        bt_ok.setOnClickListener(v -> {
            mDialog.dismiss();
        });

        btn_to_my_car.setOnClickListener(v -> {
            mDialog.dismiss();

            Bundle bundle = new Bundle();
            bundle.putBoolean("Boolean", true);
            ActivityUtils.startActivity(bundle, ConfirmMyCarsActivity.class);
        });

    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Skips dismissal when the dialog is not showing, so repeated calls do nothing.
     */
    public void dismiss() {
        if (isShowing())
            mDialog.dismiss();
    }

    public void show() {
        mDialog.show();
    }

}
