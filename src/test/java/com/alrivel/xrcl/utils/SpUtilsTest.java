/*
 * Checks that SpUtils reads back each stored type and that the registration record round-trips
 * through its JSON form.
 */
package com.alrivel.xrcl.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.lanlevio.xrcl.entity.DataRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpUtilsTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void readsBackWhatItStoredByType() {
        // In a fresh store a missing string reads as null, a missing int as the given default
        // (30), and a missing boolean as false.
        assertNull(SpUtils.getString(context, "login_key"));
        assertEquals(30, SpUtils.getInt(context, "map_refresh_time", 30));
        assertFalse(SpUtils.getBoolean(context, "TelIsAuth"));

        SpUtils.put(context, "login_key", "k-1");
        SpUtils.put(context, "map_refresh_time", 60);
        SpUtils.put(context, "TelIsAuth", true);
        // 12.5 + "" stores the string "12.5", which is read back as text.
        SpUtils.put(context, "StarBill", 12.5 + "");

        assertEquals("k-1", SpUtils.getString(context, "login_key"));
        assertEquals(60, SpUtils.getInt(context, "map_refresh_time", 30));
        assertTrue(SpUtils.getBoolean(context, "TelIsAuth"));
        assertEquals("12.5", SpUtils.getString(context, "StarBill"));
    }

    @Test
    public void registrationRecordRoundTripsAndIsGoneOnceCleared() {
        // Before anything is written, no registration record exists.
        assertNull(SpUtils.readDataRegister(context));
        DataRegister register = new DataRegister("demo", "demo123", "k-1");
        SpUtils.writeDataRegister(context, register);

        DataRegister read = SpUtils.readDataRegister(context);
        // The records are compared as JSON trees, so every serialized field is checked without
        // relying on DataRegister's equals.
        assertEquals(jsonOf(register), jsonOf(read));

        // logout clears it this way
        SpUtils.put(context, "dataRegister", "");
        // An empty stored string reads back as no record.
        assertNull(SpUtils.readDataRegister(context));
    }

    private static String jsonOf(Object o) {
        return com.lanlevio.util.net.JsonConvert.toJsonTree(o).toString();
    }
}
