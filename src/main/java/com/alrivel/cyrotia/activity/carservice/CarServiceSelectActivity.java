/*
 * Lets the user pick one of the logged-in company's cars and returns it to the caller as the
 * activity result. initData loads all cars from CarRepository and keeps only those whose
 * enterprise key equals the company key; these go into mCarInfos, the unfiltered source for the
 * list. The search box filters by car brand into a new list and leaves mCarInfos untouched, so
 * clearing the text restores every car. Tapping a car sets RESULT_OK with the car under "Object"
 * and closes the screen.
 */
package com.alrivel.cyrotia.activity.carservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.adapter.SearchCarAdapter;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.LoginManager;

import java.util.ArrayList;
import java.util.List;

public class CarServiceSelectActivity extends CommonBarActivity {

    private RecyclerView recyclerView;
    private SearchCarAdapter searchCarAdapter;
    /**
     * The company's full car list; search results are built as separate lists so this one is never
     * reduced.
     */
    private List<NewCarInfo> mCarInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViews();
        initViews();
        initData();
        bindListener();
    }

    private void bindListener() {
        searchCarAdapter.setOnItemClickListener((adapter, view, position) -> {
            NewCarInfo item = (NewCarInfo) adapter.getItem(position);
            if (item == null)
                return;
            Intent intent = new Intent();
            intent.putExtra("Object", item);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    private void initData() {
        // RxLife delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle.
        CarRepository.getInstance().getAllCar_Single()
                .to(RxLife.toMain(this))
                .subscribe(carInfos -> {
                    // With no cars at all, a dialog closes the screen when its button is pressed.
                    if (ObjectUtils.isEmpty(carInfos)) {
                        DialogHelper.getMessageDialog("没有可用的车辆！", (dialog, which) -> finish()).show();
                        return;
                    }

                    // Cleared before refilling so a repeated load does not add the same cars
                    // twice.
                    mCarInfos.clear();

                    String key = LoginManager.INSTANCE.getCompany().getKey();
                    for (NewCarInfo info : carInfos) {
                        // Only cars whose enterprise key equals the logged-in company's key are
                        // kept; a company key of "A" keeps only cars whose enterprise key is "A".
                        if (!key.equals(info.getEnterprise().getKey()))
                            continue;
                        mCarInfos.add(info);
                    }
                    // The dialog is shown, but the empty list is still set, so the empty view
                    // appears behind it.
                    if (ObjectUtils.isEmpty(mCarInfos))
                        DialogHelper.getMessageDialog("没有可用的车辆！", (dialog, which) -> finish()).show();

                    searchCarAdapter.setList(mCarInfos);
                });

    }

    private void initViews() {
        searchCarAdapter = new SearchCarAdapter();
        recyclerView.setAdapter(searchCarAdapter);
        searchCarAdapter.setEmptyView(R.layout.view_empty);
    }

    private void findViews() {
        recyclerView = findViewById(R.id.recyclerView);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_service_select;
    }

    @Override
    protected String getToolBarTitle() {
        return "选择车辆";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bus_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.collapseActionView();
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("请输入车牌");
        ((SearchView.SearchAutoComplete) searchView.findViewById(androidx.appcompat.R.id.search_src_text))
                .setHintTextColor(ContextCompat.getColor(mActivity, R.color.touch_bg));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text shows the full company list again.
                if (TextUtils.isEmpty(newText)) {
                    searchCarAdapter.setList(mCarInfos);
                } else {
                    // If there are no company cars, the list shown is left unchanged.
                    if (ObjectUtils.isNotEmpty(mCarInfos)) {
                        List<NewCarInfo> tmp = new ArrayList<>();
                        for (NewCarInfo c : mCarInfos) {
                            // Case-insensitive substring match on the brand; for example, "ab"
                            // matches a brand of "XAB12".
                            if (c.getCarBrand().toLowerCase().contains(newText.toLowerCase()))
                                tmp.add(c);
                        }
                        searchCarAdapter.setList(tmp);
                    }
                }

                return false;
            }
        });

        return true;
    }
}
