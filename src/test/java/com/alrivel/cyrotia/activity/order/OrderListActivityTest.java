/*
 * Checks the order list screen. Each test opens it with no extras, switches the pager to a tab and
 * waits until that tab's fragment shows a non-empty order list. It then reads the order numbers,
 * or the status text of one bound row. setUp logs the demo user in and tearDown stops the backend.
 * Because shownPage waits for data, a tab with no orders would time out.
 */
package com.alrivel.cyrotia.activity.order;

import static com.alrivel.cyrotia.activity.payment.PayTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.payment.PayTestBackend;
import com.alrivel.cyrotia.adapter.MyOrderAdapter;
import com.alrivel.cyrotia.app.CommonFragmentStateAdapter;
import com.alrivel.cyrotia.entity.newbean.FeeOrderInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = PayTestBackend.startAndLogin();
    }

    @After
    public void tearDown() {
        PayTestBackend.stop(backend);
    }

    /** Opened as the Me tab's "我的订单" entry opens it: no extras, so on the "全部" tab. */
    private OrderListActivity open() {
        // setup() runs the activity through create, start and resume, so the first tab begins
        // loading at once.
        return Robolectric.buildActivity(OrderListActivity.class).setup().get();
    }

    /** The tab's page, shown, once its orders have loaded. */
    private View shownPage(OrderListActivity activity, int tab) {
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        // Passing false switches pages with no scroll animation.
        pager.setCurrentItem(tab, false);
        // The adapter's fragment list is indexed by tab, so the fragment at the tab index is the
        // one on screen.
        Fragment fragment = ((CommonFragmentStateAdapter) pager.getAdapter()).getFragments().get(tab);
        waitUntil(() -> fragment.getView() != null
                && !((MyOrderAdapter) list(fragment.getView()).getAdapter()).getData().isEmpty());
        return fragment.getView();
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.recyclerView);
    }

    private static List<String> numbers(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (FeeOrderInfo order : ((MyOrderAdapter) list.getAdapter()).getData()) {
            out.add(order.getOutSkdNo());
        }
        return out;
    }

    private static String status(RecyclerView list, String orderNo) {
        MyOrderAdapter adapter = (MyOrderAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getOutSkdNo().equals(orderNo)) {
                // Rows exist only after layout. Scrolling and then measuring and laying out the
                // list at a fixed 1080 by 1920 size binds the row at i, so
                // findViewHolderForAdapterPosition can return it.
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                View row = list.findViewHolderForAdapterPosition(i).itemView;
                return ((TextView) row.findViewById(R.id.tv_status)).getText().toString();
            }
        }
        throw new AssertionError("no order " + orderNo);
    }

    @Test
    public void unpaidOrderShowsUnpaidUntilSettled() {
        RecyclerView all = list(shownPage(open(), 0));
        assertEquals("待付款", status(all, "FO0001"));
        assertEquals("已付款", status(all, "FO0002"));

        // true means the backend found and settled the order.
        assertTrue(backend.settleOrder("FO0001"));
        // The settled status is read from a newly opened screen, which fetches the orders again.
        assertEquals("已付款", status(list(shownPage(open(), 0)), "FO0001"));
    }

    @Test
    public void tabsListOrdersByStatus() {
        OrderListActivity activity = open();
        // Tab 0 lists all three orders in this order.
        assertEquals(List.of("FO0001", "FO0003", "FO0002"), numbers(list(shownPage(activity, 0))));
        // Tab 1 holds only FO0001, the order the first test shows as 待付款.
        assertEquals(List.of("FO0001"), numbers(list(shownPage(activity, 1))));
        // Tab 2 holds FO0003 and FO0002; FO0002 is the order the first test shows as 已付款.
        assertEquals(List.of("FO0003", "FO0002"), numbers(list(shownPage(activity, 2))));
    }
}
