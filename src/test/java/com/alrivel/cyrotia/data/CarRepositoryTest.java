/*
 * Tests CarRepository on its Room database. Cars and their last GPS pack must survive closing and
 * reopening the database, replacing the car list must drop unlisted cars, and the group links must
 * be read from both sides. Each test starts and ends with a cleared car cache. car builds a fully
 * populated car, and io runs blocking repository calls off the main thread.
 */
package com.alrivel.cyrotia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.test.core.app.ApplicationProvider;

import com.alrivel.cyrotia.activity.main.CarsTestBackend;
import com.alrivel.cyrotia.entity.CarGroup;
import com.alrivel.cyrotia.entity.CarGroupCrossRef;
import com.alrivel.cyrotia.entity.newbean.BaseKeyValue;
import com.alrivel.cyrotia.entity.newbean.CarDriverInfo;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.PackInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The local car cache: cars and their last GPS pack survive closing and reopening the database,
 * and the group links give the cars of a group and the groups of a car.
 */
@RunWith(RobolectricTestRunner.class)
public class CarRepositoryTest {

    private Application app;
    private CarRepository repository;

    @Before
    public void setUp() {
        // Cleared before and after each test, so rows left by one test are never counted in
        // another.
        CarsTestBackend.resetCarCache();
        app = ApplicationProvider.getApplicationContext();
        repository = new CarRepository(app);
    }

    @After
    public void tearDown() {
        CarsTestBackend.resetCarCache();
    }

    /**
     * Builds a car from soid and brand; the terminal sign is derived from the soid, so soid 1
     * gives 01381. The one driver is marked main, which getMainDriverName relies on.
     */
    private static NewCarInfo car(int soid, String brand) {
        NewCarInfo car = new NewCarInfo();
        car.setSoid(soid);
        car.setCarBrand(brand);
        car.setTerminalSign("0138" + soid);
        car.setServiceStatus("NORMAL");
        car.setDept(new BaseKeyValue("d-1", "一车队"));
        car.setEnterprise(new BaseKeyValue("e-1", "示例物流"));
        CarDriverInfo driver = new CarDriverInfo();
        driver.setPersonName("王师傅");
        driver.setMain("YES");
        car.setDrivers(Collections.singletonList(driver));
        return car;
    }

    /**
     * Runs a blocking repository call on the io scheduler and waits for its value, because Room
     * rejects queries on the main thread, and the test runs on the main thread.
     */
    private static <T> T io(Callable<T> call) {
        return Single.fromCallable(call).subscribeOn(Schedulers.io()).blockingGet();
    }

    @Test
    public void carsAndGpsSurviveAReopen() {
        // Only car 1 gets a GPS pack, so car 2's pack must come back null.
        PackInfo gps = new PackInfo();
        gps.setSoid(1);
        gps.setLatitude(81144000);
        gps.setLongitude(410162400);
        gps.setGpstime(Arrays.asList(2024, 5, 1, 8, 30, 0));
        gps.setAddress("科技园南路");
        repository.replaceCars_Completable(Arrays.asList(car(1, "粤B00001"), car(2, "粤B00002"))).blockingAwait();
        repository.insertAllGPS_Completable(Collections.singletonList(gps)).blockingAwait();
        // Closing the shared instance makes the reads below come from the database file, not from
        // anything held open.
        CarRoomDatabase.getDatabase(app).close();

        // A second builder on the same file name reads what was written; the finally block closes
        // it so later tests do not find it open.
        CarRoomDatabase reopened = Room.databaseBuilder(app, CarRoomDatabase.class, CarRoomDatabase.DATABASE_NAME).build();
        try {
            List<CarAndPack> cached = reopened.carDao().getAllCarAndPack_Single().subscribeOn(Schedulers.io()).blockingGet();
            assertEquals(2, cached.size());
            // Row order is not assumed: the car with soid 1 is picked out, and the other row is
            // the second.
            CarAndPack first = cached.get(0).getNewCarInfo().getSoid() == 1 ? cached.get(0) : cached.get(1);
            CarAndPack second = first == cached.get(0) ? cached.get(1) : cached.get(0);
            assertEquals("粤B00001", first.getNewCarInfo().getCarBrand());
            // The department and drivers are nested objects, so these checks show they survive
            // storage, not only the flat fields.
            assertEquals("一车队", first.getNewCarInfo().getDept().getValue());
            assertEquals("王师傅", first.getNewCarInfo().getMainDriverName());
            assertEquals(81144000, first.getPackInfo().getLatitude());
            assertEquals(Arrays.asList(2024, 5, 1, 8, 30, 0), first.getPackInfo().getGpstime());
            assertEquals("科技园南路", first.getPackInfo().getAddress());
            assertNull(second.getPackInfo());
        } finally {
            reopened.close();
        }
    }

    @Test
    public void replacingTheCarsDropsTheOnesNoLongerListed() {
        repository.replaceCars_Completable(Arrays.asList(car(1, "粤B00001"), car(2, "粤B00002"))).blockingAwait();
        // Replacing with only car 2 must remove car 1, not just update car 2.
        repository.replaceCars_Completable(Collections.singletonList(car(2, "粤B00002"))).blockingAwait();

        List<NewCarInfo> cars = repository.getAllCar_Single().blockingGet();
        assertEquals(1, cars.size());
        assertEquals(2, cars.get(0).getSoid());
    }

    @Test
    public void groupLinksGiveTheCarsOfAGroupAndTheGroupsOfACar() {
        repository.replaceCars_Completable(Arrays.asList(car(1, "粤B00001"), car(2, "粤B00002"))).blockingAwait();
        // The group is inserted and then read back by name, which yields the stored group with its
        // id.
        CarGroup group = repository.insertGroup_Completable(new CarGroup("冷链", "#FFBB99", 2))
                .andThen(repository.getCarGroupByName_Single("冷链")).blockingGet();
        // Replaces all of this group's links with a single link to car 2.
        repository.replaceCarGroupCrossRef_Completable(group.getGroupId(),
                Collections.singletonList(new CarGroupCrossRef(group.getGroupId(), 2))).blockingAwait();

        GroupWithNewCar groupWithCars = io(() -> repository.getGroupWithNewCar(group.getGroupId()));
        assertEquals("冷链", groupWithCars.getCarGroup().getTitle());
        assertEquals(1, groupWithCars.getCarInfos().size());
        assertEquals(2, groupWithCars.getCarInfos().get(0).getSoid());

        CarWithNewGroup carWithGroups = io(() -> repository.getCarWithNewGroup(2));
        assertEquals("#FFBB99", carWithGroups.getCarGroups().get(0).getColor());
        // Car 1 has no link, so its group list is empty rather than null.
        assertTrue(io(() -> repository.getCarWithNewGroup(1)).getCarGroups().isEmpty());
    }

    @Test
    public void anUnknownGroupIsNullOrAnEmptyResultError() {
        // getGroupWithNewCar returns null for an unknown id. RxJava's fromCallable does not accept
        // a null value, so the result is wrapped in singletonList for io to carry it.
        assertNull(io(() -> Collections.singletonList(repository.getGroupWithNewCar(99))).get(0));
        // The Single form fails instead; materialize turns the error into a Notification, so
        // blockingGet returns it instead of throwing.
        Throwable error = repository.getGroupWithNewCar_Single(99).materialize().blockingGet().getError();
        // EmptyResultSetException is what Room's RxJava 3 support raises when a Single query finds
        // no row.
        assertTrue(error instanceof EmptyResultSetException);
    }
}
