/*
 * Wraps a non-cancelable Dialog with a title, a remark field and pass/return buttons, and turns a
 * button press into an approval code based on the user's menu permissions. Both buttons read
 * DataRegisterUtils.getMenuPermit() at click time, pick a code, hand it with the remark to the
 * OnCommitListener and then dismiss. The close view dismisses without a callback. setTitle and
 * setOnCommitListener return this, so calls can be chained before show().
 */
package com.alrivel.cyrotia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.util.DataRegisterUtils;

public class CarServiceApproveDialog {

    private final Dialog mDialog;
    private final TextView tv_title;

    private final EditText et_remark;
    private final Button btn_pass, btn_return;


    public CarServiceApproveDialog(Context context) {
        mDialog = new Dialog(context);

        View root = LayoutInflater.from(context).inflate(R.layout.dialog_car_service_approve, null);

        tv_title = root.findViewById(R.id.tv_title);

        View view_close = root.findViewById(R.id.view_close);
        view_close.setOnClickListener(v -> mDialog.dismiss());

        et_remark = root.findViewById(R.id.et_remark);
        btn_pass = root.findViewById(R.id.btn_pass);
        btn_return = root.findViewById(R.id.btn_return);

        btn_pass.setOnClickListener(v -> {
            if (mListener != null) {
                int approve = 0;

                // The applicant permission is checked first, so a user holding both gets 2: pass
                // yields 2 for applicant, 4 for examiner, and 0 with neither permission.
                if (DataRegisterUtils.getMenuPermit().contains("CWAPPLY")) {//申请者通过操作
                    approve = 2;
                } else if (DataRegisterUtils.getMenuPermit().contains("CWEXAMINE")) {//审核者通过操作
                    approve = 4;
                }
                mListener.onCommit(approve, et_remark.getText().toString());
            }
            mDialog.dismiss();
        });


        btn_return.setOnClickListener(v -> {
            if (mListener != null) {
                int approve = 0;
                // Return mirrors pass: 3 for applicant, 5 for examiner, and 0 with neither
                // permission.
                if (DataRegisterUtils.getMenuPermit().contains("CWAPPLY")) {
                    approve = 3;
                } else if (DataRegisterUtils.getMenuPermit().contains("CWEXAMINE")) {
                    approve = 5;
                }

                mListener.onCommit(approve, et_remark.getText().toString());
            }

            mDialog.dismiss();
        });


        mDialog.setContentView(root);
        // With both cancel paths off, only the close view and the two buttons can close the
        // dialog.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);

    }


    public CarServiceApproveDialog setTitle(String title) {
        tv_title.setText(title);

        return this;
    }


    private OnCommitListener mListener;

    public interface OnCommitListener {
        void onCommit(int approve, String reason);
    }

    public CarServiceApproveDialog setOnCommitListener(OnCommitListener listener) {
        mListener = listener;

        return this;
    }

    public void show() {
        mDialog.show();
    }
}
