/*
 * Covers the point-of-interest editor. The first test logs in, waits for the login's points to
 * reach the local provider and opens the editor with the stored point. It checks the name and the
 * layer spinner, adds a layer through PoiTypeActivity and checks the save request's body. The
 * second test seeds preferences with stored credentials and a refused login key, opens the editor
 * without logging in, and checks that the session is renewed and which requests were sent, in
 * order.
 */
package com.alrivel.cyrotia.context.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Spinner;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.cyrotia.bean.Poi;
import com.alrivel.cyrotia.context.PortalLogin;
import com.alrivel.cyrotia.db.ContentValuesUtil;
import com.alrivel.cyrotia.db.XRGPSTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class EditPoiActivityTest {
    /**
     * A fresh AppRun per test, so each test's request log holds only its own calls.
     */
    private AppRun run;

    @Before
    public void start() {
        run = new AppRun();
    }

    @After
    public void stop() {
        run.stop();
    }

    /**
     * Returns demo's first stored point, or null while the provider has none or the query yields
     * no cursor; callers poll on it.
     */
    private static Poi storedPoi(Context app) {
        try (Cursor c = app.getContentResolver().query(XRGPSTable.Poi.CONTENT_URI, null, "user=?", new String[]{"demo"}, null)) {
            return c != null && c.moveToFirst() ? ContentValuesUtil.convertPoi(c) : null;
        }
    }

    @Test
    public void theBackendsPointShowsInItsLayerAndANewLayerReachesTheStore() {
        PortalLogin.as("demo", "demo123");
        Context app = RuntimeEnvironment.getApplication();
        // A one-element array, so the lambda given to waitFor can hand the found point back out.
        Poi[] poi = new Poi[1];
        AppRun.waitFor(() -> (poi[0] = storedPoi(app)) != null);
        // 81140400 / 3600000 = 22.539 degrees.
        assertEquals(81140400 / 3600000d, poi[0].getLat(), 1e-9); // the seed's point, degrees x 3600000

        EditPoiActivity edit = Robolectric.buildActivity(EditPoiActivity.class,
                new Intent(app, EditPoiActivity.class).putExtra("poi", poi[0])).setup().get();
        Spinner layers = edit.findViewById(R.id.spinner);
        // The layers load asynchronously, so the spinner has no adapter until they arrive.
        AppRun.waitFor(() -> layers.getAdapter() != null);
        assertEquals("科技园停车场", ((EditText) edit.findViewById(R.id.poi_name_edt)).getText().toString());
        // Two layers exist before the new one is added, which is why the type list later must
        // reach three.
        assertEquals(2, layers.getCount());
        assertEquals("停车场", layers.getSelectedItem());

        edit.findViewById(R.id.add_btn).performClick();
        // Takes the PoiTypeActivity started by the add button.
        PoiTypeActivity types = AppRun.follow(PoiTypeActivity.class);
        AppRun.waitFor(() -> types.getListAdapter() != null);
        types.findViewById(R.id.right_btn).performClick();
        // The right button opens a dialog whose view is a single EditText for the layer name.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("维修站");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls until the new layer appears as the third entry.
        AppRun.waitFor(() -> types.getListAdapter().getCount() == 3);
        assertEquals("维修站", types.getListAdapter().getItem(2));
        String saved = run.backend.requests().stream().filter(r -> r.path().endsWith("/POI/Json/SaveMyMap")).findFirst().orElseThrow().body();
        // The save body must carry both the new name and type 0.
        assertTrue(saved, saved.contains("\"Name\":\"维修站\"") && saved.contains("\"type\":0"));
    }

    @Test
    public void aRefusedSessionIsRenewedWithTheStoredLogin() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // Preferences as an earlier login would leave them, but with a LOGINKEY the backend does
        // not accept and AUTOLOGINTYPE 1 beside the stored user name and password.
        prefs.edit().putString("USERNAME", "demo").putString("PASSWORD", "demo123").putString("LOGINKEY", "expired")
                .putInt("AUTOLOGINTYPE", 1).commit();
        Robolectric.buildActivity(EditPoiActivity.class, new Intent(app, EditPoiActivity.class)).setup();
        // Waits until the key in the preferences has been replaced.
        AppRun.waitFor(() -> !"expired".equals(prefs.getString("LOGINKEY", "expired")));
        // The renewed login also writes LOGINID.
        assertEquals(1001, prefs.getInt("LOGINID", 0));
        // The log must hold exactly these two requests in this order: the layer list with the
        // refused key, then the login info.
        assertEquals(List.of("/POI/Json/GetMyMaps", "/basic/Json/GetLoginInfo"), run.backend.requests().stream().map(Backend.Request::path).toList());
    }
}
