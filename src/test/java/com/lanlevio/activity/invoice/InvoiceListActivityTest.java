/*
 * Checks the older invoice list against the backend's "bills" rows. The first test waits until the
 * adapter holds every stored bill and rows are laid out. It checks that the first row shows the
 * stored name, a confirmed status and no revoke button, and that tapping the row opens the detail
 * with the bill's guid. The second test stores a copy of bill "b-1" as "b-9" with status 0,
 * revokes it through the dialog, and checks the CancelBill request and that only "b-1" remains.
 */
package com.lanlevio.activity.invoice;

import static com.alrivel.cyrotia.activity.start.AppRun.nextStarted;
import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.adapter.InvoiceAdapter;
import com.lanlevio.busdriverlogin.OldAppLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * Each test has its own AppRun, stopped after it.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceListActivityTest {
    private final AppRun run = new AppRun();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void theInvoicesFromTheBackendAreListed() {
        OldAppLogin.logIn();
        // Opened directly: its action names the main version's invoice list.
        InvoiceListActivity list = Robolectric.buildActivity(InvoiceListActivity.class, new Intent(app, InvoiceListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The stored bills give both the expected count and the first row's texts, assuming the
        // list keeps the store's order.
        List<JsonObject> bills = run.backend.store().all("bills");
        // Waits for the full data set and at least one laid-out child, since rows are created only
        // after a layout pass.
        waitFor(() -> ((InvoiceAdapter) rows.getAdapter()).getData().size() == bills.size() && rows.getChildCount() > 0);

        View row = rows.getChildAt(0);
        assertEquals(bills.get(0).get("name").getAsString(), ((TextView) row.findViewById(R.id.tv_companyname)).getText().toString());
        // Status 1 of the stored invoice: confirmed, no longer revocable.
        assertEquals(1, bills.get(0).get("status").getAsInt());
        assertEquals("已确认", ((TextView) row.findViewById(R.id.tv_accept)).getText().toString());
        // isShown is false when the revoke button or any parent is not visible.
        assertFalse(row.findViewById(R.id.btn_cancle).isShown());
        row.performClick();
        Intent detail = nextStarted();
        assertEquals(InvoiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the bill's guid under "String".
        assertEquals(bills.get(0).get("guid").getAsString(), detail.getStringExtra("String"));
    }

    @Test
    public void anInvoiceStillBeingAcceptedCanBeRevoked() {
        // deepCopy keeps "b-1" in the store untouched while the copy gets its own guid and status
        // 0, the still-revocable state.
        JsonObject pending = run.backend.store().find("bills", "guid", "b-1").deepCopy();
        pending.addProperty("guid", "b-9");
        pending.addProperty("status", 0);
        run.backend.store().add("bills", pending);
        OldAppLogin.logIn();
        InvoiceListActivity list = Robolectric.buildActivity(InvoiceListActivity.class, new Intent(app, InvoiceListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        InvoiceAdapter adapter = (InvoiceAdapter) rows.getAdapter();
        // Two bills are expected: the stored "b-1" and the added "b-9".
        waitFor(() -> adapter.getData().size() == 2 && rows.getChildCount() >= 2);

        // Finds "b-9" by GUID, because its position in the list is not fixed by the test.
        int at = adapter.getData().indexOf(adapter.getData().stream().filter(b -> "b-9".equals(b.GUID)).findFirst().orElseThrow());
        View revoke = rows.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.btn_cancle);
        assertTrue(revoke.isShown());
        revoke.performClick();
        // The revoke asks for confirmation first; only the positive button sends the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list drops the revoked bill, leaving one entry.
        waitFor(() -> adapter.getData().size() == 1);

        JsonObject sent = JsonParser.parseString(run.backend.requests().stream().filter(r -> r.path().endsWith("/CancelBill"))
                .findFirst().orElseThrow().body()).getAsJsonObject();
        // The CancelBill body carries the bill's guid under "key".
        assertEquals("b-9", sent.get("key").getAsString());
        assertEquals("b-1", adapter.getData().get(0).GUID);
    }
}
