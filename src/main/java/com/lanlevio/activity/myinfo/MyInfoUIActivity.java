/*
 * Hosts four order-list fragments in a swipeable ViewPager with a tab row whose underline slides
 * with the swipe. It also opens two dropdown popups. The service popup picks a type filter,
 * rewrites the JSON query string of all four fragments and reloads the ones on screen. The "more"
 * popup launches other activities. The tab clicks, the page listener and the underline math share
 * currentIndex, and the service popup's handlers share index, which keeps the chosen filter
 * between openings.
 */
package com.lanlevio.activity.myinfo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import apl.compact.app.CommonFragmentActivity;

import com.lanlevio.activity.fragment.AcceptingFragment;
import com.lanlevio.activity.fragment.AllInfoFrament;
import com.lanlevio.activity.fragment.CompletedFragment;
import com.lanlevio.activity.fragment.ProceedingFragment;
import com.lanlevio.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 */
public class MyInfoUIActivity extends CommonFragmentActivity {
    /**
     * Filled once in init in tab order (all, accepting, proceeding, completed), so a list position
     * equals the tab index used by the click handlers and onPageSelected.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    /**
     * The four fragments are also kept as typed fields so the service popup can set their query
     * field and call initData on them directly.
     */
    private AllInfoFrament allInfoFrament;
    private AcceptingFragment acceptingFragment;
    private ProceedingFragment proceedingFragment;
    private CompletedFragment completedFragment;
    private TextView tv_all, tv_accepting, tv_proceeding, tv_completed;
    private ViewPager vp;
    private ImageView iv_tab_line;
    private ImageView iv_icon;
    private TextView bar_name;
    /**
     * Window width in pixels, set in initTabLineWidth; it stays 0 until then, and onPageScrolled
     * uses it to place the underline in quarter-width steps.
     */
    private int screenWidth;
    /**
     * Index of the last selected page, written by the tab clicks and by onPageSelected; while a
     * swipe is under way it still holds the page the swipe started from.
     */
    private int currentIndex;// 当前index
    @SuppressWarnings("rawtypes")
    private FragmentAdapter fragmentAdapter;
    private TextView tv_myService;
    /**
     * Selected service filter, 0 to 3, starting at 0; it outlives each popup, so reopening the
     * popup highlights the previous choice again.
     */
    private int index;
    private LinearLayout ll_wh_apply;
    private LinearLayout ll_az_apply;
    private TextView tv_maintainservice;
    private TextView tv_installnet;
    private TextView tv_equipmentswitching;
    private LinearLayout ll_yj_apply;

    /**
     * findView must run before init, because init uses vp and the tab views. initTabLineWidth runs
     * after, so screenWidth is set before any scroll callback positions the underline.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfoui);
        findView();
        init();
        initTabLineWidth();
    }

    /**
     * 全部
     *
     * @param v
     */
    public void all_click(View v){
        // currentIndex is set before the page change so the underline math already sees the
        // target; onPageSelected then writes the same value again.
        currentIndex =0;
        vp.setCurrentItem(currentIndex);
        fragmentAdapter.notifyDataSetChanged();
    }

    /**
     * 待接
     *
     * @param v
     */
    public void accepting_click(View v){
        // Same pattern as all_click, for page 1.
        currentIndex =1;
        vp.setCurrentItem(currentIndex);
        fragmentAdapter.notifyDataSetChanged();
    }

    /**
     * 进行中
     *
     * @param v
     */
    public void proceeding_click(View v){
        // Same pattern as all_click, for page 2.
        currentIndex =2;
        vp.setCurrentItem(currentIndex);
        fragmentAdapter.notifyDataSetChanged();
    }

    /**
     * 已完成
     *
     * @param v
     */
    public void completed_click(View v){
        // Same pattern as all_click, for page 3.
        currentIndex =3;
        vp.setCurrentItem(currentIndex);
        fragmentAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化
     */
    private void init() {
        // A fresh instance of each fragment is created on every onCreate and added in tab order.
        allInfoFrament = new AllInfoFrament();
        acceptingFragment = new AcceptingFragment();
        proceedingFragment = new ProceedingFragment();
        completedFragment = new CompletedFragment();
        fragmentList.add(allInfoFrament);
        fragmentList.add(acceptingFragment);
        fragmentList.add(proceedingFragment);
        fragmentList.add(completedFragment);
        // 给ViewPager设置适配器
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),
                fragmentList);
        // The adapter reads fragmentList, so the list must be complete before this call.
        vp.setAdapter(fragmentAdapter);
        // 设置当前显示标签页为第一页
        vp.setCurrentItem(0);
        // onPageSelected recolors the tab labels and onPageScrolled moves the underline;
        // onPageScrollStateChanged has no work to do.
        vp.addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int NewIndex) {
                // All four labels go back to black first, so only the newly selected tab ends up
                // in text_blue; indices outside 0 to 3 leave every label black.
                resetTextView();
                switch (NewIndex) {
                    case 0:
                        tv_all.setTextColor(getResources().getColor(R.color.text_blue));
                        break;
                    case 1:
                        tv_accepting.setTextColor(getResources().getColor(
                                R.color.text_blue));
                        break;
                    case 2:
                        tv_proceeding.setTextColor(getResources().getColor(
                                R.color.text_blue));
                        break;
                    case 3:
                        tv_completed.setTextColor(getResources().getColor(
                                R.color.text_blue));
                        break;
                    default:
                        break;
                }
                // currentIndex is updated only after the recoloring; during the swipe itself it
                // still named the old page, which onPageScrolled relies on.
                currentIndex = NewIndex;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 横线随滑动偏移
                LayoutParams lp = (LayoutParams) iv_tab_line
                        .getLayoutParams();
                // When position equals currentIndex the user is dragging toward the next page, so
                // the line moves right from its slot by offset times a quarter width. For example,
                // with width 1080 (quarter 270), currentIndex 1 and offset 0.5, leftMargin = 135 +
                // 270 = 405.
                if (currentIndex == position) {
                    lp.leftMargin = (int) ((positionOffset * (screenWidth * 1.0 / 4)) + currentIndex
                            * (screenWidth / 4));
                } else if (currentIndex != position) {
                    // Otherwise position is the page to the left, and the line moves left from its
                    // slot by (1 - offset) quarters. With width 1080, currentIndex 1, position 0
                    // and offset 0.5, leftMargin = -135 + 270 = 135. The slot term uses integer
                    // division (1081 / 4 = 270), while the offset term uses a double quarter
                    // (270.25).
                    lp.leftMargin = (int) (-(1 - positionOffset)
                            * (screenWidth * 1.0 / 4) + currentIndex
                            * (screenWidth / 4));
                }
                // LayoutParams must be set again for the changed margin to take effect in the
                // layout.
                iv_tab_line.setLayoutParams(lp);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 我的服务
     *
     * @param view
     */
    @SuppressWarnings("deprecation")
    public void myservice_selecet_click(final View view) {
        // The icon turns 0 to 180 degrees while the window dims; the dismiss listener undoes both,
        // so every way of closing the popup restores the screen.
        imagRotate(0, 180);
        setAlpha(0.5f);
        // The popup layout is inflated again on each call, and the four option fields are
        // reassigned to the new views, so myServiceColorReset always acts on the popup currently
        // shown.
        View contentView = LayoutInflater.from(this).inflate(R.layout.lv_order_select_pop, null);
        tv_myService = (TextView) contentView.findViewById(R.id.tv_myService);
        tv_maintainservice = (TextView) contentView.findViewById(R.id.tv_maintainservice);
        tv_installnet = (TextView) contentView.findViewById(R.id.tv_installnet);
        tv_equipmentswitching = (TextView) contentView.findViewById(R.id.tv_equipmentswitching);
        // Full-width and focusable, so the popup takes key and touch focus while open.
        final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Gives the popup a white background behind its content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Touches outside the popup arrive as ACTION_OUTSIDE and close it; returning false for
        // other events lets the popup's own views handle them.
        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                imagRotate(180, 0);
                setAlpha(1);
            }
        });
        // Each of the four option handlers follows the same sequence: store the choice in index,
        // recolor the options, retitle the bar, then give all four fragments matching query
        // strings. The handlers differ only in the RepairType added: none for option 0, then 2, 1
        // and 3.
        tv_myService.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 0;
                myServiceColorReset();
                myServiceAttributeSet();
                // The query field is set on every fragment, including hidden ones, so each tab
                // holds the filter for the current choice; the trailing RepairStatus 0 to 3
                // matches the tab index.
                allInfoFrament.query = "{\"RepairStatus\":0}";
                acceptingFragment.query = "{\"RepairStatus\":1}";
                proceedingFragment.query = "{\"RepairStatus\":2}";
                completedFragment.query = "{\"RepairStatus\":3}";
                // Only fragments reporting isVisible are refreshed on the spot: the spinner is
                // started and initData gets the same string just stored in query.
                if (allInfoFrament.isVisible()) {
                    allInfoFrament.swipeRefreshLayout.setRefreshing(true);
                    allInfoFrament.initData("{\"RepairStatus\":0}");
                }
                if (acceptingFragment.isVisible()) {
                    acceptingFragment.swipeRefreshLayout.setRefreshing(true);
                    acceptingFragment.initData("{\"RepairStatus\":1}");
                }
                if (proceedingFragment.isVisible()) {
                    proceedingFragment.swipeRefreshLayout.setRefreshing(true);
                    proceedingFragment.initData("{\"RepairStatus\":2}");
                }
                if (completedFragment.isVisible()) {
                    completedFragment.swipeRefreshLayout.setRefreshing(true);
                    completedFragment.initData("{\"RepairStatus\":3}");
                }
                // Dismissing here also triggers the dismiss listener, which rotates the icon back
                // and restores full window alpha.
                popupWindow.dismiss();
            }
        });
        tv_maintainservice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option 1 in the list: RepairType 2 is combined with each tab's RepairStatus.
                index = 1;
                myServiceColorReset();
                myServiceAttributeSet();
                allInfoFrament.query = "{\"RepairType\":2,\"RepairStatus\":0}";
                acceptingFragment.query = "{\"RepairType\":2,\"RepairStatus\":1}";
                proceedingFragment.query = "{\"RepairType\":2,\"RepairStatus\":2}";
                completedFragment.query = "{\"RepairType\":2,\"RepairStatus\":3}";
                if (allInfoFrament.isVisible()) {
                    allInfoFrament.swipeRefreshLayout.setRefreshing(true);
                    allInfoFrament.initData("{\"RepairType\":2,\"RepairStatus\":0}");
                }
                if (acceptingFragment.isVisible()) {
                    acceptingFragment.swipeRefreshLayout.setRefreshing(true);
                    acceptingFragment.initData("{\"RepairType\":2,\"RepairStatus\":1}");
                }
                if (proceedingFragment.isVisible()) {
                    proceedingFragment.swipeRefreshLayout.setRefreshing(true);
                    proceedingFragment.initData("{\"RepairType\":2,\"RepairStatus\":2}");
                }
                if (completedFragment.isVisible()) {
                    completedFragment.swipeRefreshLayout.setRefreshing(true);
                    completedFragment.initData("{\"RepairType\":2,\"RepairStatus\":3}");
                }
                popupWindow.dismiss();
            }
        });
        tv_installnet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option 2: RepairType 1.
                index = 2;
                myServiceColorReset();
                myServiceAttributeSet();
                allInfoFrament.query = "{\"RepairType\":1,\"RepairStatus\":0}";
                acceptingFragment.query = "{\"RepairType\":1,\"RepairStatus\":1}";
                proceedingFragment.query = "{\"RepairType\":1,\"RepairStatus\":2}";
                completedFragment.query = "{\"RepairType\":1,\"RepairStatus\":3}";
                if (allInfoFrament.isVisible()) {
                    allInfoFrament.swipeRefreshLayout.setRefreshing(true);
                    allInfoFrament.initData("{\"RepairType\":1,\"RepairStatus\":0}");
                }
                if (acceptingFragment.isVisible()) {
                    acceptingFragment.swipeRefreshLayout.setRefreshing(true);
                    acceptingFragment.initData("{\"RepairType\":1,\"RepairStatus\":1}");
                }
                if (proceedingFragment.isVisible()) {
                    proceedingFragment.swipeRefreshLayout.setRefreshing(true);
                    proceedingFragment.initData("{\"RepairType\":1,\"RepairStatus\":2}");
                }
                if (completedFragment.isVisible()) {
                    completedFragment.swipeRefreshLayout.setRefreshing(true);
                    completedFragment.initData("{\"RepairType\":1,\"RepairStatus\":3}");
                }
                popupWindow.dismiss();
            }
        });
        tv_equipmentswitching.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option 3: RepairType 3.
                index = 3;
                myServiceColorReset();
                myServiceAttributeSet();
                allInfoFrament.query = "{\"RepairType\":3,\"RepairStatus\":0}";
                acceptingFragment.query = "{\"RepairType\":3,\"RepairStatus\":1}";
                proceedingFragment.query = "{\"RepairType\":3,\"RepairStatus\":2}";
                completedFragment.query = "{\"RepairType\":3,\"RepairStatus\":3}";
                if (allInfoFrament.isVisible()) {
                    allInfoFrament.swipeRefreshLayout.setRefreshing(true);
                    allInfoFrament.initData("{\"RepairType\":3,\"RepairStatus\":0}");
                }
                if (acceptingFragment.isVisible()) {
                    acceptingFragment.swipeRefreshLayout.setRefreshing(true);
                    acceptingFragment.initData("{\"RepairType\":3,\"RepairStatus\":1}");
                }
                if (proceedingFragment.isVisible()) {
                    proceedingFragment.swipeRefreshLayout.setRefreshing(true);
                    proceedingFragment.initData("{\"RepairType\":3,\"RepairStatus\":2}");
                }
                if (completedFragment.isVisible()) {
                    completedFragment.swipeRefreshLayout.setRefreshing(true);
                    completedFragment.initData("{\"RepairType\":3,\"RepairStatus\":3}");
                }
                popupWindow.dismiss();
            }
        });
        // The highlight is applied before showing, so the popup opens with the option matching the
        // current index in text_blue; the others keep the colors from the layout.
        if (index == 0) {
            tv_myService.setTextColor(getResources().getColor(
                    R.color.text_blue));
        } else if (index == 1) {
            tv_maintainservice.setTextColor(getResources().getColor(
                    R.color.text_blue));
        } else if (index == 2) {
            tv_installnet.setTextColor(getResources().getColor(
                    R.color.text_blue));
        } else if (index == 3) {
            tv_equipmentswitching.setTextColor(getResources().getColor(
                    R.color.text_blue));
        }
        // The popup is anchored below the clicked view.
        popupWindow.showAsDropDown(view);
    }

    /**
     * 我的服务字体颜色重置
     */
    private void myServiceColorReset() {
        // All four options are set to gray before myServiceAttributeSet runs, but nothing in the
        // click handlers turns the chosen one blue, because the popup is dismissed straight after.
        this.tv_equipmentswitching.setTextColor(getResources().getColor(
                R.color.text_gray));
        this.tv_myService.setTextColor(getResources().getColor(
                R.color.text_gray));
        this.tv_maintainservice.setTextColor(getResources().getColor(
                R.color.text_gray));
        this.tv_installnet.setTextColor(getResources().getColor(
                R.color.text_gray));
    }

    /**
     * 判断选择的我的服务赋值给标题栏
     */
    private void myServiceAttributeSet() {
        // The title text follows index; a value outside 0 to 3 leaves the title unchanged.
        if (index == 0) {
            bar_name.setText("我的服务");
        } else if (index == 1) {
            bar_name.setText("维护服务");
        } else if (index == 2) {
            bar_name.setText("安装入网");
        } else if (index == 3) {
            bar_name.setText("设备移机");
        }
    }

    /**
     * 查询
     *
     * @param v
     */
    public void search_click(View v) {
        // Opens QueryOrderActivity with no extras.
        Intent intent = new Intent(this, QueryOrderActivity.class);
        startActivity(intent);
    }

    /**
     * 更多
     *
     * @param v
     */
    @SuppressWarnings("deprecation")
    public void more_click(final View v) {
        // Unlike the service popup, no icon rotation is used here; only the window dimming is
        // applied and later undone on dismiss.
        setAlpha(0.5f);
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.lv_order_select_more_pop, null);
        ll_wh_apply = (LinearLayout) contentView.findViewById(R.id.ll_wh_apply);
        ll_az_apply = (LinearLayout) contentView.findViewById(R.id.ll_az_apply);
        ll_yj_apply = (LinearLayout) contentView.findViewById(R.id.ll_yj_apply);
        // Sized to its content instead of full width; otherwise it is set up like the service
        // popup.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new ColorDrawable(
                Color.WHITE));
        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {

                setAlpha(1);
            }
        });
        // Opens InstallActivity with the int extra "Int" set to -1.
        ll_az_apply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyInfoUIActivity.this, InstallActivity.class);
                intent.putExtra("Int", -1);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        // Both of these entries open CarSeletedActivity; the string extra "String" is "wh" here
        // and "yj" below, and that value is the only difference between them.
        ll_wh_apply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyInfoUIActivity.this, CarSeletedActivity.class);
                intent.putExtra("String", "wh");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        ll_yj_apply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyInfoUIActivity.this, CarSeletedActivity.class);
                intent.putExtra("String", "yj");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        // The popup is anchored below the view that was tapped.
        popupWindow.showAsDropDown(v);
    }

    /**
     * 返回
     *
     * @param v
     */
    public void back_click(View v) {
        // Closes this activity; its fragments go with it.
        finish();
    }

    /**
     * 标签页控件
     */
    private void findView() {
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_accepting = (TextView) findViewById(R.id.tv_accepting);
        tv_proceeding = (TextView) findViewById(R.id.tv_proceeding);
        tv_completed = (TextView) findViewById(R.id.tv_completed);
        iv_tab_line = (ImageView) findViewById(R.id.iv_tab_line);
        // vp must be found here, because init calls setAdapter on it right after.
        vp = (ViewPager) findViewById(R.id.vp);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        bar_name = (TextView) findViewById(R.id.bar_name);
    }

    /**
     * 动态更改横线长度
     */
    private void initTabLineWidth() {
        // Reads the display width in pixels from the window's default display.
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        LayoutParams lp = (LayoutParams) iv_tab_line
                .getLayoutParams();
        // The underline is a quarter of the width because there are four tabs; with width 1080 it
        // is 270 pixels.
        lp.width = screenWidth / 4;
        iv_tab_line.setLayoutParams(lp);
    }

    /**
     * 字体恢复
     */
    private void resetTextView() {
        // Plain black is used here, while the selected tab uses the text_blue resource.
        tv_all.setTextColor(Color.BLACK);
        tv_accepting.setTextColor(Color.BLACK);
        tv_proceeding.setTextColor(Color.BLACK);
        tv_completed.setTextColor(Color.BLACK);
    }

    /**
     * 弹出后背景颜色
     *
     * @param f
     */
    private void setAlpha(float f) {
        // Changes the alpha of the whole activity window: 0.5 dims it behind a popup, 1 restores
        // it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    private void imagRotate(float fromDegrees, float toDegrees) {
        // Pivot at 40% of the icon's width and 50% of its height; fill-after keeps the final
        // angle, so the icon stays flipped until the reverse rotation runs.
        RotateAnimation ra = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.4f, Animation.RELATIVE_TO_SELF,
                0.5f);
        ra.setFillAfter(true);
        ra.setDuration(200);
        iv_icon.startAnimation(ra);
    }
}
