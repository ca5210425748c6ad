/*
 * Hosts five tabs, each an intent-launched activity, driven by a parallel array of five buttons
 * whose index matches the tab order. The starting tab comes from extra "Int" and is chosen by
 * clicking that button. onTabClicked maps a button ID to the index, moves the selected state
 * between buttons and switches the TabHost. moveToOtherTab lets code jump to the history or map
 * tab with a car, kept in a field or in the map intent's "Object" extra, and resetIntent clears
 * both.
 */
package com.lanlevio.busdrivermain;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;

import apl.compact.app.CommonTabActivity;

import com.lanlevio.activity.history.HistoryActivity;
import com.lanlevio.activity.message.MessageActivity;
import com.lanlevio.db.Car;
import com.lanlevio.xrcl.main.R;

public class TabMainActivity extends CommonTabActivity {
    private TabHost tabHost;
    private int index;
    /**
     * Button index i corresponds to tab i as added in addSpec.
     */
    private Button[] mTabs;
    /**
     * Starts at 0, the first tab.
     */
    private int currentTabIndex;
    private Intent busIntent;
    private Intent mapIntent;
    private Intent historyIntent;
    private Intent myIntent;
    private Intent messageIntent;
    public Car car = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_main);
        tabHost = getTabHost();
        initIntent();
        addSpec();
        // The "Int" extra must be 0–4 or the array access throws; absent means 0.
        mTabs[getIntent().getIntExtra("Int", 0)].performClick();
    }

    private void initIntent() {
        busIntent = new Intent("android.intent.action.BusMainActivity");
        mapIntent = new Intent("android.intent.action.MapMainActivity");
        historyIntent = new Intent(this, HistoryActivity.class);
        myIntent = new Intent("android.intent.action.MyinfoActivity");
        messageIntent = new Intent(this, MessageActivity.class);

        mTabs = new Button[5];
        mTabs[0] = (Button) findViewById(R.id.btn_bus);
        mTabs[1] = (Button) findViewById(R.id.btn_map);
        mTabs[2] = (Button) findViewById(R.id.btn_history);
        mTabs[3] = (Button) findViewById(R.id.btn_mine);
        mTabs[4] = (Button) findViewById(R.id.btn_message);
    }

    private void addSpec() {
        // The order of these calls fixes the tab indices used by mTabs and onTabClicked.
        tabHost.addTab(buildTagSpec("bus", "车辆", R.drawable.bus_grey, busIntent));
        tabHost.addTab(buildTagSpec("map", "地图", R.drawable.map_grey, mapIntent));
        tabHost.addTab(buildTagSpec("history", "历史", R.drawable.history_grey, historyIntent));
        tabHost.addTab(buildTagSpec("statistics", "我的", R.drawable.mine_grey, myIntent));
        tabHost.addTab(buildTagSpec("message", "消息", R.drawable.message_grey, messageIntent));
    }

    private TabHost.TabSpec buildTagSpec(String tagName, String tagLable, int icon, final Intent content) {
        // Each tab shows a label with an icon and hosts the activity started by its intent.
        return tabHost.newTabSpec(tagName).setIndicator(tagLable, getResources().getDrawable(icon)).setContent(content);
    }

    /**
     * An unknown view ID leaves index at its previous value, so the last tab is selected again.
     */
    public void onTabClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_bus) {
            index = 0;
        } else if (viewId == R.id.btn_map) {
            index = 1;
        } else if (viewId == R.id.btn_history) {
            index = 2;
        } else if (viewId == R.id.btn_mine) {
            index = 3;
        } else if (viewId == R.id.btn_message) {
            index = 4;
        }
        // Clears the old button's selected state before marking the new one.
        mTabs[currentTabIndex].setSelected(false);
        currentTabIndex = index;
        tabHost.setCurrentTab(index);
        mTabs[index].setSelected(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setCurrentTab(int currentID) {
        if (tabHost != null) {
            tabHost.setCurrentTab(currentID);
        }
    }

    /**
     * Tab 2 stores the car for the history screen to read with getHistoryCar; tab 1 puts it in the
     * map intent's "Object" extra; other IDs do nothing.
     */
    public void moveToOtherTab(int tabID, final Car car) {
        if (tabHost != null) {
            if (tabID == 2) {
                setHistoryCar(car);
                mTabs[2].performClick();
            } else if (tabID == 1) {
                mapIntent.putExtra("Object", car);
                mTabs[1].performClick();
            }
        }
    }

    public void setHistoryCar(final Car car) {
        this.car = car;
    }

    public Car getHistoryCar() {
        return car;
    }

    /**
     * Clears both ways a car was passed, the field and the map intent extra.
     */
    public void resetIntent() {
        car = null;
        mapIntent.removeExtra("Object");
    }
}
