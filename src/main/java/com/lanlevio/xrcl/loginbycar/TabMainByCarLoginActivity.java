package com.lanlevio.xrcl.loginbycar;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import apl.compact.app.CommonTabActivity;

import com.lanlevio.db.Car;
import com.lanlevio.util.ActionUtil;

/**
 * Tab host after a login by car (LoginActivity, XRCLStart): the car (0), map (1), history (2) and
 * more (3) screens of that one car, in the platform's default tab layout. The tab screens move
 * between tabs and hand over the refreshed car through moveToOtherTab and setData.
 */
public class TabMainByCarLoginActivity extends CommonTabActivity {

    private TabHost tabHost;
    private Car car;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabHost = getTabHost();
        addTab("bus", "车辆", ActionUtil.BusByCarLoginActivity);
        addTab("map", "地图", ActionUtil.MapByCarLoginActivity);
        addTab("history", "历史", ActionUtil.HistoryByCarLoginActivity);
        addTab("more", "更多", ActionUtil.MoreActivity);
        tabHost.setCurrentTab(getIntent().getIntExtra("Int", 0));
    }

    private void addTab(String tag, String label, String action) {
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(label).setContent(new Intent(action)));
    }

    /** Shows tab tabID (0 to 3). */
    public void moveToOtherTab(int tabID) {
        tabHost.setCurrentTab(tabID);
    }

    /** Keeps the latest state of the logged-in car. */
    public void setData(Car car) {
        this.car = car;
    }
}
