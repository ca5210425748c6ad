/*
 * Drives the user search screen under Robolectric with people fetched from the backend. Setup logs
 * in and fetches the company's people through UserManageUtil.GetPersonList, then waits until they
 * arrive. It then opens SearchUserActivity with them under Object and 123 under Int. searchFor
 * types a term, fires the keyboard's search action, and reads back the names the RecyclerView
 * shows once its layout settles. row finds a shown row by its name. The tests check which people
 * match, how the term is marked, and what a tap on a row or on its status does.
 */
package com.lanlevio.activity.myinfo;

import static com.alrivel.cyrotia.activity.start.AppRun.nextStarted;
import static com.alrivel.cyrotia.activity.start.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.activity.start.AppRun;
import com.alrivel.xrcl.net.request.UserManageUtil;
import com.lanlevio.busdriverlogin.OldAppLogin;
import com.lanlevio.xrcl.entity.PersonManage;
import com.lanlevio.xrcl.entity.QueryInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The older app's user search: it is opened by class with its caller's intent, the company's people as the older
 * user list fetches them and "Int" 123 for editing.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchUserActivityTest {
    /**
     * Holds the run whose backend the screens talk to; tearDown stops it after each test.
     */
    private final AppRun run = new AppRun();
    private SearchUserActivity search;
    private RecyclerView list;

    @Before
    public void openWithTheCompanysPeople() {
        OldAppLogin.logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<PersonManage> people = new ArrayList<>();
        // Only onSuccess collects anything, and onOther and onAfter do nothing. A failed fetch
        // therefore leaves people empty, and the wait below never sees it filled.
        UserManageUtil.GetPersonList(host, new QueryInfo(), new UserManageUtil.GetPersonListCallBack() {
            @Override public void onSuccess(ArrayList<PersonManage> persons, int total) { people.addAll(persons); }
            @Override public void onOther() { }
            @Override public void onAfter() { }
        });
        // The fetch answers asynchronously, so the intent is built only once people holds the
        // result. Without the wait the screen would open with an empty list.
        waitFor(() -> !people.isEmpty());
        search = Robolectric.buildActivity(SearchUserActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchUserActivity.class)
                .putExtra("Object", people).putExtra("Int", 123)).setup().get();
        list = search.findViewById(R.id.recyclerView);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private List<String> searchFor(String text) {
        EditText field = search.findViewById(R.id.ed_search);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Reading the children before the filtered data is laid out would return the previous
        // rows, so the wait holds until no layout is pending.
        waitFor(() -> !list.isLayoutRequested());
        List<String> names = new ArrayList<>();
        // Only attached children are read, so this lists the rows the RecyclerView has bound
        // rather than every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private View row(String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_name)).getText().toString().equals(name)) return row;
        }
        // Fails the test at once when no bound row shows the name, instead of returning null for a
        // later click to trip over.
        throw new AssertionError("no row shows " + name);
    }

    @Test
    public void aSearchListsThePeopleWhoseNameOrPhoneMatchesWithTheTermMarked() {
        // The name term 演示 matches exactly one person.
        assertEquals(List.of("演示用户"), searchFor("演示"));
        Spanned name = (Spanned) ((TextView) row("演示用户").findViewById(R.id.tv_name)).getText();
        // The two characters of the term become one ForegroundColorSpan covering offsets 0 to 2 of
        // the name.
        Object[] marks = name.getSpans(0, name.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals(0, name.getSpanStart(marks[0]));
        assertEquals(2, name.getSpanEnd(marks[0]));

        // A digit term matches by phone: 0003 picks out only the person named 停用用户.
        assertEquals(List.of("停用用户"), searchFor("0003"));
    }

    @Test
    public void onlyAnAddablePersonIsPickedByTheStatusButRowsOfAnyStatusOpenForEditing() {
        // The term 138 matches three rows, so the rows showing both statuses used below are on
        // screen.
        assertEquals(3, searchFor("138").size());
        TextView active = row("演示用户").findViewById(R.id.tv_status);
        assertEquals("正常", active.getText().toString());
        // A tap on the 正常 status neither finishes the screen nor starts another one, so an active
        // person cannot be picked this way.
        active.performClick();
        assertFalse(search.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A tap on the row itself opens UserChangeActivity carrying that person under Object,
        // whatever the row's status.
        row("演示用户").performClick();
        Intent edit = nextStarted();
        assertEquals(UserChangeActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("演示用户", ((PersonManage) edit.getSerializableExtra("Object")).getName());

        TextView add = row("停用用户").findViewById(R.id.tv_status);
        assertEquals("添加", add.getText().toString());
        // The 添加 status picks the person: the screen finishes with RESULT_OK and returns the
        // person under Object.
        add.performClick();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("停用用户", ((PersonManage) shadowOf(search).getResultIntent().getSerializableExtra("Object")).getName());
    }
}
