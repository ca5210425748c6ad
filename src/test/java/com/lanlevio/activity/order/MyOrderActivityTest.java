/*
 * Checks that the all-orders tab recovers from a failed load. The backend URL points at a closed
 * loopback port while the order screen opens, so the first load ends with no rows. The URL is
 * restored before the user switches tabs. Going to the unpaid tab and back makes the all-orders
 * tab load again and list exactly the backend's order numbers.
 */
package com.lanlevio.activity.order;

import static com.alrivel.cyrotia.activity.start.AppRun.nextStarted;
import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.lanlevio.OldAppScreens;
import com.lanlevio.activity.myinfo.MyinfoActivity;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.adapter.MyOrderAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;

import standin.BackendBase;

/** The older app's order list, opened from the "me" tab's 我的订单 on its 全部 tab. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    /** The network is down: requests reach no server (a loopback port nothing listens on). */
    private static void networkDown() throws IOException {
        // Port 0 asks the system for a free port, and the socket closes when the block ends, so
        // nothing listens there when the app sends requests.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty(BackendBase.PROPERTY, "http://127.0.0.1:" + free.getLocalPort());
        }
    }

    private void networkBack() {
        // Points the app back at the running backend; only requests made after this call reach it.
        System.setProperty(BackendBase.PROPERTY, run.backend.baseUrl());
    }

    @Test
    public void ordersThatFailedToLoadShowWhenTheTabIsShownAgain() throws IOException {
        MyinfoActivity me = OldAppScreens.logInToMe();
        networkDown();
        me.findViewById(R.id.rtl_my_order).performClick();
        MyOrderActivity orders = OldAppScreens.open(MyOrderActivity.class, nextStarted()).get();
        AllOrderFragment all = (AllOrderFragment) orders.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AllOrderFragment).findFirst().orElseThrow();
        SwipeRefreshLayout refresh = all.requireView().findViewById(R.id.swipeRefreshLayout);
        MyOrderAdapter rows = (MyOrderAdapter) ((RecyclerView) all.requireView().findViewById(R.id.recyclerView)).getAdapter();
        // The failed load is over once the refresh indicator stops, and only then does the empty
        // list show the outcome.
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(0, rows.getData().size());

        // with the network back, the user looks at the unpaid orders and comes back to all of them
        networkBack();
        orders.findViewById(R.id.rl_wait).performClick();
        orders.findViewById(R.id.rl_all).performClick();
        waitFor(() -> !rows.getData().isEmpty());
        // Both sides are sorted, so the check ignores the order in which the rows are listed.
        assertEquals(run.backend.store().all("orders").stream().map(o -> o.get("outSkdNo").getAsString()).sorted().toList(),
                rows.getData().stream().map(o -> o.OrderNo).sorted().toList());
    }
}
