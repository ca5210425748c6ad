/*
 * Modal dialog that collects a mobile number, car number and remark, prefilled from the
 * constructor arguments, and passes the edited values to an OnCommitListener. The constructor runs
 * findViews, then initViews, then bindListener, and finally setView, so initViews depends on the
 * views having been looked up first. The OK button commits only after the phone number passes an
 * exact mobile-number check; cancel just dismisses.
 */
package com.alrivel.cyrotia.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.RegexUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.DataRegister;
import com.alrivel.cyrotia.util.DataRegisterUtils;

public class ApplyBLELockCodeDialog extends AlertDialog {


    private Button mBtn_cancel, mBtn_ok;
    private EditText mEt_phone, mEt_car_number, mEt_remark;

    private String mMobile;
    private String mCarNumber;
    private String mRemark;

    private Activity mActivity;

    private OnCommitListener mListener;
    public ApplyBLELockCodeDialog(Activity aty, String mobile, String carNumber, String remark, OnCommitListener listener) {
        super(aty);
        this.mActivity = aty;

        this.mListener = listener;

        mMobile = mobile;
        mCarNumber = carNumber;
        mRemark = remark;


        // The decor view is passed only to supply layout parameters; attachToRoot is false, so
        // setView does the attaching.
        View view = aty.getLayoutInflater().inflate(R.layout.dialog_apply_bluetooth_lock_code, (ViewGroup) mActivity.getWindow().getDecorView(), false);

        findViews(view);

        initViews();

        bindListener();

        // Back press and outside taps cannot close the dialog; only the two buttons do.
        setCancelable(false);

        setView(view);

    }


    private void initViews() {


        // A null or empty mobile argument falls back to the stored registration's Mobile, or to ""
        // when no registration data is stored.
        if (TextUtils.isEmpty(mMobile)) {
            DataRegister dataRegister = DataRegisterUtils.get();
            mMobile = dataRegister == null ? "" : dataRegister.Mobile;
        }

        mEt_phone.setText(mMobile);
        mEt_car_number.setText(mCarNumber);
        mEt_remark.setText(mRemark);


    }

    private void bindListener() {

        mBtn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mBtn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMobile = mEt_phone.getText().toString();
                // An invalid number shows an inline error and focuses the field, leaving the
                // dialog open and the car number and remark unread.
                if (!RegexUtils.isMobileExact(mMobile)) {
                    mEt_phone.setError("手机号码不正确");
                    mEt_phone.requestFocus();//获取焦点
                    return;
                }

                mCarNumber = mEt_car_number.getText().toString();
                mRemark = mEt_remark.getText().toString();

                // The listener gets the raw field texts, and the dialog closes whether or not a
                // listener is set.
                if (mListener != null) {
                    mListener.onCommitListener(mMobile, mCarNumber, mRemark);
                }
                dismiss();
            }
        });
    }

    private void findViews(View view) {
        mEt_phone = view.findViewById(R.id.et_phone);
        mEt_car_number = view.findViewById(R.id.et_car_number);
        mEt_remark = view.findViewById(R.id.et_remark);

        mBtn_cancel = view.findViewById(R.id.btn_cancel);
        mBtn_ok = view.findViewById(R.id.btn_ok);

    }


    public interface OnCommitListener {
        void onCommitListener(String mobile, String carNumber, String remark);
    }

}
