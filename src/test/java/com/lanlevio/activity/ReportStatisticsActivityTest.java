/*
 * Drives the older app's mileage and fuel report form after the older app's login and a car list
 * stored by storeCars. It finds one car in the expandable list by its fleet name and plate, picks
 * it, selects the week range, and submits. The test then checks the started result screen and a
 * report request carrying the car's soid and query type 2.
 */
package com.lanlevio.activity;

import static com.alrivel.cyrotia.activity.start.AppRun.nextStarted;
import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;
import static com.lanlevio.OldAppScreens.open;
import static com.lanlevio.OldAppScreens.storeCars;
import static com.lanlevio.OldAppScreens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alrivel.cyrotia.activity.report.StatisticsResultActivity;
import com.alrivel.cyrotia.activity.start.AppRun;
import com.google.gson.JsonObject;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.busdriverlogin.OldAppLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The older app's mileage and fuel report form (no screen of the older app opens it; it is opened by its class). */
@RunWith(RobolectricTestRunner.class)
public class ReportStatisticsActivityTest {
    /**
     * Provides the backend whose store and request log the test reads.
     */
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Text of one label view inside a list row.
     */
    private static String label(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheUsersCarsByFleetAndAsksForTheWeeksReportOfThePickedCar() {
        // Login and then storeCars, so the form has stored cars to list.
        OldAppLogin.logIn();
        storeCars();
        ReportStatisticsActivity report = open(ReportStatisticsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReportStatisticsActivity.class)).get();
        ExpandableListView cars = report.findViewById(R.id.elv);
        ExpandableListAdapter rows = cars.getExpandableListAdapter();
        // the drawer's cars, under their fleet
        JsonObject car = run.backend.store().find("cars", "carBrand", "粤B67890");
        // Steps through the groups until one is labelled with the car's fleet name, then through
        // that group's children until one shows the plate.
        int group = 0, child = 0;
        while (!label(rows.getGroupView(group, true, null, cars), R.id.tv_company).equals(car.getAsJsonObject("dept").get("value").getAsString())) group++;
        while (!label(rows.getChildView(group, child, false, null, cars), R.id.tv_carnum).equals("粤B67890")) child++;
        // Clicks the child at its flat list position, computed from the packed group and child
        // position.
        cars.performItemClick(rows.getChildView(group, child, false, null, cars), cars.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        // After the pick, the right button shows the chosen plate.
        assertEquals("粤B67890", text(report, R.id.btn_right));

        // The week range starts six days before today, so it spans seven days counting today; for
        // example, on the 10th it starts on the 4th.
        report.findViewById(R.id.rb_time_week).performClick();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DATE, -6);
        assertEquals(day.format(weekAgo.getTime()), text(report, R.id.tv_start_time));
        // Submitting opens the statistics result screen, whose intent is the next one started.
        report.submit_click(null);
        Intent result = nextStarted();
        assertEquals(StatisticsResultActivity.class.getName(), result.getComponent().getClassName());
        // The report request carries its query as a JSON string inside the body, hence the escaped
        // quotes around SOIDs and the plain QueryType 2.
        waitFor(() -> run.backend.requests().stream().anyMatch(r -> r.path().endsWith("/GetReportFormUrl")
                && r.body().contains("\\\"SOIDs\\\":\\\"" + car.get("soid").getAsString() + "\\\"")
                && r.body().contains("\\\"QueryType\\\":2")));
    }
}
