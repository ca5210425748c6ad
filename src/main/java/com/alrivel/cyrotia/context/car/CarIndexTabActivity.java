/*
 * Hosts the car section as five tabs whose contents are activity intents, and keeps a RadioGroup
 * in step with them. onCreate builds the intents from the TYPE preference, adds the tabs, wires
 * the radio listener and then applies any tab request carried in the launching intent. Choosing
 * the map or history radio button, or arriving with a TabName extra, writes that name under
 * TabName in the TabChange preferences. Values passed in for the map and history views are kept in
 * static fields, so they outlive this instance and any class in the app can read them.
 */
package com.alrivel.cyrotia.context.car;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.bean.Car;
import com.alrivel.cyrotia.context.XRGPSApplication;
import com.alrivel.cyrotia.context.map.AMapActivity;
import com.alrivel.cyrotia.context.map.AMapActivityByCarLogin;
import com.alrivel.cyrotia.context.map.HistoryAMapActivity;
import com.alrivel.cyrotia.context.poi.PoiListActivity;
import com.alrivel.cyrotia.context.portal.MoreActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description: 首页
 * 
 */

public class CarIndexTabActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {
	private Intent yjzb, jcyj, dxyj, txl, xtsz;
	public static Car car = new Car();
	public static TabHost tabHost;
	public static RadioGroup tab_rg_menu;
	public static String carBrand;
	public static String sOIID="0";
	public static String startAt;
	public static String endAt;
	/**
	 * Set from the isLoadHistoryamap extra; the value 2 means the launching intent also carries
	 * SOID, startAt and endAt.
	 */
	public static String isLoadHistoryamap="0";
	boolean isExit;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };
    
    /**
     * Reads the launching intent's extras: TabName is always persisted, then "amap" loads the car
     * extra and opens tab 1, while "historyamap" checks the third radio button. It uses tabHost,
     * tab_rg_menu and the intents, which is why onCreate calls it last.
     */
    private void setCarDetailMap() {
		if(getIntent().getExtras()!=null){
			if(getIntent().getExtras().get("TabName")!=null){
				String tabName=getIntent().getExtras().get("TabName").toString();
				SharedPreferences settings = getSharedPreferences("TabChange", MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("TabName",tabName);
				editor.commit();
				if(tabName.equals("amap")){
					car=(Car) getIntent().getExtras().get("car");
					tabHost.setCurrentTab(1);
					tab_rg_menu.check(R.id.tab_rb_2);
					System.out.println(">>>>>>>>>59>>>");				
				}else if(tabName.equals("historyamap")){
					// A historyamap request must include carBrand, since its toString is called
					// without a null check.
					carBrand=getIntent().getExtras().get("carBrand").toString();
						if(getIntent().getExtras().get("isLoadHistoryamap")!=null){
							isLoadHistoryamap=getIntent().getExtras().get("isLoadHistoryamap").toString();
								// In mode 2 the track id and time range are copied as extras onto
								// both dxyj and jcyj.
								if(isLoadHistoryamap.equals("2")){
									sOIID=getIntent().getExtras().get("SOID").toString();
									startAt=getIntent().getExtras().get("startAt").toString();
									endAt=getIntent().getExtras().get("endAt").toString();
									System.out.println(">>>>>>>>>73>>>sOIID="+sOIID);
									dxyj.putExtra("SOID", sOIID);
									dxyj.putExtra("carBrand", carBrand);
									dxyj.putExtra("startAt", startAt);
									dxyj.putExtra("endAt", endAt);
									jcyj.putExtra("SOID", sOIID);
									jcyj.putExtra("carBrand", carBrand);
									jcyj.putExtra("startAt", startAt);
									jcyj.putExtra("endAt", endAt);
								}
							}
							tabHost.setCurrentTab(1);
							// check() notifies onCheckedChanged when the selection changes, which
							// then shows tab index 2 and writes historyamap again.
							tab_rg_menu.check(R.id.tab_rb_3);
						}
			}
		}
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加activity到容器中统一管理,用于程序退出
		XRGPSApplication.getInstance().addActivity(this);
		setContentView(R.layout.main_carindextab);
		tabHost = getTabHost();
		// The intents must exist before addSpec, which hands them to the tab specs.
		initIntent();
		addSpec();
		tab_rg_menu = (RadioGroup) findViewById(R.id.tab_rg_menu);
		tab_rg_menu.setOnCheckedChangeListener(this);
		setCarDetailMap();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	private void initIntent() {
		
		// TYPE 2 picks the car-login detail and map screens, and TYPE 1 (also the default when
		// unset) picks the regular ones; any other value leaves yjzb and jcyj unset.
		if(PreferenceManager.getDefaultSharedPreferences(this).getInt("TYPE", 1) == 2){
			System.out.println(">>>114>>>");
			yjzb = new Intent(this, CarDetailActivityByCarLogin.class);
			jcyj = new Intent(this, AMapActivityByCarLogin.class);
		}else if(PreferenceManager.getDefaultSharedPreferences(this).getInt("TYPE", 1) == 1){
			System.out.println(">>>118>>>");
			yjzb = new Intent(this, CarResultActivity.class);
			jcyj = new Intent(this, AMapActivity.class);
		}
		
		dxyj = new Intent(this, HistoryAMapActivity.class);
		txl = new Intent(this, PoiListActivity.class);
		xtsz = new Intent(this, MoreActivity.class);
	}

	private void addSpec() {
		tabHost.addTab(buildTagSpec("yjzb", R.string.car_menu,R.drawable.cartab, yjzb));
		tabHost.addTab(buildTagSpec("jcyj", R.string.map_menu,R.drawable.maptab, jcyj));
		tabHost.addTab(buildTagSpec("jcyj", R.string.locus_menu,R.drawable.tracktab, jcyj));
		tabHost.addTab(buildTagSpec("txl", R.string.count_menu,R.drawable.counttab, txl));
		tabHost.addTab(buildTagSpec("xtsz", R.string.more,R.drawable.moretab, xtsz));

	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Radio buttons tab_rb_1 to tab_rb_5 map to tab indexes 0 to 4; only the second and third
		// also record a tab name, e.g. tab_rb_3 stores historyamap and shows index 2.
		if (checkedId == R.id.tab_rb_1) {
			tabHost.setCurrentTab(0);
		} else if(checkedId == R.id.tab_rb_2){
			SharedPreferences settings = getSharedPreferences("TabChange", MODE_PRIVATE);// 记录当前tab
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("TabName","amap");
			editor.commit();
			
			tabHost.setCurrentTab(1);
		}else if (checkedId == R.id.tab_rb_3) {
			SharedPreferences settings = getSharedPreferences("TabChange", MODE_PRIVATE);// 记录当前tab
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("TabName","historyamap");
			editor.commit();
			
			tabHost.setCurrentTab(2);
		}else if (checkedId == R.id.tab_rb_4) {
			tabHost.setCurrentTab(3);
		}else if (checkedId == R.id.tab_rb_5) {
			tabHost.setCurrentTab(4);
		}
	}

	/**
	 * Labels each tab with a string resource and an icon drawable and sets the given intent as its
	 * content.
	 */
	private TabHost.TabSpec buildTagSpec(String tagName, int tagLable, int icon, final Intent content) {
		return tabHost.newTabSpec(tagName)
				.setIndicator(getResources().getString(tagLable), getResources().getDrawable(icon)).setContent(content);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Returns false without calling super for every key, so this activity skips the
	        // default key handling.
	        return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so the analytics session for this screen opens and closes with it.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
