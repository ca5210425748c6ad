/*
 * Wraps a private, title-less Dialog that shows the loading layout centred in a transparent window
 * with a configurable dim. Settings are chained on the wrapper before show(). The dim amount is
 * read when the inner dialog's onCreate runs on its first show, so later changes do not reach an
 * already created window. show and dismiss check the current state, so repeated calls do nothing
 * extra.
 */
package com.alrivel.cyrotia.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.alrivel.cyrotia.R;

/**
 * 加载对话框
 */
public class LoadingDialog {

    private Activity mActivity;
    /**
     * Stays 0, meaning no dimming, until setDimAmount stores a value.
     */
    private float mDimAmount;
    private ProgressDialog mProgressDialog;

    public LoadingDialog(Activity activity) {
        this.mActivity = activity;
        this.mProgressDialog = new ProgressDialog(activity);
    }

    public static LoadingDialog create(Activity activity) {
        return new LoadingDialog(activity);
    }

    /**
     * 设置背景变暗的程度
     *
     * @param amount 变暗的程度 0~1
     */
    public LoadingDialog setDimAmount(float amount) {
        // Out-of-range values such as 1.5 or -0.2 are ignored and the previous amount is kept.
        if (amount >= 0 && amount <= 1) {
            mDimAmount = amount;
        }
        return this;
    }

    /**
     * 是否可以点击返回按钮取消
     *
     * @param isCancellable true：可以
     */
    public LoadingDialog setCancellable(boolean isCancellable) {
        mProgressDialog.setCancelable(isCancellable);
        return this;
    }

    public LoadingDialog show() {
        // Showing a dialog for a finishing activity can throw a bad-token error, so the call is
        // skipped.
        if (!mActivity.isFinishing()) //！重要
            if (!isShowing())
                mProgressDialog.show();
        return this;
    }

    public boolean isShowing() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }


    public void dismiss() {
        if (isShowing())
            mProgressDialog.dismiss();
    }

    /**
     * 进度条对话框
     */
    private class ProgressDialog extends Dialog {


        protected ProgressDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.layout_loading_bg);
            Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = mDimAmount;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            // Touches outside never cancel; back-press cancelling follows setCancellable.
            setCanceledOnTouchOutside(false);


        }
    }
}
