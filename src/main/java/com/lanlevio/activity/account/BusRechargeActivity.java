/*
 * Lists the user's vehicles under a status filter and lets the user pick the ones to recharge
 * before moving on to package selection. doRequestCarList loads cars for a filter index, which is
 * both the label shown on the right title button and the CarType sent with the query; the
 * drop-down built from datas reloads with the chosen index. Selection lives in three places that
 * the handlers update together: the isSelect flag on each item, selectList, and the counter
 * selectNum shown in tv_num. The commit button fetches recharge package types once, caches them,
 * and starts the package screen with the packages and the selected cars.
 */
package com.lanlevio.activity.account;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import apl.compact.app.CommonActivity;
import apl.compact.view.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alrivel.xrcl.net.request.PackageUtil;
import com.alrivel.xrcl.net.request.XRCarsUtil;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.adapter.BusRechargeAdapter;
import com.lanlevio.util.PackageType;
import com.lanlevio.view.PopDiscount;
import com.lanlevio.xrcl.entity.CarInfomation;
import com.lanlevio.xrcl.entity.QueryInfo;

import java.util.ArrayList;

/**
 * Title 车辆充值
 */
public class BusRechargeActivity extends CommonActivity {

    private Button btn_commit, btn_right;
    private TextView tv_num;
    private TextView tv_select_all;
    private CheckBox cb_all;
    private LinearLayout llt_all;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BusRechargeAdapter adapter;
    /**
     * Filter labels; the position of each label is the CarType value sent for it.
     */
    private ArrayList<String> datas;
    /**
     * Package types cached after the first non-empty fetch, so later commits skip the request.
     */
    private ArrayList<PackageType> packageDataList;
    /**
     * Filter drop-down, created on the first tap of the right button and reused afterwards.
     */
    private PopDiscount pop;
    /**
     * Kept equal to selectList.size() by each handler below that changes the selection.
     */
    private int selectNum = 0;

    /**
     * Cars currently shown; replaced by the returned list on each non-empty load and handed to the
     * adapter.
     */
    private ArrayList<CarInfomation> list = new ArrayList<>();
    private ArrayList<CarInfomation> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_recharge_lanlevio);
        // initHeadViews assigns btn_right, which bindListener and doRequestCarList use, so this
        // order matters. The first load uses the intent's "Int" extra as the filter index, or 0
        // when it is absent.
        initHeadViews();
        findviews();
        initView();
        bindListener();
        doRequestCarList(getIntent().getIntExtra("Int", 0));
    }

    private void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.text_blue);
        // Pushes the refresh spinner down by 24dp, converted to pixels for the screen density. The
        // spinner starts here and runs until the first load's onAfter stops it.
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setRefreshing(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new BusRechargeAdapter(list);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
        // The empty view is inflated against the list's parent to get layout params, without being
        // attached, and shows while the list has no items.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) recyclerView.getParent(), false));
        recyclerView.setAdapter(adapter);
    }


    private void findviews() {
        btn_commit = (Button) findViewById(R.id.btn_commit);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        cb_all = (CheckBox) findViewById(R.id.cb_all);
        llt_all = (LinearLayout) findViewById(R.id.llt_all);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void bindListener() {
        // Only swaps the label; the items themselves are selected by the llt_all handler.
        cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //设置全选/取消全选
                if (isChecked) {
                    tv_select_all.setText("全部取消");
                } else {
                    tv_select_all.setText("全选");
                }
            }
        });
        llt_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the box first means the code below reads the new state. Example:
                // unchecked with 3 cars becomes checked, all 3 items are flagged, selectList holds
                // all 3, and tv_num shows 3; the next click clears them all and shows 0.
                cb_all.performClick();
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isSelect = cb_all.isChecked();
                    }
                    adapter.notifyDataSetChanged();
                }
                if (cb_all.isChecked()) {
                    selectList.clear();
                    selectList.addAll(list);
                    selectNum = list.size();
                } else {
                    selectList.clear();
                    selectNum = 0;
                }
                tv_num.setText(String.valueOf(selectNum));
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop == null) {
                    // The chosen position is used directly as the filter index for the reload. The
                    // popup is a third of the screen wide.
                    pop = new PopDiscount(aty, datas, new PopDiscount.OnItemClickCallBack() {
                        @Override
                        public void onChoose(int positon) {
                            swipeRefreshLayout.setRefreshing(true);
                            doRequestCarList(positon);
                            pop.hide();
                        }
                    }, ScreenUtils.getScreenW(aty) / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
                    pop.setOutSideClick(true);
                }
                pop.showDrop(btn_right);
            }
        });
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection stops here. Otherwise the cached packages are used, or they
                // are fetched first when none are cached.
                if (selectList.size() == 0) {
                    showMessage("您还没有选择充值车辆!");
                } else if (packageDataList == null) {
                    PackageUtil.GetPackageType(BusRechargeActivity.this, new PackageUtil.GetPackageListCallBack() {
                        @Override
                        public void onSuccess(ArrayList<PackageType> packageList) {
                            // A null or empty result is not cached, so the next commit tries the
                            // request again.
                            if (packageList != null && packageList.size() > 0) {
                                packageDataList = packageList;
                                // The package screen is started by an action string, with the
                                // packages under "Object" and the selected cars under "tag".
                                Intent it = new Intent("android.intent.action.SetMealActivity");
                                it.putExtra("Object", packageDataList);
                                it.putExtra("tag", selectList);
                                startActivity(it);
                            } else {
                                showMessage("该单位下没有充值套餐");
                            }
                        }
                    });
                } else {
                    Intent it = new Intent("android.intent.action.SetMealActivity");
                    it.putExtra("Object", packageDataList);
                    it.putExtra("tag", selectList);
                    startActivity(it);
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CarInfomation item = (CarInfomation) adapter.getItem(position);
                // The adapter parameter here shadows the field. Flipping the flag, redrawing the
                // row, and updating selectList and the count together keeps them in step; for
                // example, two selected plus a tap on a third gives 3.
                item.isSelect = !item.isSelect;
                adapter.notifyItemChanged(position);
                if (item.isSelect) {
                    selectList.add(item);
                    selectNum++;
                } else {
                    selectList.remove(item);
                    selectNum--;
                }
                tv_num.setText(new StringBuilder().append(selectNum).toString());
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down only stops the spinner; no reload is requested.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initPopwindowData() {
        // Filled only once. Indices 0 to 3 are the only valid filter values, since datas.get(type)
        // below throws for anything else.
        if (datas == null) {
            datas = new ArrayList<String>();
            datas.add("全部");
            datas.add("暂时开机");
            datas.add("本月到期");
            datas.add("已停机");
        }
    }

    private void doRequestCarList(int type) {
        initPopwindowData();
        btn_right.setText(datas.get(type));
        QueryInfo query = new QueryInfo();
        // The filter is built as a text fragment; for example, type 2 gives "{CarType:2}".
        query.Filter = "{CarType:" + type + "}";
        XRCarsUtil.GetCarList(aty, query, new XRCarsUtil.GetCarListCallBack() {
            @Override
            public void onSuccess(ArrayList<CarInfomation> carList) {
                // An empty result only shows a message and keeps the previous list and selection
                // on screen, while the button label already shows the new filter.
                if (carList == null || carList.size() == 0) {
                    showMessage("此查询条件下无数据！");
                } else {
                    // After a non-empty load, any old selection is dropped. If the all box was
                    // checked, the simulated click toggles it off and clears every flag,
                    // selectList and the count; otherwise selectList and the count are reset
                    // directly.
                    list = carList;
                    adapter.setNewInstance(list);
                    if (cb_all.isChecked()) {
                        llt_all.performClick();
                    } else {
                        selectList.clear();
                        selectNum = 0;
                        tv_num.setText("0");
                    }
                }
            }

            @Override
            public void onAfter() {
                // Stops the spinner started by initView or by a filter choice in the popup.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initHeadViews() {
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.bar_name)).setText("车辆充值");
        // Label for index 0; doRequestCarList overwrites it with the label of the index actually
        // requested.
        btn_right = (Button) findViewById(R.id.btn_right);
        btn_right.setText("全部");
    }

}
