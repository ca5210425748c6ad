/*
 * Gives the rest of the app one place to reach the car database: cars (NewCarInfo), position packs
 * (PackInfo), car groups, and the cross-ref rows that link groups to cars by SOID. Most methods
 * pass a CarDao call through and add subscribeOn(Schedulers.io()), so the database work starts off
 * the caller's thread. The "replace" methods chain a delete before an insert with andThen. A few
 * methods instead subscribe themselves, without a callback, and return nothing.
 */
package com.alrivel.cyrotia.data;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.alrivel.cyrotia.entity.CarGroup;
import com.alrivel.cyrotia.entity.CarGroupCrossRef;
import com.alrivel.cyrotia.entity.newbean.BaseKeyValue;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.PackInfo;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarRepository {
    /**
     * Volatile lets a thread that sees a non-null value also see the fully built repository, which
     * the unlocked first check in getInstance relies on.
     */
    private static volatile CarRepository sRepository;
    private final CarDao mCarDao;

    /**
     * Uses double-checked locking: the unlocked check skips the lock once the instance exists, and
     * the check inside the lock stops two threads that both saw null from each building one.
     */
    public static CarRepository getInstance() {
        if (sRepository == null) {
            synchronized (CarRepository.class) {
                if (sRepository == null) {
                    sRepository = new CarRepository(Utils.getApp());
                }
            }
        }

        return sRepository;
    }

    /**
     * The constructor is public, so extra instances can be made beside the singleton; each one
     * gets its DAO from CarRoomDatabase.getDatabase for the given application.
     */
    public CarRepository(Application application) {
        mCarDao = CarRoomDatabase.getDatabase(application).carDao();
    }

    /**
     * Subscribes itself with no callbacks, so the caller returns at once and cannot tell when the
     * delete has finished or whether it failed.
     */
    public void deleteAllCar() {
        Completable.create(emitter -> {
                    mCarDao.deleteAllCar();
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Re-filters the whole list on each DAO emission and keeps cars whose enterprise key equals
     * companyId. For example, keys "A", "B", "A" with companyId "A" give a two-car list. A car
     * with a null enterprise or a null key throws inside map.
     */
    public Observable<ArrayList<CarAndPack>> getCompanyCarAndGPS_Observable(String companyId) {
        return mCarDao.getAllCarAndPack_Observable()
                .map(carAndPacks -> {
                    ArrayList<CarAndPack> list = new ArrayList<>();
                    for (CarAndPack car : carAndPacks) {
                        if (car.getNewCarInfo().getEnterprise().getKey().equals(companyId)) {
                            list.add(car);
                        }
                    }
                    return list;
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Keeps one enterprise per distinct key, namely the first car's BaseKeyValue for that key;
     * later cars with the same key are ignored. Because the values come from a HashMap, the list
     * order is unspecified, and no cars gives an empty list.
     */
    public Single<List<BaseKeyValue>> getAllCompany_Single() {
        return mCarDao.getAllCar_Single()
                .map(carInfos -> {
                    Map<String, BaseKeyValue> map = new HashMap<>();
                    for (NewCarInfo car : carInfos) {
                        if (map.get(car.getEnterprise().getKey()) == null) {
                            map.put(car.getEnterprise().getKey(), car.getEnterprise());
                        }
                    }

                    List<BaseKeyValue> companyList = new ArrayList<>(map.values());
                    return companyList;
                }).subscribeOn(Schedulers.io());
    }


    public Single<List<NewCarInfo>> getCompanyCar_Single(String companyId) {
        return mCarDao.getCarByEnterpriseKey_Single(companyId)
                .subscribeOn(Schedulers.io());
    }

    public Single<NewCarInfo> getCarByCarBrand_Single(String carBrand) {
        return mCarDao.getCarByCarBrand_Single(carBrand)
                .subscribeOn(Schedulers.io());
    }

    public Completable insertGroup_Completable(CarGroup group) {
        return mCarDao.insertGroup_Completable(group)
                .subscribeOn(Schedulers.io());
    }

    public Completable insertGroup_Completable(List<CarGroup> group) {
        return mCarDao.insertGroup_Completable(group)
                .subscribeOn(Schedulers.io());
    }

    /**
     * andThen subscribes the insert only after the delete has completed, so the table never holds
     * old and new groups together; if the delete fails, nothing is inserted.
     */
    public Completable replaceGroups_Completable(List<CarGroup> group) {
        return mCarDao.deleteAllCarGroup_Completable()
                .andThen(mCarDao.insertGroup_Completable(group))
                .subscribeOn(Schedulers.io());
    }

    public Single<CarGroup> getCarGroupByName_Single(String groupName) {
        return mCarDao.getCarGroup_Single(groupName)
                .subscribeOn(Schedulers.io());
    }

    public Single<List<CarGroup>> getCarGroups_Single() {
        return mCarDao.getCarGroups_Single()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Does the same as replaceGroups_Completable: it clears every group, then inserts the given
     * list.
     */
    public Completable updateCarGroup_Completable(List<CarGroup> group) {
        return mCarDao.deleteAllCarGroup_Completable()
                .andThen(mCarDao.insertGroup_Completable(group))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Starts two separate chains that run independently on io threads. The first does blocking
     * deletes of cars, groups and cross-refs inside one Completable; the second repeats the car
     * and group deletes through the DAO's Completable calls. Neither is tied to the caller, so the
     * method returns before any row is gone.
     */
    public void logoutDeletData() {
        Completable.create(emitter -> {
                    mCarDao.deleteAllCar();
                    mCarDao.deleteAllCarGroup();
                    mCarDao.deleteAllCarGroupCrossRef();
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .subscribe();

        mCarDao.deleteAllCar_Completable()
                .andThen(mCarDao.deleteAllCarGroup_Completable())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public Completable insertCarGroupCrossRef_Completable(CarGroupCrossRef crossRef) {
        return mCarDao.insertCarGroupCrossRef_Completable(crossRef)
                .subscribeOn(Schedulers.io());
    }

    public Completable insertCarGroupCrossRef_Completable(List<CarGroupCrossRef> crossRef) {
        return mCarDao.insertCarGroupCrossRef_Completable(crossRef)
                .subscribeOn(Schedulers.io());
    }

    public Completable deleteCarGroupCrossRef_Completable(CarGroupCrossRef crossRef) {
        return mCarDao.deleteCarGroupCrossRef_Completable(crossRef)
                .subscribeOn(Schedulers.io());
    }

    public Completable deleteCarGroupCrossRef_Completable(List<CarGroupCrossRef> crossRef) {
        return mCarDao.deleteCarGroupCrossRef_Completable(crossRef)
                .subscribeOn(Schedulers.io());
    }

    public Completable deleteAllCarGroupCrossRef_Completable() {
        return mCarDao.deleteAllCarGroupCrossRef_Completable()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Only the cross-refs of groupId are removed before the insert. The inserted rows carry their
     * own groupId, which this method does not check against the argument.
     */
    public Completable replaceCarGroupCrossRef_Completable(long groupId, List<CarGroupCrossRef> crossRef) {
        return mCarDao.deleteCarGroupCrossRef_Completable(groupId)
                .andThen(mCarDao.insertCarGroupCrossRef_Completable(crossRef))
                .subscribeOn(Schedulers.io());
    }

    public Single<List<NewCarInfo>> getAllCar_Single() {
        return mCarDao.getAllCar_Single()
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<NewCarInfo>> getAllCar_Observable() {
        return mCarDao.getAllCar_Observable()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Goes through the DAO insert rather than a separate update, so its effect on an existing row
     * with the same SOID is whatever that insert does.
     */
    public Completable updateCar_Completable(NewCarInfo car) {
        return mCarDao.insertCar_Completable(car)
                .subscribeOn(Schedulers.io());
    }

    public Completable updataAllCar_Completable(List<NewCarInfo> carList) {
        return mCarDao.insertCar_Completable(carList)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Clears every car before inserting, so any car missing from the list is gone afterwards;
     * cross-refs and packs are not touched here.
     */
    public Completable replaceCars_Completable(List<NewCarInfo> cars) {
        return mCarDao.deleteAllCar_Completable()
                .andThen(mCarDao.insertCar_Completable(cars))
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<CarAndPack>> getAllCarAndPack_Observable() {
        return mCarDao.getAllCarAndPack_Observable()
                .subscribeOn(Schedulers.io());
    }

    public Single<List<CarAndPack>> getAllCarAndPack_Single() {
        return mCarDao.getAllCarAndPack_Single()
                .subscribeOn(Schedulers.io());
    }

    public Single<NewCarInfo> getCarBySoId_Single(int soId) {
        return mCarDao.getCarBySoId_Single(soId)
                .subscribeOn(Schedulers.io());
    }

    public Completable deleteCar_Completable(NewCarInfo car) {
        return mCarDao.deleteCar_Completable(car)
                .subscribeOn(Schedulers.io());

    }

    public Completable deleteAllCar_Completable() {
        return mCarDao.deleteAllCar_Completable()
                .subscribeOn(Schedulers.io());

    }

    /**
     * PackInfo rows are keyed by SOID, so each car has at most one stored pack.
     */
    public Completable insertAllGPS_Completable(List<PackInfo> gpsList) {
        return mCarDao.insertAllGPS_Completable(gpsList)
                .subscribeOn(Schedulers.io());
    }

    public Completable insertGPS_Completable(PackInfo gps) {
        return mCarDao.insertGPS_Completable(gps)
                .subscribeOn(Schedulers.io());
    }

    public Single<PackInfo> getGPSBySoId_Single(int soId) {
        return mCarDao.getGPSBySoId_Single(soId)
                .subscribeOn(Schedulers.io());
    }


    /**
     * Runs the query synchronously on the calling thread, with no scheduler involved.
     */
    public CarWithNewGroup getCarWithNewGroup(int SOID) {
        return mCarDao.getCarWithNewGroup(SOID);
    }

    /**
     * Unlike its neighbours, it adds no subscribeOn, so the query runs wherever the subscriber's
     * chain puts it.
     */
    public Single<CarWithNewGroup> getCarWithNewGroup_Single(int SOID) {
        return mCarDao.getCarWithNewGroup_Single(SOID);
    }

    public Single<GroupWithNewCar> getGroupWithNewCar_Single(long groupId) {
        return mCarDao.getGroupWithNewCar_Single(groupId)
                .subscribeOn(Schedulers.io());
    }

    public GroupWithNewCar getGroupWithNewCar(long groupId) {
        return mCarDao.getGroupWithNewCar(groupId);
    }

    /**
     * Also adds no subscribeOn; one Single covers the groups for all the ids passed in.
     */
    public Single<List<GroupWithNewCar>> getAllGroupWithNewCar_Single(List<Long> groupIds) {
        return mCarDao.getAllGroupWithNewCar(groupIds);
    }
}
