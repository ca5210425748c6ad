/*
 * Approval screen that pages through four CarServiceManageFragment lists in a ViewPager2, with
 * matching tabs. The fragments are built once in initViews. Each tab's label is read from its
 * fragment's getTitle, so every page must be a CommonFragment. The toolbar menu opens
 * CarServiceSearchActivity.
 */
package com.alrivel.cyrotia.activity.carservice;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.carservice.fragment.CarServiceManageFragment;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.app.CommonFragment;
import com.alrivel.cyrotia.app.CommonFragmentStateAdapter;

import java.util.Arrays;

/**
 * 车务管理
 */
public class CarServiceManageActivity extends CommonBarActivity {

    private TabLayout mTabs;
    private ViewPager2 mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        initViews();
    }

    private void initViews() {
        // Page order follows the argument order 1, 4, 2, 3, not ascending order; tab position i
        // shows fragments[i].
        Fragment[] fragments = new Fragment[]{
                CarServiceManageFragment.getInstance(1),
                CarServiceManageFragment.getInstance(4),
                CarServiceManageFragment.getInstance(2),
                CarServiceManageFragment.getInstance(3)
        };
        mViewPager.setAdapter(new CommonFragmentStateAdapter(this, Arrays.asList(fragments)));

        new TabLayoutMediator(mTabs, mViewPager, (tab, position) -> {
            tab.setText(((CommonFragment) fragments[position]).getTitle());
        }).attach();
    }

    private void findViews() {
        mTabs = findViewById(R.id.tabs);
        mViewPager = findViewById(R.id.viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    /**
     * Every selected item, whatever its id, opens the search screen before the default handling
     * runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ActivityUtils.startActivity(CarServiceSearchActivity.class);
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getToolBarTitle() {
        return "车务审批";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_service_manage;
    }
}
