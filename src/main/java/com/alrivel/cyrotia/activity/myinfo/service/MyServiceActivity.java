/*
 * Hosts the "my service" screen: a four-tab pager of order lists (all, accepting, proceeding,
 * completed) under a toolbar whose title text also acts as a category picker. Tapping the toolbar
 * opens a popup of five categories. Picking a category other than the one shown updates the title,
 * stores its index in queryPosition and posts a MyServiceRefreshEvent on the default EventBus.
 * onCreate calls findView before initView and bindListener because both of those use the views it
 * finds. The search action in the options menu opens QueryOrderActivity.
 */
package com.alrivel.cyrotia.activity.myinfo.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.myinfo.service.fragment.AcceptingFragment;
import com.alrivel.cyrotia.activity.myinfo.service.fragment.AllInfoFrament;
import com.alrivel.cyrotia.activity.myinfo.service.fragment.CompletedFragment;
import com.alrivel.cyrotia.activity.myinfo.service.fragment.ProceedingFragment;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.app.CommonFragmentStateAdapter;
import com.alrivel.cyrotia.event.MyServiceRefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的服务 界面
 */
public class MyServiceActivity extends CommonBarActivity {
    private TextView tv_bar_name;
    private ViewPager2 viewPager;
    /**
     * Index into the popup's titles array of the last chosen category; it starts at 0, which is
     * the first title.
     */
    public int queryPosition;//查询界面，默认是我的服务
    private TabLayout tabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: initView and bindListener read the tabLayout, viewPager and tv_bar_name
        // fields that it fills.
        findView();
        initView();
        bindListener();
    }


    private void bindListener(){
        // The whole toolbar is the click target, and the clicked view becomes the popup's anchor.
        getToolbar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myservice_selecet_click(v);
            }
        });
    }

    @Override
    protected String getToolBarTitle() {
        return "null";
    }
    /**
     * 初始化下面的试图与viewpage
     */
    private void initView() {
        // Tabs match fragments by index, so mTexts and fragmentList must keep the same order and
        // length; the mediator calls the labeling lambda with positions 0 to 3.
        String[] mTexts = { "全部", "受理中", "进行中", "已完成"};
        List<Fragment> fragmentList = new ArrayList<>();
        AllInfoFrament allInfoFrament = new AllInfoFrament();
        AcceptingFragment acceptingFragment = new AcceptingFragment();
        ProceedingFragment proceedingFragment = new ProceedingFragment();
        CompletedFragment completedFragment = new CompletedFragment();
        fragmentList.add(allInfoFrament);
        fragmentList.add(acceptingFragment);
        fragmentList.add(proceedingFragment);
        fragmentList.add(completedFragment);
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(this, fragmentList);
        viewPager.setAdapter(adapter);
        // attach() links tab strip and pager both ways: selecting a tab pages, and paging selects
        // the tab.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(mTexts[position])).attach();
    }

    public void myservice_selecet_click(View v) {
        ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        // A modal popup takes touches outside it and dismisses instead of passing them through.
        listPopupWindow.setModal(true);
        listPopupWindow.setAnchorView(v);
        final String[] titles = {"我的服务","维护服务","安装入网","设备移机","技术咨询"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity,android.R.layout.simple_list_item_1,titles);
        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setOnItemClickListener((parent, vv, position, id) -> {
            // Picking the title already shown closes the popup and posts nothing; for example,
            // with "维护服务" showing, tapping "维护服务" sends no refresh. When the action bar or its
            // title is null the check is skipped and the selection is always applied.
            if(getSupportActionBar()!=null&&getSupportActionBar().getTitle()!=null){
                if(titles[position].equals(tv_bar_name.getText().toString())){
                    listPopupWindow.dismiss();
                    return;
                }
            }
            tv_bar_name.setText(titles[position]);
            listPopupWindow.dismiss();
            // Set before the event is posted, so a subscriber that handles the event sees the new
            // index.
            queryPosition = position;
            EventBus.getDefault().post(new MyServiceRefreshEvent());
        });
        listPopupWindow.show();
    }

    private void findView(){
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        tv_bar_name = findViewById(R.id.tv_bar_name);
    }


    /**
     * 右侧搜索按钮
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_my_service, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search item starts the query screen; every item still goes on to the base class
        // handling.
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(mActivity, QueryOrderActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }



}
