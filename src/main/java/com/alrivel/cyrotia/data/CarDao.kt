/*
 * Inserts replace any row with the same primary key, @Delete methods remove rows by primary key,
 * and the query deletes clear a whole table or one group's links. Most methods return an RxJava
 * type; the rest block and run on the calling thread. Relation reads are marked @Transaction so a
 * parent row and its related rows come from one consistent read.
 */
package com.alrivel.cyrotia.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.alrivel.cyrotia.entity.CarGroup
import com.alrivel.cyrotia.entity.CarGroupCrossRef
import com.alrivel.cyrotia.entity.newbean.NewCarInfo
import com.alrivel.cyrotia.entity.newbean.PackInfo
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Room DAO of the local car cache (cars, their last GPS pack, tag groups and the car-group links).
 * Its implementation is the committed CarDao_Impl.
 */
@Dao
interface CarDao {

    /**
     * REPLACE makes a repeat insert of the same group overwrite the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGroup_Completable(carGroup: CarGroup): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGroup_Completable(carGroups: List<CarGroup>): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCarGroupCrossRef_Completable(carGroupCrossRefs: List<CarGroupCrossRef>): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCarGroupCrossRef_Completable(carGroupCrossRef: CarGroupCrossRef): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCar_Completable(carInfos: List<NewCarInfo>): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCar_Completable(carInfo: NewCarInfo): Completable

    /**
     * A pack whose primary key is already stored overwrites the old pack.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllGPS_Completable(gps: List<PackInfo>): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGPS_Completable(gps: PackInfo): Completable

    /**
     * Rows are matched by primary key; one not in the table is skipped without error.
     */
    @Delete
    fun deleteCarGroupCrossRef_Completable(carGroupCrossRefs: List<CarGroupCrossRef>): Completable

    @Delete
    fun deleteCarGroupCrossRef_Completable(carGroupCrossRef: CarGroupCrossRef): Completable

    @Delete
    fun deleteCar_Completable(car: NewCarInfo): Completable

    /**
     * Blocking: runs on the calling thread and returns nothing.
     */
    @Query("DELETE FROM NewCarInfo")
    fun deleteAllCar()

    @Query("DELETE FROM CarGroup")
    fun deleteAllCarGroup()

    /**
     * Removes every link of one group; the group row and the cars stay.
     */
    @Query("DELETE FROM CarGroupCrossRef WHERE groupId = :groupId")
    fun deleteCarGroupCrossRef_Completable(groupId: Long): Completable

    @Query("DELETE FROM CarGroupCrossRef")
    fun deleteAllCarGroupCrossRef()

    /**
     * Same statement as deleteAllCarGroupCrossRef, run only when the Completable is subscribed.
     */
    @Query("DELETE FROM CarGroupCrossRef")
    fun deleteAllCarGroupCrossRef_Completable(): Completable

    @Query("DELETE FROM NewCarInfo")
    fun deleteAllCar_Completable(): Completable

    @Query("DELETE FROM CarGroup")
    fun deleteAllCarGroup_Completable(): Completable

    /**
     * With no match the Single fails with Room's EmptyResultSetException; with several matches it
     * gets the first row.
     */
    @Query("SELECT * FROM NewCarInfo WHERE CarBrand = :carBrand")
    fun getCarByCarBrand_Single(carBrand: String): Single<NewCarInfo>

    @Query("SELECT * FROM CarGroup WHERE title = :title")
    fun getCarGroup_Single(title: String): Single<CarGroup>

    /**
     * Ordered by position; an empty table gives an empty list.
     */
    @Query("SELECT * FROM CarGroup ORDER BY position")
    fun getCarGroups(): List<CarGroup>

    @Query("SELECT * FROM CarGroup ORDER BY position")
    fun getCarGroups_Single(): Single<List<CarGroup>>

    @Query("SELECT * FROM NewCarInfo")
    fun getAllCar_Single(): Single<List<NewCarInfo>>

    /**
     * Emits again whenever NewCarInfo changes, until disposed.
     */
    @Query("SELECT * FROM NewCarInfo")
    fun getAllCar_Observable(): Observable<List<NewCarInfo>>

    @Query("SELECT * FROM NewCarInfo WHERE SOID = :soid")
    fun getCarBySoId_Single(soid: Int): Single<NewCarInfo>

    /**
     * Emits again when the tables it reads change; each element pairs a car with its pack.
     */
    @Transaction
    @Query("SELECT * FROM NewCarInfo")
    fun getAllCarAndPack_Observable(): Observable<List<CarAndPack>>

    @Transaction
    @Query("SELECT * FROM NewCarInfo")
    fun getAllCarAndPack_Single(): Single<List<CarAndPack>>

    /**
     * A list Single emits an empty list when nothing matches, unlike the single-row forms.
     */
    @Query("SELECT * FROM NewCarInfo WHERE enterprise_key= :key")
    fun getCarByEnterpriseKey_Single(key: String): Single<List<NewCarInfo>>

    @Query("SELECT * FROM PackInfo WHERE SOID = :soId")
    fun getGPSBySoId_Single(soId: Int): Single<PackInfo>

    /**
     * Fails when no group has this id, where getGroupWithNewCar below returns null instead.
     */
    @Transaction
    @Query("SELECT * FROM CarGroup WHERE groupId = :groupId")
    fun getGroupWithNewCar_Single(groupId: Long): Single<GroupWithNewCar>

    @Transaction
    @Query("SELECT * FROM CarGroup WHERE groupId = :groupId")
    fun getGroupWithNewCar(groupId: Long): GroupWithNewCar?

    @Transaction
    @Query("SELECT * FROM CarGroup WHERE groupId IN (:groupIds)")
    fun getAllGroupWithNewCar(groupIds: List<Long>): Single<List<GroupWithNewCar>>

    /**
     * null when no car has this SOID.
     */
    @Transaction
    @Query("SELECT * FROM NewCarInfo WHERE SOID = :soid")
    fun getCarWithNewGroup(soid: Int): CarWithNewGroup?

    @Transaction
    @Query("SELECT * FROM NewCarInfo WHERE SOID = :soid")
    fun getCarWithNewGroup_Single(soid: Int): Single<CarWithNewGroup>
}
