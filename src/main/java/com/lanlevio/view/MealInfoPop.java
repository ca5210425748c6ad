/*
 * Bottom popup showing the meal_info layout at full width and at the height the caller passes in,
 * with the close icon's action supplied through setCloseClick.
 */
package com.lanlevio.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.lanlevio.activity.myinfo.R;

public class MealInfoPop extends PopupWindow {
	private View contentViev;// 布局
	private ImageView iv_round_close;
	private ScrollView sv;

	@SuppressWarnings("deprecation")
	public MealInfoPop(Activity aty, int height) {
		LayoutInflater inflater = (LayoutInflater) aty
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentViev = inflater.inflate(R.layout.meal_info,null);
		iv_round_close = (ImageView) contentViev.findViewById(R.id.iv_round_close);
		sv = (ScrollView) contentViev.findViewById(R.id.sv);
		// Posted so the reset to the top runs after the view is attached rather than during
		// construction.
		sv.post(new Runnable() {

			@Override
			public void run() {
				sv.scrollTo(0, 0);
			}
		});
		
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.AnimBottom);
		setContentView(contentViev);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// The caller's height is an exact size in pixels, unlike the WRAP_CONTENT height used by
		// CarInfoPop.
		setHeight(height);
		update();
	}
	
	/**
	 * 关闭pop
	 * 
	 * @param onclick
	 */
	public void setCloseClick(View.OnClickListener onclick) {
		iv_round_close.setOnClickListener(onclick);
	}


}
