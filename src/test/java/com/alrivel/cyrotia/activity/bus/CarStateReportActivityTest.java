/*
 * Robolectric tests of the car state report screen, opened for the stored car with SOID 10001
 * against a logged-in local backend. open() waits until the report list request, the loading state
 * and the location text have all settled. takePhoto() then drives the picture selector far enough
 * to capture its result callback and hands it a real JPEG. The first test checks the header, the
 * last report, the DealReport body and the closing dialog. The second checks that a report without
 * a photo is stopped by a toast and sends nothing.
 */
package com.alrivel.cyrotia.activity.bus;

import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.items;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.lastBody;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.loaded;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.message;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.requests;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.row;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.tap;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.text;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.toastAfter;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.message.AlarmTestBackend;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import backend.Backend;

/**
 * A car state report: the car's last report and position are shown, and a report goes out only
 * with a photo.
 */
@RunWith(RobolectricTestRunner.class)
public class CarStateReportActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        // the picture selector keeps the setup of pickers earlier tests opened, and its guard
        // against a quick second tap remembers their time on a clock that starts anew each test
        SelectorProviders.getInstance().reset();
        try {
            // Resets the picker's private static click timestamp by reflection; a wrong field name
            // fails setup as an AssertionError instead of letting tests flake later.
            Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        backend = AlarmTestBackend.startAndLogin();
    }

    @After
    public void tearDown() {
        AlarmTestBackend.stop(backend);
    }

    private CarStateReportActivity open() {
        // Loads the car from the local repository, blocking, so the screen gets the same object
        // the list would pass in the "Object" extra.
        NewCarInfo car = CarRepository.getInstance().getCarBySoId_Single(10001).blockingGet();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarStateReportActivity.class).putExtra("Object", car);
        CarStateReportActivity report = Robolectric.buildActivity(CarStateReportActivity.class, intent).setup().get();
        TextView located = report.findViewById(R.id.tv_update_time);
        // The screen is only usable once GetReportInfoList has been requested, loading has
        // finished and the position lookup has filled the update time.
        waitUntil(() -> !requests(backend, "GetReportInfoList").isEmpty() && loaded() && located.length() > 0);
        return report;
    }

    /** The camera hands back one photo. */
    private static void takePhoto(CarStateReportActivity report) throws Exception {
        RecyclerView photos = report.findViewById(R.id.recyclerView);
        // The first row of the photo list is the camera entry.
        View camera = row(photos, 0);
        // The picker takes taps less than 800 ms apart as one; the user taps a moment after opening.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The user has let the app use the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        camera.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The selector keeps its result listener in its shared config, so the test calls it
        // directly instead of going through a real camera.
        OnResultCallbackListener<LocalMedia> result = SelectorProviders.getInstance().getSelectorConfig().onResultCallListener;
        // Writes an actual 40 by 30 JPEG into the cache so the upload has a readable file, not
        // just a path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "state.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        ArrayList<LocalMedia> taken = new ArrayList<>();
        taken.add(media);
        // Delivers a list of one photo, as the camera would after one shot.
        result.onResult(taken);
    }

    @Test
    public void aReportWithAPhotoReachesTheBackend() throws Exception {
        CarStateReportActivity report = open();
        View root = report.getWindow().getDecorView();
        assertEquals("粤B12345", text(root, R.id.tv_car_number));
        assertEquals("驾驶员：王师傅", text(root, R.id.tv_driver));
        // The car's last report.
        assertEquals(View.VISIBLE, root.findViewById(R.id.tr_last_message).getVisibility());
        assertEquals("左后视镜破损", text(root, R.id.tv_report_content));

        takePhoto(report);
        RecyclerView photos = report.findViewById(R.id.recyclerView);
        // With one photo the list counts two items, so the photo was added alongside the camera
        // entry.
        assertEquals(2, items(photos));
        ((TextView) report.findViewById(R.id.et_description)).setText("车况良好");
        report.findViewById(R.id.btn_report).performClick();
        // Sending is asynchronous; the test waits for a DealReport request and for loading to end.
        waitUntil(() -> !requests(backend, "DealReport").isEmpty() && loaded());

        JsonObject sent = lastBody(backend, "DealReport");
        // The body carries OperType 1 in its query, and in reportInfo the typed description, the
        // type "正常", SOID 10001 and exactly one photo.
        assertEquals(1, sent.getAsJsonObject("query").get("OperType").getAsInt());
        JsonObject info = sent.getAsJsonObject("reportInfo");
        assertEquals("车况良好", info.get("Description").getAsString());
        assertEquals("正常", info.get("ReportType").getAsString());
        assertEquals(10001, info.getAsJsonObject("carInfo").get("SOID").getAsInt());
        assertEquals(1, info.getAsJsonArray("Photos").size());
        // The location sent must equal the address text shown on screen.
        assertEquals(text(root, R.id.tv_address), info.getAsJsonObject("gpsInfo").get("Location").getAsString());

        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("已完成此次上报！", message(done));
        // Confirming the completion dialog must close the screen.
        tap(done, DialogInterface.BUTTON_POSITIVE);
        assertTrue(report.isFinishing());
    }

    @Test
    public void aReportWithoutAPhotoIsRefused() {
        CarStateReportActivity report = open();
        // toastAfter runs the tap and returns the toast it raised; the expected message asks for a
        // photo, and no DealReport request may follow.
        assertEquals("请上传照片", toastAfter(() -> report.findViewById(R.id.btn_report).performClick()));
        assertTrue(requests(backend, "DealReport").isEmpty());
    }
}
