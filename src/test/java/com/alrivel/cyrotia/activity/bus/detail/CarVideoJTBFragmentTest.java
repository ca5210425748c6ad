/*
 * Robolectric tests of the car detail screen's video tab, run against a local test backend with
 * the demo user logged in. openVideo opens CarDetailInfoActivity directly on the video tab for one
 * plate. It then steps the main looper until the pager adapter, the video fragment's view, the
 * online label and the GetSIMNumberRank request all exist, so the assertions only read a page that
 * has its server answers. One test checks a channel chip and expects one playViewUrl request for
 * that channel, a single playing player on the URL built from it, and no player after unchecking.
 * The other taps a chip of an offline device and expects the chip to drop back unchecked with no
 * stream request.
 */
package com.alrivel.cyrotia.activity.bus.detail;

import static com.alrivel.cyrotia.activity.bus.detail.DetailTestBackend.car;
import static com.alrivel.cyrotia.activity.bus.detail.DetailTestBackend.nextStartedActivity;
import static com.alrivel.cyrotia.activity.bus.detail.DetailTestBackend.requests;
import static com.alrivel.cyrotia.activity.bus.detail.DetailTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.adapter.MultiVideoAdapter;
import com.alrivel.cyrotia.app.CommonFragmentStateAdapter;
import com.alrivel.cyrotia.net.NetHelper;
import com.cyrotia.video.MultiSampleVideo;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CarVideoJTBFragmentTest {

    private Backend backend;
    /**
     * Null until openVideo builds the activity; tearDown destroys it only when set, so a test that
     * fails earlier still stops the backend.
     */
    private ActivityController<CarDetailInfoActivity> controller;

    @Before
    public void setUp() {
        // Each test gets a fresh backend whose request log was cleared after login, so the
        // requests counted later are only those the screen sends.
        backend = DetailTestBackend.startAndLogin();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The activity goes first, so its fragments and players wind down before the backend
            // they talk to stops.
            controller.pause().stop().destroy();
        }
        DetailTestBackend.stop(backend);
    }

    /** Opens the car on its video page, as the map card's video button does, and waits for the video server. */
    private View openVideo(String carBrand) {
        CarDetailInfoActivity.start(car(carBrand), CarDetailInfoActivity.TAB_VIDEO);
        // start() only records the intent on the application; the test takes that intent at once
        // and builds the activity from it itself.
        controller = Robolectric.buildActivity(CarDetailInfoActivity.class, nextStartedActivity()).setup();
        ViewPager2 pager = controller.get().findViewById(R.id.viewPager);
        waitUntil(() -> pager.getAdapter() != null);
        CommonFragmentStateAdapter adapter = (CommonFragmentStateAdapter) pager.getAdapter();
        // ViewPager2 creates the fragment and its view later, so the view is waited for before
        // requireView, which throws while it is null.
        waitUntil(() -> adapter.getFragments().get(CarDetailInfoActivity.TAB_VIDEO).getView() != null);
        View page = adapter.getFragments().get(CarDetailInfoActivity.TAB_VIDEO).requireView();
        TextView online = page.findViewById(R.id.tv_is_online);
        // Both the status text and the GetSIMNumberRank request must be in before the page is
        // handed back, so chips and label are read after the server answered.
        waitUntil(() -> online.getText().length() > 0 && !requests(backend, "GetSIMNumberRank").isEmpty());
        return page;
    }

    @Test
    public void channelLiveAddressGoesToThePlayer() {
        View page = openVideo("粤B12345");
        assertEquals("在线", ((TextView) page.findViewById(R.id.tv_is_online)).getText().toString());
        ChipGroup chips = page.findViewById(R.id.chip_group);
        // The device of this plate yields four channel chips; the one checked next is at index 1.
        assertEquals(4, chips.getChildCount());

        ((Chip) chips.getChildAt(1)).setChecked(true);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        MultiVideoAdapter players = (MultiVideoAdapter) list.getAdapter();
        // The wait covers both the adapter data and the laid-out row holding the player view,
        // since getChildAt below needs the row on screen.
        waitUntil(() -> players.getData().size() == 1 && list.getChildCount() == 1
                && list.getChildAt(0).findViewById(R.id.video_item_player) != null);

        List<Backend.Request> asked = requests(backend, "playViewUrl");
        assertEquals(1, asked.size());
        JsonObject body = JsonParser.parseString(asked.get(0).body()).getAsJsonObject();
        // The chip at index 1 is sent as channelID 2, together with the device's videoID.
        assertEquals(2, body.get("channelID").getAsInt());
        assertEquals("v-10001", body.get("videoID").getAsString());
        // the video server named by the backend
        assertTrue(NetHelper.sHost.startsWith("http://127.0.0.1"));

        MultiSampleVideo player = list.getChildAt(0).findViewById(R.id.video_item_player);
        // The URL is joined from the backend port, the videoID and the channel: v-10001 on channel
        // 2 gives /live/v-10001_2.flv.
        assertEquals("http://127.0.0.1:" + backend.port() + "/live/v-10001_2.flv", player.getUrl());
        assertTrue(player.isInPlayingState());

        // unchecking the channel takes its player away
        ((Chip) chips.getChildAt(1)).setChecked(false);
        waitUntil(() -> players.getData().isEmpty());
        // Still exactly one playViewUrl: unchecking removes the player without a new request to
        // the server.
        assertTrue(requests(backend, "playViewUrl").size() == 1);
    }

    @Test
    public void offlineDeviceAsksForNoStream() {
        View page = openVideo("粤B67890");
        assertEquals("离线", ((TextView) page.findViewById(R.id.tv_is_online)).getText().toString());
        ChipGroup chips = page.findViewById(R.id.chip_group);

        Chip chip = (Chip) chips.getChildAt(0);
        chip.setChecked(true);
        // On an offline device the chip turns itself unchecked again; waiting for that is how the
        // test knows the tap was handled.
        waitUntil(() -> !chip.isChecked());
        assertTrue(requests(backend, "playViewUrl").isEmpty());
    }
}
