/*
 * Adds temperature readings to the car's track records in the backend store, then checks what
 * three screens make of them: the curves tab of the history screen, the detail screen it opens and
 * the print screen. setUp starts and logs in the backend, caches the car list and gives each of
 * car 10001's track points in store order the PROBES entry at its index. The first test follows
 * the path curves tab, detail screen, print screen, checking each screen's values. It then builds
 * the print bytes directly from PrintActivity and decodes them. The second test checks that the
 * consumption chart's oil and distance sets share x positions.
 */
package com.alrivel.cyrotia.activity.history;

import static com.alrivel.cyrotia.activity.history.TrackTestBackend.nextStarted;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.open;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.rows;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.texts;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.toastAfter;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.inuker.bluetooth.library.BluetoothClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.List;

import backend.Backend;

/** The curves of a car's range, the temperature report they lead to, and its print. */
@RunWith(RobolectricTestRunner.class)
public class GraphFragmentTest {

    /** The four probes' readings (tenths of a degree) at the car's seven track points: 3 has no data, 4 a fault. */
    private static final String[] PROBES = {"[235, -12, 625350, 1270]", "[240, -10, 625350, 1270]", "[250, -8, 625350, 1270]",
            "[255, -8, 625350, 1270]", "[245, -9, 625350, 1270]", "[230, -11, 625350, 1270]", "[220, -15, 625350, 1270]"};

    /**
     * Started and logged in per test, stopped after it.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TrackTestBackend.startAndLogin();
        TrackTestBackend.cacheCars("粤B12345");
        // Points are taken in store order; more than seven would throw on PROBES, and fewer leave
        // entries unused.
        List<JsonObject> points = backend.store().where("track", p -> p.get("soid").getAsInt() == 10001);
        for (int i = 0; i < points.size(); i++) {
            // Each reading array is parsed and stored under temperature1, replacing any earlier
            // value on that record.
            points.get(i).add("temperature1", JsonParser.parseString(PROBES[i]));
        }
    }

    @After
    public void tearDown() throws Exception {
        TrackTestBackend.stop(backend);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void curvesReportAndPrintShowTheProbes() throws Exception {
        // Tab 2, the curves, over the last three hours.
        CarStrokeActivity strokes = CarStrokeActivityTest.open(2, 180);
        View graph = CarStrokeActivityTest.page(strokes);
        LineChart temperature = graph.findViewById(R.id.lc_temperature);
        waitUntil(() -> temperature.getData() != null);

        // two probes plotted; the standing point's repeat is left out of the curves
        assertEquals(2, temperature.getData().getDataSetCount());
        assertEquals(6, temperature.getData().getDataSetByIndex(0).getEntryCount());
        // 25.0 is 250 tenths: the 255 reading is not among the six plotted points, while the
        // detail header below, taken over all seven, shows 25.5.
        assertEquals("25.0", text(graph, R.id.tv_max_temperature));
        assertEquals("-1.5", text(graph, R.id.tv_min_temperature));
        assertEquals("5.5", text(graph, R.id.tv_max_speed));

        graph.findViewById(R.id.tv_graph_detail).performClick();
        // The detail screen gets the plate as its String extra.
        Intent detailIntent = nextStarted(GraphDetailActivity.class);
        assertEquals("粤B12345", detailIntent.getStringExtra("String"));
        GraphDetailActivity detail = open(GraphDetailActivity.class, detailIntent);
        RecyclerView rows = detail.findViewById(R.id.rcv);
        // Waits for seven data rows and for more than one bound child, since the first child is
        // the summary header.
        waitUntil(() -> TrackTestBackend.rows(rows) == 7 && rows.getChildCount() > 1);
        View header = rows.getChildAt(0);
        // max, min and average of each probe over all seven readings
        assertEquals("25.5  -0.8    ", text(header, R.id.tv_max));
        assertEquals("22.0  -1.5    ", text(header, R.id.tv_min));
        // Averages over seven readings: (235+240+250+255+245+230+220)/7 = 1675/7 ≈ 239.3 tenths,
        // shown as 23.9; -73/7 ≈ -10.4 tenths gives -1.0.
        assertEquals("23.9  -1.0    ", text(header, R.id.tv_average));
        // The third probe's column is hidden because its readings have no data.
        assertEquals(View.GONE, header.findViewById(R.id.tv_graph3).getVisibility());
        // The first reading's two probes, 235 and -12 tenths, as degrees.
        assertEquals(List.of("23.5", "-1.2"), texts(rows.getChildAt(1)).subList(1, 3));

        // print: no printer is paired here, so the found one cannot print yet
        BluetoothClient.addDevice("Printer-58", "AA:BB:CC:DD:EE:58", -50);
        // The print menu item starts PrintActivity, which nextStarted waits for.
        shadowOf(detail).clickMenuItem(R.id.action_print);
        PrintActivity print = open(PrintActivity.class, nextStarted(PrintActivity.class));
        RecyclerView devices = print.findViewById(R.id.recyclerView);
        // Waits until the one added device is listed and bound.
        waitUntil(() -> rows(devices) == 1 && devices.getChildCount() == 1);
        View printer = devices.getChildAt(0);
        assertEquals("未连接", text(printer, R.id.tv_status));
        assertFalse(printer.findViewById(R.id.bt_print).isEnabled());
        // toastAfter clears earlier toasts, clicks, then waits for the new toast's text.
        assertEquals("该设备未连接", toastAfter(() -> printer.findViewById(R.id.bt_print).performClick()));

        // the report the print would send, in the printer's GBK
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The maker is an inner class bound to the print activity; its chunks are written in order
        // into one buffer.
        for (byte[] chunk : print.new MyPrintDataMaker().getPrintData(58)) {
            out.write(chunk);
        }
        // The bytes are decoded as GBK, the charset they were encoded in.
        String report = out.toString(Charset.forName("GBK"));
        String[] range = strokes.getIntent().getStringArrayExtra("String_Array");
        assertTrue(report.contains("车    牌：粤B12345"));
        assertTrue(report.contains("开始时间：" + range[0]));
        assertTrue(report.contains("结束时间：" + range[1]));
        assertTrue(report.contains("最高温度：25.5  -0.8    "));
        assertTrue(report.contains("最低温度：22.0  -1.5    "));
        assertTrue(report.contains("平均温度：23.9  -1.0    "));
        // One line per reading, with dashes for probes 3 and 4: this is the first reading, and the
        // next line checked is the last (220 and -15 tenths).
        assertTrue(report.contains("23.5,-1.2,-,-"));
        assertTrue(report.contains("22.0,-1.5,-,-"));
    }

    @Test
    public void eachOilPointSitsAtItsDistancePoint() {
        CarStrokeActivity strokes = CarStrokeActivityTest.open(2, 180);
        LineChart consumption = CarStrokeActivityTest.page(strokes).findViewById(R.id.lc_consumption);
        waitUntil(() -> consumption.getData() != null);

        // Set 0 holds the oil points and set 1 the distance points.
        ILineDataSet oil = consumption.getData().getDataSetByIndex(0);
        ILineDataSet distance = consumption.getData().getDataSetByIndex(1);
        // More than one entry ensures that the loop below compares something.
        assertTrue(distance.getEntryCount() > 1);
        assertEquals(distance.getEntryCount(), oil.getEntryCount());
        for (int i = 0; i < oil.getEntryCount(); i++) {
            // A delta of 0f demands exactly equal x values.
            assertEquals(distance.getEntryForIndex(i).getX(), oil.getEntryForIndex(i).getX(), 0f);
        }
    }
}
