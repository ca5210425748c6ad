/*
 * Logs in with a password through the login screen and then exercises both sessions. The car list
 * is fed by one session; the me tab's user entry depends on the other session's registration data.
 * The test checks last that no screen opened along the way started the login screen.
 */
package com.alrivel.cyrotia.activity.main;

import static com.alrivel.cyrotia.activity.login.ScreenLogin.noBounceToLogin;
import static com.alrivel.cyrotia.activity.login.ScreenLogin.passwordLogin;
import static com.alrivel.cyrotia.activity.login.ScreenLogin.shown;
import static com.alrivel.cyrotia.activity.start.AppRun.follow;
import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.cyrotia.adapter.MyInfoAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After a password login on the login screen both sessions serve the screens: no screen sends the user back. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginSessionTest {
    /**
     * Per-test app runner; tearDown stops it so no state is left for the next test.
     */
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void theCarListLoadsAndTheMeTabShowsTheEntriesTheLoginAllows() {
        NewMainActivity home = passwordLogin("demo", "demo123");

        home.findViewById(R.id.view_cars).performClick();
        // follow opens the screen the cars button started.
        MainActivity cars = follow(MainActivity.class);
        // The toolbar title carries the count of cars the list loaded, here four. The title shows
        // only once the car request has succeeded.
        waitFor(() -> shown(cars, CarsFragment.class) != null
                && "全部(4)".contentEquals(((Toolbar) shown(cars, CarsFragment.class).requireView().findViewById(R.id.toolbar)).getTitle()));

        // "用户管理" stands in the me tab by the right the old session's registration data grants (YHGL)
        home.findViewById(R.id.navigation_me).performClick();
        waitFor(() -> shown(home, MeFragment.class) != null && ((MyInfoAdapter) ((RecyclerView) shown(home, MeFragment.class).requireView()
                .findViewById(R.id.recyclerView)).getAdapter()).getData().stream().anyMatch(m -> "用户管理".equals(m.header)));
        // Runs last so the check covers both screens opened above.
        noBounceToLogin();
    }
}
