/*
 * Builds a popup for binding a mobile number, with close, cancel and bind controls whose click
 * handlers the caller supplies. The popup handles none of these clicks itself, so dismissing it is
 * left to those handlers.
 */
package com.lanlevio.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlevio.activity.myinfo.R;

public class MobileBindPop extends PopupWindow{
	private ImageView iv_round_close;
	private View contentView;
	private TextView tv_cancel;
	private Button btn_bind;
	private Activity aty;

	
	public MobileBindPop(Activity aty) {
		this.aty = aty;
		LayoutInflater inflater = (LayoutInflater) aty.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.pop_mobile_bind, null);
		iv_round_close = (ImageView) contentView.findViewById(R.id.iv_round_close);
		tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
		btn_bind = (Button) contentView.findViewById(R.id.btn_bind);
		
		setFocusable(true);
		setContentView(contentView);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		int height = aty.getWindowManager().getDefaultDisplay().getHeight();
		// Sets the height to one fifth of the display height in pixels, so 1920 gives 384. The
		// width fills the parent.
		setHeight(height / 5);
	}
	
	public void setCloseClick(View.OnClickListener onclick) {
		iv_round_close.setOnClickListener(onclick);
	}

	public void setCancelClick(View.OnClickListener onclick) {
		tv_cancel.setOnClickListener(onclick);
	}

	public void setBindClick(View.OnClickListener onclick) {
		btn_bind.setOnClickListener(onclick);
	}
	
}
