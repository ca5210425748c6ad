/*
 * Drives the bluetooth-lock screens with fake devices registered on BluetoothClient and the
 * TrackTestBackend helpers. A lock found by the scan list or by QR code is looked up with a
 * GetBluetooth request before BLELockInfoActivity opens. That screen connects to the lock, writes
 * frames to it and shows the status and battery from its replies. On open, it either writes the
 * key stored on the backend or, when the lock needs authorization, shows a dialog that applies for
 * a code. setUp starts the backend and logs in, and tearDown stops it. The assertions cover what
 * the screens show, the bytes each device received and the request bodies the backend recorded.
 */
package com.alrivel.cyrotia.activity.bluetoothlock;

import static com.alrivel.cyrotia.activity.history.TrackTestBackend.bodies;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.dialogMessage;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.nextStarted;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.open;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.rows;
import static com.alrivel.cyrotia.activity.history.TrackTestBackend.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.history.TrackTestBackend;
import com.alrivel.cyrotia.util.FunctionMenuUtils;
import com.alrivel.cyrotia.view.ApplyBLELockCodeDialog;
import com.blankj.utilcode.util.ConvertUtils;
import com.google.gson.JsonObject;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.model.BleGattCharacter;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import backend.Backend;

/** The "蓝牙锁" entry of the function menu: locks found nearby or by their QR code, then opened. */
@RunWith(RobolectricTestRunner.class)
public class BLELockSearchActivityTest {

    /**
     * The reachable lock's address. The info screen's "Address" extra must carry it.
     */
    static final String MAC = "AA:BB:CC:DD:EE:01";
    /**
     * The service the fake lock exposes, holding one write and one notify characteristic.
     */
    static final UUID SERVICE = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TrackTestBackend.startAndLogin();
    }

    @After
    public void tearDown() throws Exception {
        TrackTestBackend.stop(backend);
    }

    /** The lock of the backend's store within reach: a UART service, battery report after each frame. */
    static BluetoothClient.Device lockInReach() {
        // Registers the device with signal strength -40. The fixed reply is what the info screen
        // later reads the battery from.
        return BluetoothClient.addDevice("BL0001", MAC, -40)
                .addService(SERVICE,
                        new BleGattCharacter(UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E"), BluetoothGattCharacteristic.PROPERTY_WRITE),
                        new BleGattCharacter(UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E"), BluetoothGattCharacteristic.PROPERTY_NOTIFY))
                .answer(new byte[]{(byte) 0xA6, 0x38, 0x02, 0x1B, 0x4D});
    }

    static BLELockSearchActivity openSearch() {
        // Starts the screen the way the function menu does, by its entry id, and then builds the
        // activity from the intent that call produced.
        FunctionMenuUtils.startActivityById(4001);
        return open(BLELockSearchActivity.class, nextStarted(BLELockSearchActivity.class));
    }

    @Test
    public void foundLockOpensOnTheServersKey() {
        BluetoothClient.Device lock = lockInReach();
        // A nameless device at -90. Only one row is expected, so this device must not be listed.
        BluetoothClient.addDevice(null, "AA:BB:CC:DD:EE:02", -90);
        BLELockSearchActivity search = openSearch();

        RecyclerView list = search.findViewById(R.id.recyclerView);
        // Waits until both the helper's row count and the laid-out children reach one, so
        // getChildAt(0) is safe.
        waitUntil(() -> rows(list) == 1 && list.getChildCount() == 1);
        List<String> row = TrackTestBackend.texts(list.getChildAt(0));
        // The -40 signal is shown as 60%.
        assertEquals(Arrays.asList("BL0001", "MAC地址：" + MAC, "信号：60%"), row);

        // The click first looks the lock up with GetBluetooth by its DeviceID, and only then opens
        // the info screen with the name and address.
        list.getChildAt(0).performClick();
        Intent info = nextStarted(BLELockInfoActivity.class);
        assertEquals("BL0001", info.getStringExtra("name"));
        assertEquals(MAC, info.getStringExtra("Address"));
        JsonObject query = last(bodies(backend, "GetBluetooth")).getAsJsonObject("query");
        assertEquals("BL0001", query.get("DeviceID").getAsString());

        BLELockInfoActivity activity = open(BLELockInfoActivity.class, info);
        TextView status = activity.findViewById(R.id.tv_status);
        TextView battery = activity.findViewById(R.id.tv_battery);
        // Waits for the connected status and for at least one write, so the first-frame check has
        // a frame to inspect.
        waitUntil(() -> "状态：连接".contentEquals(status.getText()) && !lock.written.isEmpty());
        // the pairing frame: head, command, length, the password's six characters
        assertArrayEquals(new byte[]{(byte) 0xB2, 0x1F, 0x06, '1', '2', '0', '3', '2', '0'}, Arrays.copyOf(lock.written.get(0), 9));
        // 0x1B * 100 + 0x4D = 2777 raw, 55 %
        assertEquals("电量：55%", battery.getText().toString());

        activity.findViewById(R.id.btn_open).performClick();
        // Polls until a dialog message starting with 开锁 appears, since the open result comes back
        // asynchronously.
        waitUntil(() -> dialogMessage() != null && dialogMessage().startsWith("开锁"));
        assertEquals("开锁成功，请拉开锁粱", dialogMessage());
        // the open frame carries the key the server answered
        byte[] unlock = lock.written.stream().filter(f -> f[0] == 0x12).findFirst().orElseThrow();
        // Byte 2 holds 0x10, which is 16, the length of the key bytes read from index 3 up to 19.
        assertEquals(0x08, unlock[1]);
        assertEquals(0x10, unlock[2]);
        String key = backend.store().find("bluetoothLocks", "device_code", "BL0001").get("openKey").getAsString();
        // The key bytes are compared as a hex string with the openKey the backend stores for
        // BL0001.
        assertEquals(key, ConvertUtils.bytes2HexString(Arrays.copyOfRange(unlock, 3, 19)));
        // the open is reported back (type 3) with the battery the lock told
        waitUntil(() -> bodies(backend, "GetBluetooth").stream().anyMatch(b -> b.getAsJsonObject("query").get("Type").getAsInt() == 3));
        JsonObject report = bodies(backend, "GetBluetooth").stream().map(b -> b.getAsJsonObject("query"))
                .filter(q -> q.get("Type").getAsInt() == 3).findFirst().orElseThrow();
        // The reported battery is the same 55 the info screen showed.
        assertEquals(55, report.get("Battery").getAsInt());
        assertEquals(1, report.get("OperType").getAsInt());
    }

    @Test
    public void lockWithoutAuthorizationAsksForACode() {
        // Marks the stored lock as needing authorization before the screen asks for a key.
        backend.store().find("bluetoothLocks", "device_code", "BL0001").addProperty("needAuth", true);
        BluetoothClient.Device lock = lockInReach();
        // Opens the info screen directly with the extras the search would pass, skipping the
        // search.
        BLELockInfoActivity activity = open(BLELockInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), BLELockInfoActivity.class)
                .putExtra("name", "BL0001").putExtra("Address", MAC));
        TextView status = activity.findViewById(R.id.tv_status);
        waitUntil(() -> "状态：连接".contentEquals(status.getText()));

        activity.findViewById(R.id.btn_open).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ApplyBLELockCodeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText phone = dialog.findViewById(R.id.et_phone);
        // the user's own number is offered
        assertEquals("13800000001", phone.getText().toString());
        // A seven-digit number is rejected: an error is set on the field and the dialog stays
        // open.
        phone.setText("1380000");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("手机号码不正确", phone.getError().toString());
        assertTrue(dialog.isShowing());

        phone.setText("13900000001");
        ((EditText) dialog.findViewById(R.id.et_car_number)).setText("粤B12345");
        ((EditText) dialog.findViewById(R.id.et_remark)).setText("到厂装货");
        dialog.findViewById(R.id.btn_ok).performClick();
        // Valid input closes the dialog, and the application is then sent to the backend.
        assertFalse(dialog.isShowing());
        // Waits until the backend has stored an application, which means the request has
        // completed.
        waitUntil(() -> !backend.store().all("bluetoothApplies").isEmpty());
        JsonObject apply = last(bodies(backend, "GetBluetooth")).getAsJsonObject("query");
        assertEquals(6, apply.get("Type").getAsInt());
        assertEquals("13900000001", apply.get("Telephone").getAsString());
        assertEquals("粤B12345", apply.get("CarBrand").getAsString());
        assertEquals("到厂装货", apply.get("Remark").getAsString());
        // no key was asked for: only the pairing and the time frames reached the lock
        assertTrue(lock.written.stream().noneMatch(f -> f[0] == 0x12));
    }

    @Test
    public void scannedLockIdIsLookedUp() {
        lockInReach();
        BLELockSearchActivity search = openSearch();
        search.findViewById(R.id.btn_scan).performClick();
        // The scanner is started for a result, so its answer must be handed back explicitly.
        ShadowActivity.IntentForResult scan = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(ScanCodeActivity.class.getName(), scan.intent.getComponent().getClassName());

        ScanCodeActivity scanner = open(ScanCodeActivity.class, scan.intent);
        // feed returns true once the text is decoded, and the scanner then finishes with its
        // result.
        assertTrue(((ZXingView) scanner.findViewById(R.id.zxingview)).feed("BL0001"));
        assertTrue(scanner.isFinishing());
        // Returns the scanner's own result code and data to the search screen.
        shadowOf(search).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        Intent info = nextStarted(BLELockInfoActivity.class);
        assertEquals(MAC, info.getStringExtra("Address"));
        JsonObject query = last(bodies(backend, "GetBluetooth")).getAsJsonObject("query");
        assertEquals("BL0001", query.get("DeviceID").getAsString());
        // A scanned id is looked up by DeviceID alone; no MacAdress key is sent.
        assertFalse(query.has("MacAdress"));
    }

    @Test
    public void unknownLockShowsTheServersMessage() {
        // A named device that the backend's store does not know.
        BluetoothClient.addDevice("BL9999", "AA:BB:CC:DD:EE:99", -60);
        BLELockSearchActivity search = openSearch();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(list) == 1 && list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        waitUntil(() -> dialogMessage() != null);
        // The dialog shows the server's message, and no info screen is started.
        assertEquals("未找到该蓝牙锁", dialogMessage());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    private static JsonObject last(List<JsonObject> l) {
        // Fails with "no request" when nothing was recorded, instead of an index error.
        assertTrue("no request", !l.isEmpty());
        return l.get(l.size() - 1);
    }
}
