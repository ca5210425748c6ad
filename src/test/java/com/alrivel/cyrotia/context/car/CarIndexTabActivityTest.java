/*
 * Exercises the car tab host without any login. Cars are written straight into XRGPSProvider and
 * the current user is put in preferences. The test checks that the radio buttons switch tabs, that
 * the first tab lists only that user's cars, and that search text filters them.
 */
package com.alrivel.cyrotia.context.car;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alrivel.cyrotia.db.XRGPSProvider;
import com.alrivel.cyrotia.db.XRGPSTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarIndexTabActivityTest {

    /**
     * Inserts one car row through the content resolver. The user column ties the row to a login,
     * and brand plus location make up its list label.
     */
    private static void storeCar(Context app, int id, String brand, String user) {
        ContentValues v = new ContentValues();
        v.put(XRGPSTable.Car.CARID, id);
        v.put(XRGPSTable.Car.CARBRAND, brand);
        v.put(XRGPSTable.Car.CARTYPE, 1);
        v.put(XRGPSTable.Car.LOCATION, "武汉");
        v.put(XRGPSTable.Car.USER, user);
        app.getContentResolver().insert(XRGPSTable.Car.CONTENT_URI, v);
    }

    @Test
    public void firstTabListsTheUsersCarsAndTheRadioButtonsSwitchTabs() {
        // Registers the provider under its authority, so both the inserts below and the
        // activities' queries reach it.
        Robolectric.setupContentProvider(XRGPSProvider.class, XRGPSTable.AUTHORITY);
        Context app = RuntimeEnvironment.getApplication();
        // USERNAME "1" matches only car 7's user, so car 8 must not be listed.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("USERNAME", "1").commit();
        storeCar(app, 7, "鄂A12345", "1");
        storeCar(app, 8, "鄂B99999", "2");

        CarIndexTabActivity tabs = Robolectric.buildActivity(CarIndexTabActivity.class).setup().get();
        assertEquals(0, tabs.getTabHost().getCurrentTab());
        ((RadioGroup) tabs.findViewById(R.id.tab_rg_menu)).check(R.id.tab_rb_4);
        // Checking tab_rb_4 selects the fourth tab, which is index 3 with the tag txl.
        assertEquals(3, tabs.getTabHost().getCurrentTab());
        assertEquals("txl", tabs.getTabHost().getCurrentTabTag());

        // the first tab's screen (Robolectric does not start a tab's embedded activity itself)
        CarResultActivity cars = Robolectric.buildActivity(CarResultActivity.class).setup().get();
        ListView list = cars.findViewById(R.id.car_result_list);
        assertEquals(1, list.getAdapter().getCount());
        // The label is the brand and the location joined by two spaces.
        assertEquals("鄂A12345  武汉", list.getAdapter().getItem(0));

        // B999 occurs only in the other user's car, so the list empties, while A123 brings car 7
        // back.
        cars.getCarSearchResult("B999");
        assertEquals(0, list.getAdapter().getCount());

        cars.getCarSearchResult("A123");
        assertEquals(1, list.getAdapter().getCount());
    }
}
