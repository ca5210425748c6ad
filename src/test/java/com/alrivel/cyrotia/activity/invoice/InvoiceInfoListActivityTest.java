/*
 * Tests the invoice title list opened to pick a title, and its add form, against the payment test
 * backend. open starts the list with the Boolean extra and waits until titles load. add clicks the
 * add button and keeps the intent that was started for a result in formIntent, then builds
 * SaveInvoiceInfoActivity from that intent. One test saves a new title and checks the request
 * body, the form's result and a fresh listing. The other checks that each missing required field
 * shows its toast and that nothing is sent.
 */
package com.alrivel.cyrotia.activity.invoice;

import static com.alrivel.cyrotia.activity.payment.PayTestBackend.body;
import static com.alrivel.cyrotia.activity.payment.PayTestBackend.requests;
import static com.alrivel.cyrotia.activity.payment.PayTestBackend.toastAfter;
import static com.alrivel.cyrotia.activity.payment.PayTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.payment.PayTestBackend;
import com.alrivel.cyrotia.entity.InvoiceInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class InvoiceInfoListActivityTest {

    private Backend backend;
    /** The intent the list started the form with. */
    private Intent formIntent;

    @Before
    public void setUp() {
        backend = PayTestBackend.startAndLogin();
    }

    @After
    public void tearDown() {
        PayTestBackend.stop(backend);
    }

    /** Opened as the invoice application's "选择" opens it: to pick a title. */
    private InvoiceInfoListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceInfoListActivity.class).putExtra("Boolean", true);
        InvoiceInfoListActivity activity = Robolectric.buildActivity(InvoiceInfoListActivity.class, intent).setup().get();
        // The store's seeded title makes the list non-empty once loaded.
        waitUntil(() -> !titles(activity).isEmpty());
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static List<InvoiceInfo> titles(InvoiceInfoListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The unchecked cast assumes the list's adapter holds InvoiceInfo items.
        return ((BaseQuickAdapter<InvoiceInfo, ?>) list.getAdapter()).getData();
    }

    private SaveInvoiceInfoActivity add(InvoiceInfoListActivity list) {
        list.findViewById(R.id.btn_add).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        // Kept in a field so a test can read what the list started the form with.
        formIntent = started.intent;
        assertEquals(SaveInvoiceInfoActivity.class.getName(), formIntent.getComponent().getClassName());
        return Robolectric.buildActivity(SaveInvoiceInfoActivity.class, formIntent).setup().get();
    }

    @Test
    public void newTitleIsSavedAndListed() {
        InvoiceInfoListActivity list = open();
        // The one title the backend holds before anything is saved.
        assertEquals("示例物流有限公司", titles(list).get(0).Name);

        SaveInvoiceInfoActivity form = add(list);
        ((EditText) form.findViewById(R.id.et_company)).setText("深圳测试运输有限公司");
        ((EditText) form.findViewById(R.id.et_duty_paragraph)).setText("91440300TEST00001X");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("0755-12345678");
        form.findViewById(R.id.btn_save).performClick();

        // The form finishes after a successful save, so finishing marks that the request is done.
        waitUntil(form::isFinishing);
        // The form's company, tax number and phone fields are sent as Name, Tax and Phone.
        JsonObject title = body(backend, "SaveInvoiceInfo").getAsJsonObject("invoiceInfo");
        assertEquals("深圳测试运输有限公司", title.get("Name").getAsString());
        assertEquals("91440300TEST00001X", title.get("Tax").getAsString());
        assertEquals("0755-12345678", title.get("Phone").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // A new list fetches the titles again: the seeded one plus the saved one make 2.
        List<InvoiceInfo> listed = titles(open());
        assertEquals(2, listed.size());
        assertTrue(listed.stream().anyMatch(t -> "深圳测试运输有限公司".equals(t.Name)));
    }

    @Test
    public void titleNeedsNameAndPhone() {
        SaveInvoiceInfoActivity form = add(open());
        // The name is checked before the phone, so the phone toast only shows once a name is
        // entered.
        assertEquals("请输入单位名称", toastAfter(() -> form.findViewById(R.id.btn_save).performClick()));
        ((EditText) form.findViewById(R.id.et_company)).setText("深圳测试运输有限公司");
        assertEquals("请输入电话号码", toastAfter(() -> form.findViewById(R.id.btn_save).performClick()));
        // One pass of the main looper, so that any request the clicks queued would be recorded
        // before the check.
        waitUntil(() -> true);
        assertTrue(requests(backend, "SaveInvoiceInfo").isEmpty());
    }
}
