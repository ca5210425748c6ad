/*
 * Tests the system settings screen with no backend, starting from a cleared store. Each control
 * writes its choice as soon as it is clicked, to the settings managers or SharedPreferences, and
 * the test reads the stored value right after the click. Opening a second instance checks that the
 * screen reads those values back. The other test picks the legacy home style, which is stored as
 * 0. Confirming the dialog that follows starts XRCLStart.
 */
package com.alrivel.cyrotia.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.main.ShellTestBackend;
import com.alrivel.cyrotia.activity.start.XRCLStart;
import com.alrivel.cyrotia.util.HomeStyleUtils;
import com.alrivel.cyrotia.util.SettingsCarListManager;
import com.alrivel.cyrotia.util.SettingsMapManager;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemSettingActivityTest {

    @Before
    public void setUp() {
        ShellTestBackend.clearStore();
    }

    private static SystemSettingActivity open() {
        return Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
    }

    @Test
    public void eachChoiceIsStoredAsItIsMade() {
        SystemSettingActivity settings = open();
        // The stored defaults: new home, 30 s, normal map, plate as the only title.
        assertTrue(((Chip) settings.findViewById(R.id.chip_title_car_number)).isChecked());

        settings.findViewById(R.id.btn_refresh_interval_60s).performClick();
        // The 60 s button stores the interval as 60.
        assertEquals(60, SettingsCarListManager.getRefreshInterval());
        settings.findViewById(R.id.chip_car_style_truck).performClick();
        assertEquals(SettingsMapManager.TRUCK, SettingsMapManager.getCarStyleType());
        settings.findViewById(R.id.btn_map_satellite).performClick();
        // The satellite button stores map style 2.
        assertEquals(2, SettingsMapManager.getMapStyle());

        // At most two titles: the third one checked unchecks an earlier one.
        settings.findViewById(R.id.chip_title_speed).performClick();
        settings.findViewById(R.id.chip_title_driver).performClick();
        // Speed and driver checked after the default plate make three titles; the plate, checked
        // earliest, is the one dropped.
        assertFalse(((Chip) settings.findViewById(R.id.chip_title_car_number)).isChecked());
        // Titles are stored as the list's string form, in the order they were checked.
        assertEquals("[速度, 驾驶员]", SettingsMapManager.getTitleStyleType());

        settings.findViewById(R.id.switch_cluster).performClick();
        // The read defaults to true when the key is absent, so false proves the switch wrote it.
        assertFalse(SPUtils.getInstance().getBoolean("map_cluster", true));

        // Reopened, the screen shows what was stored.
        SystemSettingActivity again = open();
        assertTrue(((Chip) again.findViewById(R.id.chip_car_style_truck)).isChecked());
        assertTrue(((Chip) again.findViewById(R.id.chip_title_driver)).isChecked());
        // The refresh toggle group restores its checked button from the stored 60.
        assertEquals(R.id.btn_refresh_interval_60s,
                ((MaterialButtonToggleGroup) again.findViewById(R.id.tg_refresh_interval)).getCheckedButtonId());
        // Any non-empty text passes, since the cache size depends on the environment.
        assertTrue(((TextView) again.findViewById(R.id.tv_cache_size)).getText().length() > 0);
    }

    @Test
    public void theHomeStyleIsStoredAndTheAppRestarts() {
        SystemSettingActivity settings = open();

        settings.findViewById(R.id.rb_style_legacy).performClick();
        // The style is stored before the restart dialog is answered.
        assertEquals(0, HomeStyleUtils.getStyleType());
        ShellTestBackend.press(DialogInterface.BUTTON_POSITIVE);
        // Confirming the dialog restarts the app from its launch screen.
        assertEquals(XRCLStart.class.getName(), ShellTestBackend.nextStarted().getComponent().getClassName());
    }
}
