/*
 * Robolectric tests that drive each report from the home screen's report list, through the
 * statistics form, to its result screen, against the in-process test backend. setUp logs in
 * against a freshly started backend with the report rows emptied. Each test then seeds the rows it
 * needs with row(), alarm() or parking() before opening a report. Screens are built by hand from
 * the intents the previous screen started: next() takes them from the shell backend's started
 * queue, while delivered() reads the parcelled copies the instrumentation monitor keeps.
 * Assertions check both what the screens show and the getReportForm request body the backend
 * recorded.
 */
package com.alrivel.cyrotia.activity.report;

import static com.alrivel.cyrotia.activity.main.ShellTestBackend.requests;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.toastAfter;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bus.SearchCarActivity;
import com.alrivel.cyrotia.activity.main.CarsTestBackend;
import com.alrivel.cyrotia.activity.main.NewMainActivity;
import com.alrivel.cyrotia.activity.main.ShellTestBackend;
import com.alrivel.cyrotia.activity.message.MessageContentListActivity;
import com.alrivel.cyrotia.entity.CarInspeQuery;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.entity.newbean.BaseQuery;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.ReportFormInfo;
import com.alrivel.cyrotia.entity.newbean.ReportFormParam;
import com.alrivel.cyrotia.entity.newbean.ReportStatModel;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.rxjava3.schedulers.Schedulers;

import backend.Backend;

/**
 * Each report opens from the home screen's report entries once the home has loaded the car list,
 * asks the backend for the chosen cars and time range, and shows what it computes from the rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportStatisticsActivityTest {

    /**
     * The yyyy-MM-dd form of today that the form and the seeded rows use. Every seeded row is
     * timed on this day, so a query for any other day finds none, which the mileage test relies
     * on.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());

    /**
     * Started fresh in each setUp and stopped in tearDown; the helpers read requests and the store
     * through it.
     */
    private Backend backend;
    /**
     * The started intents as a device hands them on: written to a parcel when started. The report
     * screens narrow their query for a detail screen and restore it right after startActivity,
     * which a device's parcelling makes safe but the host's intents (holding the same objects) not.
     */
    private final List<Intent> delivered = new ArrayList<>();

    @Before
    public void setUp() {
        // Registered before the backend starts, so every startActivity in the test passes through
        // it, including those from the home screen.
        InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                Parcel parcel = Parcel.obtain();
                intent.writeToParcel(parcel, 0);
                // Rewinding to the start is needed before reading back; otherwise createFromParcel
                // would begin at the end of the written data.
                parcel.setDataPosition(0);
                delivered.add(Intent.CREATOR.createFromParcel(parcel));
                // Recycled only after the copy has been read out of it.
                parcel.recycle();
                // Returning null leaves the start unintercepted, so the activity still starts and
                // is queued as usual.
                return null;
            }
        });
        // Cleared on both sides of each test, so a car cache filled in one test is not seen by the
        // next.
        CarsTestBackend.resetCarCache();
        backend = ShellTestBackend.start();
        // The rows list is emptied in place, one element at a time, so only the rows a test adds
        // with row() remain in it.
        JsonArray rows = backend.store().list("reportRows");
        while (rows.size() > 0) rows.remove(0);
        // Logging in last means the session exists before any screen is opened.
        ShellTestBackend.login(backend);
    }

    @After
    public void tearDown() {
        ShellTestBackend.stop(backend);
        CarsTestBackend.resetCarCache();
    }

    @Test
    public void alarmStatisticsCountsByNameAndLeadsToAllAlarmsAndMessages() {
        // Seven rows over six distinct names, because the first name appears for two cars. Their
        // counts add to 2+2+3+1+1+1+1 = 11, which is the pie's centre total and the all-alarms
        // total below.
        alarm(10001, "超速报警", 2);
        alarm(10002, "超速报警", 2);
        alarm(10001, "疲劳驾驶", 3);
        alarm(10003, "急加速", 1);
        alarm(10001, "急减速", 1);
        alarm(10002, "偏离路线", 1);
        alarm(10003, "区域报警", 1);
        ReportStatisticsActivity screen = openFromMenu("报警统计");
        assertEquals("报警统计", screen.getTitle().toString());

        ReportFormPoliceStatisticsActivity report = submit(screen, ReportFormPoliceStatisticsActivity.class);
        RecyclerView rcv = report.findViewById(R.id.rcv);
        BaseQuickAdapter<ReportFormInfo, ?> adapter = adapter(rcv);
        // The list shows one entry per stored row, so there are seven entries, not one per name.
        waitUntil(() -> adapter.getData().size() == 7);
        PieChart pie = report.findViewById(R.id.piechart);
        assertEquals("11次\n报警总量", pie.getCenterText().toString());
        JsonObject body = lastReportQuery();
        assertEquals("ALARM", body.getAsJsonObject("data").get("type").getAsString());
        assertEquals("DAY", body.getAsJsonObject("data").get("statModel").getAsString());
        // With no car picked, the query carries all four cars the home cached, in soid order.
        assertEquals("[10001,10002,10003,10004]", body.getAsJsonObject("data").get("soid").toString());
        // The default range is the whole of today, from midnight to the last second.
        assertEquals(TODAY + " 00:00:00", body.get("startTime").getAsString());
        assertEquals(TODAY + " 23:59:59", body.get("endTime").getAsString());

        // Six alarm names: the chart keeps four and the rest, and all of them are one tap away.
        View all = report.findViewById(R.id.btn_all_alarm);
        assertEquals(View.VISIBLE, all.getVisibility());
        all.performClick();
        AllAlarmListActivity allAlarms = open(AllAlarmListActivity.class);
        assertEquals("报警总量：11次", text(allAlarms, R.id.tv_alarm_total));
        assertEquals(TODAY, text(allAlarms, R.id.tv_time));
        RecyclerView names = allAlarms.findViewById(R.id.recyclerView);
        // Six entries, one per distinct name, while the total above still counts every row: 11.
        assertEquals(6, names.getAdapter().getItemCount());

        // A row opens that car's messages of that alarm.
        adapter.getOnItemClickListener().onItemClick(adapter, rcv, 2);
        // next() passes over any other started intents until it meets this screen's one.
        Intent messages = next(MessageContentListActivity.class);
        ReportFormInfo third = adapter.getData().get(2);
        // The car's soid travels as a string extra and its plate under the company-name key; the
        // int extra is 7 for this report.
        assertEquals(third.getSoid() + "", messages.getStringExtra("String"));
        assertEquals(7, messages.getIntExtra("Int", 0));
        assertEquals(third.getCarNumber(), messages.getStringExtra("CompanyName"));
    }

    @Test
    public void drivingReportListsTheTripsOfTheChosenCar() {
        // 5400 seconds is 3600 + 1800, which the row renders as 1 hour 30 minutes; the other car's
        // row is there to be filtered out.
        row("DRIVING", 10001, "粤B12345").addProperty("timeLength", 3600);
        row("DRIVING", 10002, "粤B67890").addProperty("timeLength", 5400);
        ReportStatisticsActivity screen = openFromMenu("行驶时长");
        // One car picked through the car search.
        pickCar(screen, 10002);
        // After the pick, the car field shows the plate instead of the all-cars count.
        assertEquals("粤B67890", text(screen, R.id.tv_car));

        ReportFormDrivingActivity report = submit(screen, ReportFormDrivingActivity.class);
        assertEquals("行驶时长", report.getTitle().toString());
        RecyclerView rcv = report.findViewById(R.id.rcv);
        BaseQuickAdapter<ReportFormInfo, ?> adapter = adapter(rcv);
        waitUntil(() -> adapter.getData().size() == 1);
        assertEquals("粤B67890", adapter.getData().get(0).getCarNumber());
        // Picking one car narrows the query's soid list to that car alone.
        assertEquals("[10002]", lastReportQuery().getAsJsonObject("data").get("soid").toString());
        // The holder exists only once the list has laid the row out, so the wait has to come
        // before reading it.
        waitUntil(() -> rcv.findViewHolderForAdapterPosition(0) != null);
        View row = rcv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1小时30分钟", ((TextView) row.findViewById(R.id.tv_time_length)).getText().toString());
    }

    @Test
    public void inAreaReportAsksForThePickedAreasAndOpensTheDetail() {
        // areaId 2 matches the area ticked in the picker below, and the row belongs to car 10001,
        // which the detail query must carry.
        JsonObject r = row("AREA", 10001, "粤B12345");
        r.addProperty("areaId", 2);
        r.addProperty("address", "福田禁行区");
        r.addProperty("num", 3);
        ReportStatisticsActivity screen = openFromMenu("进区域报表");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_area).getVisibility());
        // Submitting with no area chosen is refused with a toast.
        assertEquals("请选择区域", toastAfter(() -> screen.findViewById(R.id.bt_submit).performClick()));

        // The area picker: open the second type, tick its area, confirm.
        screen.findViewById(R.id.tv_area).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // Robolectric records the start for result but does not launch the screen, so the picker
        // is built from the requested intent by hand.
        SelectAreaActivity select = Robolectric.buildActivity(SelectAreaActivity.class, request.intent).setup().get();
        RecyclerView areas = select.findViewById(R.id.rcv);
        BaseQuickAdapter<?, ?> areaAdapter = adapter(areas);
        waitUntil(() -> areaAdapter.getData().size() == 2);
        // Tapping the second type loads its area into the list, growing it from two entries to
        // three; position 2 is then that area.
        areaAdapter.getOnItemClickListener().onItemClick(areaAdapter, areas, 1);
        waitUntil(() -> areaAdapter.getData().size() == 3);
        areaAdapter.getOnItemClickListener().onItemClick(areaAdapter, areas, 2);
        // One ticked area shows as a count of 1.
        assertEquals("1", text(select, R.id.tv_number));
        select.findViewById(R.id.bt_commit).performClick();
        ShadowActivity shadowSelect = shadowOf(select);
        assertEquals(Activity.RESULT_OK, shadowSelect.getResultCode());
        // The picker's result is handed back to the form by hand, since Robolectric does not
        // deliver it on its own.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowSelect.getResultIntent());
        assertEquals("已选1个区域", text(screen, R.id.tv_area));

        ReportFormInareaActivity report = submit(screen, ReportFormInareaActivity.class);
        RecyclerView rcv = report.findViewById(R.id.rcv);
        BaseQuickAdapter<ReportFormInfo, ?> adapter = adapter(rcv);
        waitUntil(() -> adapter.getData().size() == 1);
        JsonObject data = lastReportQuery().getAsJsonObject("data");
        // The picked area's id and the in-area type go into the query.
        assertEquals("[2]", data.get("areaIds").toString());
        assertEquals("IN_AREA", data.get("areaType").getAsString());

        // The row opens the detail of that car and area.
        adapter.getOnItemClickListener().onItemClick(adapter, rcv, 0);
        // Read from the parcelled copy, which keeps the narrowed query as it was at the moment of
        // starting.
        Intent detail = delivered(ReportFormInareaDetailActivity.class);
        BaseQuery<ReportFormParam> query = detail.getParcelableExtra("Object");
        // The detail query holds only the tapped row's car and area, and asks for detail instead
        // of the day statistics.
        assertEquals(List.of(10001), query.getData().getSoid());
        assertEquals(List.of(2), query.getData().getAreaIds());
        assertEquals(ReportStatModel.DETAIL, query.getData().getStatModel());
    }

    @Test
    public void mileageReportPagesByHundred() {
        // Mileage arrives as a string and is shown unchanged.
        row("MILEAGE", 10001, "粤B12345").addProperty("mileage", "37.3");
        row("MILEAGE", 10003, "粤B24680").addProperty("mileage", "12.5");
        ReportStatisticsActivity screen = openFromMenu("里程报表");
        ReportMileageActivity report = submit(screen, ReportMileageActivity.class);
        RecyclerView rcv = report.findViewById(R.id.recyclerView);
        BaseQuickAdapter<ReportFormInfo, ?> adapter = adapter(rcv);
        waitUntil(() -> adapter.getData().size() == 2);
        assertEquals("37.3", adapter.getData().get(0).getMileage());
        JsonObject body = lastReportQuery();
        // The first page of up to 100 rows is requested.
        assertEquals(1, body.get("pageIndex").getAsInt());
        assertEquals(100, body.get("pageSize").getAsInt());

        // The head steps a day back and asks again; the rows of today are gone.
        TextView last = report.findViewById(R.id.bt_last);
        assertEquals("上一天", last.getText().toString());
        last.performClick();
        // All seeded rows are dated today, so the query for the day before returns none.
        waitUntil(() -> adapter.getData().isEmpty());
        // Yesterday is now minus 86,400,000 ms (one day), formatted the same way as TODAY.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() - 86_400_000L));
        assertEquals(yesterday + " 00:00:00", lastReportQuery().get("startTime").getAsString());
        assertEquals(yesterday, text(report, R.id.tv_date));
    }

    @Test
    public void parkingReportRanksCarsByCountAndTimeAndOpensTheDetail() {
        // Car 10001 has two rows: 2 + 1 = 3 stops and 1800 + 600 = 2400 seconds. Car 10002 has one
        // stop of 3600 seconds.
        parking(10001, "粤B12345", 2, 1800);
        parking(10001, "粤B12345", 1, 600);
        parking(10002, "粤B67890", 1, 3600);
        ReportStatisticsActivity screen = openFromMenu("停车报表");
        ReportFormParkingActivity report = submit(screen, ReportFormParkingActivity.class);
        assertEquals("停车报表", report.getTitle().toString());
        RecyclerView rcv = report.findViewById(R.id.recyclerView);
        BaseQuickAdapter<ReportFormParkingActivity.MultiItemReport, ?> adapter = adapter(rcv);
        // The list mixes section titles and car rows, nine items in all: the count ranking sits at
        // positions 0 to 2, and the time ranking starts at 3.
        waitUntil(() -> adapter.getData().size() == 9);
        List<ReportFormParkingActivity.MultiItemReport> items = adapter.getData();
        assertEquals("停车次数排行", items.get(0).getTitle());
        // Ranked by count, 10001 leads with 3 stops.
        assertEquals("粤B12345", items.get(1).getCarNumber());
        assertEquals(3, items.get(1).getAllNum());
        // Ranked by time, the order flips: 10002's 3600 seconds come before 10001's 2400.
        assertEquals("停车时长排行", items.get(3).getTitle());
        assertEquals("粤B67890", items.get(4).getCarNumber());
        assertEquals(3600, items.get(4).getAllTime());
        assertEquals(2400, items.get(5).getAllTime());

        // A stop row opens that car's stops in detail.
        adapter.getOnItemClickListener().onItemClick(adapter, rcv, 8);
        Intent intent = delivered(ReportFormParkingDetailActivity.class);
        BaseQuery<ReportFormParam> query = intent.getParcelableExtra("Object");
        // Position 8 is a row of car 10002, so the detail query holds that car alone and asks for
        // detail.
        assertEquals(List.of(10002), query.getData().getSoid());
        assertEquals(ReportStatModel.DETAIL, query.getData().getStatModel());
        // The detail screen is built from the delivered copy and sends its own query, which then
        // becomes the last one recorded.
        ReportFormParkingDetailActivity detail = Robolectric.buildActivity(ReportFormParkingDetailActivity.class, intent).setup().get();
        assertEquals("停车明细", detail.getTitle().toString());
        BaseQuickAdapter<ReportFormInfo, ?> stops = adapter(detail.findViewById(R.id.rcv));
        waitUntil(() -> stops.getData().size() == 1);
        assertEquals("[10002]", lastReportQuery().getAsJsonObject("data").get("soid").toString());

        // A stop opens its place on the map, marked with the car.
        stops.getOnItemClickListener().onItemClick(stops, detail.findViewById(R.id.rcv), 0);
        ReportLocationActivity location = Robolectric.buildActivity(ReportLocationActivity.class,
                delivered(ReportLocationActivity.class)).setup().get();
        // The map view is the first child the screen adds to its container.
        MapView map = (MapView) ((ViewGroup) location.findViewById(R.id.ll)).getChildAt(0);
        Marker marker = map.getMap().getMapScreenMarkers().get(0);
        assertEquals("粤B67890", marker.getTitle());
        assertEquals(22.535, marker.getPosition().latitude, 0.001);
        // The info window shows the same plate as the marker title.
        assertEquals("粤B67890", ((TextView) map.getMap().getInfoWindowView().findViewById(R.id.marker_title)).getText().toString());
    }

    @Test
    public void oilReportInDetailShowsTheTimeColumn() {
        // Oil amount and consumption arrive as strings.
        JsonObject r = row("OIL", 10001, "粤B12345");
        r.addProperty("oilAmount", "18");
        r.addProperty("oilConsumption", "48.3");
        ReportStatisticsActivity screen = openFromMenu("油耗报表");
        // Choosing the detail mode before submitting switches the query's statModel to DETAIL and
        // shows the extra time column on the report.
        screen.findViewById(R.id.rb_detail).performClick();
        ReportOilActivity report = submit(screen, ReportOilActivity.class);
        RecyclerView rcv = report.findViewById(R.id.recyclerView);
        BaseQuickAdapter<ReportFormInfo, ?> adapter = adapter(rcv);
        waitUntil(() -> adapter.getData().size() == 1);
        assertEquals("48.3", adapter.getData().get(0).getOilConsumption());
        assertEquals(View.VISIBLE, report.findViewById(R.id.tv_info2).getVisibility());
        assertEquals("DETAIL", lastReportQuery().getAsJsonObject("data").get("statModel").getAsString());
    }

    @Test
    public void inspectionReportListsFaultsAndFilesAnInspection() {
        // A fault record with the fields the inspection list reads; it is attached to the stored
        // inspection of car 10002.
        JsonObject fault = new JsonObject();
        fault.addProperty("SOID", 10002);
        fault.addProperty("CarBrand", "粤B67890");
        fault.addProperty("Content", "超过72小时未上线");
        fault.addProperty("Name", "终端离线");
        fault.addProperty("Status", 0);
        // The stored record is changed directly, so the inspection screen finds the fault when it
        // loads.
        JsonObject inspection = backend.store().find("inspections", "SOID", 10002);
        JsonArray list = new JsonArray();
        list.add(fault);
        inspection.add("ExceptionList", list);

        ReportStatisticsActivity screen = openFromMenu("巡检报表");
        // The inspection report hides the statistics-mode choice.
        assertEquals(View.GONE, screen.findViewById(R.id.rg_stat_model).getVisibility());
        screen.findViewById(R.id.bt_submit).performClick();
        // The inspection report receives its own query type rather than the report-form query,
        // starting today.
        Intent intent = next(InspectionReportFormActivity.class);
        CarInspeQuery query = intent.getParcelableExtra("Object");
        assertEquals(TODAY, query.StartTime);
        InspectionReportFormActivity report = Robolectric.buildActivity(InspectionReportFormActivity.class, intent).setup().get();
        RecyclerView rcv = report.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = adapter(rcv);
        waitUntil(() -> !adapter.getData().isEmpty());
        // The fault group opens on a tap when it shows closed.
        if (adapter.getData().size() == 1) adapter.getOnItemClickListener().onItemClick(adapter, rcv, 0);
        // Once opened, the group shows its header plus the one fault row, at position 1.
        assertEquals(2, adapter.getData().size());

        // The fault row's report button opens the filing screen for that car.
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, new View(report) {{ setId(R.id.btn_report); }}, 1);
        ShadowActivity.IntentForResult filing = shadowOf(report).getNextStartedActivityForResult();
        InspectionReportActivity file = Robolectric.buildActivity(InspectionReportActivity.class, filing.intent).setup().get();
        assertEquals("车牌：粤B67890", text(file, R.id.tv_car_number));
        RecyclerView faults = file.findViewById(R.id.recyclerView);
        // The filing screen loads the car's faults; one was seeded.
        waitUntil(() -> faults.getAdapter().getItemCount() == 1);
        ((ChipGroup) file.findViewById(R.id.cg_checked_result)).check(R.id.cp_result_ok);
        file.findViewById(R.id.btn_commit).performClick();
        // Committing saves through the backend and finishes the screen with RESULT_OK.
        waitUntil(() -> file.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(file).getResultCode());
        // The first stored deal's data holds the car and the chosen result.
        JsonObject deal = backend.store().all("inspectionDeals").get(0).getAsJsonObject("data");
        assertEquals(10002, deal.get("SOID").getAsInt());
        assertEquals(1, deal.get("Result").getAsInt());
    }

    @Test
    public void aRangeEndingBeforeItStartsIsRefused() {
        ReportStatisticsActivity screen = openFromMenu("里程报表");
        // Custom mode with no start or end time filled in is refused.
        screen.findViewById(R.id.rb_custom).performClick();
        assertEquals("请输入开始和结束时间", toastAfter(() -> screen.findViewById(R.id.bt_submit).performClick()));

        ((TextView) screen.findViewById(R.id.tv_start_time)).setText(TODAY);
        ((TextView) screen.findViewById(R.id.tv_end_time)).setText("2020-01-01");
        // Cleared first, so the check below sees only requests from this submit.
        backend.clearRequests();
        assertEquals("开始时间不能大于结束时间", toastAfter(() -> screen.findViewById(R.id.bt_submit).performClick()));
        // The refusal happens before any report query is sent.
        assertTrue(requests(backend, "getReportForm").isEmpty());
    }

    // ---- helpers ----

    /** The statistics screen as the home's report entry opens it, once the home has cached the cars. */
    private ReportStatisticsActivity openFromMenu(String entry) {
        // Each call opens a new home screen from the intent launch() gives.
        NewMainActivity main = ShellTestBackend.open(NewMainActivity.class, ShellTestBackend.launch());
        // The home fills the car cache in the background; this blocking read on the io scheduler
        // is retried until all four cars are cached.
        waitUntil(() -> CarRepository.getInstance().getAllCar_Single().subscribeOn(Schedulers.io()).blockingGet().size() == 4);
        RecyclerView reports = main.findViewById(R.id.rv_report);
        // entry() sees only laid-out rows, so this wait also covers the list binding its items.
        waitUntil(() -> entry(reports, entry) != null);
        entry(reports, entry).performClick();
        ReportStatisticsActivity screen = open(ReportStatisticsActivity.class);
        // The form is ready once its car field counts the four cached cars as all cars.
        waitUntil(() -> "全部车辆(4)".equals(text(screen, R.id.tv_car)));
        return screen;
    }

    /**
     * Scans only the attached child views, comparing each row's menu text exactly; returns null
     * when no shown row matches.
     */
    private static View entry(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_menu);
            if (text != null && label.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** The car search returns the car with this soid. */
    private void pickCar(ReportStatisticsActivity screen, int soid) {
        screen.findViewById(R.id.tv_car).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        SearchCarActivity search = Robolectric.buildActivity(SearchCarActivity.class, request.intent).setup().get();
        RecyclerView found = search.findViewById(R.id.recyclerView);
        BaseQuickAdapter<NewCarInfo, ?> cars = adapter(found);
        // The search lists all four cars before one can be chosen.
        waitUntil(() -> cars.getData().size() == 4);
        int position = 0;
        while (cars.getData().get(position).getSoid() != soid) position++;
        cars.getOnItemClickListener().onItemClick(cars, found, position);
        // Hands the search's result intent back to the form as an OK result.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
    }

    /**
     * Submits the form and builds the screen it started of the expected class.
     */
    private <T extends Activity> T submit(ReportStatisticsActivity screen, Class<T> expected) {
        screen.findViewById(R.id.bt_submit).performClick();
        return open(expected);
    }

    private static <T extends Activity> T open(Class<T> type) {
        // Builds the screen through its full setup from the intent next() finds.
        return Robolectric.buildActivity(type, next(type)).setup().get();
    }

    /** The next started screen of this class; screens the main screen started before are passed over. */
    private static Intent next(Class<? extends Activity> type) {
        Intent intent;
        do {
            // Each pass consumes one started intent; those of other classes are dropped and cannot
            // be taken later.
            intent = ShellTestBackend.nextStarted();
            // An empty queue fails the test with the screen's name.
            assertNotNull("no " + type.getSimpleName() + " started", intent);
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** The last intent started for this screen, as delivered. */
    private Intent delivered(Class<? extends Activity> type) {
        // Walks from the newest copy back, so repeated starts of one screen yield the latest.
        for (int i = delivered.size() - 1; i >= 0; i--) {
            if (type.getName().equals(delivered.get(i).getComponent().getClassName())) return delivered.get(i);
        }
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    /**
     * The caller names the item type; a wrong one fails only when items are read.
     */
    @SuppressWarnings("unchecked")
    private static <T> BaseQuickAdapter<T, ?> adapter(RecyclerView view) {
        return (BaseQuickAdapter<T, ?>) view.getAdapter();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Parses the body of the most recent getReportForm request and fails if none was sent.
     */
    private JsonObject lastReportQuery() {
        List<Backend.Request> sent = requests(backend, "getReportForm");
        assertTrue(!sent.isEmpty());
        return JsonParser.parseString(sent.get(sent.size() - 1).body()).getAsJsonObject();
    }

    /**
     * Adds a row of the given report type to the store, timed 00:10 to 00:40 today. It returns the
     * object the store hands back, so callers can add fields to it.
     */
    private JsonObject row(String type, int soid, String carNumber) {
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.addProperty("soid", soid);
        r.addProperty("carNumber", carNumber);
        r.addProperty("being", TODAY + " 00:10:00");
        r.addProperty("end", TODAY + " 00:40:00");
        return backend.store().add("reportRows", r);
    }

    /**
     * The plate is built from the soid (10001 gives 粤B10001), and the item id from the name's
     * hash, so rows with the same name share an id.
     */
    private void alarm(int soid, String name, int num) {
        JsonObject r = row("ALARM", soid, "粤B" + soid);
        r.addProperty("alarmName", name);
        r.addProperty("alarmItemId", name.hashCode());
        r.addProperty("num", num);
    }

    /**
     * Every parking row carries the same flag and coordinates; only the count and the seconds
     * vary.
     */
    private void parking(int soid, String carNumber, int num, long seconds) {
        JsonObject r = row("PARKING", soid, carNumber);
        r.addProperty("num", num);
        r.addProperty("timeLength", seconds);
        r.addProperty("isFlameOut", "YES");
        r.addProperty("latitude", 81126000);
        r.addProperty("longitude", 410112000);
    }
}
