/*
 * Vehicle recharge screen. It loads the user's companies, picks the one matching the logged-in
 * company, fetches that company's chargeable vehicles, and lets the user filter, select and submit
 * them for payment. The full server list sits in allList. initCompany rebuilds the shown list from
 * allList each time the tab, the plate search or the status menu changes, and selectList holds the
 * chosen vehicles across rebinds. Submitting posts a sticky PayCarInfo on EventBus and starts
 * PayCarActivity; onDestroy removes that event again. The permission check runs after the company
 * request has already started and closes the screen when the permit is absent.
 */
package com.alrivel.cyrotia.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.myinfo.CompanyAuthenticateActivity;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.newbean.AuthData;
import com.alrivel.cyrotia.entity.newbean.BaseKeyValue;
import com.alrivel.cyrotia.entity.newbean.FeeCarInfo;
import com.alrivel.cyrotia.entity.newbean.InNetStatus;
import com.alrivel.cyrotia.entity.newbean.MenuInfo;
import com.alrivel.cyrotia.entity.newbean.QueryFeeCarParam;
import com.alrivel.cyrotia.entity.newbean.ServiceStatus;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.observer.BaseObserver;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.LoginManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BusRechargeActivity extends CommonBarActivity {
    private Button btn_commit;
    private CheckBox cb_all;
    private LinearLayout llt_all;
    private RecyclerView recyclerView;
    private TextView tv_num, tv_select_all;
    private TabLayout tabLayout;
    /**
     * The index chosen in this menu becomes status, which the switch in initCompany reads as 0 to
     * 3.
     */
    private String[] menuInfo = {"全部", "暂时开机", "本月到期", "已停机"};
    /**
     * Status filter index: 0 keeps every vehicle, 1 keeps temporarily-on ones, 2 keeps ones
     * expiring this month, 3 keeps stopped ones. It starts from the "Int" intent extra.
     */
    private int status;
    private MenuItem mMenu;//header的menu
    private SearchView searchView;
    /**
     * Taken from the chosen company's source in getCompany, and it must be non-empty before
     * commit.
     */
    private String platCode;
    private AuthData.AuthInfo selectCompany;
    private PayCarActivity.PayCarInfo payCarInfo;
    private BusRechargeAdapter adapter;
    /**
     * Replaced as a whole by each vehicle response, never merged.
     */
    private List<FeeCarInfo> allList = new ArrayList<>();
    /**
     * Selected vehicles, matched with contains and remove. convert reads this list to set each
     * row's checkbox.
     */
    private ArrayList<FeeCarInfo> selectList = new ArrayList<>();
    private List<AuthData.AuthInfo> allCompany = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findviews();
        initView();
        initData();
        bindListener();

        // If the CLCZ permit is missing, a toast is shown and the activity finishes even though
        // setup already ran.
        if (!LoginManager.INSTANCE.checkPermit("CLCZ")) {
            ToastUtils.showShort("您没有充值权限");
            finish();
        }
    }

    @Override
    protected String getToolBarTitle() {
        return "车辆充值";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bus_recharge, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        item.collapseActionView();
        searchView = (SearchView) item.getActionView();
        searchView.setQueryHint("请输入车牌号");
        SearchView.SearchAutoComplete textView = searchView.findViewById(R.id.search_src_text);
        textView.setHintTextColor(ContextCompat.getColor(mActivity, R.color.touch_bg));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each change to the query refilters allList locally without sending a request.
                initCompany();
                return false;
            }
        });
        // Kept so the status dialog can show the chosen status as this item's title.
        mMenu = menu.findItem(R.id.action_all);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_all) {
            DialogHelper.getDialog()
                    .setCancelable(true)
                    .setItems(menuInfo, (dialog, i) -> {
                        // Changing the status refilters but leaves selectList alone, so vehicles
                        // hidden by the new filter stay selected.
                        status = i;
                        initCompany();
                        mMenu.setTitle(menuInfo[i]);
                    })
                    .show();
        }


        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        // Defaults to 0, the keep-everything status, when the extra is absent.
        status = getIntent().getIntExtra("Int", 0);
        // The subtitle starts as the login company's value. The company picker compares against it
        // to ignore picking the current company.
        getToolbar().setSubtitle(LoginManager.INSTANCE.getCompany().getValue());
        adapter = new BusRechargeAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_empty);
    }

    private void findviews() {
        btn_commit = findViewById(R.id.btn_commit);
        tv_num = findViewById(R.id.tv_num);
        tv_select_all = findViewById(R.id.tv_select_all);
        cb_all = findViewById(R.id.cb_all);
        llt_all = findViewById(R.id.llt_all);
        recyclerView = findViewById(R.id.recyclerView);
        tabLayout = findViewById(R.id.tabLayout);
    }

    private void bindListener() {
        findViewById(R.id.iv_company).setOnClickListener(v -> {
            // Names are built in allCompany order, so dialog index i maps straight back to
            // allCompany.get(i).
            String[] strings = new String[allCompany.size()];
            for (int i = 0; i < allCompany.size(); i++) {
                strings[i] = allCompany.get(i).getName();
            }
            new androidx.appcompat.app.AlertDialog.Builder(mActivity).setItems(strings, (di, i) -> {
                String name = allCompany.get(i).getName();
                if (name.equals(getToolbar().getSubtitle().toString())) {
                    return;
                }
                // Switching company drops the old selection and resets the select-all controls.
                // The count then shows 0 while the new vehicles load.
                selectList.clear();
                getCompany(allCompany.get(i));
                getToolbar().setSubtitle(name);
                cb_all.setChecked(false);
                tv_select_all.setText("全选");
                tv_num.setText(String.valueOf(selectList.size()));

            }).show();
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tab clears the selection and refilters. Tab 0 shows RENEW vehicles and
                // tab 1 shows NEW ones.
                if (tab != null && tab.getText() != null) {
                    selectList.clear();
                    cb_all.setChecked(false);
                    tv_num.setText(String.valueOf(selectList.size()));
                    initCompany();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        findViewById(R.id.tv_auth).setOnClickListener(v -> {
            //进行权限判断
            List<MenuInfo> list = LoginManager.INSTANCE.getMenuInfo();
            // With the DWRZ permit it opens company authentication and closes this screen; without
            // it only a toast appears.
            if (LoginManager.INSTANCE.checkPermit(list, "DWRZ")) {
                ActivityUtils.startActivity(CompanyAuthenticateActivity.class);
                finish();
            } else {
                ToastUtils.showShort("您没有认证权限");
            }
        });

        //定义全选的checkBox事件
        cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking copies only the currently filtered adapter data, not allList, and
                // includes rows without product info. Unchecking empties the whole selection.
                tv_select_all.setText(isChecked ? "全部取消" : "全选");
                selectList.clear();
                if (isChecked) {
                    selectList.addAll(adapter.getData());
                }
                tv_num.setText(String.valueOf(selectList.size()));
                adapter.notifyDataSetChanged();
            }
        });
        // Tapping the whole row toggles the checkbox, which fires the listener above.
        llt_all.setOnClickListener(v -> {
            cb_all.setChecked(!cb_all.isChecked());
        });
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectList.size() == 0) {
                    ToastUtils.showShort("您还没有选择充值车辆!");
                } else {
                    // Both a selected company and a non-empty platCode are required, since
                    // PayCarInfo is built from them.
                    if (selectCompany == null || platCode == null || TextUtils.isEmpty(platCode)) {
                        ToastUtils.showShort("未获取到单位信息");
                        return;
                    }
                    // The in-net status comes from the tab: position 0 gives RENEW and any other
                    // gives NEW. The event is posted sticky so PayCarActivity can receive it after
                    // it starts.
                    payCarInfo = new PayCarActivity.PayCarInfo(selectCompany.getGuid(), platCode, selectList,
                            tabLayout.getSelectedTabPosition() == 0 ? InNetStatus.RENEW : InNetStatus.NEW);
                    EventBus.getDefault().postSticky(payCarInfo);
                    ActivityUtils.startActivity(PayCarActivity.class);
                }
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            final FeeCarInfo info = (FeeCarInfo) adapter.getItem(position);
            // Vehicles with no product info cannot be selected; convert gives their rows the
            // touch_bg background.
            if (StringUtils.isEmpty(info.getProductInfo())) {
                return;
            }
            // notifyItemChanged only schedules a rebind, so by the time convert runs, selectList
            // already reflects the toggle made below.
            adapter.notifyItemChanged(position);
            if (selectList.contains(info)) {
                selectList.remove(info);
            } else {
                selectList.add(info);
            }
            tv_num.setText(String.valueOf(selectList.size()));
        });
    }

    /**
     * platCode is set even for an unauthenticated company. selectCompany changes only in the
     * authenticated branch, where the main pane is shown and vehicles are requested. Otherwise the
     * authentication prompt is shown.
     */
    private void getCompany(AuthData.AuthInfo data) {
        showLoading();
        this.platCode = data.getSource();
        if (ObjectUtils.isNotEmpty(data.getAuthentic())) {
            findViewById(R.id.ll_auth).setVisibility(View.GONE);
            findViewById(R.id.ll_main).setVisibility(View.VISIBLE);

            selectCompany = data;
            QueryFeeCarParam param = new QueryFeeCarParam();
            // The company filter is sent only when both guid and name are present; otherwise the
            // query goes out without it.
            if (data.getGuid() != null && data.getName() != null) {
                param.setCompany(new BaseKeyValue(data.getGuid(), data.getName()));
            }

            NewHttpUtils.INSTANCE
                    .getPayCarList(param)
                    .to(RxLife.toMain(mActivity))
                    .subscribe(new BaseObserver<List<FeeCarInfo>>() {
                        @Override
                        public void onNext(List<FeeCarInfo> feeCarInfos) {
                            allList = feeCarInfos;
                            initCompany();
                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideLoading();
                        }
                    });
        } else {
            findViewById(R.id.ll_auth).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_main).setVisibility(View.GONE);
            hideLoading();
        }
    }

    /**
     * Filters run in order: in-net status by tab, then a case-insensitive substring match on the
     * plate, then the status switch. For example, the query "a12" keeps brand "XA123". Vehicles
     * with a null brand pass the search, and tabs past 1 skip the in-net check.
     */
    private void initCompany() {
        //根据选项卡、车牌号和服务状态筛选车辆
        List<FeeCarInfo> list = new ArrayList<>();
        // Relies on searchView having been assigned in onCreateOptionsMenu.
        String carNumber = searchView.getQuery().toString();

        for (FeeCarInfo carInfo : allList) {
            if (tabLayout.getSelectedTabPosition() == 0 &&
                    carInfo.getInNetStatus() != InNetStatus.RENEW) {
                continue;
            } else if (tabLayout.getSelectedTabPosition() == 1 &&
                    carInfo.getInNetStatus() != InNetStatus.NEW) {
                continue;
            } else if (!TextUtils.isEmpty(carNumber) && carInfo.getCarBrand() != null) {
                if (!carInfo.getCarBrand().toLowerCase().contains(carNumber.toLowerCase())) {
                    continue;
                }
            }
            //筛选
            switch (status) {
                case 0:
                    list.add(carInfo);
                    break;
                case 1:
                    if (carInfo.getServiceStatus() == ServiceStatus.TEMPORARILY) {
                        list.add(carInfo);
                    }
                    break;
                // Compares the first seven characters of the service date with the first seven of
                // the current time string, which is the year-month part (YYYY-MM) of a yyyy-MM-dd
                // style value.
                case 2:
                    //本月到期
                    if (carInfo.getServiceDate() != null
                            && carInfo.getServiceDate().length() > 7
                            && carInfo.getServiceDate().substring(0, 7)
                            .equals(TimeUtils.getNowString().substring(0, 7))) {
                        list.add(carInfo);
                    }
                    break;
                case 3:
                    //已停机
                    if (carInfo.getServiceStatus() == ServiceStatus.ARREARSSHUTDOWN
                            || carInfo.getServiceStatus() == ServiceStatus.NUMBERPROTECTION) {
                        list.add(carInfo);
                    }
                    break;
            }
        }
        // Replaces the adapter data. selectList is not touched here.
        adapter.setNewInstance(list);
    }

    private void initData() {
        showLoading();
        NewHttpUtils.INSTANCE
                .getCompanyList()
                .to(RxLife.toMain(this))
                .subscribe(new BaseObserver<List<AuthData.AuthInfo>>() {
                    @Override
                    public void onNext(List<AuthData.AuthInfo> authInfos) {
                        allCompany = authInfos;
                        // The default company is found by matching guid to the login company's
                        // key, and the last match wins.
                        BaseKeyValue selectData = LoginManager.INSTANCE.getCompany();
                        //检查默认选择项
                        for (AuthData.AuthInfo data : authInfos) {
                            if (data.getGuid() != null && data.getGuid().equals(selectData.getKey())) {
                                selectCompany = data;
                            }
                        }
                        // With no match nothing is loaded, and both panes keep their layout
                        // visibility.
                        if (selectCompany != null) {
                            getCompany(selectCompany);
                        } else {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                    }
                });
    }

    private class BusRechargeAdapter extends BaseQuickAdapter<FeeCarInfo, BaseViewHolder> {
        public BusRechargeAdapter() {
            super(R.layout.bus_recharge_item_check);
        }

        @Override
        protected void convert(BaseViewHolder helper, FeeCarInfo item) {
            CheckBox checkBox = helper.getView(R.id.cb_isSelect);
            // Set on every bind, so recycled rows never keep a stale checked state.
            checkBox.setChecked(selectList.contains(item));
            helper.setText(R.id.tv_carnumber, item.getCarBrand())
                    .setText(R.id.tv_service_time, item.getServiceDate() != null && item.getServiceDate().length() > 10 ? item.getServiceDate().substring(0, 10) : item.getServiceDate())
                    .setText(R.id.tv_package, item.getProductInfo())
                    .setText(R.id.tv_temporarily, item.getServiceStatusStr())
                    .setBackgroundColor(R.id.tr_bg, ContextCompat.getColor(getContext(), StringUtils.isEmpty(item.getProductInfo()) ? R.color.touch_bg : R.color.white));
            // Tapping the package lists the product names; choosing one does nothing.
            helper.getView(R.id.tv_package).setOnClickListener(v -> {
                if (item.getProductPriceList() == null) {
                    ToastUtils.showShort("暂无数据");
                } else {
                    String[] productNameArray = new String[item.getProductPriceList().size()];
                    for (int i = 0; i < item.getProductPriceList().size(); i++) {
                        productNameArray[i] = item.getProductPriceList().get(i).getProductName();
                    }
                    DialogHelper.getDialog()
                            .setCancelable(true)
                            .setItems(productNameArray, (dialog, which) -> {

                            })
                            .show();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing the sticky event keeps a later subscriber from receiving a stale selection.
        if (payCarInfo == null) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(payCarInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bus_recharge;
    }
}
