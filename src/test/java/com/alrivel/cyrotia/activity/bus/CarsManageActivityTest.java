/*
 * Robolectric tests of car tags, reached from the car list's menu sheet or from the new home's
 * menu, against a logged-in local backend. openTagEditor() walks main screen, menu sheet,
 * CarsManageActivity and then its edit sheet, and leaves those objects in fields for the tests to
 * drive. Checks use the visible tabs, the toolbar title and subtitle, and stored(), which reads a
 * tag and its cars back from the local repository. Several steps call adapter listeners directly
 * with a synthetic View carrying the needed id, because rows inside dialogs are not laid out.
 */
package com.alrivel.cyrotia.activity.bus;

import static com.alrivel.cyrotia.activity.main.CarsTestBackend.fragment;
import static com.alrivel.cyrotia.activity.main.CarsTestBackend.idle;
import static com.alrivel.cyrotia.activity.main.CarsTestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.main.CarsFragment;
import com.alrivel.cyrotia.activity.main.CarsTestBackend;
import com.alrivel.cyrotia.activity.main.MainActivity;
import com.alrivel.cyrotia.activity.main.NewMainActivity;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.data.GroupWithNewCar;
import com.alrivel.cyrotia.entity.CarGroup;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.event.HomeLoadCarsFinishEvent;
import com.alrivel.cyrotia.util.HomeStyleUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.greenrobot.eventbus.EventBus;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import backend.Backend;

/**
 * Car tags, from the car list's menu sheet: a new tag takes the cars picked for it, then is
 * renamed and recoloured; the tabs follow and the local cache keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class CarsManageActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = CarsTestBackend.startAndLogin();
    }

    @After
    public void tearDown() {
        CarsTestBackend.stop(backend);
    }

    /**
     * Runs the repository lookup on the io scheduler and blocks for the result, so the test waits
     * for a database read without running it on the main thread.
     */
    private static GroupWithNewCar stored(String title) {
        return Single.fromCallable(() -> {
            CarGroup group = CarRepository.getInstance().getCarGroupByName_Single(title).blockingGet();
            return CarRepository.getInstance().getGroupWithNewCar(group.getGroupId());
        }).subscribeOn(Schedulers.io()).blockingGet();
    }

    /**
     * Reads every tab title in order; a tab without text becomes the string "null".
     */
    private static List<String> tabs(TabLayout tabLayout) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            titles.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        }
        return titles;
    }

    /**
     * Measures and lays out the list on a 1080 by 4000 area so its rows exist as children, then
     * returns the first row whose car number starts with the given text, or fails the test.
     */
    private static View row(RecyclerView list, String carBrand) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView number = list.getChildAt(i).findViewById(R.id.tv_car_number);
            if (number != null && number.getText().toString().startsWith(carBrand)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + carBrand);
    }

    /** Taps an entry of the tag colour picker. */
    @SuppressWarnings("unchecked")
    private static void pickColour(int index) {
        // Finds the open dialog that holds a RecyclerView, calls the colour adapter's item click
        // for the index, then idles the main looper so the choice is applied.
        Dialog picker = CarsTestBackend.dialogWith(R.id.recyclerView);
        RecyclerView colours = picker.findViewById(R.id.recyclerView);
        BaseQuickAdapter<String, ?> adapter = (BaseQuickAdapter<String, ?>) colours.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, colours, index);
        idle();
    }

    /**
     * Filled in by openTagEditor() and read by the tests and by openNewTag(), so openTagEditor()
     * must run first.
     */
    private MainActivity main;
    private CarsManageActivity manage;
    private TabLayout tabLayout;
    private BaseQuickAdapter<CarGroup, ?> tagAdapter;
    private Dialog editSheet;

    /** Car list → menu sheet → 管理, then its 编辑标签 sheet. */
    @SuppressWarnings("unchecked")
    private void openTagEditor() {
        main = CarsTestBackend.openMain(1);
        CarsFragment cars = fragment(main, CarsFragment.class);
        RecyclerView carList = cars.requireView().findViewById(R.id.recyclerView);
        // Waits until the car list has loaded more than one item before using the menu.
        waitUntil(() -> carList.getAdapter().getItemCount() > 1);

        ((Toolbar) cars.requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(2, 0);
        CarsTestBackend.dialogWith(R.id.bt_manage).findViewById(R.id.bt_manage).performClick();
        // The management screen is started for a result, so its intent is taken from the result
        // queue and built by hand.
        ShadowActivity.IntentForResult manageRequest = shadowOf(main).getNextStartedActivityForResult();
        manage = CarsTestBackend.open(CarsManageActivity.class, manageRequest.intent);
        tabLayout = manage.findViewById(R.id.tabLayout);
        // Before any change the screen shows two tabs, 全部 and 关注.
        waitUntil(() -> tabLayout.getTabCount() == 2);

        manage.findViewById(R.id.iv_edit_group).performClick();
        editSheet = CarsTestBackend.dialogWith(R.id.bt_auto);
        RecyclerView tagRows = editSheet.findViewById(R.id.recyclerView);
        tagAdapter = (BaseQuickAdapter<CarGroup, ?>) tagRows.getAdapter();
    }

    /** 新建 in the tag editor: the car picker, which first asks for the tag's name and colour. */
    private ChangeGroupCarAcitivty openNewTag(ShadowActivity.IntentForResult[] request) {
        // The footer of the tag list holds the add entry; the car picker it starts for a result is
        // handed back through request[0], so the caller can later return its result to the
        // management screen.
        tagAdapter.getFooterLayout().findViewById(R.id.tv_add_group).performClick();
        request[0] = shadowOf(manage).getNextStartedActivityForResult();
        return CarsTestBackend.open(ChangeGroupCarAcitivty.class, request[0].intent);
    }

    @Test
    public void aNewTagTakesThePickedCarsThenIsRenamedAndRecoloured() {
        openTagEditor();
        assertEquals(List.of("全部", "关注"), tabs(tabLayout));

        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        ChangeGroupCarAcitivty change = openNewTag(request);
        ShadowActivity.IntentForResult addRequest = request[0];
        // The picker first shows the name and colour dialog.
        Dialog newTag = CarsTestBackend.dialogWith(R.id.et_packet_name);
        ((EditText) newTag.findViewById(R.id.et_packet_name)).setText("冷链");
        newTag.findViewById(R.id.tv_color).performClick();
        // Colour index 3 must give the tag the colour #D4EEFB, checked once saving has set
        // mCarGroup.
        pickColour(3);
        newTag.findViewById(R.id.btn_save).performClick();
        waitUntil(() -> change.mCarGroup != null);
        assertEquals("#D4EEFB", change.mCarGroup.getColor());

        RecyclerView pickList = change.findViewById(R.id.recyclerView);
        // The picker lists five items once loaded; two cars are ticked and the counter shows 2.
        waitUntil(() -> pickList.getAdapter().getItemCount() == 5);
        row(pickList, "粤B12345").performClick();
        row(pickList, "粤B24680").performClick();
        assertEquals("2", change.tv_count.getText().toString());
        change.findViewById(R.id.bt_ok).performClick();
        ShadowActivity shadowChange = shadowOf(change);
        // Confirming sets RESULT_OK on the picker; its result intent is replayed to the management
        // screen below.
        assertEquals(Activity.RESULT_OK, shadowChange.getResultCode());

        // The tag's cars are written to the local cache asynchronously, so the test polls until
        // two are stored.
        waitUntil(() -> stored("冷链").getCarInfos().size() == 2);
        List<Integer> soids = new ArrayList<>();
        for (NewCarInfo car : stored("冷链").getCarInfos()) {
            soids.add(car.getSoid());
        }
        // Sorted so the check does not depend on storage order: the picked cars are SOIDs 10001
        // and 10003.
        soids.sort(null);
        assertEquals(List.of(10001, 10003), soids);

        // Back on the management screen the new tag gets its tab and shows its two cars.
        shadowOf(manage).receiveResult(addRequest.intent, Activity.RESULT_OK, shadowChange.getResultIntent());
        // The new tag becomes the third tab and is selected, and the toolbar subtitle shows its
        // car count, 2.
        waitUntil(() -> tabLayout.getTabCount() == 3 && tabLayout.getSelectedTabPosition() == 2);
        waitUntil(() -> "2".contentEquals(manage.getToolbar().getSubtitle()));
        assertEquals("冷链", manage.getToolbar().getTitle().toString());

        // Rename it through its row's 编辑 → 编辑名称.
        int row = 2;
        assertEquals("冷链", tagAdapter.getItem(row).getTitle());
        // A bare View with id tv_edit makes the adapter's child-click listener act as if the row's
        // edit button was tapped.
        View edit = new View(manage);
        edit.setId(R.id.tv_edit);
        tagAdapter.getOnItemChildClickListener().onItemChildClick(tagAdapter, edit, row);
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the action list is the rename entry.
        actions.getListView().performItemClick(null, 1, 1);
        idle();
        Dialog rename = CarsTestBackend.dialogWith(R.id.til);
        EditText title = rename.findViewById(R.id.et);
        title.setText("冷藏车");
        rename.findViewById(R.id.btn_ok).performClick();
        idle();
        // The tab title follows the new name at once, while the stored row is polled until the
        // cache has it.
        assertEquals(List.of("全部", "关注", "冷藏车"), tabs(tabLayout));
        waitUntil(() -> stored("冷藏车") != null);

        // Recolour it through its colour dot.
        View dot = new View(manage);
        dot.setId(R.id.tv_color);
        tagAdapter.getOnItemChildClickListener().onItemChildClick(tagAdapter, dot, row);
        // Colour index 8 must be stored as #FFA3A0 while the tag keeps both cars, and the
        // management screen ends with RESULT_OK.
        pickColour(8);
        waitUntil(() -> "#FFA3A0".equals(stored("冷藏车").getCarGroup().getColor()));
        assertEquals(2, stored("冷藏车").getCarInfos().size());
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
    }

    /** The new home's 车辆管理, once the home has stored the cars: the tags and every car under 全部. */
    @Test
    public void carManagementFromTheNewHomeShowsTheTagsAndTheCars() {
        // Selects home style 1 before starting the new home.
        HomeStyleUtils.setStyleType(1);
        NewMainActivity home = CarsTestBackend.open(NewMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class));
        // The home posts a sticky HomeLoadCarsFinishEvent once its cars are stored; the test waits
        // for it so the management screen reads a filled cache.
        waitUntil(() -> EventBus.getDefault().getStickyEvent(HomeLoadCarsFinishEvent.class) != null);
        RecyclerView menu = home.findViewById(R.id.rv_menu);
        // Finds the menu entry by its label rather than its position and taps it.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("车辆管理".contentEquals(((TextView) menu.getChildAt(i).findViewById(R.id.tv_menu)).getText())) {
                menu.getChildAt(i).performClick();
            }
        }
        manage = CarsTestBackend.open(CarsManageActivity.class, CarsTestBackend.nextStartedActivity());
        // Under 全部 the subtitle shows all four cars, and the tabs are still the two defaults.
        waitUntil(() -> "4".equals(String.valueOf(manage.getToolbar().getSubtitle())));
        assertEquals(List.of("全部", "关注"), tabs(manage.findViewById(R.id.tabLayout)));
        assertEquals("全部", manage.getToolbar().getTitle().toString());
    }

    /** 搜索 → a car's row menu → 车辆标签 → 确定, its tag left ticked: once the io jobs end the car is still in it. */
    @Test
    @SuppressWarnings("unchecked")
    public void aTagLeftTickedInTheSearchRowMenuKeepsItsCar() {
        openTagEditor();
        // The bt_auto button offers a list; its first entry must create a 一车队 tag with its cars.
        editSheet.findViewById(R.id.bt_auto).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitUntil(() -> tabs(tabLayout).contains("一车队"));
        Menu options = manage.getToolbar().getMenu();
        // The first toolbar item opens the search screen, which shows four cars once loaded; the
        // test waits until the row for 粤B12345 lists 一车队 among its tags.
        options.performIdentifierAction(options.getItem(0).getItemId(), 0);
        CarsManageSearchActivity search = CarsTestBackend.open(CarsManageSearchActivity.class, CarsTestBackend.nextStartedActivity());
        RecyclerView list = search.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        waitUntil(() -> ((TextView) row(list, "粤B12345").findViewById(R.id.tv_label)).getText().toString().contains("一车队"));

        BaseQuickAdapter<NewCarInfo, ?> cars = (BaseQuickAdapter<NewCarInfo, ?>) list.getAdapter();
        View more = new View(search);
        more.setId(R.id.iv_more);
        // Opens that car's row menu; its first entry opens the tag dialog, and the test waits
        // until the dialog on top has changed.
        cars.getOnItemChildClickListener().onItemChildClick(cars, more, list.getChildAdapterPosition(row(list, "粤B12345")));
        Dialog menu = ShadowDialog.getLatestDialog();
        ((AlertDialog) menu).getListView().performItemClick(null, 0, 0);
        waitUntil(() -> ShadowDialog.getLatestDialog() != menu);
        // Until it is reset, every io scheduler job is run on a thread pool and counted while
        // pending, so the test can tell when all the background work started by the confirm has
        // finished.
        AtomicInteger ioJobs = new AtomicInteger();
        ExecutorService io = Executors.newCachedThreadPool();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(job -> {
            ioJobs.incrementAndGet();
            io.execute(() -> {
                try {
                    job.run();
                } finally {
                    ioJobs.decrementAndGet();
                }
            });
        }));
        try {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The waitUntil condition is a counter of zero, meaning every io job that was started
            // has ended, including ones queued after the tap.
            waitUntil(() -> ioJobs.get() == 0);
        } finally {
            // Restores the default io scheduler and stops the pool even if the wait fails, so
            // later tests are unaffected.
            RxJavaPlugins.setIoSchedulerHandler(null);
            io.shutdown();
        }
        // With the tag left ticked, car 10001 must still belong to 一车队 after all the writes.
        assertTrue(stored("一车队").getCarInfos().stream().anyMatch(car -> car.getSoid() == 10001));
    }

    @Test
    public void aTagNameLongerThanSevenCharactersIsRefused() {
        openTagEditor();
        ChangeGroupCarAcitivty change = openNewTag(new ShadowActivity.IntentForResult[1]);
        Dialog newTag = CarsTestBackend.dialogWith(R.id.et_packet_name);
        ((EditText) newTag.findViewById(R.id.et_packet_name)).setText("一二三四五六七八");
        newTag.findViewById(R.id.btn_save).performClick();
        idle();
        // Saving is refused: no tag is created, the dialog stays open and the picker keeps
        // RESULT_CANCELED.
        assertEquals(null, change.mCarGroup);
        assertEquals(true, newTag.isShowing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(change).getResultCode());
    }
}
