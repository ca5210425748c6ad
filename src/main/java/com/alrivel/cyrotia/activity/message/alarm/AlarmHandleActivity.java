/*
 * Hosts alarm handling in two tabs: a handling form and a record list. Both are built from the
 * alarm time, alarm id and, for the form, the soid that AlarmDetailActivity passes as the "tag",
 * "String" and "Int" extras. The fragments are created once in initViews and served by
 * CommonFragmentStateAdapter, and TabLayoutMediator labels each tab from titles by position.
 */
package com.alrivel.cyrotia.activity.message.alarm;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.app.CommonFragmentStateAdapter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class AlarmHandleActivity extends CommonBarActivity {
    private TabLayout tabLayout;
    private ViewPager2 viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        initViews();
        bindListener();
    }

    private void initViews() {
        String alarmTime = getIntent().getStringExtra("tag");
        String alarmID = getIntent().getStringExtra("String");
        // A missing "Int" extra gives a soid of 0.
        int soid = getIntent().getIntExtra("Int", 0);
        String[] titles = {"处理报警", "处理记录"};
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(AlarmHandleFragment.getInstance(alarmTime, alarmID, soid));
        // The record tab receives only the alarm time and id, not the soid.
        fragmentList.add(ProcessingRecordsFragment.getInstance(alarmTime, alarmID));

        viewPager.setAdapter(new CommonFragmentStateAdapter(this, fragmentList));
        // Titles are picked by position, so their order must match the order of fragmentList.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(titles[position])).attach();

        // Swiping is turned off, so the page changes only when a tab is tapped.
        viewPager.setUserInputEnabled(false);
    }

    private void bindListener() {
        Observable.empty();

        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Throwable {
                emitter.onNext(new ArrayList<>());
                emitter.onComplete();
            }
        });
    }

    @Override
    protected String getToolBarTitle() {
        return "报警处理";
    }

    private void findViews() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_handle;
    }
}
