/*
 * Builds a dialog that asks for an SMS verification code and cannot be cancelled. The Builder
 * collects a title, a message and one listener. build() inflates the layout, sets the title and
 * message only when they are non-empty, and wires the close icon and the submit button to that
 * listener. Submitting does not dismiss the dialog; onSubmit receives the dialog so the caller can
 * close it once the code is accepted.
 */
package com.alrivel.cyrotia.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.alrivel.cyrotia.R;

public class SMSVerificationDialog extends Dialog {

    public SMSVerificationDialog(Context context) {
        super(context);
    }

    /**
     * Each build() creates a new dialog. mListener is read when a click happens, so a listener set
     * after build() still takes effect.
     */
    public static class Builder {
        private Activity mActivity;
        private String mTitle;
        private String mMessage;
        private onDismissListener mListener;
        private SMSVerificationDialog mSMSVerificationDialog;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setOnDismissListener(onDismissListener callback) {
            mListener = callback;
            return this;
        }

        public SMSVerificationDialog build() {
            mSMSVerificationDialog = new SMSVerificationDialog(mActivity);
            final SMSVerificationDialog dialog = mSMSVerificationDialog;
            mSMSVerificationDialog.setContentView(R.layout.dialog_sms_verification);
            // Back presses and outside taps do nothing, so the close icon is the only built-in way
            // to close the dialog and the only path that calls onClose.
            mSMSVerificationDialog.setCancelable(false);
            mSMSVerificationDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.onClose();
                    }
                }
            });
            // A null or empty title leaves the layout's own text in place; the message check below
            // works the same way.
            if (!TextUtils.isEmpty(mTitle))
                ((TextView) mSMSVerificationDialog.findViewById(R.id.tv_title)).setText(mTitle);
            if (!TextUtils.isEmpty(mMessage))
                ((TextView) mSMSVerificationDialog.findViewById(R.id.tv_message)).setText(mMessage);
            EditText et_verification_code = mSMSVerificationDialog.findViewById(R.id.et_verification_code);
            mSMSVerificationDialog.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String code = et_verification_code.getText().toString();
                    // An empty field shows a short toast and stops here. Text made only of spaces
                    // is not empty and is passed on.
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.showShort("请输入验证码");
                        return;
                    }
                    if (mListener != null) {
                        mListener.onSubmit(dialog, code);
                    }
                }
            });
            return mSMSVerificationDialog;
        }

        /**
         * onSubmit runs for a non-empty code while the dialog is still showing; onClose runs after
         * the close icon has dismissed it.
         */
        public interface onDismissListener {
            void onSubmit(SMSVerificationDialog dialog, String code);

            void onClose();
        }
    }
}
