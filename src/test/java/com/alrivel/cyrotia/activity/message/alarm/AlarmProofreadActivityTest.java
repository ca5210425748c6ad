/*
 * Opens the detail for al-1, waits for it to load, taps the proofread button and follows into
 * AlarmProofreadActivity titled 报警校对. An empty note is refused with a toast and the screen stays
 * open; once a note is typed, the same button submits, shows a success toast and finishes.
 */
package com.alrivel.cyrotia.activity.message.alarm;

import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.openNext;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.toastAfter;
import static com.alrivel.cyrotia.activity.message.AlarmTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.message.AlarmTestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Proofreading an alarm from its detail takes a note; without one it is refused. */
@RunWith(RobolectricTestRunner.class)
public class AlarmProofreadActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = AlarmTestBackend.startAndLogin();
    }

    @After
    public void tearDown() {
        AlarmTestBackend.stop(backend);
    }

    @Test
    public void aProofreadingNeedsANote() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmDetailActivity.class).putExtra("String", "al-1");
        AlarmDetailActivity detail = Robolectric.buildActivity(AlarmDetailActivity.class, intent).setup().get();
        // The click waits until the backend calls have settled, so the detail has its alarm when
        // proofreading starts.
        waitUntil(AlarmTestBackend::loaded);
        detail.findViewById(R.id.btn_alarm_proofread).performClick();
        AlarmProofreadActivity proofread = openNext(AlarmProofreadActivity.class);
        assertEquals("报警校对", proofread.getToolbar().getTitle().toString());

        // The first submit carries an empty note and is refused with a prompt.
        assertEquals("请输入校对信息", toastAfter(() -> proofread.findViewById(R.id.btn_error).performClick()));
        // A refused submit leaves the screen open for the user to add a note.
        assertFalse(proofread.isFinishing());

        ((TextView) proofread.findViewById(R.id.et_content)).setText("实际车速未超限");
        // The same button, now with a note, submits and closes the screen.
        assertEquals("信息提交成功", toastAfter(() -> proofread.findViewById(R.id.btn_error).performClick()));
        assertTrue(proofread.isFinishing());
    }
}
