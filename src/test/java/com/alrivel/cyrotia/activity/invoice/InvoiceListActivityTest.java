/*
 * Tests the invoice flow from the invoice list: applying for an invoice on chosen orders, the
 * rules the application form enforces, and the issued bill's invoice photo surviving a screen
 * rotation. Each test starts a logged-in test backend, seeds or edits its store, drives the
 * screens by clicks, and follows each started activity with openNext. It then checks the JSON the
 * backend received or the list reloaded from it. setUp and tearDown bracket every test, so each
 * one sees a fresh store and none of the previous test's requests.
 */
package com.alrivel.cyrotia.activity.invoice;

import static com.alrivel.cyrotia.activity.payment.PayTestBackend.body;
import static com.alrivel.cyrotia.activity.payment.PayTestBackend.openNext;
import static com.alrivel.cyrotia.activity.payment.PayTestBackend.requests;
import static com.alrivel.cyrotia.activity.payment.PayTestBackend.toastAfter;
import static com.alrivel.cyrotia.activity.payment.PayTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.payment.PayTestBackend;
import com.alrivel.cyrotia.entity.newbean.BillInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class InvoiceListActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        // The returned backend is kept for two jobs: editing its store before screens load, and
        // reading the requests the screens sent.
        backend = PayTestBackend.startAndLogin();
        // The paid order FO0003 still has its 280 to invoice.
        backend.store().find("orders", "outSkdNo", "FO0003").addProperty("availableAmount", 280.0);
    }

    @After
    public void tearDown() {
        // Runs after every test, even a failed one, so the next test's startAndLogin starts from a
        // stopped backend.
        PayTestBackend.stop(backend);
    }

    /** Opened as the Me tab's "发票服务" entry opens it: no extras. */
    private InvoiceListActivity open() {
        // setup() drives create, start and resume with an intent that has no extras.
        InvoiceListActivity activity = Robolectric.buildActivity(InvoiceListActivity.class).setup().get();
        // The bills arrive from the backend off the main thread, so open() returns only once the
        // adapter holds at least one.
        waitUntil(() -> !bills(activity).isEmpty());
        return activity;
    }

    private static List<BillInfo> bills(InvoiceListActivity activity) {
        // Reads the adapter's data list, which holds what the screen has loaded so far.
        return activity.getAdapter().getData();
    }

    /** Lays the list out and taps its row. */
    private static void tapRow(RecyclerView list, int position) {
        // A RecyclerView creates view holders only during layout; without this measure and layout
        // pass, findViewHolderForAdapterPosition returns null and the click throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void applicationWithChosenOrdersAndTitleReachesBackendAndList() {
        InvoiceListActivity invoices = open();
        // Before any application, the seeded store yields exactly one bill.
        assertEquals(1, bills(invoices).size());
        invoices.findViewById(R.id.fab_add).performClick();

        InvoiceOrderSelectActivity select = openNext(InvoiceOrderSelectActivity.class);
        RecyclerView orders = select.findViewById(R.id.recyclerView);
        // Only FO0003 has an amount left to invoice (280, set in setUp), so the selection list
        // settles at one order.
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) orders.getAdapter()).getData().size() == 1);
        tapRow(orders, 0);
        // Selecting the single row gives count 1 and the sum of its available amount, 280.0.
        assertEquals("已选择1个订单，共280.0元", ((TextView) select.findViewById(R.id.tv_message)).getText().toString());
        select.findViewById(R.id.bt_commit).performClick();

        ApplyBillActivity apply = openNext(ApplyBillActivity.class);
        TextInputEditText head = apply.findViewById(R.id.et_invoice_head);
        // The invoice title is filled in after the getInvoiceList request is answered, so the test
        // waits for both the request and a non-empty title field.
        waitUntil(() -> !requests(backend, "getInvoiceList").isEmpty() && head.getText().length() > 0);
        assertEquals("示例物流有限公司", head.getText().toString());
        // The amount to open is carried over from the selection screen, the 280.0 chosen there.
        assertEquals("280.0元", ((TextView) apply.findViewById(R.id.et_amount_open)).getText().toString());
        // A company title needs its tax number.
        ((TextInputEditText) apply.findViewById(R.id.et_tax)).setText("91440300MA5STAND01");
        apply.findViewById(R.id.btn_normal_invoice).performClick();
        apply.findViewById(R.id.bt_commit).performClick();

        waitUntil(() -> !requests(backend, "saveBill").isEmpty());
        JsonObject bill = body(backend, "saveBill");
        // With the normal invoice button checked, the saved bill carries type 2.
        assertEquals(2, bill.get("type").getAsInt());
        assertEquals(280.0, bill.get("amount").getAsDouble(), 0);
        assertEquals("示例物流有限公司", bill.getAsJsonObject("invoiceInfo").get("name").getAsString());
        assertEquals("91440300MA5STAND01", bill.getAsJsonObject("invoiceInfo").get("tax").getAsString());
        // billOrders lists the chosen orders, so its first entry names FO0003.
        assertEquals("FO0003", bill.getAsJsonArray("billOrders").get(0).getAsJsonObject().get("orderNO").getAsString());

        // The form finishes itself once saveBill is answered; reopening the list before that could
        // miss the new bill.
        waitUntil(apply::isFinishing);

        // The new application shows in the list.
        List<BillInfo> listed = bills(open());
        assertEquals(2, listed.size());
        assertTrue(listed.stream().anyMatch(b -> b.getAmount() == 280.0 && "示例物流有限公司".equals(b.getName())));
    }

    @Test
    public void personalTitleTurnsSpecialInvoiceToNormal() {
        InvoiceListActivity invoices = open();
        invoices.findViewById(R.id.fab_add).performClick();
        InvoiceOrderSelectActivity select = openNext(InvoiceOrderSelectActivity.class);
        RecyclerView orders = select.findViewById(R.id.recyclerView);
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) orders.getAdapter()).getData().size() == 1);
        tapRow(orders, 0);
        select.findViewById(R.id.bt_commit).performClick();
        ApplyBillActivity apply = openNext(ApplyBillActivity.class);
        TextInputEditText head = apply.findViewById(R.id.et_invoice_head);
        waitUntil(() -> head.getText().length() > 0);

        // Opens the title editor so the title kind can be switched to personal.
        apply.findViewById(R.id.btn_add_invoice).performClick();
        apply.findViewById(R.id.btn_person).performClick();
        MaterialButtonToggleGroup type = apply.findViewById(R.id.tg_invoice_type);
        // Choosing a personal title moves the invoice type toggle to normal, even if special was
        // checked before.
        assertEquals(R.id.btn_normal_invoice, type.getCheckedButtonId());

        apply.findViewById(R.id.bt_commit).performClick();
        waitUntil(() -> !requests(backend, "saveBill").isEmpty());
        JsonObject bill = body(backend, "saveBill");
        // Both the personal title kind and the normal invoice type are sent as 2.
        assertEquals(2, bill.get("head").getAsInt());
        assertEquals(2, bill.get("type").getAsInt());
    }

    @Test
    public void invoicePhotoStaysOpenWhenTheScreenTurns() {
        // The issued bill b-1 has a photo of its invoice.
        JsonObject photo = backend.store().find("images", "guid", "img-1").deepCopy();
        // A new guid keeps the copy a separate record, and objectGuid ties it to bill b-1.
        photo.addProperty("guid", "img-b-1");
        photo.addProperty("objectGuid", "b-1");
        photo.addProperty("imgUrl", "/upload/img-b-1.png");
        backend.store().add("images", photo);

        InvoiceListActivity invoices = open();
        // The test relies on the first row being the issued bill b-1.
        tapRow(invoices.findViewById(R.id.recyclerView), 0);
        // Robolectric does not launch started activities, so the intent the row click started is
        // taken here and built by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The controller is kept, not just the activity, so that recreate() can be called on it
        // below.
        ActivityController<InvoiceDetailActivity> detail = Robolectric.buildActivity(InvoiceDetailActivity.class, intent).setup();
        RecyclerView photos = detail.get().findViewById(R.id.recyclerView_photo);
        // The photo list fills asynchronously; one item means the b-1 image was found.
        waitUntil(() -> photos.getAdapter().getItemCount() == 1);
        tapRow(photos, 0);

        // recreate() destroys and rebuilds the activity as a rotation would, so the photo fragment
        // must be restored by the fragment manager under its class-name tag.
        detail.recreate();
        DialogFragment shown = (DialogFragment) detail.get().getSupportFragmentManager()
                .findFragmentByTag(PhotoViewFragment.class.getName());
        assertTrue(shown.getDialog().isShowing());
        ImageView image = shown.requireView().findViewById(R.id.photo_view);
        // The restored dialog must still show the decoded bitmap, one pixel wide here, and not an
        // empty view.
        assertEquals(1, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void applicationNeedsOrdersATitleAndItsTaxNumber() {
        InvoiceListActivity invoices = open();
        invoices.findViewById(R.id.fab_add).performClick();
        InvoiceOrderSelectActivity select = openNext(InvoiceOrderSelectActivity.class);
        RecyclerView orders = select.findViewById(R.id.recyclerView);
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) orders.getAdapter()).getData().size() == 1);
        // With no order selected, committing only shows this toast and does not open the form.
        assertEquals("请选择订单", toastAfter(() -> select.findViewById(R.id.bt_commit).performClick()));

        tapRow(orders, 0);
        select.findViewById(R.id.bt_commit).performClick();
        ApplyBillActivity apply = openNext(ApplyBillActivity.class);
        TextInputEditText head = apply.findViewById(R.id.et_invoice_head);
        waitUntil(() -> head.getText().length() > 0);
        // The title is cleared after it has been pre-filled, so committing meets an empty title.
        head.setText("");
        apply.findViewById(R.id.btn_normal_invoice).performClick();
        apply.findViewById(R.id.bt_commit).performClick();

        TextInputLayout headLayout = apply.findViewById(R.id.til_head);
        // An empty title is reported on the layout with the placeholder text as the error.
        assertEquals(headLayout.getPlaceholderText(), headLayout.getError());

        head.setText("示例物流有限公司");
        apply.findViewById(R.id.bt_commit).performClick();
        TextInputLayout taxLayout = apply.findViewById(R.id.til_tax);
        // A company title with no tax number sets this error on the tax layout.
        assertEquals("请输入税号", String.valueOf(taxLayout.getError()));
        // A condition that is always true still runs one main-looper pass, so any request the
        // clicks queued would be sent before the check below.
        waitUntil(() -> true);
        // Neither failed commit reached the backend.
        assertTrue(requests(backend, "saveBill").isEmpty());
    }
}
