package com.lanlevio.xrcl.loginbycar;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import apl.compact.app.CommonTabActivity;

import com.alrivel.cyrotia.entity.CarInfo;
import com.lanlevio.db.Car;
import com.lanlevio.util.ActionUtil;

/**
 * Tab host after a login by car (LoginActivity, XRCLStart): the car (0), map (1), history (2) and
 * more (3) screens of that one car, in the platform's default tab layout. Each tab gets the login's
 * car (the CarInfo under "Object") as the Car it reads under "Object". The tab screens move
 * between tabs and hand over the refreshed car through moveToOtherTab and setData.
 */
public class TabMainByCarLoginActivity extends CommonTabActivity {

    private TabHost tabHost;
    private Car car;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabHost = getTabHost();
        car = toCar((CarInfo) getIntent().getParcelableExtra("Object"));
        addTab("bus", "车辆", new Intent(ActionUtil.BusByCarLoginActivity));
        addTab("map", "地图", new Intent(ActionUtil.MapByCarLoginActivity));
        addTab("history", "历史", new Intent(ActionUtil.HistoryByCarLoginActivity));
        // The action MoreActivity is the main version's screen: this package's own one is meant.
        addTab("more", "更多", new Intent(this, MoreActivity.class));
        tabHost.setCurrentTab(getIntent().getIntExtra("Int", 0));
    }

    private void addTab(String tag, String label, Intent content) {
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(label).setContent(content.putExtra("Object", car)));
    }

    /** The login's car as the older screens' Car; their first GPS refresh adds its position. */
    private static Car toCar(CarInfo info) {
        if (info == null) return null;
        Car car = new Car();
        car.setSoID(info.getSOID());
        car.setCarBrand(info.getCarBrand());
        car.setSelfNum(info.getSelfNum());
        car.setDeptName(info.getDept() == null ? null : info.getDept().getName());
        car.setDriverName(info.getDriverName());
        car.setDriverMobile(info.getDriverMobile());
        car.setModel(info.getModel());
        car.setSerivceDate(info.getServiceDate());
        car.setServiceState(info.getServiceState());
        car.setLocation(info.getLastLoaction());
        car.setCarPhoto(info.getCarPhoto());
        car.setOilBox(info.getOilBox());
        return car;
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
