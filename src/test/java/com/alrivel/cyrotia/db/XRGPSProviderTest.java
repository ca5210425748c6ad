/*
 * Checks the car and POI content provider end to end through a ContentResolver. Rows are inserted
 * as ContentValues, read back through cursors and turned into beans by ContentValuesUtil, then
 * updated and deleted by row address or by selection. Each test registers the provider afresh in
 * setUp, so it starts from whatever the provider holds for a new test application.
 */
package com.alrivel.cyrotia.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.alrivel.cyrotia.bean.Car;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XRGPSProviderTest {

    /**
     * Resolver of the test application; it reaches XRGPSProvider only after setUp has registered
     * it.
     */
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Registers the provider under its authority so resolver calls on XRGPSTable URIs are
        // routed to it; it must run before the resolver is used.
        Robolectric.setupContentProvider(XRGPSProvider.class, XRGPSTable.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Builds a complete car row where only id, brand and user vary; speed 42, lat 30.5 and monitor
     * 0 are fixed values the assertions read back.
     */
    private static ContentValues car(int id, String brand, String user) {
        ContentValues v = new ContentValues();
        v.put(XRGPSTable.Car.CARID, id);
        v.put(XRGPSTable.Car.CARBRAND, brand);
        v.put(XRGPSTable.Car.CARTYPE, 1);
        v.put(XRGPSTable.Car.MONITOR, 0);
        v.put(XRGPSTable.Car.SPEED, 42);
        v.put(XRGPSTable.Car.LAT, 30.5);
        v.put(XRGPSTable.Car.LNG, 114.3);
        v.put(XRGPSTable.Car.USER, user);
        return v;
    }

    @Test
    public void storesCarsPerUserAndAnswersThemAsBeans() {
        Uri inserted = resolver.insert(XRGPSTable.Car.CONTENT_URI, car(7, "鄂A12345", "1"));
        assertNotNull(inserted);
        // The returned row address is kept, because the update and query below address this row
        // alone by it.
        Uri second = resolver.insert(XRGPSTable.Car.CONTENT_URI, car(8, "鄂B00001", "2"));

        // The selection user=? with "1" leaves out car 8, which belongs to user "2", so exactly
        // one row comes back.
        try (Cursor c = resolver.query(XRGPSTable.Car.CONTENT_URI, null, "user=?", new String[] { "1" }, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            Car car = ContentValuesUtil.convertCar(c);
            assertEquals("鄂A12345", car.getCarBrand());
            assertEquals(7, car.getCarID());
            assertEquals(42, car.getSpeed());
            assertEquals(30.5, car.getLat(), 1e-9);
            // monitor 0 reads back as monitored (the mapping is inverted)
            assertEquals(true, car.isMonitor());
        }

        ContentValues speed = new ContentValues();
        speed.put(XRGPSTable.Car.SPEED, 0);
        // only a row's own address updates it
        assertEquals(1, resolver.update(second, speed, null, null));
        // Querying the row address with no selection returns just that row, whose speed should now
        // read 0.
        try (Cursor c = resolver.query(second, null, null, null, null)) {
            c.moveToFirst();
            assertEquals(0, ContentValuesUtil.convertCar(c).getSpeed());
        }
        // Deleting by user "2" removes only car 8, so the following unfiltered query counts car 7
        // alone.
        assertEquals(1, resolver.delete(XRGPSTable.Car.CONTENT_URI, "user=?", new String[] { "2" }));
        try (Cursor c = resolver.query(XRGPSTable.Car.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void poiRowsComeBackByIdAndUnknownPathsAreRefused() {
        // MAPID is put as the string "5" but convertPoi gives it back as the int 5, which the
        // assertion below relies on.
        ContentValues v = new ContentValues();
        v.put(XRGPSTable.Poi.NAME, "加油站");
        v.put(XRGPSTable.Poi.LAT, 30.1);
        v.put(XRGPSTable.Poi.LNG, 114.2);
        v.put(XRGPSTable.Poi.SHARE, 1);
        v.put(XRGPSTable.Poi.POIID, 99);
        v.put(XRGPSTable.Poi.USER, 1);
        v.put(XRGPSTable.Poi.MAPNAME, "默认");
        v.put(XRGPSTable.Poi.ICON, "3");
        v.put(XRGPSTable.Poi.MAPID, "5");
        Uri row = resolver.insert(XRGPSTable.Poi.CONTENT_URI, v);
        try (Cursor c = resolver.query(row, null, null, null, null)) {
            c.moveToFirst();
            com.alrivel.cyrotia.bean.Poi poi = ContentValuesUtil.convertPoi(c);
            assertEquals("加油站", poi.getName());
            assertEquals(99, poi.getPOIID());
            assertEquals(5, poi.getMapId());
        }
        try {
            // "nothing" under the root content URI matches no provider path, and the provider's
            // IllegalArgumentException reaches the caller through the resolver.
            resolver.query(Uri.withAppendedPath(XRGPSTable.CONTENT_URI, "nothing"), null, null, null, null);
            org.junit.Assert.fail("an unknown path is refused");
        } catch (IllegalArgumentException expected) {
        }
    }
}
