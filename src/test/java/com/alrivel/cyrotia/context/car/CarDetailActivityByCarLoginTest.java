package com.alrivel.cyrotia.context.car;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.cyrotia.context.PortalLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The oldest generation's car login: its first tab, the car's own detail, logs the car in again and shows it. */
@RunWith(RobolectricTestRunner.class)
public class CarDetailActivityByCarLoginTest {
    private final AppRun run = new AppRun();

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void aCarLoginsFirstTabShowsTheCarAndItsServiceDate() {
        PortalLogin.asCar("粤B12345", "car001");
        // the tab host's first tab for a car login (Robolectric does not start a tab's embedded activity itself)
        CarDetailActivityByCarLogin detail = Robolectric.buildActivity(CarDetailActivityByCarLogin.class).setup().get();
        TextView plate = detail.findViewById(R.id.car_base_info_carid);
        AppRun.waitFor(() -> plate.length() > 0);

        assertEquals("粤B12345", plate.getText().toString());
        String serviceDate = run.backend.store().find("cars", "carBrand", "粤B12345").get("serviceDate").getAsString();
        assertEquals(serviceDate.substring(0, 10), ((TextView) detail.findViewById(R.id.car_base_info_carSerDate)).getText().toString());
    }
}
