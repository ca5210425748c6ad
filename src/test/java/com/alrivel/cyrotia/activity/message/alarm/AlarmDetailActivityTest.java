/*
 * Opens the alarm-detail screen for the seeded alarm al-9 and checks what it shows: the alarm's
 * facts, a track on the map in the card view, and the attachments in a list. setUp stores a
 * twenty-minute alarm that ended five hours ago, with a jpg and an mp4 served from the test
 * backend, plus three track points shortly before its end. open() waits for the polyline because
 * the track arrives after the alarm, so each test starts with the map drawn. One test follows the
 * video row into AlarmVideoActivity. The other taps the map and checks the intent that starts
 * CarStrokeActivity and the time range it carries.
 */
package com.alrivel.cyrotia.activity.message.alarm;

import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.add;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.addAlarm;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.items;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.nextStarted;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.openNext;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.row;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.text;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.history.CarStrokeActivity;
import com.alrivel.cyrotia.activity.message.AlarmTestBackend;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * One alarm: its facts, its track on the map, its photo and video; the map leads to the car's
 * trips and the video to its player.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmDetailActivityTest {

    private Backend backend;
    /**
     * start is 320 minutes ago and end is 300 minutes ago, twenty minutes apart and older than any
     * track the seed holds.
     */
    private String start;
    private String end;

    @Before
    public void setUp() {
        backend = AlarmTestBackend.startAndLogin();
        // Older than the seed's track, so the alarm's five minutes hold only the points below.
        start = TimeUtils.getStringByNow(-320, TimeConstants.MIN);
        end = TimeUtils.getStringByNow(-300, TimeConstants.MIN);
        // The attachments are listed jpg first, then mp4, and the media test relies on that order
        // when it expects the video player in row 1.
        addAlarm(backend, "al-9", "{\"alarmType\":3,\"alarmName\":\"偏离路线\",\"content\":\"偏离规划路线2公里\","
                + "\"alarmTime\":\"" + start + "\",\"startTime\":\"" + start + "\",\"endTime\":\"" + end + "\","
                + "\"alarmAffixList\":[{\"addTime\":\"" + start + "\",\"affixGUID\":\"af-1\",\"alarmGUID\":\"al-9\",\"alarmTime\":\"" + start + "\","
                + "\"fileLength\":1,\"filePath\":\"" + backend.baseUrl() + "/files/al-9.jpg\",\"fileType\":0,\"terminalSign\":\"013800000101\"},"
                + "{\"addTime\":\"" + start + "\",\"affixGUID\":\"af-2\",\"alarmGUID\":\"al-9\",\"alarmTime\":\"" + start + "\","
                + "\"fileLength\":1,\"filePath\":\"" + backend.baseUrl() + "/files/al-9.mp4\",\"fileType\":2,\"terminalSign\":\"013800000101\"}]}");
        // The car's positions in the five minutes before the alarm ended.
        for (int i = 4; i >= 2; i--) {
            // i takes 4, 3 and 2, giving points 304, 303 and 302 minutes ago: all after start and
            // within the five minutes before end, so they are the three polyline points asserted
            // below.
            add(backend, "track", "{\"soid\":10001,\"gpstime\":\"" + TimeUtils.getStringByNow(-300 - i, TimeConstants.MIN)
                    + "\",\"latitude\":" + (81108000 + i * 9000) + ",\"longitude\":" + (410040000 + i * 36000)
                    + ",\"speed\":40,\"direction\":80,\"alldis\":1220000,\"oil\":228}");
        }
    }

    @After
    public void tearDown() {
        AlarmTestBackend.stop(backend);
    }

    private AlarmDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmDetailActivity.class).putExtra("String", "al-9");
        // The alarm ID is passed as the String extra, as the detail expects.
        AlarmDetailActivity detail = Robolectric.buildActivity(AlarmDetailActivity.class, intent).setup().get();
        // The track arrives after the alarm.
        waitUntil(() -> !map(detail).getPolylines().isEmpty());
        return detail;
    }

    private static AMap map(AlarmDetailActivity detail) {
        // The map view is taken as the first child of card_view, so a layout change that puts
        // another view first would break this lookup.
        return ((TextureMapView) ((ViewGroup) detail.findViewById(R.id.card_view)).getChildAt(0)).getMap();
    }

    @Test
    public void showsTheAlarmWithItsTrackAndMedia() {
        AlarmDetailActivity detail = open();
        View root = detail.getWindow().getDecorView();
        assertEquals("粤B12345", detail.getToolbar().getTitle().toString());
        assertEquals("偏离路线", detail.getToolbar().getSubtitle().toString());
        assertEquals("偏离规划路线2公里", text(root, R.id.tv_alarm_content));
        assertEquals("报警时速度：9公里/小时", text(root, R.id.tv_speed));
        assertEquals("一车队", text(root, R.id.tv_dept));
        assertEquals("未处理", text(root, R.id.tv_manual_handle));
        RecyclerView drivers = detail.findViewById(R.id.rv_driver);
        assertEquals("王师傅", text(row(drivers, 0), R.id.tv_name));

        // The track of the last five minutes, with its start and end.
        assertEquals(1, map(detail).getPolylines().size());
        // The two markers are the track's start and end.
        assertEquals(2, map(detail).getMapScreenMarkers().size());
        assertEquals(3, map(detail).getPolylines().get(0).getPoints().size());

        RecyclerView media = detail.findViewById(R.id.recyclerView);
        // One row per attachment: the image at 0, the video at 1.
        assertEquals(2, items(media));
        StandardGSYVideoPlayer player = row(media, 1).findViewById(R.id.video_view);
        // The inline player carries the attachment's filePath unchanged, base URL included.
        assertEquals(backend.baseUrl() + "/files/al-9.mp4", player.getUrl());

        // Tapping the video row is what opens the full-screen player.
        row(media, 1).performClick();
        AlarmVideoActivity video = openNext(AlarmVideoActivity.class);
        StandardGSYVideoPlayer full = video.findViewById(R.id.video_view);
        assertEquals(backend.baseUrl() + "/files/al-9.mp4", full.getUrl());
        // The full-screen player receives the same URL and is already playing on arrival.
        assertTrue(full.isInPlayingState());
    }

    @Test
    public void theMapOpensTheCarsTripsAroundTheAlarm() {
        AlarmDetailActivity detail = open();
        // The coordinates are arbitrary: any map click is expected to lead to the trips screen.
        map(detail).clickMap(new LatLng(22.5, 113.9));
        Intent trips = nextStarted();
        assertEquals(CarStrokeActivity.class.getName(), trips.getComponent().getClassName());
        assertEquals(10001, trips.getIntExtra("SOID", 0));
        // The range starts five minutes before the alarm start and ends at its end; with start 320
        // minutes ago the first value is 325 minutes ago. Going through millis and back formats it
        // as TimeUtils formats start.
        assertArrayEquals(new String[]{TimeUtils.millis2String(TimeUtils.string2Millis(start) - 5 * 60_000), end},
                trips.getStringArrayExtra("String_Array"));
    }
}
