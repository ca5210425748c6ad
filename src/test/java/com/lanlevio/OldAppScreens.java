package com.lanlevio;

import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.lanlevio.activity.myinfo.MyinfoActivity;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.busdriverlogin.OldAppLogin;
import com.lanlevio.busdrivermain.BusMainActivity;
import com.lanlevio.busdrivermain.TabMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Opens the older app's screens after its own login, with the intents its own code sends. */
public final class OldAppScreens {
    private OldAppScreens() {
    }

    /** The older app's login, then its "me" tab, which fetches the user's registration and stores it for the other screens. */
    public static MyinfoActivity logInToMe() {
        OldAppLogin.logIn();
        MyinfoActivity me = open(MyinfoActivity.class, new Intent("android.intent.action.MyinfoActivity")).get();
        TextView name = me.findViewById(R.id.tv_name);
        waitFor(() -> name.length() > 0);
        return me;
    }

    /** The tab host as the login opens it and its cars tab, which lists the user's cars and stores them for the other screens' car lists. */
    public static void storeCars() {
        TabMainActivity tabs = open(TabMainActivity.class, new Intent("android.intent.action.TabMainActivity")).get();
        Intent tab = shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        ActivityController<BusMainActivity> cars = Robolectric.buildActivity(BusMainActivity.class,
                new Intent(tab).setClassName(RuntimeEnvironment.getApplication(), BusMainActivity.class.getName()));
        shadowOf(cars.get()).setParent(tabs);
        RecyclerView list = cars.setup().get().findViewById(R.id.recyclerView);
        // the list's empty view counts as an item, so the wait is on the listed cars themselves
        waitFor(() -> list.getAdapter() instanceof BaseQuickAdapter && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    }

    /** Opens the older screen with its caller's intent (some callers' actions are held by a newer version's screen of that name). */
    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, new Intent(intent).setClassName(RuntimeEnvironment.getApplication(), type.getName())).setup();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
