/*
 * Builds and shows AlertDialogs on the application's current activity. The getMessageDialog,
 * getDialog and getConfirmDialog overloads only return a builder that cannot be cancelled, so the
 * caller must call show() itself. The public showMessageDialog overloads all pass through one
 * private method that shows the dialog at once. The shorter confirm overloads fill in a null title
 * and the platform's ok and cancel labels, then hand off to the six-argument version.
 */
package com.alrivel.cyrotia.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.StringUtils;
import com.alrivel.cyrotia.application.XRCLApplication;

public class DialogHelper {

    /**
     * Starts from getDialog(), so back presses and outside touches do not close this dialog. A
     * null listener still lets the OK button dismiss it.
     */
    public static AlertDialog.Builder getMessageDialog(String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder dialogBuilder = getDialog();
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(android.R.string.ok, listener);
        return dialogBuilder;
    }

    public static AlertDialog.Builder getMessageDialog(String message) {
        return getMessageDialog(message,  null);
    }

    /**
     * Passing false here is what keeps the cancel button off, so the dialog shows only OK.
     */
    public static void showMessageDialog(String message) {
        showMessageDialog(message,  false, null, null);
    }

    public static void showMessageDialog(String message, DialogInterface.OnClickListener onPositiveButtonClickListener) {
        showMessageDialog(message, onPositiveButtonClickListener, null);
    }

    /**
     * Unlike the other public overloads, this one always adds a cancel button, even when both
     * listeners are null.
     */
    public static void showMessageDialog(String message, DialogInterface.OnClickListener onPositiveButtonClickListener, DialogInterface.OnClickListener onNegativeButtonClickListener) {
        showMessageDialog(message, true, onPositiveButtonClickListener, onNegativeButtonClickListener);
    }

    public static void showMessageDialog(String message, boolean showCancelButton, DialogInterface.OnClickListener onPositiveButtonClickListener) {
        showMessageDialog(message, showCancelButton, onPositiveButtonClickListener, null);
    }

    private static void showMessageDialog(String message, boolean showCancelButton, DialogInterface.OnClickListener onPositiveButtonClickListener,
                                         DialogInterface.OnClickListener onNegativeButtonClickListener) {
        // When there is no current activity, or it is finishing, nothing is shown and the caller
        // gets no sign of it.
        Activity activity = XRCLApplication.getInstance().getCurrentActivity();
        if (activity !=null && !activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, onPositiveButtonClickListener);
            if (showCancelButton) {
                builder.setNegativeButton(android.R.string.cancel, onNegativeButtonClickListener);
            }
            // With setCancelable(false), the user can only close the dialog through one of its
            // buttons.
            builder.setCancelable(false).show();
        }

    }

    public static AlertDialog.Builder getDialog(Activity context) {
        return new AlertDialog.Builder(context).setCancelable(false);
    }

    /**
     * Hands whatever activity the application reports as current straight to the builder.
     */
    public static AlertDialog.Builder getDialog() {
        return getDialog(XRCLApplication.getInstance().getCurrentActivity());
    }

    public static AlertDialog.Builder getConfirmDialog(String title, String msg, String ok, String cancel, DialogInterface.OnClickListener okClickListener, DialogInterface.OnClickListener cancelClickListener) {
        AlertDialog.Builder builder = getDialog();
        // TextUtils.isEmpty treats null and "" alike, so the null title from the shorter overloads
        // leaves the dialog untitled.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        builder.setPositiveButton(ok, okClickListener);
        builder.setNegativeButton(cancel, cancelClickListener);
        return builder;
    }

    public static AlertDialog.Builder getConfirmDialog(String msg, DialogInterface.OnClickListener okClickListener, DialogInterface.OnClickListener cancelClickListener) {
        return getConfirmDialog(null, msg, StringUtils.getString(android.R.string.ok), StringUtils.getString(android.R.string.cancel), okClickListener, cancelClickListener);
    }

    public static AlertDialog.Builder getConfirmDialog(String msg, String ok, DialogInterface.OnClickListener okClickListener, DialogInterface.OnClickListener cancelClickListener) {
        return getConfirmDialog(null, msg, ok, StringUtils.getString(android.R.string.cancel), okClickListener, cancelClickListener);
    }

    public static AlertDialog.Builder getConfirmDialog(String msg, DialogInterface.OnClickListener okClickListener) {
        return getConfirmDialog(msg, okClickListener, null);
    }

    public static AlertDialog.Builder getConfirmDialog(String msg, String ok, DialogInterface.OnClickListener okClickListener) {
        return getConfirmDialog(msg, ok, okClickListener, null);
    }

}
