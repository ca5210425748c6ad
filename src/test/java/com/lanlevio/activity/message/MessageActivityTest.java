/*
 * Checks that the older message tab sends alarm and expiry messages to the older app's own
 * screens. For each type, tap() clicks the first message of that type on the tab. follow then
 * gives the content list that was started, and tap() clicks that list's first row of the same
 * type. The started intent must name the alarm detail for type 7 and the expired-car query for
 * type 5. An alarm row also passes its PrimaryID under "String".
 */
package com.lanlevio.activity.message;

import static com.alrivel.cyrotia.activity.start.AppRun.follow;
import static com.alrivel.cyrotia.activity.start.AppRun.nextStarted;
import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlevio.activity.alarm.AlarmDetailActivity;
import com.lanlevio.activity.expire.HaltCarQueryActivity;
import com.lanlevio.busdriverlogin.OldAppLogin;
import com.lanlevio.xrcl.entity.Message;
import com.lanlevio.xrcl.message.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older app's message tab: a message opens its list, whose rows open the older app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    /** Taps the list's first row of that message type, scrolled into view; returns its message. */
    @SuppressWarnings("unchecked")
    private static Message tap(RecyclerView rows, int type) {
        // Both the tab and the content list use a BaseQuickAdapter of Message, so one helper
        // serves both.
        BaseQuickAdapter<Message, ?> adapter = (BaseQuickAdapter<Message, ?>) rows.getAdapter();
        // Messages arrive after a backend reply, so the helper waits until one of the type is
        // present.
        waitFor(() -> adapter.getData().stream().anyMatch(m -> m.MessageType == type));
        Message message = adapter.getData().stream().filter(m -> m.MessageType == type).findFirst().orElseThrow();
        int at = adapter.getData().indexOf(message);
        // Only laid-out rows have a view holder, so the list is scrolled to the row and the helper
        // waits until its holder exists.
        rows.scrollToPosition(at);
        waitFor(() -> rows.findViewHolderForAdapterPosition(at) != null);
        rows.findViewHolderForAdapterPosition(at).itemView.performClick();
        return message;
    }

    @Test
    public void alarmAndExpiryMessagesOpenTheOlderAppsOwnScreens() {
        OldAppLogin.logIn();
        // the intent the tab host's message tab holds
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        // alarms (7) open the alarm's detail, expiry reminders (5) the expired cars
        for (int type : new int[]{7, 5}) {
            tap(messages.findViewById(R.id.recyclerView), type);
            // Builds the content list screen from the intent that the tab's tap started.
            MessageContentListActivity list = follow(MessageContentListActivity.class);
            Message row = tap(list.findViewById(R.id.recyclerView), type);
            Intent opened = nextStarted();
            // The expected class depends on the type: 7 maps to AlarmDetailActivity, anything else
            // to HaltCarQueryActivity.
            assertEquals((type == 7 ? AlarmDetailActivity.class : HaltCarQueryActivity.class).getName(), opened.getComponent().getClassName());
            // For an alarm, the row's PrimaryID is the key the alarm detail receives under
            // "String".
            if (type == 7) assertEquals(row.PrimaryID, opened.getStringExtra("String"));
        }
    }
}
