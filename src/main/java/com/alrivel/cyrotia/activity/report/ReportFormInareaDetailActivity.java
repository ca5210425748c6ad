/*
 * Shows the in-area stay records for the report query passed in the launching Intent, with a
 * looked-up street address added to each record. initData forces the query's area type to IN_AREA
 * and fetches the records. It hands them to gainAddress, which sends one address lookup per record
 * and fills the adapter once the lookup answers or fails. Tapping a record opens
 * ReportLocationActivity for it.
 */
package com.alrivel.cyrotia.activity.report;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.newbean.AreaType;
import com.alrivel.cyrotia.entity.newbean.BaseQuery;
import com.alrivel.cyrotia.entity.newbean.CarAddressInfo;
import com.alrivel.cyrotia.entity.newbean.QueryAddressInfoParam;
import com.alrivel.cyrotia.entity.newbean.ReportFormInfo;
import com.alrivel.cyrotia.entity.newbean.ReportFormParam;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.observer.BaseObserver;
import com.alrivel.cyrotia.net.observer.LoadingObserver;
import com.alrivel.cyrotia.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:进区域明细界面
 */
public class ReportFormInareaDetailActivity extends CommonBarActivity {

    /**
     * Created in initView and used by gainAddress's callbacks and by bindListener, so initView
     * must run before either of them.
     */
    private InareaDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first so the adapter exists before bindListener attaches its click
        // listener and before initData's reply arrives.
        initView();
        initData();
        bindListener();
    }

    /**
     * 获取数据
     */
    private void initData() {
        // The query arrives as a Parcelable under the key "Object" and is used at once, so opening
        // this screen without that extra fails here.
        BaseQuery<ReportFormParam> reportFormQuery = getIntent().getParcelableExtra("Object");
        // Changes the received query itself, so the server returns in-area records whatever area
        // type the caller had set.
        reportFormQuery.getData().setAreaType(AreaType.IN_AREA);//进区域
        NewHttpUtils.INSTANCE.getNewReportForm(reportFormQuery)
                .to(RxLife.toMain(this))
                .subscribe(new LoadingObserver<List<ReportFormInfo>>(this) {
                    @Override
                    public void onNext(List<ReportFormInfo> value) {
                        // Records are not shown here; they reach the adapter only after the
                        // address lookup in gainAddress.
                        gainAddress(value);
                    }
                });
    }

    /**
     * 获取详细地址
     */
    private void gainAddress(List<ReportFormInfo> list) {
        // Holds one lookup parameter per record, in the same order as the records.
        List<QueryAddressInfoParam> queryParamsList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ReportFormInfo info = list.get(i);
            // An id from 100000 plus the row's position tags each row so address replies can be
            // matched back to it.
            int id = i + 100000;
            queryParamsList.add(new QueryAddressInfoParam(id, (int) info.getLatitude(), (int) info.getLongitude()));
        }
        // With no records no lookup is sent, so the adapter is never given a list and keeps its
        // empty view.
        if (queryParamsList.isEmpty()) return;
        NewHttpUtils.INSTANCE.getAddress(queryParamsList).to(RxLife.toMain(this))
                .subscribe(new BaseObserver<List<CarAddressInfo>>() {
                    @Override
                    public void onNext(List<CarAddressInfo> value) {
                        // Each reply is matched to records by id. For example, reply id 100002
                        // fills the record at index 2. The detail address is the administrative
                        // part followed directly by the street part. Replies with no matching id
                        // are ignored, and records without a reply keep their detail address as it
                        // was.
                        for (CarAddressInfo addressInfo : value) {
                            for (int i = 0; i < list.size(); i++) {
                                ReportFormInfo reportFormInfo = list.get(i);
                                if (i + 100000 == addressInfo.getId()) {
                                    reportFormInfo.setDetailAddress(addressInfo.getAdministrative() + addressInfo.getAddress());
                                }
                            }
                        }
                        adapter.setList(list);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        adapter.setList(list);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        // On a failed lookup the records are still shown, just without detail
                        // addresses.
                        adapter.setList(list);
                    }
                });
    }

    private void initView() {
        RecyclerView rcv = findViewById(R.id.rcv);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(adapter = new InareaDetailAdapter());
        adapter.setEmptyView(R.layout.view_empty);
    }

    private void bindListener() {
        // The lambda's adapter parameter hides the field and is the adapter that received the
        // click.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ReportFormInfo info = (ReportFormInfo) adapter.getItem(position);
            if (info == null) return;
            // Copying the detail address into the empty address field changes the record in the
            // list too. It means ReportLocationActivity gets a filled address. getAddress() must
            // not return null here.
            if (info.getAddress().isEmpty()){
                info.setAddress(info.getDetailAddress());//地址为空时使用详细地址
            }
            startActivity(new Intent(mActivity, ReportLocationActivity.class)
                    .putExtra("Object", info));
        });
    }

    @Override
    protected String getToolBarTitle() {
        return "进区域明细";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_form_inarea_detail;
    }

    private class InareaDetailAdapter extends BaseQuickAdapter<ReportFormInfo, BaseViewHolder> {

        private InareaDetailAdapter() {
            super(R.layout.item_reportform_inareadetail);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReportFormInfo item) {
            // The address column prefers the address and falls back to the detail address. The
            // stay time is timeLength passed to TimeUtil.second2FitTimeSpan. getBeing and getEnd
            // fill the entry and exit time views.
            helper.setText(R.id.tv_carnumber, item.getCarNumber())
                    .setText(R.id.tv_address, item.getAddress().isEmpty() ? item.getDetailAddress() : item.getAddress())
                    .setText(R.id.tv_timelength, "停留时长：" + (TimeUtil.second2FitTimeSpan(item.getTimeLength(), 3)))
                    .setText(R.id.tv_time_in, item.getBeing())
                    .setText(R.id.tv_time_out, item.getEnd())
            ;
        }
    }
}
