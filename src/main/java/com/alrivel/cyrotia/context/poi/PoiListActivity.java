/*
 * Shows five statistic labels from string resources as one rounded, grouped list with thin divider
 * lines between rows, and exits the app on a second press of the back key. populateUI looks up the
 * container and title views, and bindUI fills that container, so populateUI must have run before
 * bindUI. The back handler keeps its press count in exiti: the first press shows a toast, and the
 * second clears the INIT_CAR preference and calls the application's exit.
 */
package com.alrivel.cyrotia.context.poi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrivel.cyrotia.context.BaseActivity;
import com.alrivel.cyrotia.context.XRGPSApplication;
import com.alrivel.cyrotia.context.car.R;

public class PoiListActivity extends BaseActivity{ 
	/**
	 * Row container assigned in populateUI; bindUI calls addView on it, so it must be set by then.
	 */
	private LinearLayout poiOneLayout;
	private TextView mTitleTxt;
	/**
	 * Back-press state: 1 before the first back press, 2 after it; nothing sets it back to 1.
	 */
	private int exiti = 1;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreated(R.layout.poi_list);
		// Registers this activity with the application instance whose exit() the back-key handler
		// calls.
		XRGPSApplication.getInstance().addActivity(this);
	}
	
	@Override
	public void bindUI() {
		String[] more = {
				getResources().getString(R.string.total_residence_time),
				getResources().getString(R.string.total_travel_times),
				getResources().getString(R.string.total_distance),
				getResources().getString(R.string.mean_time),
				getResources().getString(R.string.overall_fuel_consumption),
		};
		
		// The row index picks the background: 0 uses the top-rounded drawable, 4 the
		// bottom-rounded one, and 1 to 3 the center one. A divider follows every row except index
		// 4, so the five rows get four dividers.
		for (int i = 0; i < more.length; i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.more_list_item, null);
			((TextView)view.findViewById(R.id.listitem_title)).setText(more[i]);
			switch (i) {
			case 0:
				view.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_top_selected));
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				poiOneLayout.addView(view);
				addHorizontalLineView(poiOneLayout);
				break;
			case 1:
				view.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_center_selected));
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				poiOneLayout.addView(view);
				addHorizontalLineView(poiOneLayout);
				break;
			case 2:
				view.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_center_selected));
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				poiOneLayout.addView(view);
				addHorizontalLineView(poiOneLayout);
				break;
			case 3:
				view.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_center_selected));
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				poiOneLayout.addView(view);
				addHorizontalLineView(poiOneLayout);
				break;
			case 4:
				view.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_bottom_selected));
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				poiOneLayout.addView(view);
				break;
			default:
				break;
			}			
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/***
	 * 分割线
	 * @param layout
	 */
	private void addHorizontalLineView(LinearLayout layout){
		// A plain View, one pixel high and as wide as the parent, coloured from a colour resource,
		// forms the divider.
		View view = new View(this);
		view.setBackgroundColor(getResources().getColor(R.color.colorBbbbbb));
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 1));
		layout.addView(view);
	}
	
	@Override
	public void populateUI() {
		poiOneLayout = (LinearLayout) findViewById(R.id.poi_one_layout);
		mTitleTxt = (TextView) findViewById(R.id.title_txt);
	}

	@Override
	public void bindListener() {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 点击返回键退出
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println(exiti);
			// Trace: the first back press finds exiti 1, raises it to 2 and shows the toast; the
			// next back press finds 2 and runs the exit branch.
			if (exiti == 2) {
				
				SharedPreferences preferences = 
				getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE); 
				
				SharedPreferences.Editor editor = preferences.edit();
				
				editor.putBoolean("INIT_CAR", false);
				// commit() writes synchronously, so INIT_CAR=false is stored before the
				// application exits.
				editor.commit();
				
				XRGPSApplication.getInstance().exit();
			} else if (exiti == 1 ){
				exiti++;
				Toast.makeText(this,  "再按一次退出", Toast.LENGTH_SHORT).show();
			}
		}
		
		return false;
	}

}
