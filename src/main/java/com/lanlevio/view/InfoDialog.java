/*
 * Wraps a MyWindowDialog showing the info_msg_dlg layout: the constructor sets the content view,
 * looks up its views, binds the close icon to dismiss and has DialogPathHelper place the dialog
 * centered. The submit button only writes a log line. show, hide and dismiss forward to the
 * dialog.
 */
package com.lanlevio.view;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import apl.compact.ui.DialogPathHelper;

import com.lanlevio.activity.myinfo.R;
import com.lanlevio.util.MyWindowDialog;

public class InfoDialog {
	private MyWindowDialog dialog;
	private TextView tv_info_head_txt;
	private ImageView iv_close;
	private TextView tv_content;
	private Button btn_submit;
	private Context context;

	public InfoDialog(Context context) {
		this.context = context;
		dialog = new MyWindowDialog(context, R.style.float_style);
		dialog.setContentView(R.layout.info_msg_dlg);
		// initViews must follow setContentView, since findViewById only finds views of a layout
		// already set.
		initViews();
		bindListener();
		DialogPathHelper.setDialogPath(dialog, 0.8, 0.0, true, Gravity.CENTER);
	}

	private void bindListener() {
		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("INFODIALOG", "提交", null);
			}
		});
	}

	private void initViews() {
		tv_info_head_txt = (TextView) dialog
				.findViewById(R.id.tv_info_head_txt);
		iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
		tv_content = (TextView) dialog.findViewById(R.id.tv_content);
		btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
	}

	public void show() {
		dialog.show();
	}

	/**
	 * Unlike dismiss, hide keeps the dialog so a later show can display it again.
	 */
	public void hide() {
		dialog.hide();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
