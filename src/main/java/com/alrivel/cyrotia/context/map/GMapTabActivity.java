/*
 * Hosts the app's tab screen. onCreate inflates the tab layout, resizes the five tab indicators
 * for three exact screen resolutions, then reads the launching intent's extras to choose a tab and
 * start car or place actions. A change listener keeps the previous and current tab tags in
 * mCurrentTabs, and back() reads them to decide where to return. Every navigation method here ends
 * by selecting tab 0. The car actions reach the embedded activity registered under the "monitor"
 * tag through the local activity manager.
 */
package com.alrivel.cyrotia.context.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.alrivel.cyrotia.context.BaseTabActivity;
import com.alrivel.cyrotia.context.XRGPSApplication;
import com.alrivel.cyrotia.context.car.CarResultActivity;
import com.alrivel.cyrotia.context.car.R;
import com.alrivel.cyrotia.helper.MetricsUtil;

public class GMapTabActivity extends BaseTabActivity {
	/********************************************* Member Object  *********************************************/
	private String[] mCurrentTabs = new String[2];
	/**
	 * Tag seen by the last onTabChanged call. It is null until the first change, so the
	 * monitor-to-map check cannot fire before then.
	 */
	private String mTabId;
	public TabHost mTabHost; // 任务栏

	/********************************************* Override Method *********************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab);
		XRGPSApplication.getInstance().addActivity(this);
		mTabHost = getTabHost();
		
		// Sizes apply only on exact matches (heightPixels 800 and widthPixels 480 here); any other
		// screen keeps the layout's own indicator sizes. getChildAt is used for indices 0 to 4, so
		// the tab widget must already hold at least five indicators with LinearLayout params for
		// the cast. The top margin of -8 pulls each indicator upward.
		if(MetricsUtil.getMetrics(this).heightPixels==800 && MetricsUtil.getMetrics(this).widthPixels==480){  
		    mTabHost.getTabWidget().getChildAt(0).getLayoutParams().height=85;  
		    mTabHost.getTabWidget().getChildAt(1).getLayoutParams().height=85;  
		    mTabHost.getTabWidget().getChildAt(2).getLayoutParams().height=85;  
		    mTabHost.getTabWidget().getChildAt(3).getLayoutParams().height=85;  
		    mTabHost.getTabWidget().getChildAt(4).getLayoutParams().height=85; 

			((LinearLayout.LayoutParams)mTabHost.getTabWidget().getChildAt(0).getLayoutParams()).setMargins(5, -8, 5, 25);
			((LinearLayout.LayoutParams)mTabHost.getTabWidget().getChildAt(1).getLayoutParams()).setMargins(5, -8, 5, 25);
			((LinearLayout.LayoutParams)mTabHost.getTabWidget().getChildAt(2).getLayoutParams()).setMargins(5, -8, 5, 25);
			((LinearLayout.LayoutParams)mTabHost.getTabWidget().getChildAt(3).getLayoutParams()).setMargins(5, -8, 5, 25);
			((LinearLayout.LayoutParams)mTabHost.getTabWidget().getChildAt(4).getLayoutParams()).setMargins(5, -8, 5, 25);
	    }  
		
		// Same adjustment for 480x320 screens, with smaller heights and margins.
		if(MetricsUtil.getMetrics(this).heightPixels==480 && MetricsUtil.getMetrics(this).widthPixels==320){  
		    mTabHost.getTabWidget().getChildAt(0).getLayoutParams().height=60;  
		    mTabHost.getTabWidget().getChildAt(1).getLayoutParams().height=60;  
		    mTabHost.getTabWidget().getChildAt(2).getLayoutParams().height=60;  
		    mTabHost.getTabWidget().getChildAt(3).getLayoutParams().height=60;  
		    mTabHost.getTabWidget().getChildAt(4).getLayoutParams().height=60; 

			((LinearLayout.LayoutParams)mTabHost.getTabWidget().getChildAt(0).getLayoutParams()).setMargins(2, -8, 2, 10);
			((LinearLayout.LayoutParams)mTabHost.getTabWidget().getChildAt(1).getLayoutParams()).setMargins(2, -8, 2, 10);
			((LinearLayout.LayoutParams)mTabHost.getTabWidget().getChildAt(2).getLayoutParams()).setMargins(2, -8, 2, 10);
			((LinearLayout.LayoutParams)mTabHost.getTabWidget().getChildAt(3).getLayoutParams()).setMargins(2, -8, 2, 10);
			((LinearLayout.LayoutParams)mTabHost.getTabWidget().getChildAt(4).getLayoutParams()).setMargins(2, -8, 2, 10);
	    }  
		
		if(MetricsUtil.getMetrics(this).heightPixels==320 && MetricsUtil.getMetrics(this).widthPixels==240){  
		    mTabHost.getTabWidget().getChildAt(0).getLayoutParams().height=52;  
		    mTabHost.getTabWidget().getChildAt(1).getLayoutParams().height=52;  
		    mTabHost.getTabWidget().getChildAt(2).getLayoutParams().height=52;  
		    mTabHost.getTabWidget().getChildAt(3).getLayoutParams().height=52;  
		    mTabHost.getTabWidget().getChildAt(4).getLayoutParams().height=52; 

			((LinearLayout.LayoutParams)mTabHost.getTabWidget().getChildAt(0).getLayoutParams()).setMargins(2, -8, 2, 10);
			((LinearLayout.LayoutParams)mTabHost.getTabWidget().getChildAt(1).getLayoutParams()).setMargins(2, -8, 2, 10);
			((LinearLayout.LayoutParams)mTabHost.getTabWidget().getChildAt(2).getLayoutParams()).setMargins(2, -8, 2, 10);
			((LinearLayout.LayoutParams)mTabHost.getTabWidget().getChildAt(3).getLayoutParams()).setMargins(2, -8, 2, 10);
			((LinearLayout.LayoutParams)mTabHost.getTabWidget().getChildAt(4).getLayoutParams()).setMargins(2, -8, 2, 10);
	    }
		
		// Whenever any extras exist, the "tab" extra picks the starting tab, defaulting to 0.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null){
			int tab = bundle.getInt("tab", 0);
			mTabHost.setCurrentTab(tab);
		}
		// The extras are read again. Each flag below is checked on its own, so several actions can
		// run in one launch, in this order.
		Bundle b = getIntent().getExtras();
		if (b != null){
			// 从车辆检索页面跳转到地图加载车辆
			boolean search_car = b.getBoolean("carSearch");
			if (search_car){
				String carBrand = b.getString("carBrand");
				int tab = b.getInt("tab", 0);
				// Starts the brand search in the monitor tab's activity before switching to the
				// requested tab.
				getCarResult().getCarSearchResult(carBrand);
				mTabHost.setCurrentTab(tab);
			}
			// 地图下的车辆检索
			boolean map_carSearch = b.getBoolean("map_carSearch");
			if (map_carSearch){
				int tab = b.getInt("tab", 0);
				getCarResult().startCarSearch();
				mTabHost.setCurrentTab(tab);
			}
			// 地图添加标注点
			boolean add_poi = b.getBoolean("add_poi");
			if (add_poi){
				addPoi();
			}
			// 查看车辆附近的poi
			boolean check_poi = b.getBoolean("check_poi");
			if(check_poi){
				double lat = b.getDouble("lat");
				double lng = b.getDouble("lng");
				searchPoiNearCar(lat,lng);
			}
		}
		
		
		// Captured after the extras have set the starting tab, so both slots hold the tag actually
		// shown.
		mCurrentTabs[0] = mCurrentTabs[1] = mTabHost.getCurrentTabTag();
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				mCurrentTabs[0] = mCurrentTabs[1];
				mCurrentTabs[1] = tabId;

				// 地图
				if (mTabId != null && tabId.equals("map")
						&& mTabId.equals("monitor")) {
					fullScreen();
				}
				mTabId = tabId;

				// 管理器
				if (tabId.equals("manager")) {
					// Selecting manager switches straight to tab 0. When tab 0 is a different tab,
					// TabHost reports that switch to this listener as well, which shifts
					// mCurrentTabs again.
					searchPlace();
				}

			}
		});
	}
	


	// 返回
	public void back() {
		// Example: previous tab map and current tab monitor. fullScreen selects tab 0, then the
		// previous tag "map" is selected.
		if (mTabHost.getCurrentTabTag().equals("monitor")
				&& "map".equals(mCurrentTabs[0])) {
			fullScreen();
			mTabHost.setCurrentTabByTag(mCurrentTabs[0]);
		}
		// Goes to tab 0 when the previous tag differs from the current one. Otherwise it calls
		// fullScreen, which also selects tab 0, so back() always ends on tab 0.
		if (mCurrentTabs[0] != null
				&& !mCurrentTabs[0].equals(mTabHost.getCurrentTabTag()))
			mTabHost.setCurrentTab(0);
		else
			fullScreen();
	}
	
	// 切换到地图页面
	public void amTo(int lat, int lng){
		mTabHost.setCurrentTab(0);
	}
	
	// 切换到地图页面
	public void populateWayPoints(int SOID, String carBrand,String startAt,String endAt){
		System.out.println(">>>>>>>>>>>>populateWayPoints");
		mTabHost.setCurrentTab(0);
	}
	
	
	
	// 搜索一定范围内的poi
	public void searchPoiNearCar(double lat, double lng) {
		// 切换到地图页面
		mTabHost.setCurrentTab(0);

	}
	
	//进入地点搜索
	public void searchPlace() {

		// 切换到地图页面
		mTabHost.setCurrentTab(0);

	}
	

	public void fullScreen() {
		mTabHost.setCurrentTab(0);
	}
	
	/**
	 * 获取车辆摘要
	 * @return
	 */
	private CarResultActivity getCarResult(){
		// Looks up the activity started under the "monitor" tag. LocalActivityManager returns null
		// when no such activity exists, and a different activity type there makes the cast throw.
		return (CarResultActivity)getLocalActivityManager().getActivity("monitor");
	}
	
	/**
	 * 地图添加自定义标注点
	 */
	public void addPoi(){
		mTabHost.setCurrentTab(0);
	}
	
	/*********************************************** Data Type  ***********************************************/
	private class MyView extends LinearLayout {
		ImageView iv;

		public MyView(Context context, int drawable, int drawableselec,
				String label) {
			super(context);
			this.setGravity(Gravity.CENTER);

			iv = new ImageView(context);
			StateListDrawable d = new StateListDrawable();
			// Selected is added before enabled because StateListDrawable uses the first state that
			// matches. A selected tab is also enabled, so the reverse order would always show the
			// normal image.
			d.addState(View.SELECTED_STATE_SET, getResources().getDrawable(
					drawableselec));
			d.addState(View.ENABLED_STATE_SET, getResources().getDrawable(
					drawable));
			
			
			iv.setImageDrawable(d);
			iv.setBackgroundColor(Color.TRANSPARENT);
			// Width, height and weight 0 are set only for the three exact resolutions used in
			// onCreate. On other screens the ImageView gets default params when it is added.
			if(MetricsUtil.getMetrics(GMapTabActivity.this).heightPixels==800 && MetricsUtil.getMetrics(GMapTabActivity.this).widthPixels==480){
		    	iv.setLayoutParams(new LayoutParams(100,75,0));
		    }
			if(MetricsUtil.getMetrics(GMapTabActivity.this).heightPixels==480 && MetricsUtil.getMetrics(GMapTabActivity.this).widthPixels==320){
				iv.setLayoutParams(new LayoutParams(70,55,0));
			}
			if(MetricsUtil.getMetrics(GMapTabActivity.this).heightPixels==320 && MetricsUtil.getMetrics(GMapTabActivity.this).widthPixels==240){
				iv.setLayoutParams(new LayoutParams(50,47,0));
			}
			this.setOrientation(LinearLayout.VERTICAL);
			
			
			this.addView(iv);
		}
	}

	public void setFirstCurrentTab() {
		mTabHost.setCurrentTab(0);
	}
	

	/**
	 * These BaseTabActivity hooks do nothing here; all setup runs in onCreate.
	 */
	@Override
	public void findView() {
		
	}

	@Override
	public void bindView() {
		
	}

	@Override
	public void bindUI() {
	}
	@Override
	public void bindListener() {
	}
	@Override
	public void populateUI() {
	}

}
