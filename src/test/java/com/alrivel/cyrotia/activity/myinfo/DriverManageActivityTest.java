/*
 * Checks the driver list and the driver search after a logged-in start. Each test opens the driver
 * list and waits until its adapter holds two drivers. It then taps search, and openNext builds the
 * search screen from the intent the list screen started. The first test follows a found row into
 * the authentication screen; the second searches for a name that matches nobody.
 */
package com.alrivel.cyrotia.activity.myinfo;

import static com.alrivel.cyrotia.activity.myinfo.MyInfoTestBackend.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.newbean.NewDriverInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class DriverManageActivityTest {
    /**
     * Started and logged in afresh for each test; tearDown clears the base URL property and stops
     * it.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = startAndLogin();
    }

    @After
    public void tearDown() {
        stop(backend);
    }

    @Test
    public void driversAreSortedByLetterAndTheSearchFindsOne() {
        DriverManageActivity activity = open(DriverManageActivity.class);
        ListView list = activity.findViewById(R.id.country_lvcountry);
        // The adapter may still be null while the list loads, so it is checked before its count.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // 李 (L) sorts before 王 (W); each first row of a letter shows the letter.
        assertEquals("李师傅", ((NewDriverInfo) list.getAdapter().getItem(0)).getName());
        assertEquals("王师傅", ((NewDriverInfo) list.getAdapter().getItem(1)).getName());
        // getView with a null convertView inflates a new row, so its letter header can be read
        // without the list laying it out.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("L", ((TextView) first.findViewById(R.id.catalog)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.catalog).getVisibility());
        assertEquals("未认证", ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("W", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.catalog)).getText().toString());

        activity.findViewById(R.id.tv_search).performClick();
        SearchDriverActivity search = openNext(activity, SearchDriverActivity.class);
        EditText keyword = search.findViewById(R.id.ed_search);
        keyword.setText("王");
        // onEditorAction with IME_NULL fires the field's editor-action listener, as pressing Enter
        // would, and that starts the search.
        keyword.onEditorAction(EditorInfo.IME_NULL);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        waitUntil(() -> found.getChildCount() == 1);
        // subList(1, 3) skips the row's first text and takes the name and phone that follow it.
        assertEquals(java.util.List.of("王师傅", "13900000001"), texts(found.getChildAt(0)).subList(1, 3));

        found.getChildAt(0).performClick();
        Intent auth = nextStarted(search, DriverAuthenticateActivity.class);
        // The tapped driver reaches the authentication screen as a Parcelable under "Object",
        // keeping its GUID drv-1.
        assertEquals("drv-1", ((NewDriverInfo) auth.getParcelableExtra("Object")).getGuid());
    }

    @Test
    public void searchWithAnUnknownNameFindsNobody() {
        DriverManageActivity activity = open(DriverManageActivity.class);
        ListView list = activity.findViewById(R.id.country_lvcountry);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        activity.findViewById(R.id.tv_search).performClick();
        SearchDriverActivity search = openNext(activity, SearchDriverActivity.class);
        EditText keyword = search.findViewById(R.id.ed_search);
        keyword.setText("赵");
        keyword.onEditorAction(EditorInfo.IME_NULL);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        // An empty result adds no rows to wait for, so the wait is for layout to settle, and then
        // the adapter count is checked.
        waitUntil(() -> !found.isLayoutRequested());
        assertEquals(0, found.getAdapter().getItemCount());
    }
}
