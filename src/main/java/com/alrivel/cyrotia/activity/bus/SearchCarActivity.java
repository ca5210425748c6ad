/*
 * Searches the user's cars and returns the chosen one to the caller. Cars load once from
 * CarRepository and may be cut down to default cars by a preference. Every search-text or tab
 * change goes through one debounced PublishSubject, which rebuilds the shown list from mAllCar and
 * hands it to the adapter. A sticky HomeLoadCarsFinishEvent with isOver set triggers a fresh load.
 * While loading is not over, an empty result shows a waiting dialog instead of the no-cars
 * message. initViews must run before initData and bindListener, since both push into
 * mPublishSubject, which initViews creates.
 */
package com.alrivel.cyrotia.activity.bus;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonActivity;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.event.HomeLoadCarsFinishEvent;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.HomeStyleUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchCarActivity extends CommonActivity {
    private EditText et_search;
    private View view_cancel;
    private RadioGroup rg_car_type;
    private RecyclerView recyclerView;
    /**
     * Master list that each filter pass starts from. It is replaced, never edited in place, on
     * each successful load.
     */
    private List<NewCarInfo> mAllCar = new ArrayList<>();
    /**
     * Base list chosen by the current tab. The map step reassigns it on every pass.
     */
    private List<NewCarInfo> mCurrentShowCarList;
    private SearchCarAdapter adapter;
    private PublishSubject<String> mPublishSubject;
    /**
     * Copied from the last HomeLoadCarsFinishEvent. It decides whether an empty load is final.
     */
    private boolean isOver;
    /**
     * Waiting dialog, created at most once and reused until a non-empty load or a final empty load
     * dismisses and nulls it.
     */
    private AlertDialog carsAddDialog;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_car);
        findViews();
        initViews();
        // isOver can only be true here if the event handler has already run and, seeing isOver,
        // called initData itself. Skipping avoids a second load.
        if (!isOver) {
            initData();
        }
        bindListener();
    }

    private void initData() {
        showLoading();
        CarRepository.getInstance().getAllCar_Single()
                .to(RxLife.toMain(SearchCarActivity.this))
                .subscribe(
                        mAllCar -> {
                            // Inside this lambda, mAllCar is the loaded list and shadows the
                            // field. The field is reached as SearchCarActivity.this.mAllCar.
                            Log.d("MyTag", mAllCar.toString());
                            // With this preference on, mAllCar is rebuilt from only cars flagged
                            // as default. Otherwise mAllCar is replaced by the loaded list itself.
                            if (SPUtils.getInstance().getBoolean("car_list_show_detail", false)) {
                                SearchCarActivity.this.mAllCar = new ArrayList<>();
                                for (NewCarInfo carInfo : mAllCar) {
                                    if (carInfo.gainIsDefault()) {
                                        SearchCarActivity.this.mAllCar.add(carInfo);
                                    }
                                }
                            } else {
                                SearchCarActivity.this.mAllCar = mAllCar;
                            }
                            if (ObjectUtils.isEmpty(SearchCarActivity.this.mAllCar)) {
                                // Nothing was found. With home style 0, or once loading is over,
                                // the result is final: show the no-cars message and drop any
                                // waiting dialog. Otherwise the cars may still arrive, so the
                                // waiting dialog is shown and the loading indicator stays up until
                                // a later initData.
                                if (HomeStyleUtils.getStyleType() == 0 || isOver) {
                                    DialogHelper.showMessageDialog("没有可用车辆");
                                    hideLoading();
                                    if (carsAddDialog != null) {
                                        carsAddDialog.dismiss();
                                        carsAddDialog = null;
                                    }
                                } else {
                                    if (carsAddDialog == null) {
                                        carsAddDialog = DialogHelper.getDialog(mActivity).setCancelable(true)
                                                .setMessage("车辆加载中，请稍后...")
                                                .setPositiveButton("知道了", null).create();
                                    }
                                    carsAddDialog.show();
                                }
                            } else {
                                mCurrentShowCarList = SearchCarActivity.this.mAllCar;
                                // Re-runs the filter pipeline with the current text so that the
                                // new mAllCar reaches the adapter. The map step recomputes
                                // mCurrentShowCarList, so the assignment just above does not
                                // decide what is shown.
                                mPublishSubject.onNext(et_search.getText().toString());
                                hideLoading();
                                if (carsAddDialog != null) {
                                    carsAddDialog.dismiss();
                                    carsAddDialog = null;
                                }
                            }
                        }
                );
    }

    private void bindListener() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPublishSubject.onNext(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        view_cancel.setOnClickListener(view -> onBackPressed());

        // A tab change re-emits the current text, so the filter re-runs with the new tab and
        // unchanged text.
        rg_car_type.setOnCheckedChangeListener((group, checkedId) -> mPublishSubject.onNext(et_search.getText().toString()));

        adapter.setOnItemClickListener((adapter, view, position) -> {
            NewCarInfo selectCar = (NewCarInfo) adapter.getItem(position);
            if (selectCar == null) {
                return;
            }
            // An in-service car goes back to the caller as "Object" with RESULT_OK. Any other car
            // opens ServiceRemindActivity with no result set, so the caller gets Android's default
            // RESULT_CANCELED. The screen finishes in both cases.
            if (selectCar.isInService()) {
                Intent intent = new Intent();
                intent.putExtra("Object", selectCar);
                setResult(RESULT_OK, intent);
            } else {
                ServiceRemindActivity.start(selectCar);
            }
            finish();
        });
    }

    private void initViews() {
        adapter = new SearchCarAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_empty);
        mPublishSubject = PublishSubject.create();
        // Values arriving within 200 ms of each other collapse into the last one; typing "a",
        // "ab", "abc" quickly filters only "abc". debounce emits on RxJava's computation
        // scheduler, so observeOn moves the map step back to the main thread before it reads the
        // RadioGroup and the lists.
        mPublishSubject.debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(value -> {
                    // Every pass picks the base list by tab. The rb_monitor tab keeps only starred
                    // cars; the other tab uses all cars.
                    if (rg_car_type.getCheckedRadioButtonId() == R.id.rb_monitor) {
                        mCurrentShowCarList = new ArrayList<>();
                        if (!ObjectUtils.isEmpty(mAllCar)) {
                            for (NewCarInfo carInfo : mAllCar) {
                                if (carInfo.getStarCar()) {
                                    mCurrentShowCarList.add(carInfo);
                                }
                            }
                        }
                    } else {
                        mCurrentShowCarList = mAllCar;
                    }
                    if (!TextUtils.isEmpty(value)) {
                        // A non-empty query narrows the base list picked above. It does not
                        // narrow mAllCar, so the tab choice still applies.
                        value = value.toLowerCase();
                        List<NewCarInfo> data = new ArrayList<>();
                        if (!ObjectUtils.isEmpty(mCurrentShowCarList)) {
                            for (NewCarInfo carInfo : mCurrentShowCarList) {
                                String carNumber = carInfo.getCarBrand();
                                String selfNumber = carInfo.getSelfNum();
                                if (!TextUtils.isEmpty(carNumber) && carNumber.toLowerCase().contains(value)
                                        || !TextUtils.isEmpty(selfNumber) && selfNumber.toLowerCase().contains(value)) {
                                    data.add(carInfo);
                                }
                            }
                        }
                        return data;
                    }
                    // With empty text, the base list itself goes to the adapter. On the all-cars
                    // tab that is the same object as mAllCar.
                    return mCurrentShowCarList;
                })
                .to(RxLife.toMain(mActivity))
                .subscribe(list -> {
                    adapter.setList(list);
                });
    }

    private void findViews() {
        et_search = findViewById(R.id.et_search);
        view_cancel = findViewById(R.id.view_cancel);
        rg_car_type = findViewById(R.id.rg_car_type);
        recyclerView = findViewById(R.id.recyclerView);
    }

    /**
     * Sticky delivery means an event posted before this screen registered still arrives on
     * registration. Only isOver true starts a reload.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onHomeLoadCarsFinishEvent(HomeLoadCarsFinishEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        this.isOver = event.isOver;
        if (isOver) {
            initData();
        }
    }

    private class SearchCarAdapter extends BaseQuickAdapter<NewCarInfo, BaseViewHolder> {

        public SearchCarAdapter() {
            super(R.layout.search_car_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewCarInfo item) {
            CheckBox checkBox = helper.getView(R.id.cb_monitor);
            checkBox.setChecked(item.getStarCar());
            helper.setText(R.id.tv_car_number, item.getCarBrand())
                    .setText(R.id.tv_self_number, item.getSelfNum())
                    .setGone(R.id.tv_no_service, item.isInService())
                    .setGone(R.id.cb_monitor, item.isInService() || !item.getStarCar());
        }
    }
}
