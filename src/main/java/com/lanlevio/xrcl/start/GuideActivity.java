/*
 * Shows a swipeable four-page guide of full-screen images and opens the login screen when the user
 * touches the last page. initPageViews fills the pager, onPageSelected records the visible page,
 * and onTouch reads that index to decide whether to leave.
 */
package com.lanlevio.xrcl.start;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import apl.compact.app.CommonActivity;

import com.alrivel.cyrotia.R;
import com.lanlevio.busdriverlogin.LoginActivity;
import com.lanlevio.xrcl.util.MyViewPageAdapter;

import java.util.ArrayList;

public class GuideActivity extends CommonActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener {

    private ViewPager pager;
    private ArrayList<View> viewList;
    private MyViewPageAdapter adapter;
    private int current_index = 0;
    /**
     * The number of entries sets both the page count and which index counts as the last page.
     */
    private final int[] pics = {R.drawable.tab_bg1, R.drawable.tab_bg2, R.drawable.tab_bg3, R.drawable.tab_bg4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_guide);
        initPageViews();
    }

    private void initPageViews() {
        pager = (ViewPager) findViewById(com.lanlevio.xrcl.R.id.pager);
        viewList = new ArrayList<>();
        ImageView iv;
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        // Each image gets this activity as its touch listener, which is how a touch on any page
        // reaches onTouch.
        for (int i = 0; i < pics.length; i++) {
            iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(pics[i]);
            iv.setOnTouchListener(this);
            viewList.add(iv);
        }
        adapter = new MyViewPageAdapter(viewList);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Stores the index that onTouch compares against the last page, pics.length - 1, which is
        // 3 for four images.
        current_index = arg0;
        showLog(1, "TEST", arg0 + "-->");


    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch on the last guide page leads to the login screen
        if (current_index == pics.length - 1 && event.getAction() == MotionEvent.ACTION_DOWN) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        // Returning false leaves the event unconsumed, so the pager can still handle it for
        // swiping.
        return false;
    }

}
