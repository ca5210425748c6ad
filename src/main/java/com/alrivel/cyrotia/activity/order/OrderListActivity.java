/*
 * Hosts the three order tabs in a ViewPager2 and lets the user change the company whose orders
 * they show. The current company is posted to EventBus as a sticky event before the fragments are
 * built, and each OrderFragment picks it up through its sticky subscriber. Choosing another
 * company from the options menu posts a new sticky value and updates the toolbar subtitle, and
 * onDestroy removes the last value posted.
 */
package com.alrivel.cyrotia.activity.order;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.app.CommonFragmentStateAdapter;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.entity.newbean.BaseKeyValue;
import com.alrivel.cyrotia.util.LoginManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderListActivity extends CommonBarActivity {

    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    /**
     * Choices shown by the company picker; replaced as a whole when the asynchronous load
     * succeeds.
     */
    private List<BaseKeyValue> allCompany = new ArrayList<>();
    /**
     * The company most recently posted as a sticky event, which onDestroy removes.
     */
    private BaseKeyValue selectCompany;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        initViews();
    }

    private void initViews() {
        selectCompany = LoginManager.INSTANCE.getCompany();
        // Posted as sticky so that fragments registering later, as the pager creates them, still
        // receive it.
        EventBus.getDefault().postSticky(selectCompany);
        // Titles are matched to fragments by position, so this array and the fragments array must
        // stay in the same order.
        String[] titles = {"全部", "待付款", "已完成"};
        Fragment[] fragments = {
                OrderFragment.getInstance(OrderFragment.ORDER_ALL),
                OrderFragment.getInstance(OrderFragment.ORDER_WAIT),
                OrderFragment.getInstance(OrderFragment.ORDER_DONE),
        };
        viewPager.setAdapter(new CommonFragmentStateAdapter(this, Arrays.asList(fragments)));
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(titles[position])).attach();
        // Optional tab to open first; the default of -1 and any index outside the three tabs are
        // ignored.
        int index = getIntent().getIntExtra("Int", -1);
        if (index >= 0 && index < titles.length) {
            viewPager.setCurrentItem(index, false);
        }
        // Loaded asynchronously. Until it arrives, or if loading fails, allCompany is empty and
        // the picker lists nothing.
        CarRepository.getInstance().getAllCompany_Single()
                .to(RxLife.toMain(this))
                .subscribe(arrays -> allCompany = arrays,
                        throwable -> Log.w("OrderListActivity", "Loading companies failed", throwable));

        if (getToolbar() != null) {
            getToolbar().setSubtitle(selectCompany.getValue());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item opens the picker. Names are copied in list order, so the chosen index maps
        // back to the matching BaseKeyValue.
        String[] items = new String[allCompany.size()];
        for (int i = 0; i < allCompany.size(); i++) {
            items[i] = allCompany.get(i).getValue();
        }
        new AlertDialog.Builder(mActivity)
                .setItems(items, (dialog, index) -> {
                    selectCompany = allCompany.get(index);
                    getToolbar().setSubtitle(selectCompany.getValue());
                    // Each live OrderFragment receives this through onChangeCompanyEvent and
                    // reloads from page one.
                    EventBus.getDefault().postSticky(selectCompany);
                })
                .show();
        return super.onOptionsItemSelected(item);
    }

    private void findViews() {
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    protected String getToolBarTitle() {
        return "我的订单";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectCompany != null) {
            EventBus.getDefault().removeStickyEvent(selectCompany);
        }
    }
}
