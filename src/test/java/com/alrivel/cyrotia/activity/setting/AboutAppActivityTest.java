package com.alrivel.cyrotia.activity.setting;

import static com.alrivel.cyrotia.activity.main.ShellTestBackend.requests;
import static com.alrivel.cyrotia.activity.main.ShellTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.main.ShellTestBackend;
import com.alrivel.cyrotia.activity.start.GuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = ShellTestBackend.start();
    }

    @After
    public void tearDown() {
        ShellTestBackend.stop(backend);
    }

    @Test
    public void showsTheVersionChecksForUpdatesAndOpensTheGuide() {
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();

        assertEquals("版本信息：3.7.8  68", ((TextView) about.findViewById(R.id.tv_version_code)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.tv_copyright)).getText().toString()
                .contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        waitUntil(() -> !requests(backend, "GetUpdateUrl").isEmpty());

        about.findViewById(R.id.view_guide).performClick();
        Intent next = ShellTestBackend.nextStarted();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("Boolean", false));
    }
}
