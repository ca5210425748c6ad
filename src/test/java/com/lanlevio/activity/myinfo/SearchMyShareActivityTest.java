/*
 * Tests the older share search. Two car shares are added to the store, and the newer share list is
 * opened and waited on until it shows both. The intent its search button starts is then opened as
 * the older search screen. Two plate searches each have to show only their own share. Ticking
 * "all" then has to tick just the row on show.
 */
package com.lanlevio.activity.myinfo;

import static com.alrivel.cyrotia.activity.start.AppRun.nextStarted;
import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;
import static com.lanlevio.OldAppScreens.open;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.activity.myinfo.MyShareActivity;
import com.alrivel.cyrotia.activity.start.AppRun;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The older share search, opened with the intent of the share list's search (the list is the newer version's screen of that name). */
@RunWith(RobolectricTestRunner.class)
public class SearchMyShareActivityTest {
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    /** Each shown row's plate, with "✓" after a ticked one. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox plate = list.getChildAt(i).findViewById(R.id.cb_carnum);
            rows.add(plate.getText() + (plate.isChecked() ? "✓" : ""));
        }
        return rows;
    }

    @Test
    public void eachSearchShowsItsOwnSharesAndTickingAllTicksTheShownRows() {
        AppRun.logIn();
        for (String[] share : new String[][]{{"sh-1", "10001", "粤B12345"}, {"sh-2", "10002", "粤B67890"}}) {
            // Each share is built as JSON from its id, car id and plate; CarID is a number, the
            // other fields strings.
            run.backend.store().add("carShares", JsonParser.parseString("{\"GUID\":\"" + share[0] + "\",\"ID\":\"" + share[0] + "\",\"CarID\":" + share[1]
                    + ",\"CarNumber\":\"" + share[2] + "\",\"iType\":1,\"Method\":\"二维码\",\"Expire\":\"2099-01-01 00:00\",\"AddUserID\":1001}").getAsJsonObject());
        }
        MyShareActivity shares = Robolectric.buildActivity(MyShareActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyShareActivity.class)).setup().get();
        RecyclerView shown = shares.findViewById(R.id.recyclerView);
        // Both shares are laid out before the search button is used.
        waitFor(() -> rows(shown).size() == 2);
        shares.search_click(null);
        SearchMyShareActivity search = open(SearchMyShareActivity.class, nextStarted()).get();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        EditText plate = search.findViewById(R.id.ed_search);

        plate.setText("12345");
        plate.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Once no layout is pending, the attached rows show the latest search result.
        waitFor(() -> !list.isLayoutRequested());
        assertEquals(List.of("粤B12345"), rows(list));
        plate.setText("67890");
        plate.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !list.isLayoutRequested());
        assertEquals(List.of("粤B67890"), rows(list));

        search.findViewById(R.id.cb_allcheck).performClick();
        waitFor(() -> !list.isLayoutRequested());
        // After the second search only 67890 is shown, and ticking all marks just that row.
        assertEquals(List.of("粤B67890✓"), rows(list));
    }
}
