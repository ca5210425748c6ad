/*
 * Walks the older car cancellation screens after a login. It goes from the list to the car choice,
 * then to the application, and back on the list a row opens the detail. open() resolves each
 * intent's action to its class and checks that it is the screen expected before building it.
 * Titles are fixed texts, so they are compared directly.
 */
package com.lanlevio.activity.cancellation;

import static com.alrivel.cyrotia.activity.start.AppRun.nextStarted;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.busdriverlogin.OldAppLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older car cancellation screens (fixed texts, no backend): each opens from the one before it. */
@RunWith(RobolectricTestRunner.class)
public class VehicleCancellationActivityTest {
    private final AppRun run = new AppRun();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Makes the intent explicit from its action, asserts the resolved class is the type asked for,
     * and builds and starts that screen. A null resolve ends with an exception.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.bar_name)).getText().toString();
    }

    @Test
    public void theListChoiceApplicationAndDetailOpen() {
        OldAppLogin.logIn();
        // my service's cancellation row
        VehicleCancellationActivity list = open(VehicleCancellationActivity.class, new Intent("android.intent.action.VehicleCancellationActivity"));
        // The right bar button of the list starts the car choice, read back with nextStarted.
        list.findViewById(R.id.btn_right).performClick();
        VehicleCancellationListActivity choice = open(VehicleCancellationListActivity.class, nextStarted());
        assertEquals("注销车辆", title(choice));
        choice.findViewById(R.id.btn_right).performClick();
        assertEquals("注销申请", title(open(CancellationApplyActivity.class, nextStarted())));

        // The list screen stays built while the others open, so its first row can be clicked
        // afterwards.
        ListView rows = list.findViewById(R.id.lv_list);
        // performItemClick needs a row view; one is made from the adapter for position 0, with id
        // 0.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // The detail shows the same title as the car choice.
        assertEquals("注销车辆", title(open(CancellationDetailActivity.class, nextStarted())));
    }
}
