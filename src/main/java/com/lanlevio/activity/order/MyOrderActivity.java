/*
 * Hosts three order lists as ViewPager pages (all, waiting, finished) under a row of tabs with a
 * sliding underline. onCreate binds the views before building the pager and sizing the underline,
 * because both need them. Tapping a tab selects its page; paging moves the underline and recolours
 * the titles. Leaving through the back key or the header's left button copies the waiting list's
 * TOTAL_NUM into the static PAY_COUNT.
 */
package com.lanlevio.activity.order;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import apl.compact.app.CommonFragmentActivity;
import apl.compact.app.CommonFragmentPagerAdapter;

import com.lanlevio.activity.myinfo.R;

import java.util.ArrayList;

public class MyOrderActivity extends CommonFragmentActivity {

    private ViewPager vp_content;
	private View rl_all;
	private View rl_wait;
	private View rl_finish;
	private TextView tv_all;
	private TextView tv_wait;
	private TextView tv_finish;
    private AllOrderFragment allOrderFragment;
    private WaitOrderFragment waitOrderFragment;
    private FinishOrderFragment finishOrderFragment;


    private View line;
	private int screenWidth;

    private int ALL_ORDER_FRAGMENT = 0 ;
    private int WAIT_ORDER_FRAGMENT = 1;
    private int FINISH_ORDER_FRAGMENT = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder);
        initHeadViews();
		// findviews has to run before initView and initTabLine, which use vp_content and line.
		findviews();
        initView();
        initTabLine();
        bindListener();
	}

    private void initView() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        allOrderFragment = new AllOrderFragment();
        waitOrderFragment = new WaitOrderFragment();
        finishOrderFragment = new FinishOrderFragment();
        fragments.add(allOrderFragment);
        fragments.add(waitOrderFragment);
        fragments.add(finishOrderFragment);
        // The order of this list sets the index constants: 0 all, 1 waiting, 2 finished.
        CommonFragmentPagerAdapter orderFragmentAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(),fragments);
        vp_content.setAdapter(orderFragmentAdapter);
        // The "Int" extra picks the starting page: 1 or 2 select that page, and any other value,
        // or a missing extra read as 0, leaves page 0.
        if(getIntent().getIntExtra("Int",0) == WAIT_ORDER_FRAGMENT){
            vp_content.setCurrentItem(WAIT_ORDER_FRAGMENT);
        }else if(getIntent().getIntExtra("Int",0) == FINISH_ORDER_FRAGMENT){
            vp_content.setCurrentItem(FINISH_ORDER_FRAGMENT);
        }

    }
    /**
     * 初始化指示器大小位置
     */
    private void initTabLine() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line
                .getLayoutParams();
        // The underline spans one tab, for example 360 px on a screen 1080 px wide.
        lp.width = screenWidth / 3;
        line.setLayoutParams(lp);
    }

    /**
     * 重置TabTitle颜色
     */
    private void resetColors() {
        tv_all.setTextColor(getResources().getColor(R.color.black));
        tv_wait.setTextColor(getResources().getColor(R.color.black));
        tv_finish.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * viewpager change listener
     *
     */
    private class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line
                    .getLayoutParams();
            // Slides the underline with the swipe: position 0 at offset 0.5 on a 1080 px screen
            // gives 0.5 * 1080 / 3 = 180 px.
            lp.leftMargin = (int) ((position + positionOffset) * screenWidth / 3);
            line.setLayoutParams(lp);
        }

        @Override
        public void onPageSelected(int postion) {
            // Every title is set back to black first, so only the selected one stays highlighted.
            resetColors();
            switch (postion) {
                case 0:
                    tv_all.setTextColor(getResources().getColor(
                            R.color.blue_norma3));
                    break;
                case 1:
                    tv_wait.setTextColor(getResources().getColor(
                            R.color.blue_norma3));
                    break;
                case 2:
                    tv_finish.setTextColor(getResources().getColor(
                            R.color.blue_norma3));
                    break;
                default:
                    break;
            }

        }

    }

    private void initHeadViews() {
        ((TextView) findViewById(R.id.bar_name)).setText("我的订单");
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before finishing, as onBackPressed does, so both ways out update
                // PAY_COUNT.
                MyOrderActivity.this.setPayCount();
                MyOrderActivity.this.finish();
            }
        });
        findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
    }
    /**
     * Static, so the value outlives this activity; it holds -1 when no count was taken.
     */
    public static int PAY_COUNT = -1;
    @Override
    public void onBackPressed() {
        setPayCount();
        super.onBackPressed();
    }
    private void setPayCount(){
        // Reads the waiting list's total only when that fragment and its adapter exist; otherwise
        // it stores -1.
        if(waitOrderFragment != null && waitOrderFragment.adapter != null){
            PAY_COUNT = waitOrderFragment.TOTAL_NUM;
        }else{
            PAY_COUNT = -1;
        }
    }
    private void findviews() {

		vp_content = (ViewPager) findViewById(R.id.vp_content);

		rl_all = findViewById(R.id.rl_all);
		rl_wait = findViewById(R.id.rl_wait);
		rl_finish = findViewById(R.id.rl_finish);

        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_wait = (TextView) findViewById(R.id.tv_wait);
        tv_finish = (TextView) findViewById(R.id.tv_finish);

		line = findViewById(R.id.line);

	}

	private void bindListener() {
        // Each tab row jumps straight to its page, and this listener then moves the underline and
        // sets the title colours.
        vp_content.addOnPageChangeListener(new TabOnPageChangeListener());

		rl_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                vp_content.setCurrentItem(ALL_ORDER_FRAGMENT);
			}
		});
		rl_wait.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                vp_content.setCurrentItem(WAIT_ORDER_FRAGMENT);
			}
		});
		rl_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                vp_content.setCurrentItem(FINISH_ORDER_FRAGMENT);
			}
		});
	}
}
