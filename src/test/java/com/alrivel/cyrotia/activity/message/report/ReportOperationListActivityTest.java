/*
 * Tests the chain from a report notice to the report it concerns. The path is notice list, then
 * the report's operation records, then the report detail, where the report is confirmed. setUp
 * seeds report 30001, a single pending record for it, and a type-30 notice pointing at it.
 * openReport walks that chain and checks each screen's content and request on the way. The tests
 * then either confirm the report or first clear its audit flags.
 */
package com.alrivel.cyrotia.activity.message.report;

import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.add;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.items;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.lastBody;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.loaded;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.message;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.openNext;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.requests;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.row;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.tap;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.text;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bus.LastReportDetailActivity;
import com.alrivel.cyrotia.activity.message.AlarmTestBackend;
import com.alrivel.cyrotia.activity.message.MessageContentListActivity;
import com.alrivel.cyrotia.entity.ReportInfo;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * A report notice opens the report's records; a record opens the report, which the user
 * confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportOperationListActivityTest {

    /**
     * A new backend is created per test, so the store edits in
     * aReportNotYetAuditableOffersNoButtons stay local to that test.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = AlarmTestBackend.startAndLogin();
        // IsAudit and IsBack are both 1, which is what makes the detail screen offer its bottom
        // buttons. Status 0 is shown as 待确认.
        add(backend, "reportInfos", "{\"GUID\":\"30001\",\"ReportTime\":\"2026-01-05 08:00:00\",\"Status\":0,\"Description\":\"左后视镜破损\","
                + "\"ReportType\":\"正常\",\"Photos\":[],\"IsAudit\":1,\"IsBack\":1,\"SOID\":10001,"
                + "\"carInfo\":{\"SOID\":10001,\"CarNumber\":\"粤B12345\",\"SelfNum\":\"A01\",\"Driver\":\"王师傅\",\"CarModel\":\"重型半挂牵引车\"},"
                + "\"gpsInfo\":{\"UpdateTime\":\"2026-01-05 07:59:00\",\"AccStatus\":1,\"Temperature\":\"\",\"Longitude\":410162400,"
                + "\"Latitude\":81144000,\"Location\":\"广东省深圳市南山区科技园南路\"}}");
        // ReportGUID ties this record to report 30001, and it is the one record GetReportRecords
        // returns.
        add(backend, "reportRecords", "{\"GUID\":\"rr-30001\",\"ReportGUID\":\"30001\",\"OperateItem\":\"提交上报\","
                + "\"OperateTime\":\"2026-01-05 08:00:00\",\"Status\":\"待确认\",\"iStatus\":0}");
        // PrimaryID 30001 is what the record screen later sends as its query Key.
        add(backend, "messages", "{\"MessageID\":\"m-30\",\"SendTime\":\"2026-01-05 08:00:01\",\"Title\":\"粤B12345 车况上报\","
                + "\"MessageBody\":\"王师傅提交了上报\",\"MessageType\":30,\"MessageTypeText\":\"上报消息\",\"PrimaryID\":\"30001\",\"IsRead\":0}");
    }

    @After
    public void tearDown() {
        AlarmTestBackend.stop(backend);
    }

    private LastReportDetailActivity openReport() {
        // The extras mirror the message tab: the report GUID, the message type 30 and the tab
        // title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageContentListActivity.class)
                .putExtra("String", "30001").putExtra("Int", 30).putExtra("CompanyName", "上报消息").putExtra("Boolean", false);
        MessageContentListActivity notices = Robolectric.buildActivity(MessageContentListActivity.class, intent).setup().get();
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        waitUntil(() -> items(list) == 1 && list.findViewHolderForAdapterPosition(0) != null
                && "王师傅提交了上报".equals(text(row(list, 0), R.id.tv_content)));
        row(list, 0).performClick();

        // The records screen takes the notice title as its toolbar title.
        ReportOperationListActivity records = openNext(ReportOperationListActivity.class);
        assertEquals("粤B12345 车况上报", records.getToolbar().getTitle().toString());
        RecyclerView recordList = records.findViewById(R.id.recyclerView);
        waitUntil(() -> items(recordList) == 1 && recordList.findViewHolderForAdapterPosition(0) != null
                && "提交上报".equals(text(row(recordList, 0), R.id.tv_content)));
        // The records are looked up by the report GUID handed down from the notice.
        assertEquals("30001", lastBody(backend, "GetReportRecords").getAsJsonObject("query").get("Key").getAsString());
        assertEquals("待确认", text(row(recordList, 0), R.id.tv_title));
        // Clicking a record opens the report detail.
        row(recordList, 0).performClick();

        LastReportDetailActivity report = openNext(LastReportDetailActivity.class);
        // The detail screen loads through GetReportInfoList. The wait also needs loaded() and the
        // car number, so assertions run only after the screen is filled.
        waitUntil(() -> !requests(backend, "GetReportInfoList").isEmpty() && loaded()
                && "粤B12345".equals(text(report.getWindow().getDecorView(), R.id.tv_car_number)));
        return report;
    }

    @Test
    public void confirmingAReportReachesTheBackend() {
        LastReportDetailActivity report = openReport();
        View root = report.getWindow().getDecorView();
        assertEquals("左后视镜破损", text(root, R.id.tv_report_content));
        assertEquals("待确认", text(root, R.id.tv_report_state));
        // The confirm button is visible because the seeded report is auditable.
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_confirm).getVisibility());

        root.findViewById(R.id.btn_confirm).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否确认该条上报信息？", message(ask));
        // Accepting the question sends DealReport; the answer is then shown in a second dialog.
        tap(ask, DialogInterface.BUTTON_POSITIVE);
        // The test waits until a different AlertDialog is the latest, which means the backend's
        // reply has been handled.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != ask);

        JsonObject sent = lastBody(backend, "DealReport");
        // OperType 2 is the operation the confirm button sends, together with the report being
        // confirmed.
        assertEquals(2, sent.getAsJsonObject("query").get("OperType").getAsInt());
        assertEquals("30001", sent.getAsJsonObject("reportInfo").get("GUID").getAsString());

        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("此次上报已确认！", message(done));
        tap(done, DialogInterface.BUTTON_POSITIVE);
        // Closing the success dialog finishes the screen with RESULT_OK. The result carries the
        // report under "Object", now showing 已确认.
        assertTrue(report.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
        ReportInfo confirmed = (ReportInfo) shadowOf(report).getResultIntent().getSerializableExtra("Object");
        assertEquals("已确认", confirmed.getStatusString());
    }

    @Test
    public void aReportNotYetAuditableOffersNoButtons() {
        // Both flags are cleared in the store before openReport, so the detail screen loads a
        // report it may not act on.
        backend.store().find("reportInfos", "GUID", "30001").addProperty("IsAudit", 0);
        backend.store().find("reportInfos", "GUID", "30001").addProperty("IsBack", 0);
        LastReportDetailActivity report = openReport();
        assertEquals(View.GONE, report.findViewById(R.id.tr_bottom_button).getVisibility());
    }
}
