/*
 * Starts the alarm-track screen directly with a type-7 message whose body is itself JSON holding
 * the alarm's SOID, alarm and clear times, place and address, then reads the AMap inside its
 * TextureMapView. Each test gets a fresh backend from AlarmTestBackend, logged in, and setUp seeds
 * three track points for car 10001 that all fall between the alarm and clear times. With alarm
 * type 3 the screen is expected to ask car/getTrajectoryKey from the alarm time and draw those
 * points. With type 1 it is expected to send no such request and mark only the alarm's place.
 */
package com.alrivel.cyrotia.activity.message;

import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.add;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.lastBody;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.loaded;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.requests;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.text;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.Message;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * An alarm message on the map: where the alarm happened and, for an alarm that lasted, the track
 * from alarm to clear time. Nothing in the app opens this screen; it is started as an alarm
 * message would be handed to it.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTrackActivityTest {

    private Backend backend;
    /**
     * Both times are relative to now, ten and two minutes ago, so the seeded points keep falling
     * inside the alarm window whenever the test runs.
     */
    private String alarmTime;
    private String clearTime;

    @Before
    public void setUp() {
        backend = AlarmTestBackend.startAndLogin();
        alarmTime = TimeUtils.getStringByNow(-10, TimeConstants.MIN);
        clearTime = TimeUtils.getStringByNow(-2, TimeConstants.MIN);
        // i takes 8, 6 and 4, giving three points at eight, six and four minutes ago, all inside
        // the window; for example i = 8 gives latitude 81108000 + 72000 = 81180000 and longitude
        // 410040000 + 288000 = 410328000.
        for (int i = 8; i >= 4; i -= 2) {
            add(backend, "track", "{\"soid\":10001,\"gpstime\":\"" + TimeUtils.getStringByNow(-i, TimeConstants.MIN)
                    + "\",\"latitude\":" + (81108000 + i * 9000) + ",\"longitude\":" + (410040000 + i * 36000)
                    + ",\"speed\":40,\"direction\":80,\"alldis\":1220000,\"oil\":228}");
        }
    }

    @After
    public void tearDown() {
        AlarmTestBackend.stop(backend);
    }

    private AMap open(int alarmType) {
        // The body is built as a JSON string and encoded again with GsonUtils.toJson, so
        // MessageBody reaches Message as a quoted string rather than a nested object.
        String body = "{\"SOID\":10001,\"AlarmTime\":\"" + alarmTime + "\",\"ClearTime\":\"" + clearTime
                + "\",\"JPLatitude\":81138000,\"JPLongitude\":410150000,\"Address\":\"广东省深圳市南山区滨海大道\"}";
        Message message = GsonUtils.fromJson("{\"MessageType\":7,\"AlarmType\":" + alarmType + ",\"SOID\":10001,\"MessageBody\":"
                + GsonUtils.toJson(body) + "}", Message.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmTrackActivity.class).putExtra("Object", message);
        AlarmTrackActivity track = Robolectric.buildActivity(AlarmTrackActivity.class, intent).setup().get();
        // Checking the address first proves the body was parsed before any test inspects the map.
        assertEquals("广东省深圳市南山区滨海大道", text(track.getWindow().getDecorView(), R.id.tv_address));
        return ((TextureMapView) track.findViewById(R.id.map)).getMap();
    }

    @Test
    public void aLastingAlarmShowsItsTrack() {
        AMap map = open(3);
        // The request, the loading and the polyline arrive asynchronously, so all three are
        // awaited; asserting earlier could find an empty map.
        waitUntil(() -> !requests(backend, "car/getTrajectoryKey").isEmpty() && loaded() && !map.getPolylines().isEmpty());
        assertEquals(alarmTime, lastBody(backend, "car/getTrajectoryKey").get("from").getAsString());
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
        // The alarm's place and the track's end.
        assertEquals(2, map.getMapScreenMarkers().size());
    }

    @Test
    public void aPointAlarmShowsOnlyItsPlace() {
        AMap map = open(1);
        // This is checked straight after setup, without waiting, and the single marker must be at
        // the body's JPLatitude place rather than at any of the three track points.
        assertTrue(requests(backend, "car/getTrajectoryKey").isEmpty());
        assertEquals(1, map.getMapScreenMarkers().size());
        assertEquals(22.538333, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-6);
    }
}
