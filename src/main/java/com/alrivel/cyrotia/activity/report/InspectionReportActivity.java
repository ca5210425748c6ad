/*
 * Shows one vehicle's inspection record and, while it is still unreported, lets the user file an
 * inspection result or start a repair request. onCreate binds views, then fills the header and
 * chooses panels from the "Object" CarExceptionInfo by its Status. It then loads the exception
 * list with the "tag" query into the adapter and wires the listeners. The repair button checks the
 * car through CarRepository and its repair status through HttpUtils before opening
 * MaintainActivity with the collected fault text. The commit button posts a CarPreparation and
 * finishes with RESULT_OK, and a MyServiceRefreshEvent from the event bus also closes the screen.
 */
package com.alrivel.cyrotia.activity.report;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.reflect.TypeToken;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.myinfo.service.MaintainActivity;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.entity.CarException;
import com.alrivel.cyrotia.entity.CarExceptionInfo;
import com.alrivel.cyrotia.entity.CarInspeQuery;
import com.alrivel.cyrotia.entity.CarPreparation;
import com.alrivel.cyrotia.entity.ExceptionDetail;
import com.alrivel.cyrotia.entity.RepairCarInfo;
import com.alrivel.cyrotia.event.MyServiceRefreshEvent;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.CyroTiaUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**巡检报备
 *
 */
public class InspectionReportActivity extends CommonBarActivity {

    private TextView tv_car_number;
    private TextView tv_self_number;
    private TextView tv_company_name;
    private RecyclerView recyclerView;
    private View view_report;
    private ChipGroup cg_checked_result;//报备结果
    private ChipGroup cg_device_error;//故障信息
    private Button btn_repair;//申请维修
    private EditText et_remark;
    private Button btn_commit;

    private View view_inspection_info;//巡检信息
    private TextView tv_add_user_time;
    private TextView tv_add_user_name;
    private TextView tv_contents;//巡检描述
    private TextView tv_remark;//巡检备注

    private View view_repair_info;//维修信息
    private TextView tv_contact_name;
    private TextView tv_phone;
    private TextView tv_address;

    /**
     * Filled by initData; the repair flow reads its rows back to build the fault reason.
     */
    private BaseQuickAdapter<ExceptionDetail, BaseViewHolder> mAdapter;
    /**
     * Record from the "Object" extra, set in initViews; both button handlers read SOID, plate and
     * content from it.
     */
    private CarExceptionInfo mInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inspection_report;
    }

    @Override
    protected String getToolBarTitle() {
        return "巡检报备";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        initViews();
        initData();
        bindListener();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Runs on the main thread; any MyServiceRefreshEvent closes this screen without setting a
     * result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyServiceRefreshEvent(MyServiceRefreshEvent event) {
        finish();
    }

    private void bindListener() {

        // Only the remove-error chip shows the fault-type panel and only the error chip shows the
        // repair panel; any other checked id hides both.
        cg_checked_result.setOnCheckedChangeListener((group, checkedId) -> {
            findViewById(R.id.view_checked_result).setVisibility(checkedId == R.id.cp_result_remove_err? View.VISIBLE:View.GONE);
            findViewById(R.id.view_is_repair).setVisibility(checkedId == R.id.cp_result_err?View.VISIBLE:View.GONE);
        });

        /*先根据SoId查询出车辆信息，判断是否欠费停机、是否本单位的车，
         然后查询报修状态；如果不在报修中，则跳转到报修页面*/
        btn_repair.setOnClickListener(view ->  CarRepository.getInstance()
                .getCarBySoId_Single(mInfo.SOID)
                .to(RxLife.toMain(this))
                .subscribe(info -> {

                    // Checks run in this order: a car that is out of service is rejected with a
                    // toast, a car from another department with a dialog, and only then is the
                    // remote repair status fetched.
                    if (!CyroTiaUtils.isService(info)) {
                        ToastUtils.showShort("车辆欠费停机，不可报修");
                        return;
                    }
                    if (!info.isOurDepartment()){
                        DialogHelper.showMessageDialog("该车辆不是本单位下的车");
                        return;
                    }

                    // Paired with hideLoading in the callback's onFinish.
                    showLoading();
                    HttpUtils.getCarIsRepair(mActivity, Collections.singletonList(info.getCarBrand()), new HttpResultCallback<List<RepairCarInfo>>() {
                        @Override
                        public void onSuccess(List<RepairCarInfo> repairCarInfos) {
                            // A null or empty list means no status came back; only the first
                            // record is consulted after that.
                            if (ObjectUtils.isEmpty(repairCarInfos)){
                                DialogHelper.showMessageDialog("没有查询到报修状态");
                                return;
                            }
                            // Only the string "0" opens the repair form; any other value, null
                            // included, shows the under-repair message.
                            if ("0".equals(repairCarInfos.get(0).getIsRepair())){
                                Bundle bundle = new Bundle();
                                //车牌
                                bundle.putString("String",mInfo.CarBrand);
                                //获取故障项
                                List<ExceptionDetail> list = mAdapter.getData();
                                // Collects each non-empty name and content of every fault row; if
                                // all are empty, the record's Content stays the reason. Example:
                                // rows (Brake, worn) and (Light, empty) build "Brake,worn,Light,",
                                // which becomes "Brake\nworn\nLight".
                                StringBuilder stringBuilder = new StringBuilder();
                                String reason = mInfo.Content;
                                for (ExceptionDetail detail:list){
                                    if (!TextUtils.isEmpty(detail.Name)){
                                        stringBuilder.append(detail.Name);
                                        stringBuilder.append(",");
                                    }
                                    if (!TextUtils.isEmpty(detail.Content)){
                                        stringBuilder.append(detail.Content);
                                        stringBuilder.append(",");
                                    }
                                }
                                if (stringBuilder.length() > 0){
                                    // Drops the trailing comma so the reason does not end in an
                                    // empty line after the replace.
                                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                                    reason = stringBuilder.toString().replace(",","\n");
                                }
                                bundle.putString("abnormal_reason",reason);
                                ActivityUtils.startActivity(bundle,MaintainActivity.class);
                            }else {
                                DialogHelper.showMessageDialog("车辆正在报修中");
                            }
                        }

                        @Override
                        public void onFinish() {
                            hideLoading();
                        }
                    });
                }, throwable -> LogUtils.e(throwable)));

        btn_commit.setOnClickListener(view -> {
            CarPreparation info = new CarPreparation();
            info.SOID = mInfo.SOID;
            // A fault type is required only for the remove-error result; Reason takes the checked
            // chip's label, and the "other" chip also needs a remark.
            if (cg_checked_result.getCheckedChipId() == R.id.cp_result_remove_err){
                if (cg_device_error.getCheckedChipId() == -1){
                    ToastUtils.showShort("请选择故障类型！");
                    return;
                }
                info.Reason = ((Chip)findViewById(cg_device_error.getCheckedChipId())).getText().toString();
                if (cg_device_error.getCheckedChipId() == R.id.cp_device_error_other && TextUtils.isEmpty(et_remark.getText())){
                    ToastUtils.showShort("请输入备注！");
                    return;
                }
            }
            // Result is 0 for the error chip and 1 for any other id, including -1 when nothing is
            // checked.
            info.Result = cg_checked_result.getCheckedChipId() == R.id.cp_result_err? 0:1;
            info.Remark = et_remark.getText().toString();
            dealCarInspection(info);
        });
    }

    /**
     * Shows loading, posts the report and on success toasts, sets RESULT_OK for the caller and
     * closes; onFinish hides the loading shown here.
     */
    private void dealCarInspection(CarPreparation info){
        showLoading();
        HttpUtils.dealCarInspection(this,info,new HttpResultCallback<String>(){

            @Override
            public void onSuccess(String s) {
                ToastUtils.showShort("巡检已提交！");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void initViews() {
        // Uses the platform two-line item: text1 shows the name in black and text2 the content at
        // 14sp.
        mAdapter = new BaseQuickAdapter<ExceptionDetail, BaseViewHolder>(android.R.layout.two_line_list_item) {
            @Override
            protected void convert(BaseViewHolder helper, ExceptionDetail item) {
                helper.setTextColor(android.R.id.text1, Color.BLACK)
                        .setText(android.R.id.text1,item.Name)
                        .setText(android.R.id.text2,item.Content);
                TextView tv = helper.getView(android.R.id.text2);
                tv.setTextSize(14);

            }
        };
        recyclerView.setAdapter(mAdapter);

        // Read before any click handler can run, since both buttons use mInfo; the header shows
        // DepartName, or CompanyName when DepartName is empty.
        mInfo = getIntent().getParcelableExtra("Object");
        tv_car_number.setText(String.format("车牌：%s",mInfo.CarBrand));
        tv_self_number.setText(mInfo.CarSelfNum);
        tv_company_name.setText(TextUtils.isEmpty(mInfo.DepartName)?mInfo.CompanyName:mInfo.DepartName);

        // Status picks the panels: 0 shows only the report form, 1 shows the recorded inspection,
        // and 2 adds the repair contact panel; other values leave visibility unchanged.
        if (mInfo.Status == 0){
            view_report.setVisibility(View.VISIBLE);
            view_inspection_info.setVisibility(View.GONE);
            view_repair_info.setVisibility(View.GONE);
        }else if (mInfo.Status == 1 || mInfo.Status == 2){
            view_report.setVisibility(View.GONE);
            view_inspection_info.setVisibility(View.VISIBLE);
            view_repair_info.setVisibility(View.GONE);
            tv_add_user_name.setText(mInfo.FebruaryPerson);
            tv_add_user_time.setText(mInfo.FebruaryTime);
            tv_contents.setText(mInfo.FebruaryResult);
            tv_remark.setText(mInfo.Remark);

            if (mInfo.Status == 2){
                view_repair_info.setVisibility(View.VISIBLE);
                // ContactInfo is parsed as a JSON map with ContactsName, ContactsPhone and
                // ContactsAddress keys; any failure is caught so the rest of the screen still
                // shows.
                try {
                    LogUtils.d(mInfo.ContactInfo);
                    Map<String, String> contactInfo = GsonUtils.fromJson(mInfo.ContactInfo,new TypeToken<Map<String, String>>(){}.getType());
                    tv_contact_name.setText(contactInfo.get("ContactsName"));
                    tv_phone.setText(contactInfo.get("ContactsPhone"));
                    tv_address.setText(contactInfo.get("ContactsAddress"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initData() {

        // The "tag" extra is a query separate from mInfo; a null result leaves the list empty.
        CarInspeQuery query = getIntent().getParcelableExtra("tag");
        showLoading();
        HttpUtils.getCarInspection(this,query,new HttpResultCallback<CarException>(){

            @Override
            public void onSuccess(CarException info) {
                if (info != null){
                    mAdapter.setList(info.ExceptionList);
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void findViews() {
        tv_car_number = findViewById(R.id.tv_car_number);
        tv_self_number = findViewById(R.id.tv_self_number);
        tv_company_name = findViewById(R.id.tv_company_name);
        recyclerView = findViewById(R.id.recyclerView);

        view_report = findViewById(R.id.view_report);
        cg_checked_result = findViewById(R.id.cg_checked_result);
        cg_device_error = findViewById(R.id.cg_device_error);
        btn_repair = findViewById(R.id.btn_repair);
        et_remark = findViewById(R.id.et_remark);
        btn_commit = findViewById(R.id.btn_commit);

        view_inspection_info = findViewById(R.id.view_inspection_info);
        tv_add_user_time = findViewById(R.id.tv_add_user_time);
        tv_add_user_name = findViewById(R.id.tv_add_user_name);
        tv_contents = findViewById(R.id.tv_contents);
        tv_remark = findViewById(R.id.tv_remark);

        view_repair_info = findViewById(R.id.view_repair_info);
        tv_contact_name = findViewById(R.id.tv_contact_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
    }
}
