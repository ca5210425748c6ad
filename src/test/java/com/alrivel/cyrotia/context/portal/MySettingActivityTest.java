/*
 * Follows the interval setting round trip. The settings row opens IntervalActivity for a result,
 * and picking the third option returns "30". Delivering that result back makes settings show the
 * label and store the number in preferences.
 */
package com.alrivel.cyrotia.context.portal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alrivel.cyrotia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MySettingActivityTest {

    @Test
    public void pickingAnIntervalStoresItAndShowsItsLabel() {
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_one_layout2).performClick();
        // The captured entry is reused twice: its intent builds the interval screen, and it is
        // handed back when the result is delivered.
        ShadowActivity.IntentForResult opened = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(IntervalActivity.class.getName(), opened.intent.getComponent().getClassName());

        IntervalActivity interval = Robolectric.buildActivity(IntervalActivity.class, opened.intent).setup().get();
        // The radio button's id comes from the car package's R class, not the app's.
        RadioButton thirty = interval.findViewById(com.alrivel.cyrotia.context.car.R.id.rb3);
        // A single click sets the result, with no confirm step in between.
        thirty.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(interval).getResultCode());
        Intent result = shadowOf(interval).getResultIntent();
        // The value travels as the string "30", while the preference stores the int 30.
        assertEquals("30", result.getStringExtra("value1"));

        // receiveResult delivers the captured request together with this result code and intent to
        // the settings screen.
        shadowOf(settings).receiveResult(opened.intent, Activity.RESULT_OK, result);
        assertEquals("30秒", ((TextView) settings.findViewById(R.id.setting_text_tv2)).getText().toString());
        assertEquals(30, settings.getSharedPreferences(settings.getPackageName(), Context.MODE_PRIVATE)
                .getInt("device_interval_time", 0));
    }
}
