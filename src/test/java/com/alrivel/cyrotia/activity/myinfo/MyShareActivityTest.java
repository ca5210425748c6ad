/*
 * Checks the my-shares screen against the backend's carShares collection, which each test seeds
 * with share sh-1 of type 1 before opening the screen. Ending and deleting a share both go through
 * DealCarShare and are told apart by the OperType in the request's query: 2 ends a share and 3
 * deletes it. The tests read the request bodies the backend recorded. The helpers at the bottom
 * drive the type-filter popup, read a dialog's message through its shadow, and click a view by its
 * exact text.
 */
package com.alrivel.cyrotia.activity.myinfo;

import static com.alrivel.cyrotia.activity.myinfo.MyInfoTestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyShareActivityTest {
    /**
     * Fresh for each test: setUp seeds it after login and tearDown stops it.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = startAndLogin();
        // With its Expire date far ahead, the share lists on the screen's default tab of valid
        // shares.
        backend.store().add("carShares", JsonParser.parseString("{\"GUID\":\"sh-1\",\"ID\":\"sh-1\",\"CarID\":10001,"
                + "\"CarNumber\":\"粤B12345\",\"iType\":1,\"Method\":\"二维码\",\"Expire\":\"2099-01-01 00:00\",\"AddUserID\":1001}").getAsJsonObject());
    }

    @After
    public void tearDown() {
        stop(backend);
    }

    @Test
    public void aShareIsEndedThenDeleted() {
        MyShareActivity activity = open(MyShareActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Checking for the plate as well as the count makes sure the one row is the seeded share.
        waitUntil(() -> list.getChildCount() == 1 && texts(list.getChildAt(0)).contains("粤B12345"));
        assertTrue(texts(list.getChildAt(0)).contains("监控"));

        // Tapping the row selects it; the end-share button then acts on the selection, while with
        // nothing selected it only toasts.
        list.getChildAt(0).performClick();
        activity.findViewById(R.id.tv_overShare).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要结束分享吗?", shadowMessage(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !requests(backend, "DealCarShare").isEmpty());
        JsonObject ended = lastBody(backend, "DealCarShare");
        assertEquals(2, ended.getAsJsonObject("query").get("OperType").getAsInt());
        // The request names the share by its ID inside a carShares array.
        assertEquals("sh-1", ended.getAsJsonArray("carShares").get(0).getAsJsonObject().get("ID").getAsString());

        // The valid list reloads without it; the ended share now lists under 过期, from where it is
        // deleted.
        waitUntil(() -> texts(list).contains("暂无数据"));
        // Menu item 1 switches the list to the expired shares.
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(1));
        waitUntil(() -> list.getChildCount() == 1 && texts(list.getChildAt(0)).contains("粤B12345"));
        // On the expired list the end-share button is hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_overShare).getVisibility());
        list.getChildAt(0).performClick();
        // The delete action is found by its shown text, not by an id.
        clickText(activity, "删除");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The second DealCarShare request is the delete, so its OperType is 3.
        waitUntil(() -> requests(backend, "DealCarShare").size() == 2);
        assertEquals(3, lastBody(backend, "DealCarShare").getAsJsonObject("query").get("OperType").getAsInt());
        // Waits until the backend has removed the share from its store.
        waitUntil(() -> backend.store().all("carShares").isEmpty());
    }

    @Test
    public void nothingTickedSendsNothing() {
        MyShareActivity activity = open(MyShareActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 1);
        // No row was tapped, so the end button toasts and no request is sent.
        assertEquals("请选择车牌", toastAfter(() -> activity.findViewById(R.id.tv_overShare).performClick()));
        assertTrue(requests(backend, "DealCarShare").isEmpty());
    }

    @Test
    public void aTypeFilterCanBePickedAgainAfterARefresh() {
        // A second share, of type 2, gives the type filter something to leave out.
        backend.store().add("carShares", JsonParser.parseString("{\"GUID\":\"sh-2\",\"ID\":\"sh-2\",\"CarID\":10002,"
                + "\"CarNumber\":\"粤B24680\",\"iType\":2,\"Method\":\"链接\",\"Content\":\"2024-05-01 08:00 至 2024-05-01 18:00\","
                + "\"Expire\":\"2099-01-01 00:00\",\"AddUserID\":1001}").getAsJsonObject());
        MyShareActivity activity = open(MyShareActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TextView type = activity.findViewById(R.id.tv_show_type);
        waitUntil(() -> list.getChildCount() == 2);

        // Position 1 keeps only the type-1 shares, leaving sh-1.
        pickType(activity, 1);
        waitUntil(() -> list.getChildCount() == 1 && texts(list.getChildAt(0)).contains("粤B12345"));
        assertEquals("监控", type.getText().toString());

        // pulling the list down shows every share again, and says so
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoRefresh();
        // The two GetCarShareList requests are the first load and the refresh; after the refresh
        // both shares list again.
        waitUntil(() -> requests(backend, "GetCarShareList").size() == 2 && list.getChildCount() == 2);
        // After the refresh the filter label is back to the position-0 text.
        assertEquals("全部", type.getText().toString());
        // Picking the type that was chosen before the refresh must filter the list again.
        pickType(activity, 1);
        waitUntil(() -> list.getChildCount() == 1 && texts(list.getChildAt(0)).contains("粤B12345"));
    }

    /** Opens the type list above the shares and picks the type at this position (0 全部, 1 监控, 2 轨迹). */
    private static void pickType(MyShareActivity activity, int position) {
        ((View) activity.findViewById(R.id.tv_show_type).getParent()).performClick();
        // The popup opened by the label's parent is the latest one the application's shadow
        // recorded.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = pop.getContentView().findViewById(R.id.lv);
        // performItemClick needs a row view, which getView with a null convertView builds for that
        // position.
        types.performItemClick(types.getAdapter().getView(position, null, types), position, 0);
    }

    private static String shadowMessage(AlertDialog dialog) {
        // String.valueOf turns a missing message into the text "null" instead of failing.
        return String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage());
    }

    /** Clicks the view of the screen that shows exactly this text. */
    private static void clickText(MyShareActivity activity, String text) {
        View root = activity.getWindow().getDecorView();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text that contains the search, ignoring case, so the loop
        // below keeps only an exact match.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (text.equals(((android.widget.TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        // Reached only when none of the matches shows exactly this text.
        throw new AssertionError("no view shows " + text);
    }
}
