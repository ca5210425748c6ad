/*
 * Shows the history track screen: a toolbar titled "历史轨迹" over a ViewPager2 that holds a single
 * HistoryFragment page.
 */
package com.alrivel.cyrotia.activity.main;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.app.CommonFragmentStateAdapter;

import java.util.Collections;

/**
 * 历史轨迹
 */
public class HistoryActivity extends CommonBarActivity {

    private ViewPager2 mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViews();

        initViews();
    }

    @Override
    protected String getToolBarTitle() {
        return "历史轨迹";
    }

    private void initViews(){
        // A single-element list gives the pager exactly one page. findViews must run first, or
        // mViewPager would still be null here.
        mViewPager.setAdapter(new CommonFragmentStateAdapter(this, Collections.singletonList(new HistoryFragment())));
    }

    private void findViews(){
        this.mViewPager = findViewById(R.id.view_pager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }
}
