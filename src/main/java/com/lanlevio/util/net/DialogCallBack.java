/*
 * Wraps JsonCallBack so that a loading dialog, built once from the given Activity and not closed
 * by touches outside it, is shown in onBefore and dismissed in onAfter, whether the request ended
 * with a result or an exception.
 */
package com.lanlevio.util.net;

import android.app.Activity;
import android.app.Dialog;

import com.lzy.okgo.request.BaseRequest;
import com.lanlevio.ladinfo.R;

public abstract class DialogCallBack<T> extends JsonCallBack<T> {

	private Dialog loadingDialog;// 加载对话框

	private void initDialog(Activity activity) {
		loadingDialog = new Dialog(activity, R.style.float_style);
		loadingDialog.setContentView(R.layout.refresh_loading_dlg);
		loadingDialog.setCanceledOnTouchOutside(false);
	}

	public DialogCallBack(Activity activity) {
		super(activity);
		initDialog(activity);
	}

	@Override
	public void onBefore(BaseRequest request) {
		super.onBefore(request);
		// The isShowing check avoids a second show call while the dialog is already visible.
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	@Override
	public void onAfter(T t, Exception e) {
		super.onAfter(t, e);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
