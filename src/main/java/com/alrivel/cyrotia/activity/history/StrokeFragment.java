/*
 * Shows one car's trips for a time range. lazyLoad sends the car's soid with start and end times
 * taken from the host activity's intent, writes the totals from the reply into five text views and
 * keeps the reply in tripDataInfo. gainAddress then asks for the address of each trail endpoint
 * that has positive coordinates, tags each request with an id, and writes the returned text back
 * into the matching trail before handing the list to the adapter. Tapping a trail posts it on the
 * default EventBus, moves the host CarStrokeActivity's pager to its second page and stores the
 * trail there.
 */
package com.alrivel.cyrotia.activity.history;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonFragment;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.entity.TripData;
import com.alrivel.cyrotia.entity.TripDataInfo;
import com.alrivel.cyrotia.entity.TripTrailData;
import com.alrivel.cyrotia.entity.newbean.BaseQueryTripParam;
import com.alrivel.cyrotia.entity.newbean.CarAddressInfo;
import com.alrivel.cyrotia.entity.newbean.QueryAddressInfoParam;
import com.alrivel.cyrotia.entity.newbean.QueryTripParam;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.observer.BaseObserver;
import com.alrivel.cyrotia.net.observer.LoadingObserver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 行程
 */

public class StrokeFragment extends CommonFragment {

    private RecyclerView recyclerView;

    private TextView tv_today_mileage, tv_total_oil, tv_total_run_time, tv_total_stop_time, tv_average_run_speed;

    private TripData data;

    private QueryInfo query;
    private int soid;

    private TripAdapter adapter;
    private String[] strings;

    /**
     * Last trip reply. The lazyLoad callbacks and gainAddress share it, and they read and change
     * its trail list in place.
     */
    private TripDataInfo tripDataInfo;


    @Override
    public void findViews(View view) {
        tv_today_mileage = (TextView) view.findViewById(R.id.tv_total_mileage);
        tv_total_oil = (TextView) view.findViewById(R.id.tv_total_oil);
        tv_total_run_time = (TextView) view.findViewById(R.id.tv_total_run_time);
        tv_total_stop_time = (TextView) view.findViewById(R.id.tv_total_stop_time);
        tv_average_run_speed = (TextView) view.findViewById(R.id.tv_average_run_speed);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    @Override
    protected void lazyLoad() {
        // The host must be a CarStrokeActivity, because any other activity makes this cast throw.
        // When the host is gone or finishing, the method returns early and no request is sent.
        CarStrokeActivity activity = (CarStrokeActivity) getActivity();
        if (activity == null || activity.isFinishing()) return;

        BaseQueryTripParam baseQueryTripParam = new BaseQueryTripParam();
        QueryTripParam queryTripParam = new QueryTripParam();
        queryTripParam.setSoid(activity.car.getSoid());
        baseQueryTripParam.setData(queryTripParam);

        // The extra must hold at least two strings, with the query start at index 0 and the end at
        // index 1. With fewer entries the next lines throw ArrayIndexOutOfBoundsException, and a
        // missing extra throws NullPointerException.
        strings = getActivity().getIntent().getStringArrayExtra("String_Array");
        String start = strings[0];
        String end = strings[1];
        baseQueryTripParam.setStartTime(start);
        baseQueryTripParam.setEndTime(end);

        // RxLife.toMain delivers results on the main thread and binds the subscription to this
        // fragment's lifecycle, so the callbacks below may touch views.
        NewHttpUtils.INSTANCE.getTripData(baseQueryTripParam)
                .to(RxLife.toMain(this))
                .subscribe(new LoadingObserver<TripDataInfo>(this) {
                    @Override
                    public void onNext(TripDataInfo tripData) {
                        tripDataInfo = tripData;
                        // 今日里程
                        tv_today_mileage.setText(tripDataInfo.totalMileage);
                        // 今日耗油
                        tv_total_oil.setText(tripDataInfo.totalOil);
                        // 行驶时长
                        tv_total_run_time.setText(tripDataInfo.totalRunTime);
                        // 停车时长
                        tv_total_stop_time.setText(tripDataInfo.totalStopTime);
                        // 平均车速
                        String s = "";
                        // A null or empty speed leaves the view blank rather than showing the unit
                        // alone. For example, "42" becomes "42公里/小时".
                        if (tripDataInfo.averageRunSpeed != null && !tripDataInfo.averageRunSpeed.isEmpty()) {
                            s = tripDataInfo.averageRunSpeed + "公里/小时";
                        }
                        tv_average_run_speed.setText(s);

                        // The trail list reaches the adapter only through gainAddress, so rows
                        // appear with their addresses filled in. If there are no trails, or no
                        // endpoint has positive coordinates, gainAddress returns without touching
                        // the adapter.
                        gainAddress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Here tripDataInfo is whatever an earlier successful reply left behind,
                        // so a failed refresh still shows the previous trails. On a first failure
                        // it is null and nothing is shown.
                        if (tripDataInfo != null && tripDataInfo.trailDatas != null) {
                            adapter.setList(tripDataInfo.trailDatas);
                        }
                    }
                });

    }

    private void gainAddress() {

        List<TripTrailData> datas = tripDataInfo.trailDatas;
        if (datas == null) return;

        ArrayList<QueryAddressInfoParam> addressInfoParams = new ArrayList<>();
        for (TripTrailData trailData : datas) {
            // Endpoints with a zero or negative coordinate are skipped and get no address from
            // this reply.
            if (trailData.begJpLatitude > 0 && trailData.begJpLongitude > 0) {
                // Each endpoint gets its own 8-digit tag, 10000000 plus its place in the request.
                // The reply carries it back as its id, which is how an address is matched to its
                // trail.
                int begRandomNumber = 10000000 + addressInfoParams.size();
                trailData.begRandomNumber = begRandomNumber;
                QueryAddressInfoParam queryAddressInfoParam = new QueryAddressInfoParam(
                        begRandomNumber, (int) trailData.begJpLatitude, (int) trailData.begJpLongitude);
                addressInfoParams.add(queryAddressInfoParam);
            }
            if (trailData.endJpLatitude > 0 && trailData.endJpLongitude > 0) {
                // Example: a trail with both endpoints valid, followed by one with only its end
                // valid, gives the tags 10000000, 10000001 and 10000002.
                int endRandomNumber = 10000000 + addressInfoParams.size();
                trailData.endRandomNumber = endRandomNumber;
                QueryAddressInfoParam queryAddressInfoParam2 = new QueryAddressInfoParam(
                        endRandomNumber, (int) trailData.endJpLatitude, (int) trailData.endJpLongitude);
                addressInfoParams.add(queryAddressInfoParam2);
            }
        }

        // Nothing is sent when no endpoint qualifies, and the adapter is then left as it was.
        if (addressInfoParams.isEmpty()) return;

        NewHttpUtils.INSTANCE.getAddress(addressInfoParams)
                .to(RxLife.toMain(this))
                .subscribe(new BaseObserver<List<CarAddressInfo>>() {
                    @Override
                    public void onNext(List<CarAddressInfo> carAddressInfos) {
                        // Each returned id is compared with the begin and end tags of every trail,
                        // and a match gets the administrative part followed by the address part.
                        // Ids that match no tag are ignored.
                        for (CarAddressInfo carAddressInfo : carAddressInfos) {
                            for (TripTrailData trailData : tripDataInfo.trailDatas) {
                                if (trailData.begRandomNumber == carAddressInfo.getId()) {
                                    trailData.begAddress = carAddressInfo.getAdministrative() + carAddressInfo.getAddress();
                                } else if (trailData.endRandomNumber == carAddressInfo.getId()) {
                                    trailData.endAddress = carAddressInfo.getAdministrative() + carAddressInfo.getAddress();
                                }
                            }
                        }

                        // The list is pushed here, again in onComplete, and also in onError so
                        // that trails still appear, without addresses, when the lookup fails.
                        if (tripDataInfo.trailDatas != null) {
                            adapter.setList(tripDataInfo.trailDatas);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (tripDataInfo.trailDatas != null) {
                            adapter.setList(tripDataInfo.trailDatas);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (tripDataInfo.trailDatas != null) {
                            adapter.setList(tripDataInfo.trailDatas);
                        }
                    }
                });
    }


    @Override
    protected void bindListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            TripTrailData item = (TripTrailData) adapter.getItem(position);

            // The item is posted before the activity check, so subscribers receive it even when
            // the host is finishing.
            EventBus.getDefault().post(item);
            CarStrokeActivity activity = (CarStrokeActivity) getActivity();
            if (activity == null || activity.isFinishing()) return;

            activity.viewPager.setCurrentItem(1);
            // A trail with no end time takes the end of the queried range from strings[1]. The
            // change is made on the same object that was just posted and that is stored below.
            if (item.endTime == null || item.endTime.isEmpty()) {
                if (strings.length > 1) {
                    item.endTime = strings[1];
                }
            }
            activity.tripTrailData = item;
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);

        // The adapter starts empty and gets rows only through setList in the callbacks. The empty
        // layout shows until then.
        adapter = new TripAdapter(mFragment, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_empty);
    }

    @Override
    protected int getMiddleLayout() {
        return R.layout.fragment_stroke;
    }
}
