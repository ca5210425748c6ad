/*
 * Robolectric tests of the temporary authorization screen, which is reached by passing 4002 to
 * FunctionMenuUtils.startActivityById, run against a local backend that each test starts and logs
 * into before it runs and stops after it. One test fills in a lock id and confirms the prompt. It
 * then reads the code the backend stored for that lock and checks the result dialog, the
 * GetBluetooth query, the refetched list and the detail screen a row opens. The other test checks
 * that an empty id is refused before any dialog or request.
 */
package com.alrivel.cyrotia.activity.bluetoothlock;

import static com.alrivel.cyrotia.activity.history.TrackTestBackend.bodies;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.dialogMessage;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.nextStarted;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.open;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.rows;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.texts;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.history.TrackTestBackend;
import com.alrivel.cyrotia.activity.message.elock.ElockMessageDetailActivity;
import com.alrivel.cyrotia.entity.ELockApplyRecord;
import com.alrivel.cyrotia.util.FunctionMenuUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The "临时授权" entry of the function menu: temporary unlock codes for a lock. */
@RunWith(RobolectricTestRunner.class)
public class BLETempAuthorizationActivityTest {

    /**
     * Backend started fresh for each test; the tests read its store and its recorded request
     * bodies to check what the screen sent.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TrackTestBackend.startAndLogin();
    }

    @After
    public void tearDown() throws Exception {
        TrackTestBackend.stop(backend);
    }

    /**
     * Starts the screen the way the menu does, then takes the intent the menu fired and builds the
     * activity from it, so the test fails if id 4002 stops opening this screen.
     */
    private static BLETempAuthorizationActivity openScreen() {
        FunctionMenuUtils.startActivityById(4002);
        return open(BLETempAuthorizationActivity.class, nextStarted(BLETempAuthorizationActivity.class));
    }

    @Test
    public void temporaryCodeIsMadeAndListed() {
        BLETempAuthorizationActivity activity = openScreen();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list already holds one record before anything is generated, so the later wait for
        // two rows proves a refetch happened.
        waitUntil(() -> rows(list) == 1 && list.getChildCount() == 1);

        ((EditText) activity.findViewById(R.id.et_lock_id)).setText("BL0001");
        activity.findViewById(R.id.btn_generate_code).performClick();
        assertEquals("是否为蓝牙锁【BL0001】生成临时开锁授权码？", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Generation is asynchronous, so the test polls until the prompt's message is replaced by
        // one about the code.
        waitUntil(() -> dialogMessage() != null && dialogMessage().contains("临时开锁授权码"));
        // The code is random on the backend side, so the test reads what the backend stored for
        // BL0001 and expects the dialog to show exactly that value.
        String code = backend.store().find("bluetoothLocks", "device_code", "BL0001").get("authCode").getAsString();
        assertEquals("蓝牙锁【BL0001】临时开锁授权码：" + code, dialogMessage());
        // Takes the first GetBluetooth body; the query must carry Type 9, OperType 1 and the typed
        // lock id.
        JsonObject query = bodies(backend, "GetBluetooth").get(0).getAsJsonObject("query");
        assertEquals(9, query.get("Type").getAsInt());
        assertEquals(1, query.get("OperType").getAsInt());
        assertEquals("BL0001", query.get("DeviceID").getAsString());
        // the list is fetched again and shows the new code first
        waitUntil(() -> rows(list) == 2 && list.getChildCount() == 2);
        assertTrue(texts(list.getChildAt(0)).contains("备注：临时开锁授权码：" + code));

        // Tapping the newest row must open the detail screen with the record passed as the
        // "Object" parcelable.
        list.getChildAt(0).performClick();
        Intent detail = nextStarted(ElockMessageDetailActivity.class);
        assertEquals("BL0001", ((ELockApplyRecord) detail.getParcelableExtra("Object")).LockID);
    }

    @Test
    public void lockIdIsRequired() {
        BLETempAuthorizationActivity activity = openScreen();
        EditText lockId = activity.findViewById(R.id.et_lock_id);
        activity.findViewById(R.id.btn_generate_code).performClick();

        // The error is set on the field itself, and no dialog is shown and no GetBluetooth body is
        // recorded, so validation runs before the confirm step.
        assertEquals("请输入蓝牙锁ID", lockId.getError().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
        assertTrue(bodies(backend, "GetBluetooth").isEmpty());
    }
}
