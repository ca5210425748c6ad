/*
 * Implements CarDao on a Room database that holds car groups, group-to-car links, car records and
 * position packets keyed by SOID. Writes go through insertion or deletion adapters or shared
 * DELETE statements, and each one runs inside its own database transaction. Most writes are
 * wrapped in RxJava Completables, so no database work happens until something subscribes. Reads
 * bind their arguments when the DAO method is called and turn each cursor row into an entity,
 * converting list-valued columns stored as text through one shared GPSConverters instance. Reads
 * that also return related rows work in three steps inside one transaction: they read the main
 * rows once to collect keys, load the related rows through a private batched IN-query helper, then
 * read the main rows again to pair them up.
 */
package com.alrivel.cyrotia.data;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alrivel.cyrotia.entity.CarGroup;
import com.alrivel.cyrotia.entity.CarGroupCrossRef;
import com.alrivel.cyrotia.entity.newbean.BaseKeyValue;
import com.alrivel.cyrotia.entity.newbean.CarDriverInfo;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.PackInfo;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * The constructor builds each adapter and shared statement once, and every call then reuses them.
 * Methods that return a plain value or void run on the caller's thread. Methods that return
 * Completable, Single or Observable do their database work only when subscribed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CarDao_Impl implements CarDao {
  // The database that every adapter, shared statement and query in this class runs against. It
  // also provides the beginTransaction, setTransactionSuccessful and endTransaction calls that
  // wrap each operation here.
  private final RoomDatabase __db;

  // Writes CarGroup rows with INSERT OR REPLACE. A group whose key is already stored overwrites
  // that row instead of raising a constraint error.
  private final EntityInsertionAdapter<CarGroup> __insertionAdapterOfCarGroup;

  // Writes group-to-car link rows with INSERT OR REPLACE. Inserting a link that already exists
  // replaces it rather than failing, so repeated inserts of the same pair leave one row.
  private final EntityInsertionAdapter<CarGroupCrossRef> __insertionAdapterOfCarGroupCrossRef;

  // Writes NewCarInfo rows with INSERT OR REPLACE into 29 columns. The nested dept and enterprise
  // values are spread over two columns each.
  private final EntityInsertionAdapter<NewCarInfo> __insertionAdapterOfNewCarInfo;

  // Writes PackInfo rows with INSERT OR REPLACE into 38 columns. Several list fields are stored as
  // text produced by the converter.
  private final EntityInsertionAdapter<PackInfo> __insertionAdapterOfPackInfo;

  // Converts list fields to text on write and back to lists on read, and every adapter and query
  // in this class shares this one instance. The instance is created directly here, and
  // getRequiredConverters reports no converters.
  private final GPSConverters __gPSConverters = new GPSConverters();

  // Deletes link rows by matching both groupId and SOID, so only the exact pair given is removed.
  private final EntityDeletionOrUpdateAdapter<CarGroupCrossRef> __deletionAdapterOfCarGroupCrossRef;

  // Deletes a NewCarInfo row by its SOID alone; the other fields of the passed object play no part
  // in the match.
  private final EntityDeletionOrUpdateAdapter<NewCarInfo> __deletionAdapterOfNewCarInfo;

  // Shared DELETE statements follow one pattern: acquire hands out the cached compiled statement
  // when nobody holds it, and release gives it back. Every use therefore pairs acquire with
  // release in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCar;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCarGroup;

  // The only shared statement here that takes an argument. The groupId is bound each time the
  // Completable runs, not when the DAO method is called.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCarGroupCrossRef_Completable;

  // Serves both deleteAllCarGroupCrossRef and deleteAllCarGroupCrossRef_Completable, so the
  // blocking and Rx forms acquire the same cached statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCarGroupCrossRef;

  // Holds the same SQL as __preparedStmtOfDeleteAllCar but is used only by
  // deleteAllCar_Completable. The blocking and Rx forms each keep their own cached statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCar_Completable;

  // Only creates the adapter and statement objects. Their SQL is compiled by the library when each
  // is first acquired, so construction performs no database access.
  public CarDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCarGroup = new EntityInsertionAdapter<CarGroup>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a bound groupId of 0 into NULL. A group that still has the default id
        // 0 is therefore not stored under key 0, and the database supplies the key instead. Any
        // other value, such as 12, is written as given and replaces an existing group 12.
        return "INSERT OR REPLACE INTO `CarGroup` (`groupId`,`title`,`color`,`position`,`checkCar`,`checkMap`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CarGroup entity) {
        // Bind positions follow the column list above one to one, from 1 for groupId to 6 for
        // checkMap. Reordering either side without the other would write values into the wrong
        // columns.
        statement.bindLong(1, entity.getGroupId());
        statement.bindString(2, entity.getTitle());
        statement.bindString(3, entity.getColor());
        statement.bindLong(4, entity.getPosition());
        // Booleans are stored as integers: true becomes 1 and false becomes 0. The readers below
        // turn any nonzero value back into true.
        final int _tmp = entity.checkCar ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1 = entity.checkMap ? 1 : 0;
        statement.bindLong(6, _tmp_1);
      }
    };
    this.__insertionAdapterOfCarGroupCrossRef = new EntityInsertionAdapter<CarGroupCrossRef>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // No nullif here, unlike the CarGroup insert. Both ids are written exactly as given,
        // including 0.
        return "INSERT OR REPLACE INTO `CarGroupCrossRef` (`groupId`,`SOID`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CarGroupCrossRef entity) {
        // groupId and SOID are read as public fields, unlike the getters used for the other
        // entities. Position 1 is groupId and position 2 is SOID, matching the column list.
        statement.bindLong(1, entity.groupId);
        statement.bindLong(2, entity.SOID);
      }
    };
    this.__insertionAdapterOfNewCarInfo = new EntityInsertionAdapter<NewCarInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Column order here fixes the bind positions below. For example, deviceName is the 25th
        // column and is bound at position 25, and dept_key is the 26th and is bound at 26.
        return "INSERT OR REPLACE INTO `NewCarInfo` (`authentic`,`SOID`,`carBrand`,`carGuid`,`carId`,`companyId`,`drivers`,`guid`,`inTime`,`isMonitor`,`model`,`picUrl`,`selfNum`,`serviceDate`,`serviceNode`,`serviceStatus`,`tempDays`,`tempEnd`,`terminalSign`,`videoId`,`oilBox`,`starCar`,`mapTextColor`,`isDefault`,`deviceName`,`dept_key`,`dept_value`,`enterprise_key`,`enterprise_value`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NewCarInfo entity) {
        // The authentic list is stored as one text value made by kvListToString. The readers
        // rebuild it with stringToKVList, so the two converter methods must stay inverse to each
        // other.
        final String _tmp = __gPSConverters.kvListToString(entity.getAuthentic());
        statement.bindString(1, _tmp);
        statement.bindLong(2, entity.getSoid());
        statement.bindString(3, entity.getCarBrand());
        statement.bindString(4, entity.getCarGuid());
        statement.bindLong(5, entity.getCarId());
        statement.bindLong(6, entity.getCompanyId());
        // Drivers are flattened to text the same way. stringToDriverList reverses this on every
        // read path in this class.
        final String _tmp_1 = __gPSConverters.driverListToString(entity.getDrivers());
        statement.bindString(7, _tmp_1);
        statement.bindString(8, entity.getGuid());
        statement.bindString(9, entity.getInTime());
        statement.bindString(10, entity.isMonitor());
        statement.bindString(11, entity.getModel());
        statement.bindString(12, entity.getPicUrl());
        statement.bindString(13, entity.getSelfNum());
        statement.bindString(14, entity.getServiceDate());
        statement.bindString(15, entity.getServiceNode());
        statement.bindString(16, entity.getServiceStatus());
        statement.bindLong(17, entity.getTempDays());
        statement.bindString(18, entity.getTempEnd());
        statement.bindString(19, entity.getTerminalSign());
        statement.bindString(20, entity.getVideoId());
        statement.bindLong(21, entity.getOilBox());
        // starCar is stored as 1 or 0 in the 22nd column.
        final int _tmp_2 = entity.getStarCar() ? 1 : 0;
        statement.bindLong(22, _tmp_2);
        statement.bindString(23, entity.getMapTextColor());
        statement.bindString(24, entity.isDefault());
        statement.bindString(25, entity.getDeviceName());
        // dept and enterprise are stored flattened into dept_key/dept_value and
        // enterprise_key/enterprise_value. Their getters are dereferenced without a check, so both
        // must be non-null when a car is inserted, or the insert throws NullPointerException.
        final BaseKeyValue _tmpDept = entity.getDept();
        statement.bindString(26, _tmpDept.getKey());
        statement.bindString(27, _tmpDept.getValue());
        final BaseKeyValue _tmpEnterprise = entity.getEnterprise();
        statement.bindString(28, _tmpEnterprise.getKey());
        statement.bindString(29, _tmpEnterprise.getValue());
      }
    };
    this.__insertionAdapterOfPackInfo = new EntityInsertionAdapter<PackInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Thirty-eight columns in a fixed order. The relation helper further down selects the same
        // columns in the same order and reads them by position, so a change here must be mirrored
        // there.
        return "INSERT OR REPLACE INTO `PackInfo` (`accTime`,`affix`,`alldis`,`cellid`,`dayDis`,`dayOilCost`,`direction`,`doorClose`,`electricity`,`gpstime`,`height`,`instatus1`,`instatus2`,`lac`,`lastFTime`,`lastStopTime`,`latitude`,`lock`,`loclatitude`,`loclongitude`,`longitude`,`moveNo`,`oil`,`oilType`,`resver2`,`sguid`,`SOID`,`speed`,`temperature`,`temperature1`,`terminalSign`,`tmlstatus1`,`tmlstatus2`,`vehicle`,`warnflag1`,`warnflag2`,`weight`,`address`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PackInfo entity) {
        // Time and temperature lists are stored as text through intListToString. Readers rebuild
        // them with stringToIntList.
        final String _tmp = __gPSConverters.intListToString(entity.getAccTime());
        statement.bindString(1, _tmp);
        statement.bindString(2, entity.getAffix());
        statement.bindLong(3, entity.getAlldis());
        statement.bindLong(4, entity.getCellid());
        statement.bindLong(5, entity.getDayDis());
        statement.bindLong(6, entity.getDayOilCost());
        statement.bindLong(7, entity.getDirection());
        // doorClose is the only PackInfo value bound with a null check. A null is stored as SQL
        // NULL and read back as null, while a value such as 1 is stored and read back as 1.
        if (entity.getDoorClose() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getDoorClose());
        }
        statement.bindString(9, entity.getElectricity());
        final String _tmp_1 = __gPSConverters.intListToString(entity.getGpstime());
        statement.bindString(10, _tmp_1);
        statement.bindLong(11, entity.getHeight());
        statement.bindLong(12, entity.getInstatus1());
        statement.bindLong(13, entity.getInstatus2());
        statement.bindLong(14, entity.getLac());
        final String _tmp_2 = __gPSConverters.intListToString(entity.getLastFTime());
        statement.bindString(15, _tmp_2);
        final String _tmp_3 = __gPSConverters.intListToString(entity.getLastStopTime());
        statement.bindString(16, _tmp_3);
        statement.bindLong(17, entity.getLatitude());
        statement.bindLong(18, entity.getLock());
        statement.bindLong(19, entity.getLoclatitude());
        statement.bindLong(20, entity.getLoclongitude());
        statement.bindLong(21, entity.getLongitude());
        statement.bindString(22, entity.getMoveNo());
        statement.bindLong(23, entity.getOil());
        statement.bindLong(24, entity.getOilType());
        statement.bindLong(25, entity.getResver2());
        statement.bindString(26, entity.getSguid());
        // SOID is bound at position 27. The relation helper reads it at 0-based cursor index 26
        // and uses it to match packets to cars.
        statement.bindLong(27, entity.getSoid());
        statement.bindLong(28, entity.getSpeed());
        final String _tmp_4 = __gPSConverters.intListToString(entity.getTemperature());
        statement.bindString(29, _tmp_4);
        final String _tmp_5 = __gPSConverters.intListToString(entity.getTemperature1());
        statement.bindString(30, _tmp_5);
        statement.bindString(31, entity.getTerminalSign());
        statement.bindLong(32, entity.getTmlstatus1());
        statement.bindLong(33, entity.getTmlstatus2());
        statement.bindString(34, entity.getVehicle());
        statement.bindLong(35, entity.getWarnflag1());
        statement.bindLong(36, entity.getWarnflag2());
        statement.bindLong(37, entity.getWeight());
        statement.bindString(38, entity.getAddress());
      }
    };
    // Matches on both key columns, so deleting a link that is not stored changes nothing and
    // raises no error.
    this.__deletionAdapterOfCarGroupCrossRef = new EntityDeletionOrUpdateAdapter<CarGroupCrossRef>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `CarGroupCrossRef` WHERE `groupId` = ? AND `SOID` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CarGroupCrossRef entity) {
        statement.bindLong(1, entity.groupId);
        statement.bindLong(2, entity.SOID);
      }
    };
    // Only the SOID of the passed car is bound. Any NewCarInfo carrying the right SOID deletes the
    // stored row, whatever its other fields hold.
    this.__deletionAdapterOfNewCarInfo = new EntityDeletionOrUpdateAdapter<NewCarInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `NewCarInfo` WHERE `SOID` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NewCarInfo entity) {
        statement.bindLong(1, entity.getSoid());
      }
    };
    this.__preparedStmtOfDeleteAllCar = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // This statement clears the NewCarInfo table, as deleteAllCar_Completable does.
        final String _query = "DELETE FROM NewCarInfo";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCarGroup = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM CarGroup";
        return _query;
      }
    };
    // The placeholder is filled by deleteCarGroupCrossRef_Completable(long) just before each
    // execution. The cached statement therefore never keeps a stale groupId between runs.
    this.__preparedStmtOfDeleteCarGroupCrossRef_Completable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM CarGroupCrossRef WHERE groupId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCarGroupCrossRef = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM CarGroupCrossRef";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCar_Completable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM NewCarInfo";
        return _query;
      }
    };
  }

  // Inserts one group when subscribed. setTransactionSuccessful is reached only after the insert
  // returns, so an exception leaves the transaction unmarked. endTransaction then rolls it back,
  // and the error reaches the subscriber through onError.
  @Override
  public Completable insertGroup_Completable(final CarGroup carGroup) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCarGroup.insert(carGroup);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // All groups in the list go in within one transaction. If any row fails, none of the list is
  // kept. An empty list commits an empty transaction and completes normally.
  @Override
  public Completable insertGroup_Completable(final List<? extends CarGroup> carGroups) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCarGroup.insert(carGroups);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Inserts every link in the list in one transaction. Pairs that are already stored are replaced
  // rather than rejected, so overlapping lists are accepted.
  @Override
  public Completable insertCarGroupCrossRef_Completable(final List<? extends CarGroupCrossRef> carGroupCrossRefs) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCarGroupCrossRef.insert(carGroupCrossRefs);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Single-link insert. It runs on subscription and commits only if the insert returns without an
  // exception.
  @Override
  public Completable insertCarGroupCrossRef_Completable(final CarGroupCrossRef carGroupCrossRef) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCarGroupCrossRef.insert(carGroupCrossRef);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Inserts all cars in one transaction. A car whose key is already stored replaces the old row,
  // and a failure on any car rolls back the whole list.
  @Override
  public Completable insertCar_Completable(final List<NewCarInfo> carInfos) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfNewCarInfo.insert(carInfos);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Single-car insert with the same transaction pattern. A stored car with the same key is
  // overwritten.
  @Override
  public Completable insertCar_Completable(final NewCarInfo carInfo) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfNewCarInfo.insert(carInfo);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Stores a batch of packets in one transaction. A failure on any packet discards the whole batch
  // rather than keeping part of it.
  @Override
  public Completable insertAllGPS_Completable(final List<PackInfo> gps) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPackInfo.insert(gps);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Stores one packet when subscribed; a packet with the same key as a stored one replaces it.
  @Override
  public Completable insertGPS_Completable(final PackInfo gps) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPackInfo.insert(gps);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // handleMultiple runs the DELETE once per link in the list, inside one transaction. Pairs that
  // are not stored are skipped without error, and an empty list deletes nothing.
  @Override
  public Completable deleteCarGroupCrossRef_Completable(
      final List<? extends CarGroupCrossRef> carGroupCrossRefs) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfCarGroupCrossRef.handleMultiple(carGroupCrossRefs);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // handle deletes the one matching pair, if present, and the transaction commits even when no row
  // matched.
  @Override
  public Completable deleteCarGroupCrossRef_Completable(final CarGroupCrossRef carGroupCrossRef) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfCarGroupCrossRef.handle(carGroupCrossRef);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Removes the car whose SOID matches. Links in CarGroupCrossRef that name this SOID are not
  // touched by this method.
  @Override
  public Completable deleteCar_Completable(final NewCarInfo car) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfNewCarInfo.handle(car);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Blocking form: it runs on the caller's thread immediately. The statement is acquired before
  // the transaction opens and released only after the transaction ends, so the cached statement is
  // never handed to another caller while this one is using it.
  @Override
  public void deleteAllCar() {
    // Room throws here if a coroutine-based transaction is open and this thread is not the one
    // running it. Blocking access at that point could otherwise deadlock.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCar.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Release sits in the outer finally, so the statement goes back even when the delete or the
      // transaction calls throw.
      __preparedStmtOfDeleteAllCar.release(_stmt);
    }
  }

  // Empties CarGroup on the caller's thread. Link rows in CarGroupCrossRef are left as they are.
  @Override
  public void deleteAllCarGroup() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCarGroup.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllCarGroup.release(_stmt);
    }
  }

  // Deletes every link of one group when subscribed. Cars and the group row itself stay.
  @Override
  public Completable deleteCarGroupCrossRef_Completable(final long groupId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCarGroupCrossRef_Completable.acquire();
        // The groupId is bound after acquire and before execution, and the binding stays on the
        // cached statement until the next user binds it again.
        _stmt.bindLong(1, groupId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteCarGroupCrossRef_Completable.release(_stmt);
        }
      }
    });
  }

  // Blocking removal of all link rows, using the statement shared with the Completable form.
  @Override
  public void deleteAllCarGroupCrossRef() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCarGroupCrossRef.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllCarGroupCrossRef.release(_stmt);
    }
  }

  // Same shared statement as the blocking form. If both run at once, acquire finds the cached one
  // in use and hands the second caller a newly compiled statement.
  @Override
  public Completable deleteAllCarGroupCrossRef_Completable() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCarGroupCrossRef.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllCarGroupCrossRef.release(_stmt);
        }
      }
    });
  }

  // Empties NewCarInfo when subscribed. It uses its own shared statement, not the one used by
  // deleteAllCar.
  @Override
  public Completable deleteAllCar_Completable() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCar_Completable.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllCar_Completable.release(_stmt);
        }
      }
    });
  }

  // Rx form of deleteAllCarGroup. It reuses the same shared statement object that the blocking
  // form uses.
  @Override
  public Completable deleteAllCarGroup_Completable() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCarGroup.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllCarGroup.release(_stmt);
        }
      }
    });
  }

  // Returns the first car whose brand equals the argument. The argument is bound now, at call
  // time, and each subscription runs the query again with that same binding.
  @Override
  @NonNull
  public Single<NewCarInfo> getCarByCarBrand_Single(final String carBrand) {
    // CarBrand matches the carBrand column because SQLite compares column names without regard to
    // case.
    final String _sql = "SELECT * FROM NewCarInfo WHERE CarBrand = ?";
    // Takes a query object from Room's pool with one argument slot; it goes back to the pool only
    // in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, carBrand);
    // createSingle runs the callable on subscription. The explicit empty check further down
    // supplies the error when nothing matches.
    return RxRoom.createSingle(new Callable<NewCarInfo>() {
      @Override
      @Nullable
      public NewCarInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * returns columns in table order, so each index is looked up by name.
          // getColumnIndexOrThrow raises an error if a column is missing instead of reading a
          // wrong one.
          final int _cursorIndexOfAuthentic = CursorUtil.getColumnIndexOrThrow(_cursor, "authentic");
          final int _cursorIndexOfSoid = CursorUtil.getColumnIndexOrThrow(_cursor, "SOID");
          final int _cursorIndexOfCarBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "carBrand");
          final int _cursorIndexOfCarGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "carGuid");
          final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfDrivers = CursorUtil.getColumnIndexOrThrow(_cursor, "drivers");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfInTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inTime");
          final int _cursorIndexOfIsMonitor = CursorUtil.getColumnIndexOrThrow(_cursor, "isMonitor");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picUrl");
          final int _cursorIndexOfSelfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "selfNum");
          final int _cursorIndexOfServiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceDate");
          final int _cursorIndexOfServiceNode = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceNode");
          final int _cursorIndexOfServiceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceStatus");
          final int _cursorIndexOfTempDays = CursorUtil.getColumnIndexOrThrow(_cursor, "tempDays");
          final int _cursorIndexOfTempEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tempEnd");
          final int _cursorIndexOfTerminalSign = CursorUtil.getColumnIndexOrThrow(_cursor, "terminalSign");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
          final int _cursorIndexOfOilBox = CursorUtil.getColumnIndexOrThrow(_cursor, "oilBox");
          final int _cursorIndexOfStarCar = CursorUtil.getColumnIndexOrThrow(_cursor, "starCar");
          final int _cursorIndexOfMapTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "mapTextColor");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfDeptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_key");
          final int _cursorIndexOfDeptValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_value");
          final int _cursorIndexOfEnterpriseKey = CursorUtil.getColumnIndexOrThrow(_cursor, "enterprise_key");
          final int _cursorIndexOfEnterpriseValue = CursorUtil.getColumnIndexOrThrow(_cursor, "enterprise_value");
          final NewCarInfo _result;
          // Only the first matching row is read, so when several cars share a brand the rest are
          // ignored.
          if (_cursor.moveToFirst()) {
            final List<BaseKeyValue> _tmpAuthentic;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAuthentic);
            // The stored text is turned back into the authentic list. A value stored by the insert
            // adapter comes back as the list that was written.
            _tmpAuthentic = __gPSConverters.stringToKVList(_tmp);
            final int _tmpSoid;
            _tmpSoid = _cursor.getInt(_cursorIndexOfSoid);
            final String _tmpCarBrand;
            _tmpCarBrand = _cursor.getString(_cursorIndexOfCarBrand);
            final String _tmpCarGuid;
            _tmpCarGuid = _cursor.getString(_cursorIndexOfCarGuid);
            final int _tmpCarId;
            _tmpCarId = _cursor.getInt(_cursorIndexOfCarId);
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            final List<CarDriverInfo> _tmpDrivers;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfDrivers);
            _tmpDrivers = __gPSConverters.stringToDriverList(_tmp_1);
            final String _tmpGuid;
            _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            final String _tmpInTime;
            _tmpInTime = _cursor.getString(_cursorIndexOfInTime);
            final String _tmpIsMonitor;
            _tmpIsMonitor = _cursor.getString(_cursorIndexOfIsMonitor);
            final String _tmpModel;
            _tmpModel = _cursor.getString(_cursorIndexOfModel);
            final String _tmpPicUrl;
            _tmpPicUrl = _cursor.getString(_cursorIndexOfPicUrl);
            final String _tmpSelfNum;
            _tmpSelfNum = _cursor.getString(_cursorIndexOfSelfNum);
            final String _tmpServiceDate;
            _tmpServiceDate = _cursor.getString(_cursorIndexOfServiceDate);
            final String _tmpServiceNode;
            _tmpServiceNode = _cursor.getString(_cursorIndexOfServiceNode);
            final String _tmpServiceStatus;
            _tmpServiceStatus = _cursor.getString(_cursorIndexOfServiceStatus);
            final int _tmpTempDays;
            _tmpTempDays = _cursor.getInt(_cursorIndexOfTempDays);
            final String _tmpTempEnd;
            _tmpTempEnd = _cursor.getString(_cursorIndexOfTempEnd);
            final String _tmpTerminalSign;
            _tmpTerminalSign = _cursor.getString(_cursorIndexOfTerminalSign);
            final String _tmpVideoId;
            _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
            final int _tmpOilBox;
            _tmpOilBox = _cursor.getInt(_cursorIndexOfOilBox);
            final boolean _tmpStarCar;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfStarCar);
            // Any nonzero integer reads as true. For example, 1 and 2 both give true and only 0
            // gives false.
            _tmpStarCar = _tmp_2 != 0;
            final String _tmpMapTextColor;
            _tmpMapTextColor = _cursor.getString(_cursorIndexOfMapTextColor);
            final String _tmpIsDefault;
            _tmpIsDefault = _cursor.getString(_cursorIndexOfIsDefault);
            final String _tmpDeviceName;
            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            final BaseKeyValue _tmpDept;
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfDeptKey);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfDeptValue);
            // The two flattened dept columns are rebuilt into one BaseKeyValue, reversing the
            // split made by the insert adapter.
            _tmpDept = new BaseKeyValue(_tmpKey,_tmpValue);
            final BaseKeyValue _tmpEnterprise;
            final String _tmpKey_1;
            _tmpKey_1 = _cursor.getString(_cursorIndexOfEnterpriseKey);
            final String _tmpValue_1;
            _tmpValue_1 = _cursor.getString(_cursorIndexOfEnterpriseValue);
            _tmpEnterprise = new BaseKeyValue(_tmpKey_1,_tmpValue_1);
            // The constructor takes dept and enterprise right after companyId and drivers. Its
            // order differs from the column order, so arguments must be matched by name when the
            // entity changes.
            _result = new NewCarInfo(_tmpAuthentic,_tmpSoid,_tmpCarBrand,_tmpCarGuid,_tmpCarId,_tmpCompanyId,_tmpDept,_tmpDrivers,_tmpEnterprise,_tmpGuid,_tmpInTime,_tmpIsMonitor,_tmpModel,_tmpPicUrl,_tmpSelfNum,_tmpServiceDate,_tmpServiceNode,_tmpServiceStatus,_tmpTempDays,_tmpTempEnd,_tmpTerminalSign,_tmpVideoId,_tmpOilBox,_tmpStarCar,_tmpMapTextColor,_tmpIsDefault,_tmpDeviceName);
          } else {
            _result = null;
          }
          // An empty result ends as EmptyResultSetException, so the Single fails rather than
          // emitting null.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is returned only when this callable is finalized by the garbage
      // collector. Until then, every subscription to the same Single reuses the bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up a group by exact title. Only the first match is returned, and no match makes the
  // Single fail with EmptyResultSetException.
  @Override
  @NonNull
  public Single<CarGroup> getCarGroup_Single(final String title) {
    final String _sql = "SELECT * FROM CarGroup WHERE title = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, title);
    return RxRoom.createSingle(new Callable<CarGroup>() {
      @Override
      @Nullable
      public CarGroup call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfCheckCar = CursorUtil.getColumnIndexOrThrow(_cursor, "checkCar");
          final int _cursorIndexOfCheckMap = CursorUtil.getColumnIndexOrThrow(_cursor, "checkMap");
          final CarGroup _result;
          if (_cursor.moveToFirst()) {
            // CarGroup is built with its no-argument constructor and setters, unlike NewCarInfo,
            // which is built through its constructor. checkCar and checkMap are then set as public
            // fields.
            _result = new CarGroup();
            _result.setGroupId(_cursor.getLong(_cursorIndexOfGroupId));
            _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _result.setColor(_cursor.getString(_cursorIndexOfColor));
            _result.setPosition(_cursor.getInt(_cursorIndexOfPosition));
            final int _tmpCheckCar;
            _tmpCheckCar = _cursor.getInt(_cursorIndexOfCheckCar);
            _result.checkCar = _tmpCheckCar != 0;
            final int _tmpCheckMap;
            _tmpCheckMap = _cursor.getInt(_cursorIndexOfCheckMap);
            _result.checkMap = _tmpCheckMap != 0;
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking read of all groups sorted by position; an empty table gives an empty list. Both the
  // cursor and the pooled query are released in the finally block before returning.
  @Override
  @NonNull
  public List<CarGroup> getCarGroups() {
    final String _sql = "SELECT `CarGroup`.`groupId` AS `groupId`, `CarGroup`.`title` AS `title`, `CarGroup`.`color` AS `color`, `CarGroup`.`position` AS `position`, `CarGroup`.`checkCar` AS `checkCar`, `CarGroup`.`checkMap` AS `checkMap` FROM CarGroup ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount sizes the list up front, so adding each row does not grow the array.
      final List<CarGroup> _result = new ArrayList<CarGroup>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CarGroup _item;
        _item = new CarGroup();
        // The column list is explicit, so positions are fixed: 0 is groupId, 1 is title, up to 5
        // for checkMap. No name lookup is needed.
        _item.setGroupId(_cursor.getLong(0));
        _item.setTitle(_cursor.getString(1));
        _item.setColor(_cursor.getString(2));
        _item.setPosition(_cursor.getInt(3));
        final int _tmpCheckCar;
        _tmpCheckCar = _cursor.getInt(4);
        _item.checkCar = _tmpCheckCar != 0;
        final int _tmpCheckMap;
        _tmpCheckMap = _cursor.getInt(5);
        _item.checkMap = _tmpCheckMap != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Rx form of getCarGroups with the same query and row mapping. An empty table emits an empty
  // list rather than an error.
  @Override
  @NonNull
  public Single<List<CarGroup>> getCarGroups_Single() {
    final String _sql = "SELECT `CarGroup`.`groupId` AS `groupId`, `CarGroup`.`title` AS `title`, `CarGroup`.`color` AS `color`, `CarGroup`.`position` AS `position`, `CarGroup`.`checkCar` AS `checkCar`, `CarGroup`.`checkMap` AS `checkMap` FROM CarGroup ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<CarGroup>>() {
      @Override
      @NonNull
      public List<CarGroup> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CarGroup> _result = new ArrayList<CarGroup>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CarGroup _item;
            _item = new CarGroup();
            _item.setGroupId(_cursor.getLong(0));
            _item.setTitle(_cursor.getString(1));
            _item.setColor(_cursor.getString(2));
            _item.setPosition(_cursor.getInt(3));
            final int _tmpCheckCar;
            _tmpCheckCar = _cursor.getInt(4);
            _item.checkCar = _tmpCheckCar != 0;
            final int _tmpCheckMap;
            _tmpCheckMap = _cursor.getInt(5);
            _item.checkMap = _tmpCheckMap != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns every stored car as a list; an empty table emits an empty list. The query places the
  // four flattened columns first, so they sit at 0 to 3 and the rest follow from 4.
  @Override
  @NonNull
  public Single<List<NewCarInfo>> getAllCar_Single() {
    // Column positions in this query: 0 dept_key, 1 dept_value, 2 enterprise_key, 3
    // enterprise_value, 4 authentic, 5 SOID, and on to 28 deviceName. The fixed indices below
    // depend on this order.
    final String _sql = "SELECT `dept_key`, `dept_value`, `enterprise_key`, `enterprise_value`, `NewCarInfo`.`authentic` AS `authentic`, `NewCarInfo`.`SOID` AS `SOID`, `NewCarInfo`.`carBrand` AS `carBrand`, `NewCarInfo`.`carGuid` AS `carGuid`, `NewCarInfo`.`carId` AS `carId`, `NewCarInfo`.`companyId` AS `companyId`, `NewCarInfo`.`drivers` AS `drivers`, `NewCarInfo`.`guid` AS `guid`, `NewCarInfo`.`inTime` AS `inTime`, `NewCarInfo`.`isMonitor` AS `isMonitor`, `NewCarInfo`.`model` AS `model`, `NewCarInfo`.`picUrl` AS `picUrl`, `NewCarInfo`.`selfNum` AS `selfNum`, `NewCarInfo`.`serviceDate` AS `serviceDate`, `NewCarInfo`.`serviceNode` AS `serviceNode`, `NewCarInfo`.`serviceStatus` AS `serviceStatus`, `NewCarInfo`.`tempDays` AS `tempDays`, `NewCarInfo`.`tempEnd` AS `tempEnd`, `NewCarInfo`.`terminalSign` AS `terminalSign`, `NewCarInfo`.`videoId` AS `videoId`, `NewCarInfo`.`oilBox` AS `oilBox`, `NewCarInfo`.`starCar` AS `starCar`, `NewCarInfo`.`mapTextColor` AS `mapTextColor`, `NewCarInfo`.`isDefault` AS `isDefault`, `NewCarInfo`.`deviceName` AS `deviceName` FROM NewCarInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<NewCarInfo>>() {
      @Override
      @NonNull
      public List<NewCarInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<NewCarInfo> _result = new ArrayList<NewCarInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NewCarInfo _item;
            final List<BaseKeyValue> _tmpAuthentic;
            final String _tmp;
            // authentic is read at position 4 because the four flattened columns come first in the
            // SELECT.
            _tmp = _cursor.getString(4);
            _tmpAuthentic = __gPSConverters.stringToKVList(_tmp);
            final int _tmpSoid;
            _tmpSoid = _cursor.getInt(5);
            final String _tmpCarBrand;
            _tmpCarBrand = _cursor.getString(6);
            final String _tmpCarGuid;
            _tmpCarGuid = _cursor.getString(7);
            final int _tmpCarId;
            _tmpCarId = _cursor.getInt(8);
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(9);
            final List<CarDriverInfo> _tmpDrivers;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(10);
            _tmpDrivers = __gPSConverters.stringToDriverList(_tmp_1);
            final String _tmpGuid;
            _tmpGuid = _cursor.getString(11);
            final String _tmpInTime;
            _tmpInTime = _cursor.getString(12);
            final String _tmpIsMonitor;
            _tmpIsMonitor = _cursor.getString(13);
            final String _tmpModel;
            _tmpModel = _cursor.getString(14);
            final String _tmpPicUrl;
            _tmpPicUrl = _cursor.getString(15);
            final String _tmpSelfNum;
            _tmpSelfNum = _cursor.getString(16);
            final String _tmpServiceDate;
            _tmpServiceDate = _cursor.getString(17);
            final String _tmpServiceNode;
            _tmpServiceNode = _cursor.getString(18);
            final String _tmpServiceStatus;
            _tmpServiceStatus = _cursor.getString(19);
            final int _tmpTempDays;
            _tmpTempDays = _cursor.getInt(20);
            final String _tmpTempEnd;
            _tmpTempEnd = _cursor.getString(21);
            final String _tmpTerminalSign;
            _tmpTerminalSign = _cursor.getString(22);
            final String _tmpVideoId;
            _tmpVideoId = _cursor.getString(23);
            final int _tmpOilBox;
            _tmpOilBox = _cursor.getInt(24);
            final boolean _tmpStarCar;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(25);
            _tmpStarCar = _tmp_2 != 0;
            final String _tmpMapTextColor;
            _tmpMapTextColor = _cursor.getString(26);
            final String _tmpIsDefault;
            _tmpIsDefault = _cursor.getString(27);
            final String _tmpDeviceName;
            _tmpDeviceName = _cursor.getString(28);
            final BaseKeyValue _tmpDept;
            final String _tmpKey;
            // The flattened dept and enterprise values come from positions 0 to 3, the front of
            // the SELECT list.
            _tmpKey = _cursor.getString(0);
            final String _tmpValue;
            _tmpValue = _cursor.getString(1);
            _tmpDept = new BaseKeyValue(_tmpKey,_tmpValue);
            final BaseKeyValue _tmpEnterprise;
            final String _tmpKey_1;
            _tmpKey_1 = _cursor.getString(2);
            final String _tmpValue_1;
            _tmpValue_1 = _cursor.getString(3);
            _tmpEnterprise = new BaseKeyValue(_tmpKey_1,_tmpValue_1);
            _item = new NewCarInfo(_tmpAuthentic,_tmpSoid,_tmpCarBrand,_tmpCarGuid,_tmpCarId,_tmpCompanyId,_tmpDept,_tmpDrivers,_tmpEnterprise,_tmpGuid,_tmpInTime,_tmpIsMonitor,_tmpModel,_tmpPicUrl,_tmpSelfNum,_tmpServiceDate,_tmpServiceNode,_tmpServiceStatus,_tmpTempDays,_tmpTempEnd,_tmpTerminalSign,_tmpVideoId,_tmpOilBox,_tmpStarCar,_tmpMapTextColor,_tmpIsDefault,_tmpDeviceName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the full car list on subscription and again each time Room reports a change to
  // NewCarInfo. Every emission re-runs the query through the same bound statement.
  @Override
  @NonNull
  public Observable<List<NewCarInfo>> getAllCar_Observable() {
    final String _sql = "SELECT `dept_key`, `dept_value`, `enterprise_key`, `enterprise_value`, `NewCarInfo`.`authentic` AS `authentic`, `NewCarInfo`.`SOID` AS `SOID`, `NewCarInfo`.`carBrand` AS `carBrand`, `NewCarInfo`.`carGuid` AS `carGuid`, `NewCarInfo`.`carId` AS `carId`, `NewCarInfo`.`companyId` AS `companyId`, `NewCarInfo`.`drivers` AS `drivers`, `NewCarInfo`.`guid` AS `guid`, `NewCarInfo`.`inTime` AS `inTime`, `NewCarInfo`.`isMonitor` AS `isMonitor`, `NewCarInfo`.`model` AS `model`, `NewCarInfo`.`picUrl` AS `picUrl`, `NewCarInfo`.`selfNum` AS `selfNum`, `NewCarInfo`.`serviceDate` AS `serviceDate`, `NewCarInfo`.`serviceNode` AS `serviceNode`, `NewCarInfo`.`serviceStatus` AS `serviceStatus`, `NewCarInfo`.`tempDays` AS `tempDays`, `NewCarInfo`.`tempEnd` AS `tempEnd`, `NewCarInfo`.`terminalSign` AS `terminalSign`, `NewCarInfo`.`videoId` AS `videoId`, `NewCarInfo`.`oilBox` AS `oilBox`, `NewCarInfo`.`starCar` AS `starCar`, `NewCarInfo`.`mapTextColor` AS `mapTextColor`, `NewCarInfo`.`isDefault` AS `isDefault`, `NewCarInfo`.`deviceName` AS `deviceName` FROM NewCarInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only NewCarInfo is watched, and the query runs outside a transaction, which suffices because
    // it reads a single table.
    return RxRoom.createObservable(__db, false, new String[]{"NewCarInfo"}, new Callable<List<NewCarInfo>>() {
      @Override
      @NonNull
      public List<NewCarInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<NewCarInfo> _result = new ArrayList<NewCarInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NewCarInfo _item;
            final List<BaseKeyValue> _tmpAuthentic;
            final String _tmp;
            _tmp = _cursor.getString(4);
            _tmpAuthentic = __gPSConverters.stringToKVList(_tmp);
            final int _tmpSoid;
            _tmpSoid = _cursor.getInt(5);
            final String _tmpCarBrand;
            _tmpCarBrand = _cursor.getString(6);
            final String _tmpCarGuid;
            _tmpCarGuid = _cursor.getString(7);
            final int _tmpCarId;
            _tmpCarId = _cursor.getInt(8);
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(9);
            final List<CarDriverInfo> _tmpDrivers;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(10);
            _tmpDrivers = __gPSConverters.stringToDriverList(_tmp_1);
            final String _tmpGuid;
            _tmpGuid = _cursor.getString(11);
            final String _tmpInTime;
            _tmpInTime = _cursor.getString(12);
            final String _tmpIsMonitor;
            _tmpIsMonitor = _cursor.getString(13);
            final String _tmpModel;
            _tmpModel = _cursor.getString(14);
            final String _tmpPicUrl;
            _tmpPicUrl = _cursor.getString(15);
            final String _tmpSelfNum;
            _tmpSelfNum = _cursor.getString(16);
            final String _tmpServiceDate;
            _tmpServiceDate = _cursor.getString(17);
            final String _tmpServiceNode;
            _tmpServiceNode = _cursor.getString(18);
            final String _tmpServiceStatus;
            _tmpServiceStatus = _cursor.getString(19);
            final int _tmpTempDays;
            _tmpTempDays = _cursor.getInt(20);
            final String _tmpTempEnd;
            _tmpTempEnd = _cursor.getString(21);
            final String _tmpTerminalSign;
            _tmpTerminalSign = _cursor.getString(22);
            final String _tmpVideoId;
            _tmpVideoId = _cursor.getString(23);
            final int _tmpOilBox;
            _tmpOilBox = _cursor.getInt(24);
            final boolean _tmpStarCar;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(25);
            _tmpStarCar = _tmp_2 != 0;
            final String _tmpMapTextColor;
            _tmpMapTextColor = _cursor.getString(26);
            final String _tmpIsDefault;
            _tmpIsDefault = _cursor.getString(27);
            final String _tmpDeviceName;
            _tmpDeviceName = _cursor.getString(28);
            final BaseKeyValue _tmpDept;
            final String _tmpKey;
            _tmpKey = _cursor.getString(0);
            final String _tmpValue;
            _tmpValue = _cursor.getString(1);
            _tmpDept = new BaseKeyValue(_tmpKey,_tmpValue);
            final BaseKeyValue _tmpEnterprise;
            final String _tmpKey_1;
            _tmpKey_1 = _cursor.getString(2);
            final String _tmpValue_1;
            _tmpValue_1 = _cursor.getString(3);
            _tmpEnterprise = new BaseKeyValue(_tmpKey_1,_tmpValue_1);
            _item = new NewCarInfo(_tmpAuthentic,_tmpSoid,_tmpCarBrand,_tmpCarGuid,_tmpCarId,_tmpCompanyId,_tmpDept,_tmpDrivers,_tmpEnterprise,_tmpGuid,_tmpInTime,_tmpIsMonitor,_tmpModel,_tmpPicUrl,_tmpSelfNum,_tmpServiceDate,_tmpServiceNode,_tmpServiceStatus,_tmpTempDays,_tmpTempEnd,_tmpTerminalSign,_tmpVideoId,_tmpOilBox,_tmpStarCar,_tmpMapTextColor,_tmpIsDefault,_tmpDeviceName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Fetches the car with the given SOID. The argument is bound at call time, and no match makes
  // the Single fail with EmptyResultSetException.
  @Override
  @NonNull
  public Single<NewCarInfo> getCarBySoId_Single(final int soid) {
    final String _sql = "SELECT * FROM NewCarInfo WHERE SOID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, soid);
    return RxRoom.createSingle(new Callable<NewCarInfo>() {
      @Override
      @Nullable
      public NewCarInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAuthentic = CursorUtil.getColumnIndexOrThrow(_cursor, "authentic");
          final int _cursorIndexOfSoid = CursorUtil.getColumnIndexOrThrow(_cursor, "SOID");
          final int _cursorIndexOfCarBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "carBrand");
          final int _cursorIndexOfCarGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "carGuid");
          final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfDrivers = CursorUtil.getColumnIndexOrThrow(_cursor, "drivers");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfInTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inTime");
          final int _cursorIndexOfIsMonitor = CursorUtil.getColumnIndexOrThrow(_cursor, "isMonitor");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picUrl");
          final int _cursorIndexOfSelfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "selfNum");
          final int _cursorIndexOfServiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceDate");
          final int _cursorIndexOfServiceNode = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceNode");
          final int _cursorIndexOfServiceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceStatus");
          final int _cursorIndexOfTempDays = CursorUtil.getColumnIndexOrThrow(_cursor, "tempDays");
          final int _cursorIndexOfTempEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tempEnd");
          final int _cursorIndexOfTerminalSign = CursorUtil.getColumnIndexOrThrow(_cursor, "terminalSign");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
          final int _cursorIndexOfOilBox = CursorUtil.getColumnIndexOrThrow(_cursor, "oilBox");
          final int _cursorIndexOfStarCar = CursorUtil.getColumnIndexOrThrow(_cursor, "starCar");
          final int _cursorIndexOfMapTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "mapTextColor");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfDeptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_key");
          final int _cursorIndexOfDeptValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_value");
          final int _cursorIndexOfEnterpriseKey = CursorUtil.getColumnIndexOrThrow(_cursor, "enterprise_key");
          final int _cursorIndexOfEnterpriseValue = CursorUtil.getColumnIndexOrThrow(_cursor, "enterprise_value");
          final NewCarInfo _result;
          // Only the first row is mapped. If several rows share the SOID, the others are ignored.
          if (_cursor.moveToFirst()) {
            final List<BaseKeyValue> _tmpAuthentic;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAuthentic);
            _tmpAuthentic = __gPSConverters.stringToKVList(_tmp);
            final int _tmpSoid;
            _tmpSoid = _cursor.getInt(_cursorIndexOfSoid);
            final String _tmpCarBrand;
            _tmpCarBrand = _cursor.getString(_cursorIndexOfCarBrand);
            final String _tmpCarGuid;
            _tmpCarGuid = _cursor.getString(_cursorIndexOfCarGuid);
            final int _tmpCarId;
            _tmpCarId = _cursor.getInt(_cursorIndexOfCarId);
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            final List<CarDriverInfo> _tmpDrivers;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfDrivers);
            _tmpDrivers = __gPSConverters.stringToDriverList(_tmp_1);
            final String _tmpGuid;
            _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            final String _tmpInTime;
            _tmpInTime = _cursor.getString(_cursorIndexOfInTime);
            final String _tmpIsMonitor;
            _tmpIsMonitor = _cursor.getString(_cursorIndexOfIsMonitor);
            final String _tmpModel;
            _tmpModel = _cursor.getString(_cursorIndexOfModel);
            final String _tmpPicUrl;
            _tmpPicUrl = _cursor.getString(_cursorIndexOfPicUrl);
            final String _tmpSelfNum;
            _tmpSelfNum = _cursor.getString(_cursorIndexOfSelfNum);
            final String _tmpServiceDate;
            _tmpServiceDate = _cursor.getString(_cursorIndexOfServiceDate);
            final String _tmpServiceNode;
            _tmpServiceNode = _cursor.getString(_cursorIndexOfServiceNode);
            final String _tmpServiceStatus;
            _tmpServiceStatus = _cursor.getString(_cursorIndexOfServiceStatus);
            final int _tmpTempDays;
            _tmpTempDays = _cursor.getInt(_cursorIndexOfTempDays);
            final String _tmpTempEnd;
            _tmpTempEnd = _cursor.getString(_cursorIndexOfTempEnd);
            final String _tmpTerminalSign;
            _tmpTerminalSign = _cursor.getString(_cursorIndexOfTerminalSign);
            final String _tmpVideoId;
            _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
            final int _tmpOilBox;
            _tmpOilBox = _cursor.getInt(_cursorIndexOfOilBox);
            final boolean _tmpStarCar;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfStarCar);
            _tmpStarCar = _tmp_2 != 0;
            final String _tmpMapTextColor;
            _tmpMapTextColor = _cursor.getString(_cursorIndexOfMapTextColor);
            final String _tmpIsDefault;
            _tmpIsDefault = _cursor.getString(_cursorIndexOfIsDefault);
            final String _tmpDeviceName;
            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            final BaseKeyValue _tmpDept;
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfDeptKey);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfDeptValue);
            _tmpDept = new BaseKeyValue(_tmpKey,_tmpValue);
            final BaseKeyValue _tmpEnterprise;
            final String _tmpKey_1;
            _tmpKey_1 = _cursor.getString(_cursorIndexOfEnterpriseKey);
            final String _tmpValue_1;
            _tmpValue_1 = _cursor.getString(_cursorIndexOfEnterpriseValue);
            _tmpEnterprise = new BaseKeyValue(_tmpKey_1,_tmpValue_1);
            _result = new NewCarInfo(_tmpAuthentic,_tmpSoid,_tmpCarBrand,_tmpCarGuid,_tmpCarId,_tmpCompanyId,_tmpDept,_tmpDrivers,_tmpEnterprise,_tmpGuid,_tmpInTime,_tmpIsMonitor,_tmpModel,_tmpPicUrl,_tmpSelfNum,_tmpServiceDate,_tmpServiceNode,_tmpServiceStatus,_tmpTempDays,_tmpTempEnd,_tmpTerminalSign,_tmpVideoId,_tmpOilBox,_tmpStarCar,_tmpMapTextColor,_tmpIsDefault,_tmpDeviceName);
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits every car paired with its packet, re-running whenever PackInfo or NewCarInfo changes. A
  // car without a packet is paired with null.
  @Override
  @NonNull
  public Observable<List<CarAndPack>> getAllCarAndPack_Observable() {
    final String _sql = "SELECT `NewCarInfo`.`authentic` AS `authentic`, `NewCarInfo`.`SOID` AS `SOID`, `NewCarInfo`.`carBrand` AS `carBrand`, `NewCarInfo`.`carGuid` AS `carGuid`, `NewCarInfo`.`carId` AS `carId`, `NewCarInfo`.`companyId` AS `companyId`, `NewCarInfo`.`drivers` AS `drivers`, `NewCarInfo`.`guid` AS `guid`, `NewCarInfo`.`inTime` AS `inTime`, `NewCarInfo`.`isMonitor` AS `isMonitor`, `NewCarInfo`.`model` AS `model`, `NewCarInfo`.`picUrl` AS `picUrl`, `NewCarInfo`.`selfNum` AS `selfNum`, `NewCarInfo`.`serviceDate` AS `serviceDate`, `NewCarInfo`.`serviceNode` AS `serviceNode`, `NewCarInfo`.`serviceStatus` AS `serviceStatus`, `NewCarInfo`.`tempDays` AS `tempDays`, `NewCarInfo`.`tempEnd` AS `tempEnd`, `NewCarInfo`.`terminalSign` AS `terminalSign`, `NewCarInfo`.`videoId` AS `videoId`, `NewCarInfo`.`oilBox` AS `oilBox`, `NewCarInfo`.`starCar` AS `starCar`, `NewCarInfo`.`mapTextColor` AS `mapTextColor`, `NewCarInfo`.`isDefault` AS `isDefault`, `NewCarInfo`.`deviceName` AS `deviceName`, `NewCarInfo`.`dept_key` AS `dept_key`, `NewCarInfo`.`dept_value` AS `dept_value`, `NewCarInfo`.`enterprise_key` AS `enterprise_key`, `NewCarInfo`.`enterprise_value` AS `enterprise_value` FROM NewCarInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching both tables means a new packet alone also triggers a fresh list. Passing true makes
    // Room run the callable inside a transaction.
    return RxRoom.createObservable(__db, true, new String[]{"PackInfo","NewCarInfo"}, new Callable<List<CarAndPack>>() {
      @Override
      @NonNull
      public List<CarAndPack> call() throws Exception {
        // The two queries, one for cars and one for their packets, run in one transaction, so a
        // write cannot land between them and pair a car with a packet from a different state.
        __db.beginTransaction();
        try {
          // true lets the helper copy the cursor into memory when needed. This cursor is read to
          // the end, rewound and read again.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Keys are car SOIDs, and each value starts as null until the relation helper puts the
            // matching PackInfo in.
            final LongSparseArray<PackInfo> _collectionNewCarInfo = new LongSparseArray<PackInfo>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              // Position 1 is SOID in this SELECT. It is read as a long because LongSparseArray
              // keys are longs.
              _tmpKey = _cursor.getLong(1);
              _collectionNewCarInfo.put(_tmpKey, null);
            }
            // Rewinds to before the first row, so the second loop's moveToNext starts again at row
            // 0.
            _cursor.moveToPosition(-1);
            // Fills the map with packets. Keys with no packet row keep their null value.
            __fetchRelationshipPackInfoAscomAlrivelCyrotiaEntityNewbeanPackInfo(_collectionNewCarInfo);
            final List<CarAndPack> _result = new ArrayList<CarAndPack>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CarAndPack _item;
              final NewCarInfo _tmpNewCarInfo;
              final List<BaseKeyValue> _tmpAuthentic;
              final String _tmp;
              _tmp = _cursor.getString(0);
              _tmpAuthentic = __gPSConverters.stringToKVList(_tmp);
              final int _tmpSoid;
              _tmpSoid = _cursor.getInt(1);
              final String _tmpCarBrand;
              _tmpCarBrand = _cursor.getString(2);
              final String _tmpCarGuid;
              _tmpCarGuid = _cursor.getString(3);
              final int _tmpCarId;
              _tmpCarId = _cursor.getInt(4);
              final int _tmpCompanyId;
              _tmpCompanyId = _cursor.getInt(5);
              final List<CarDriverInfo> _tmpDrivers;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(6);
              _tmpDrivers = __gPSConverters.stringToDriverList(_tmp_1);
              final String _tmpGuid;
              _tmpGuid = _cursor.getString(7);
              final String _tmpInTime;
              _tmpInTime = _cursor.getString(8);
              final String _tmpIsMonitor;
              _tmpIsMonitor = _cursor.getString(9);
              final String _tmpModel;
              _tmpModel = _cursor.getString(10);
              final String _tmpPicUrl;
              _tmpPicUrl = _cursor.getString(11);
              final String _tmpSelfNum;
              _tmpSelfNum = _cursor.getString(12);
              final String _tmpServiceDate;
              _tmpServiceDate = _cursor.getString(13);
              final String _tmpServiceNode;
              _tmpServiceNode = _cursor.getString(14);
              final String _tmpServiceStatus;
              _tmpServiceStatus = _cursor.getString(15);
              final int _tmpTempDays;
              _tmpTempDays = _cursor.getInt(16);
              final String _tmpTempEnd;
              _tmpTempEnd = _cursor.getString(17);
              final String _tmpTerminalSign;
              _tmpTerminalSign = _cursor.getString(18);
              final String _tmpVideoId;
              _tmpVideoId = _cursor.getString(19);
              final int _tmpOilBox;
              _tmpOilBox = _cursor.getInt(20);
              final boolean _tmpStarCar;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(21);
              _tmpStarCar = _tmp_2 != 0;
              final String _tmpMapTextColor;
              _tmpMapTextColor = _cursor.getString(22);
              final String _tmpIsDefault;
              _tmpIsDefault = _cursor.getString(23);
              final String _tmpDeviceName;
              _tmpDeviceName = _cursor.getString(24);
              final BaseKeyValue _tmpDept;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(25);
              final String _tmpValue;
              _tmpValue = _cursor.getString(26);
              _tmpDept = new BaseKeyValue(_tmpKey_1,_tmpValue);
              final BaseKeyValue _tmpEnterprise;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(27);
              final String _tmpValue_1;
              _tmpValue_1 = _cursor.getString(28);
              _tmpEnterprise = new BaseKeyValue(_tmpKey_2,_tmpValue_1);
              _tmpNewCarInfo = new NewCarInfo(_tmpAuthentic,_tmpSoid,_tmpCarBrand,_tmpCarGuid,_tmpCarId,_tmpCompanyId,_tmpDept,_tmpDrivers,_tmpEnterprise,_tmpGuid,_tmpInTime,_tmpIsMonitor,_tmpModel,_tmpPicUrl,_tmpSelfNum,_tmpServiceDate,_tmpServiceNode,_tmpServiceStatus,_tmpTempDays,_tmpTempEnd,_tmpTerminalSign,_tmpVideoId,_tmpOilBox,_tmpStarCar,_tmpMapTextColor,_tmpIsDefault,_tmpDeviceName);
              final PackInfo _tmpNewPackInfo;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(1);
              // get returns the packet loaded for this SOID, or null when there is none. If the
              // same SOID occurs twice, both cars get the same PackInfo object.
              _tmpNewPackInfo = _collectionNewCarInfo.get(_tmpKey_3);
              _item = new CarAndPack(_tmpNewCarInfo,_tmpNewPackInfo);
              _result.add(_item);
            }
            // The transaction is marked successful only after every row is mapped. An exception in
            // mapping ends it without success and reaches the subscriber as an error.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot form of getAllCarAndPack_Observable. It uses the same two-pass load inside a
  // transaction and emits a single list, which is empty when there are no cars.
  @Override
  @NonNull
  public Single<List<CarAndPack>> getAllCarAndPack_Single() {
    final String _sql = "SELECT `NewCarInfo`.`authentic` AS `authentic`, `NewCarInfo`.`SOID` AS `SOID`, `NewCarInfo`.`carBrand` AS `carBrand`, `NewCarInfo`.`carGuid` AS `carGuid`, `NewCarInfo`.`carId` AS `carId`, `NewCarInfo`.`companyId` AS `companyId`, `NewCarInfo`.`drivers` AS `drivers`, `NewCarInfo`.`guid` AS `guid`, `NewCarInfo`.`inTime` AS `inTime`, `NewCarInfo`.`isMonitor` AS `isMonitor`, `NewCarInfo`.`model` AS `model`, `NewCarInfo`.`picUrl` AS `picUrl`, `NewCarInfo`.`selfNum` AS `selfNum`, `NewCarInfo`.`serviceDate` AS `serviceDate`, `NewCarInfo`.`serviceNode` AS `serviceNode`, `NewCarInfo`.`serviceStatus` AS `serviceStatus`, `NewCarInfo`.`tempDays` AS `tempDays`, `NewCarInfo`.`tempEnd` AS `tempEnd`, `NewCarInfo`.`terminalSign` AS `terminalSign`, `NewCarInfo`.`videoId` AS `videoId`, `NewCarInfo`.`oilBox` AS `oilBox`, `NewCarInfo`.`starCar` AS `starCar`, `NewCarInfo`.`mapTextColor` AS `mapTextColor`, `NewCarInfo`.`isDefault` AS `isDefault`, `NewCarInfo`.`deviceName` AS `deviceName`, `NewCarInfo`.`dept_key` AS `dept_key`, `NewCarInfo`.`dept_value` AS `dept_value`, `NewCarInfo`.`enterprise_key` AS `enterprise_key`, `NewCarInfo`.`enterprise_value` AS `enterprise_value` FROM NewCarInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<CarAndPack>>() {
      @Override
      @NonNull
      public List<CarAndPack> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Same placeholder map keyed by SOID, filled by the packet helper between the two
            // cursor passes.
            final LongSparseArray<PackInfo> _collectionNewCarInfo = new LongSparseArray<PackInfo>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(1);
              _collectionNewCarInfo.put(_tmpKey, null);
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipPackInfoAscomAlrivelCyrotiaEntityNewbeanPackInfo(_collectionNewCarInfo);
            final List<CarAndPack> _result = new ArrayList<CarAndPack>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CarAndPack _item;
              final NewCarInfo _tmpNewCarInfo;
              final List<BaseKeyValue> _tmpAuthentic;
              final String _tmp;
              _tmp = _cursor.getString(0);
              _tmpAuthentic = __gPSConverters.stringToKVList(_tmp);
              final int _tmpSoid;
              _tmpSoid = _cursor.getInt(1);
              final String _tmpCarBrand;
              _tmpCarBrand = _cursor.getString(2);
              final String _tmpCarGuid;
              _tmpCarGuid = _cursor.getString(3);
              final int _tmpCarId;
              _tmpCarId = _cursor.getInt(4);
              final int _tmpCompanyId;
              _tmpCompanyId = _cursor.getInt(5);
              final List<CarDriverInfo> _tmpDrivers;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(6);
              _tmpDrivers = __gPSConverters.stringToDriverList(_tmp_1);
              final String _tmpGuid;
              _tmpGuid = _cursor.getString(7);
              final String _tmpInTime;
              _tmpInTime = _cursor.getString(8);
              final String _tmpIsMonitor;
              _tmpIsMonitor = _cursor.getString(9);
              final String _tmpModel;
              _tmpModel = _cursor.getString(10);
              final String _tmpPicUrl;
              _tmpPicUrl = _cursor.getString(11);
              final String _tmpSelfNum;
              _tmpSelfNum = _cursor.getString(12);
              final String _tmpServiceDate;
              _tmpServiceDate = _cursor.getString(13);
              final String _tmpServiceNode;
              _tmpServiceNode = _cursor.getString(14);
              final String _tmpServiceStatus;
              _tmpServiceStatus = _cursor.getString(15);
              final int _tmpTempDays;
              _tmpTempDays = _cursor.getInt(16);
              final String _tmpTempEnd;
              _tmpTempEnd = _cursor.getString(17);
              final String _tmpTerminalSign;
              _tmpTerminalSign = _cursor.getString(18);
              final String _tmpVideoId;
              _tmpVideoId = _cursor.getString(19);
              final int _tmpOilBox;
              _tmpOilBox = _cursor.getInt(20);
              final boolean _tmpStarCar;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(21);
              _tmpStarCar = _tmp_2 != 0;
              final String _tmpMapTextColor;
              _tmpMapTextColor = _cursor.getString(22);
              final String _tmpIsDefault;
              _tmpIsDefault = _cursor.getString(23);
              final String _tmpDeviceName;
              _tmpDeviceName = _cursor.getString(24);
              final BaseKeyValue _tmpDept;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(25);
              final String _tmpValue;
              _tmpValue = _cursor.getString(26);
              _tmpDept = new BaseKeyValue(_tmpKey_1,_tmpValue);
              final BaseKeyValue _tmpEnterprise;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(27);
              final String _tmpValue_1;
              _tmpValue_1 = _cursor.getString(28);
              _tmpEnterprise = new BaseKeyValue(_tmpKey_2,_tmpValue_1);
              _tmpNewCarInfo = new NewCarInfo(_tmpAuthentic,_tmpSoid,_tmpCarBrand,_tmpCarGuid,_tmpCarId,_tmpCompanyId,_tmpDept,_tmpDrivers,_tmpEnterprise,_tmpGuid,_tmpInTime,_tmpIsMonitor,_tmpModel,_tmpPicUrl,_tmpSelfNum,_tmpServiceDate,_tmpServiceNode,_tmpServiceStatus,_tmpTempDays,_tmpTempEnd,_tmpTerminalSign,_tmpVideoId,_tmpOilBox,_tmpStarCar,_tmpMapTextColor,_tmpIsDefault,_tmpDeviceName);
              final PackInfo _tmpNewPackInfo;
              final long _tmpKey_3;
              // The SOID is read again from column 1, so each car looks up its own packet.
              _tmpKey_3 = _cursor.getLong(1);
              _tmpNewPackInfo = _collectionNewCarInfo.get(_tmpKey_3);
              _item = new CarAndPack(_tmpNewCarInfo,_tmpNewPackInfo);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns all cars whose enterprise_key equals the argument. Unlike the single-car lookups, no
  // match emits an empty list and not an error.
  @Override
  @NonNull
  public Single<List<NewCarInfo>> getCarByEnterpriseKey_Single(final String key) {
    // Compares with = against the stored text, so matching is exact. A null key cannot be bound
    // through bindString, so the argument has to be non-null.
    final String _sql = "SELECT * FROM NewCarInfo WHERE enterprise_key= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, key);
    return RxRoom.createSingle(new Callable<List<NewCarInfo>>() {
      @Override
      @NonNull
      public List<NewCarInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAuthentic = CursorUtil.getColumnIndexOrThrow(_cursor, "authentic");
          final int _cursorIndexOfSoid = CursorUtil.getColumnIndexOrThrow(_cursor, "SOID");
          final int _cursorIndexOfCarBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "carBrand");
          final int _cursorIndexOfCarGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "carGuid");
          final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfDrivers = CursorUtil.getColumnIndexOrThrow(_cursor, "drivers");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfInTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inTime");
          final int _cursorIndexOfIsMonitor = CursorUtil.getColumnIndexOrThrow(_cursor, "isMonitor");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picUrl");
          final int _cursorIndexOfSelfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "selfNum");
          final int _cursorIndexOfServiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceDate");
          final int _cursorIndexOfServiceNode = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceNode");
          final int _cursorIndexOfServiceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceStatus");
          final int _cursorIndexOfTempDays = CursorUtil.getColumnIndexOrThrow(_cursor, "tempDays");
          final int _cursorIndexOfTempEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tempEnd");
          final int _cursorIndexOfTerminalSign = CursorUtil.getColumnIndexOrThrow(_cursor, "terminalSign");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
          final int _cursorIndexOfOilBox = CursorUtil.getColumnIndexOrThrow(_cursor, "oilBox");
          final int _cursorIndexOfStarCar = CursorUtil.getColumnIndexOrThrow(_cursor, "starCar");
          final int _cursorIndexOfMapTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "mapTextColor");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfDeptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_key");
          final int _cursorIndexOfDeptValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_value");
          final int _cursorIndexOfEnterpriseKey = CursorUtil.getColumnIndexOrThrow(_cursor, "enterprise_key");
          final int _cursorIndexOfEnterpriseValue = CursorUtil.getColumnIndexOrThrow(_cursor, "enterprise_value");
          final List<NewCarInfo> _result = new ArrayList<NewCarInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NewCarInfo _item;
            final List<BaseKeyValue> _tmpAuthentic;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAuthentic);
            _tmpAuthentic = __gPSConverters.stringToKVList(_tmp);
            final int _tmpSoid;
            _tmpSoid = _cursor.getInt(_cursorIndexOfSoid);
            final String _tmpCarBrand;
            _tmpCarBrand = _cursor.getString(_cursorIndexOfCarBrand);
            final String _tmpCarGuid;
            _tmpCarGuid = _cursor.getString(_cursorIndexOfCarGuid);
            final int _tmpCarId;
            _tmpCarId = _cursor.getInt(_cursorIndexOfCarId);
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            final List<CarDriverInfo> _tmpDrivers;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfDrivers);
            _tmpDrivers = __gPSConverters.stringToDriverList(_tmp_1);
            final String _tmpGuid;
            _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            final String _tmpInTime;
            _tmpInTime = _cursor.getString(_cursorIndexOfInTime);
            final String _tmpIsMonitor;
            _tmpIsMonitor = _cursor.getString(_cursorIndexOfIsMonitor);
            final String _tmpModel;
            _tmpModel = _cursor.getString(_cursorIndexOfModel);
            final String _tmpPicUrl;
            _tmpPicUrl = _cursor.getString(_cursorIndexOfPicUrl);
            final String _tmpSelfNum;
            _tmpSelfNum = _cursor.getString(_cursorIndexOfSelfNum);
            final String _tmpServiceDate;
            _tmpServiceDate = _cursor.getString(_cursorIndexOfServiceDate);
            final String _tmpServiceNode;
            _tmpServiceNode = _cursor.getString(_cursorIndexOfServiceNode);
            final String _tmpServiceStatus;
            _tmpServiceStatus = _cursor.getString(_cursorIndexOfServiceStatus);
            final int _tmpTempDays;
            _tmpTempDays = _cursor.getInt(_cursorIndexOfTempDays);
            final String _tmpTempEnd;
            _tmpTempEnd = _cursor.getString(_cursorIndexOfTempEnd);
            final String _tmpTerminalSign;
            _tmpTerminalSign = _cursor.getString(_cursorIndexOfTerminalSign);
            final String _tmpVideoId;
            _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
            final int _tmpOilBox;
            _tmpOilBox = _cursor.getInt(_cursorIndexOfOilBox);
            final boolean _tmpStarCar;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfStarCar);
            _tmpStarCar = _tmp_2 != 0;
            final String _tmpMapTextColor;
            _tmpMapTextColor = _cursor.getString(_cursorIndexOfMapTextColor);
            final String _tmpIsDefault;
            _tmpIsDefault = _cursor.getString(_cursorIndexOfIsDefault);
            final String _tmpDeviceName;
            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            final BaseKeyValue _tmpDept;
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfDeptKey);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfDeptValue);
            _tmpDept = new BaseKeyValue(_tmpKey,_tmpValue);
            final BaseKeyValue _tmpEnterprise;
            final String _tmpKey_1;
            _tmpKey_1 = _cursor.getString(_cursorIndexOfEnterpriseKey);
            final String _tmpValue_1;
            _tmpValue_1 = _cursor.getString(_cursorIndexOfEnterpriseValue);
            _tmpEnterprise = new BaseKeyValue(_tmpKey_1,_tmpValue_1);
            _item = new NewCarInfo(_tmpAuthentic,_tmpSoid,_tmpCarBrand,_tmpCarGuid,_tmpCarId,_tmpCompanyId,_tmpDept,_tmpDrivers,_tmpEnterprise,_tmpGuid,_tmpInTime,_tmpIsMonitor,_tmpModel,_tmpPicUrl,_tmpSelfNum,_tmpServiceDate,_tmpServiceNode,_tmpServiceStatus,_tmpTempDays,_tmpTempEnd,_tmpTerminalSign,_tmpVideoId,_tmpOilBox,_tmpStarCar,_tmpMapTextColor,_tmpIsDefault,_tmpDeviceName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  @NonNull
  public Single<PackInfo> getGPSBySoId_Single(final int soId) {
    // When several rows share the SOID, only the first is read, and none at all ends in
    // EmptyResultSetException.
    final String _sql = "SELECT * FROM PackInfo WHERE SOID = ?";
    // One argument slot; the SOID is bound at call time and stays on the pooled query until
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, soId);
    return RxRoom.createSingle(new Callable<PackInfo>() {
      @Override
      @Nullable
      public PackInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccTime = CursorUtil.getColumnIndexOrThrow(_cursor, "accTime");
          final int _cursorIndexOfAffix = CursorUtil.getColumnIndexOrThrow(_cursor, "affix");
          final int _cursorIndexOfAlldis = CursorUtil.getColumnIndexOrThrow(_cursor, "alldis");
          final int _cursorIndexOfCellid = CursorUtil.getColumnIndexOrThrow(_cursor, "cellid");
          final int _cursorIndexOfDayDis = CursorUtil.getColumnIndexOrThrow(_cursor, "dayDis");
          final int _cursorIndexOfDayOilCost = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOilCost");
          final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
          final int _cursorIndexOfDoorClose = CursorUtil.getColumnIndexOrThrow(_cursor, "doorClose");
          final int _cursorIndexOfElectricity = CursorUtil.getColumnIndexOrThrow(_cursor, "electricity");
          final int _cursorIndexOfGpstime = CursorUtil.getColumnIndexOrThrow(_cursor, "gpstime");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfInstatus1 = CursorUtil.getColumnIndexOrThrow(_cursor, "instatus1");
          final int _cursorIndexOfInstatus2 = CursorUtil.getColumnIndexOrThrow(_cursor, "instatus2");
          final int _cursorIndexOfLac = CursorUtil.getColumnIndexOrThrow(_cursor, "lac");
          final int _cursorIndexOfLastFTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFTime");
          final int _cursorIndexOfLastStopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastStopTime");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
          final int _cursorIndexOfLoclatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "loclatitude");
          final int _cursorIndexOfLoclongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "loclongitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfMoveNo = CursorUtil.getColumnIndexOrThrow(_cursor, "moveNo");
          final int _cursorIndexOfOil = CursorUtil.getColumnIndexOrThrow(_cursor, "oil");
          final int _cursorIndexOfOilType = CursorUtil.getColumnIndexOrThrow(_cursor, "oilType");
          final int _cursorIndexOfResver2 = CursorUtil.getColumnIndexOrThrow(_cursor, "resver2");
          final int _cursorIndexOfSguid = CursorUtil.getColumnIndexOrThrow(_cursor, "sguid");
          final int _cursorIndexOfSoid = CursorUtil.getColumnIndexOrThrow(_cursor, "SOID");
          final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
          final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
          final int _cursorIndexOfTemperature1 = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature1");
          final int _cursorIndexOfTerminalSign = CursorUtil.getColumnIndexOrThrow(_cursor, "terminalSign");
          final int _cursorIndexOfTmlstatus1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tmlstatus1");
          final int _cursorIndexOfTmlstatus2 = CursorUtil.getColumnIndexOrThrow(_cursor, "tmlstatus2");
          final int _cursorIndexOfVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle");
          final int _cursorIndexOfWarnflag1 = CursorUtil.getColumnIndexOrThrow(_cursor, "warnflag1");
          final int _cursorIndexOfWarnflag2 = CursorUtil.getColumnIndexOrThrow(_cursor, "warnflag2");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final PackInfo _result;
          if (_cursor.moveToFirst()) {
            final List<Integer> _tmpAccTime;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAccTime);
            _tmpAccTime = __gPSConverters.stringToIntList(_tmp);
            final String _tmpAffix;
            _tmpAffix = _cursor.getString(_cursorIndexOfAffix);
            final int _tmpAlldis;
            _tmpAlldis = _cursor.getInt(_cursorIndexOfAlldis);
            final int _tmpCellid;
            _tmpCellid = _cursor.getInt(_cursorIndexOfCellid);
            final int _tmpDayDis;
            _tmpDayDis = _cursor.getInt(_cursorIndexOfDayDis);
            final int _tmpDayOilCost;
            _tmpDayOilCost = _cursor.getInt(_cursorIndexOfDayOilCost);
            final int _tmpDirection;
            _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
            final Integer _tmpDoorClose;
            // doorClose is checked for NULL before reading, because getInt would return 0 for a
            // NULL column. Keeping the check keeps an unknown value distinct from 0.
            if (_cursor.isNull(_cursorIndexOfDoorClose)) {
              _tmpDoorClose = null;
            } else {
              _tmpDoorClose = _cursor.getInt(_cursorIndexOfDoorClose);
            }
            final String _tmpElectricity;
            _tmpElectricity = _cursor.getString(_cursorIndexOfElectricity);
            final List<Integer> _tmpGpstime;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfGpstime);
            _tmpGpstime = __gPSConverters.stringToIntList(_tmp_1);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            final byte _tmpInstatus1;
            // Byte fields are read as short and then narrowed. A stored value outside -128 to 127
            // wraps around, so for example 200 comes back as -56.
            _tmpInstatus1 = (byte) _cursor.getShort(_cursorIndexOfInstatus1);
            final byte _tmpInstatus2;
            _tmpInstatus2 = (byte) _cursor.getShort(_cursorIndexOfInstatus2);
            final int _tmpLac;
            _tmpLac = _cursor.getInt(_cursorIndexOfLac);
            final List<Integer> _tmpLastFTime;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfLastFTime);
            _tmpLastFTime = __gPSConverters.stringToIntList(_tmp_2);
            final List<Integer> _tmpLastStopTime;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfLastStopTime);
            _tmpLastStopTime = __gPSConverters.stringToIntList(_tmp_3);
            final int _tmpLatitude;
            _tmpLatitude = _cursor.getInt(_cursorIndexOfLatitude);
            final byte _tmpLock;
            _tmpLock = (byte) _cursor.getShort(_cursorIndexOfLock);
            final int _tmpLoclatitude;
            _tmpLoclatitude = _cursor.getInt(_cursorIndexOfLoclatitude);
            final int _tmpLoclongitude;
            _tmpLoclongitude = _cursor.getInt(_cursorIndexOfLoclongitude);
            final int _tmpLongitude;
            _tmpLongitude = _cursor.getInt(_cursorIndexOfLongitude);
            final String _tmpMoveNo;
            _tmpMoveNo = _cursor.getString(_cursorIndexOfMoveNo);
            final int _tmpOil;
            _tmpOil = _cursor.getInt(_cursorIndexOfOil);
            final int _tmpOilType;
            _tmpOilType = _cursor.getInt(_cursorIndexOfOilType);
            final byte _tmpResver2;
            _tmpResver2 = (byte) _cursor.getShort(_cursorIndexOfResver2);
            final String _tmpSguid;
            _tmpSguid = _cursor.getString(_cursorIndexOfSguid);
            final int _tmpSoid;
            _tmpSoid = _cursor.getInt(_cursorIndexOfSoid);
            final int _tmpSpeed;
            _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
            final List<Integer> _tmpTemperature;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfTemperature);
            _tmpTemperature = __gPSConverters.stringToIntList(_tmp_4);
            final List<Integer> _tmpTemperature1;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfTemperature1);
            _tmpTemperature1 = __gPSConverters.stringToIntList(_tmp_5);
            final String _tmpTerminalSign;
            _tmpTerminalSign = _cursor.getString(_cursorIndexOfTerminalSign);
            final byte _tmpTmlstatus1;
            _tmpTmlstatus1 = (byte) _cursor.getShort(_cursorIndexOfTmlstatus1);
            final byte _tmpTmlstatus2;
            _tmpTmlstatus2 = (byte) _cursor.getShort(_cursorIndexOfTmlstatus2);
            final String _tmpVehicle;
            _tmpVehicle = _cursor.getString(_cursorIndexOfVehicle);
            final byte _tmpWarnflag1;
            _tmpWarnflag1 = (byte) _cursor.getShort(_cursorIndexOfWarnflag1);
            final byte _tmpWarnflag2;
            _tmpWarnflag2 = (byte) _cursor.getShort(_cursorIndexOfWarnflag2);
            final int _tmpWeight;
            _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _result = new PackInfo(_tmpAccTime,_tmpAffix,_tmpAlldis,_tmpCellid,_tmpDayDis,_tmpDayOilCost,_tmpDirection,_tmpDoorClose,_tmpElectricity,_tmpGpstime,_tmpHeight,_tmpInstatus1,_tmpInstatus2,_tmpLac,_tmpLastFTime,_tmpLastStopTime,_tmpLatitude,_tmpLock,_tmpLoclatitude,_tmpLoclongitude,_tmpLongitude,_tmpMoveNo,_tmpOil,_tmpOilType,_tmpResver2,_tmpSguid,_tmpSoid,_tmpSpeed,_tmpTemperature,_tmpTemperature1,_tmpTerminalSign,_tmpTmlstatus1,_tmpTmlstatus2,_tmpVehicle,_tmpWarnflag1,_tmpWarnflag2,_tmpWeight,_tmpAddress);
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Loads one group and the cars linked to it through CarGroupCrossRef. It fails with
  // EmptyResultSetException when the group id is not stored.
  @Override
  @NonNull
  public Single<GroupWithNewCar> getGroupWithNewCar_Single(final long groupId) {
    final String _sql = "SELECT * FROM CarGroup WHERE groupId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    return RxRoom.createSingle(new Callable<GroupWithNewCar>() {
      @Override
      @Nullable
      public GroupWithNewCar call() throws Exception {
        // The group query and the link-and-car query run in one transaction, so the car list
        // matches the group read.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfCheckCar = CursorUtil.getColumnIndexOrThrow(_cursor, "checkCar");
            final int _cursorIndexOfCheckMap = CursorUtil.getColumnIndexOrThrow(_cursor, "checkMap");
            // Maps each groupId to an empty list before the relation query runs. A group with no
            // links ends up with an empty list, not null.
            final LongSparseArray<ArrayList<NewCarInfo>> _collectionNewCars = new LongSparseArray<ArrayList<NewCarInfo>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfGroupId);
              // The containsKey check keeps one list per groupId even if the cursor returned the
              // same id twice.
              if (!_collectionNewCars.containsKey(_tmpKey)) {
                _collectionNewCars.put(_tmpKey, new ArrayList<NewCarInfo>());
              }
            }
            _cursor.moveToPosition(-1);
            // Appends each linked car to the list of its group. The list is filled in place, so
            // the reference taken below already holds the cars.
            __fetchRelationshipNewCarInfoAscomAlrivelCyrotiaEntityNewbeanNewCarInfo(_collectionNewCars);
            final GroupWithNewCar _result;
            if (_cursor.moveToFirst()) {
              final CarGroup _tmpNewCarGroup;
              _tmpNewCarGroup = new CarGroup();
              _tmpNewCarGroup.setGroupId(_cursor.getLong(_cursorIndexOfGroupId));
              _tmpNewCarGroup.setTitle(_cursor.getString(_cursorIndexOfTitle));
              _tmpNewCarGroup.setColor(_cursor.getString(_cursorIndexOfColor));
              _tmpNewCarGroup.setPosition(_cursor.getInt(_cursorIndexOfPosition));
              final int _tmpCheckCar;
              _tmpCheckCar = _cursor.getInt(_cursorIndexOfCheckCar);
              _tmpNewCarGroup.checkCar = _tmpCheckCar != 0;
              final int _tmpCheckMap;
              _tmpCheckMap = _cursor.getInt(_cursorIndexOfCheckMap);
              _tmpNewCarGroup.checkMap = _tmpCheckMap != 0;
              final ArrayList<NewCarInfo> _tmpNewCarsCollection;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfGroupId);
              // The list prepared for this groupId, now holding the cars joined through the link
              // table, possibly none.
              _tmpNewCarsCollection = _collectionNewCars.get(_tmpKey_1);
              _result = new GroupWithNewCar(_tmpNewCarGroup,_tmpNewCarsCollection);
            } else {
              _result = null;
            }
            // The empty check comes before setTransactionSuccessful, so an unknown group ends the
            // transaction unmarked and the Single fails.
            if (_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking form of getGroupWithNewCar_Single. It returns null instead of throwing when the group
  // does not exist.
  @Override
  @Nullable
  public GroupWithNewCar getGroupWithNewCar(final long groupId) {
    final String _sql = "SELECT * FROM CarGroup WHERE groupId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    // Checked before the transaction opens, so a blocking call made while a coroutine transaction
    // holds the database fails at once.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
        final int _cursorIndexOfCheckCar = CursorUtil.getColumnIndexOrThrow(_cursor, "checkCar");
        final int _cursorIndexOfCheckMap = CursorUtil.getColumnIndexOrThrow(_cursor, "checkMap");
        final LongSparseArray<ArrayList<NewCarInfo>> _collectionNewCars = new LongSparseArray<ArrayList<NewCarInfo>>();
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfGroupId);
          if (!_collectionNewCars.containsKey(_tmpKey)) {
            _collectionNewCars.put(_tmpKey, new ArrayList<NewCarInfo>());
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipNewCarInfoAscomAlrivelCyrotiaEntityNewbeanNewCarInfo(_collectionNewCars);
        final GroupWithNewCar _result;
        if (_cursor.moveToFirst()) {
          final CarGroup _tmpNewCarGroup;
          _tmpNewCarGroup = new CarGroup();
          _tmpNewCarGroup.setGroupId(_cursor.getLong(_cursorIndexOfGroupId));
          _tmpNewCarGroup.setTitle(_cursor.getString(_cursorIndexOfTitle));
          _tmpNewCarGroup.setColor(_cursor.getString(_cursorIndexOfColor));
          _tmpNewCarGroup.setPosition(_cursor.getInt(_cursorIndexOfPosition));
          final int _tmpCheckCar;
          _tmpCheckCar = _cursor.getInt(_cursorIndexOfCheckCar);
          _tmpNewCarGroup.checkCar = _tmpCheckCar != 0;
          final int _tmpCheckMap;
          _tmpCheckMap = _cursor.getInt(_cursorIndexOfCheckMap);
          _tmpNewCarGroup.checkMap = _tmpCheckMap != 0;
          final ArrayList<NewCarInfo> _tmpNewCarsCollection;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfGroupId);
          _tmpNewCarsCollection = _collectionNewCars.get(_tmpKey_1);
          _result = new GroupWithNewCar(_tmpNewCarGroup,_tmpNewCarsCollection);
        } else {
          _result = null;
        }
        // The transaction is marked successful even when the result is null, because a missing
        // group is a normal outcome here.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // No Rx object keeps the query, so the pooled statement is released right after the cursor
        // closes.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Loads the groups whose ids are in the list, each with its linked cars. Ids that are not stored
  // are simply absent from the result.
  @Override
  @NonNull
  public Single<List<GroupWithNewCar>> getAllGroupWithNewCar(final List<Long> groupIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM CarGroup WHERE groupId IN (");
    final int _inputSize = groupIds.size();
    // One placeholder per id is added. For example, three ids give "IN (?,?,?)" and an empty list
    // gives "IN ()", which SQLite accepts and which matches no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Each Long is unboxed while binding, so a null element throws NullPointerException at call
    // time, before any Single exists.
    for (long _item : groupIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    return RxRoom.createSingle(new Callable<List<GroupWithNewCar>>() {
      @Override
      @NonNull
      public List<GroupWithNewCar> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfCheckCar = CursorUtil.getColumnIndexOrThrow(_cursor, "checkCar");
            final int _cursorIndexOfCheckMap = CursorUtil.getColumnIndexOrThrow(_cursor, "checkMap");
            final LongSparseArray<ArrayList<NewCarInfo>> _collectionNewCars = new LongSparseArray<ArrayList<NewCarInfo>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfGroupId);
              if (!_collectionNewCars.containsKey(_tmpKey)) {
                _collectionNewCars.put(_tmpKey, new ArrayList<NewCarInfo>());
              }
            }
            // Rewinds after collecting the groupIds, so the second pass maps the same rows again
            // from the start.
            _cursor.moveToPosition(-1);
            __fetchRelationshipNewCarInfoAscomAlrivelCyrotiaEntityNewbeanNewCarInfo(_collectionNewCars);
            final List<GroupWithNewCar> _result = new ArrayList<GroupWithNewCar>(_cursor.getCount());
            // The output follows cursor order, not the order of the ids passed in. A repeated id
            // such as [5, 5, 7] still yields each matching group once, because IN tests
            // membership.
            while (_cursor.moveToNext()) {
              final GroupWithNewCar _item_1;
              final CarGroup _tmpNewCarGroup;
              _tmpNewCarGroup = new CarGroup();
              _tmpNewCarGroup.setGroupId(_cursor.getLong(_cursorIndexOfGroupId));
              _tmpNewCarGroup.setTitle(_cursor.getString(_cursorIndexOfTitle));
              _tmpNewCarGroup.setColor(_cursor.getString(_cursorIndexOfColor));
              _tmpNewCarGroup.setPosition(_cursor.getInt(_cursorIndexOfPosition));
              final int _tmpCheckCar;
              _tmpCheckCar = _cursor.getInt(_cursorIndexOfCheckCar);
              _tmpNewCarGroup.checkCar = _tmpCheckCar != 0;
              final int _tmpCheckMap;
              _tmpCheckMap = _cursor.getInt(_cursorIndexOfCheckMap);
              _tmpNewCarGroup.checkMap = _tmpCheckMap != 0;
              final ArrayList<NewCarInfo> _tmpNewCarsCollection;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfGroupId);
              _tmpNewCarsCollection = _collectionNewCars.get(_tmpKey_1);
              _item_1 = new GroupWithNewCar(_tmpNewCarGroup,_tmpNewCarsCollection);
              _result.add(_item_1);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking lookup of one car by SOID, together with the groups it is linked to. It returns null
  // when no car has that SOID.
  @Override
  @Nullable
  public CarWithNewGroup getCarWithNewGroup(final int soid) {
    final String _sql = "SELECT * FROM NewCarInfo WHERE SOID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, soid);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfAuthentic = CursorUtil.getColumnIndexOrThrow(_cursor, "authentic");
        final int _cursorIndexOfSoid = CursorUtil.getColumnIndexOrThrow(_cursor, "SOID");
        final int _cursorIndexOfCarBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "carBrand");
        final int _cursorIndexOfCarGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "carGuid");
        final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
        final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
        final int _cursorIndexOfDrivers = CursorUtil.getColumnIndexOrThrow(_cursor, "drivers");
        final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
        final int _cursorIndexOfInTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inTime");
        final int _cursorIndexOfIsMonitor = CursorUtil.getColumnIndexOrThrow(_cursor, "isMonitor");
        final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
        final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picUrl");
        final int _cursorIndexOfSelfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "selfNum");
        final int _cursorIndexOfServiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceDate");
        final int _cursorIndexOfServiceNode = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceNode");
        final int _cursorIndexOfServiceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceStatus");
        final int _cursorIndexOfTempDays = CursorUtil.getColumnIndexOrThrow(_cursor, "tempDays");
        final int _cursorIndexOfTempEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tempEnd");
        final int _cursorIndexOfTerminalSign = CursorUtil.getColumnIndexOrThrow(_cursor, "terminalSign");
        final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
        final int _cursorIndexOfOilBox = CursorUtil.getColumnIndexOrThrow(_cursor, "oilBox");
        final int _cursorIndexOfStarCar = CursorUtil.getColumnIndexOrThrow(_cursor, "starCar");
        final int _cursorIndexOfMapTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "mapTextColor");
        final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
        final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
        final int _cursorIndexOfDeptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_key");
        final int _cursorIndexOfDeptValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_value");
        final int _cursorIndexOfEnterpriseKey = CursorUtil.getColumnIndexOrThrow(_cursor, "enterprise_key");
        final int _cursorIndexOfEnterpriseValue = CursorUtil.getColumnIndexOrThrow(_cursor, "enterprise_value");
        // Keyed by car SOID, and each SOID gets an empty group list before the relation query
        // appends to it.
        final LongSparseArray<ArrayList<CarGroup>> _collectionCarGroup = new LongSparseArray<ArrayList<CarGroup>>();
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfSoid);
          if (!_collectionCarGroup.containsKey(_tmpKey)) {
            _collectionCarGroup.put(_tmpKey, new ArrayList<CarGroup>());
          }
        }
        _cursor.moveToPosition(-1);
        // Runs the join from links to groups for the collected SOIDs. A group is appended once for
        // each link that names this car.
        __fetchRelationshipCarGroupAscomAlrivelCyrotiaEntityCarGroup(_collectionCarGroup);
        final CarWithNewGroup _result;
        if (_cursor.moveToFirst()) {
          final NewCarInfo _tmpCar;
          final List<BaseKeyValue> _tmpAuthentic;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfAuthentic);
          _tmpAuthentic = __gPSConverters.stringToKVList(_tmp);
          final int _tmpSoid;
          _tmpSoid = _cursor.getInt(_cursorIndexOfSoid);
          final String _tmpCarBrand;
          _tmpCarBrand = _cursor.getString(_cursorIndexOfCarBrand);
          final String _tmpCarGuid;
          _tmpCarGuid = _cursor.getString(_cursorIndexOfCarGuid);
          final int _tmpCarId;
          _tmpCarId = _cursor.getInt(_cursorIndexOfCarId);
          final int _tmpCompanyId;
          _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
          final List<CarDriverInfo> _tmpDrivers;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfDrivers);
          _tmpDrivers = __gPSConverters.stringToDriverList(_tmp_1);
          final String _tmpGuid;
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
          final String _tmpInTime;
          _tmpInTime = _cursor.getString(_cursorIndexOfInTime);
          final String _tmpIsMonitor;
          _tmpIsMonitor = _cursor.getString(_cursorIndexOfIsMonitor);
          final String _tmpModel;
          _tmpModel = _cursor.getString(_cursorIndexOfModel);
          final String _tmpPicUrl;
          _tmpPicUrl = _cursor.getString(_cursorIndexOfPicUrl);
          final String _tmpSelfNum;
          _tmpSelfNum = _cursor.getString(_cursorIndexOfSelfNum);
          final String _tmpServiceDate;
          _tmpServiceDate = _cursor.getString(_cursorIndexOfServiceDate);
          final String _tmpServiceNode;
          _tmpServiceNode = _cursor.getString(_cursorIndexOfServiceNode);
          final String _tmpServiceStatus;
          _tmpServiceStatus = _cursor.getString(_cursorIndexOfServiceStatus);
          final int _tmpTempDays;
          _tmpTempDays = _cursor.getInt(_cursorIndexOfTempDays);
          final String _tmpTempEnd;
          _tmpTempEnd = _cursor.getString(_cursorIndexOfTempEnd);
          final String _tmpTerminalSign;
          _tmpTerminalSign = _cursor.getString(_cursorIndexOfTerminalSign);
          final String _tmpVideoId;
          _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
          final int _tmpOilBox;
          _tmpOilBox = _cursor.getInt(_cursorIndexOfOilBox);
          final boolean _tmpStarCar;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfStarCar);
          _tmpStarCar = _tmp_2 != 0;
          final String _tmpMapTextColor;
          _tmpMapTextColor = _cursor.getString(_cursorIndexOfMapTextColor);
          final String _tmpIsDefault;
          _tmpIsDefault = _cursor.getString(_cursorIndexOfIsDefault);
          final String _tmpDeviceName;
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
          final BaseKeyValue _tmpDept;
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorIndexOfDeptKey);
          final String _tmpValue;
          _tmpValue = _cursor.getString(_cursorIndexOfDeptValue);
          _tmpDept = new BaseKeyValue(_tmpKey_1,_tmpValue);
          final BaseKeyValue _tmpEnterprise;
          final String _tmpKey_2;
          _tmpKey_2 = _cursor.getString(_cursorIndexOfEnterpriseKey);
          final String _tmpValue_1;
          _tmpValue_1 = _cursor.getString(_cursorIndexOfEnterpriseValue);
          _tmpEnterprise = new BaseKeyValue(_tmpKey_2,_tmpValue_1);
          _tmpCar = new NewCarInfo(_tmpAuthentic,_tmpSoid,_tmpCarBrand,_tmpCarGuid,_tmpCarId,_tmpCompanyId,_tmpDept,_tmpDrivers,_tmpEnterprise,_tmpGuid,_tmpInTime,_tmpIsMonitor,_tmpModel,_tmpPicUrl,_tmpSelfNum,_tmpServiceDate,_tmpServiceNode,_tmpServiceStatus,_tmpTempDays,_tmpTempEnd,_tmpTerminalSign,_tmpVideoId,_tmpOilBox,_tmpStarCar,_tmpMapTextColor,_tmpIsDefault,_tmpDeviceName);
          final ArrayList<CarGroup> _tmpCarGroupCollection;
          final long _tmpKey_3;
          _tmpKey_3 = _cursor.getLong(_cursorIndexOfSoid);
          // A car with no links gets the empty list created in the first pass.
          _tmpCarGroupCollection = _collectionCarGroup.get(_tmpKey_3);
          _result = new CarWithNewGroup(_tmpCar,_tmpCarGroupCollection);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Rx form of getCarWithNewGroup. It fails with EmptyResultSetException instead of returning null
  // when the SOID is not stored.
  @Override
  @NonNull
  public Single<CarWithNewGroup> getCarWithNewGroup_Single(final int soid) {
    final String _sql = "SELECT * FROM NewCarInfo WHERE SOID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, soid);
    return RxRoom.createSingle(new Callable<CarWithNewGroup>() {
      @Override
      @Nullable
      public CarWithNewGroup call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfAuthentic = CursorUtil.getColumnIndexOrThrow(_cursor, "authentic");
            final int _cursorIndexOfSoid = CursorUtil.getColumnIndexOrThrow(_cursor, "SOID");
            final int _cursorIndexOfCarBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "carBrand");
            final int _cursorIndexOfCarGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "carGuid");
            final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
            final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
            final int _cursorIndexOfDrivers = CursorUtil.getColumnIndexOrThrow(_cursor, "drivers");
            final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
            final int _cursorIndexOfInTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inTime");
            final int _cursorIndexOfIsMonitor = CursorUtil.getColumnIndexOrThrow(_cursor, "isMonitor");
            final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
            final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picUrl");
            final int _cursorIndexOfSelfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "selfNum");
            final int _cursorIndexOfServiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceDate");
            final int _cursorIndexOfServiceNode = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceNode");
            final int _cursorIndexOfServiceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceStatus");
            final int _cursorIndexOfTempDays = CursorUtil.getColumnIndexOrThrow(_cursor, "tempDays");
            final int _cursorIndexOfTempEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tempEnd");
            final int _cursorIndexOfTerminalSign = CursorUtil.getColumnIndexOrThrow(_cursor, "terminalSign");
            final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
            final int _cursorIndexOfOilBox = CursorUtil.getColumnIndexOrThrow(_cursor, "oilBox");
            final int _cursorIndexOfStarCar = CursorUtil.getColumnIndexOrThrow(_cursor, "starCar");
            final int _cursorIndexOfMapTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "mapTextColor");
            final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            final int _cursorIndexOfDeptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_key");
            final int _cursorIndexOfDeptValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_value");
            final int _cursorIndexOfEnterpriseKey = CursorUtil.getColumnIndexOrThrow(_cursor, "enterprise_key");
            final int _cursorIndexOfEnterpriseValue = CursorUtil.getColumnIndexOrThrow(_cursor, "enterprise_value");
            final LongSparseArray<ArrayList<CarGroup>> _collectionCarGroup = new LongSparseArray<ArrayList<CarGroup>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfSoid);
              if (!_collectionCarGroup.containsKey(_tmpKey)) {
                _collectionCarGroup.put(_tmpKey, new ArrayList<CarGroup>());
              }
            }
            // Rewinds after the key pass. The single-row mapping below then uses moveToFirst on
            // the same cursor.
            _cursor.moveToPosition(-1);
            __fetchRelationshipCarGroupAscomAlrivelCyrotiaEntityCarGroup(_collectionCarGroup);
            final CarWithNewGroup _result;
            if (_cursor.moveToFirst()) {
              final NewCarInfo _tmpCar;
              final List<BaseKeyValue> _tmpAuthentic;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfAuthentic);
              _tmpAuthentic = __gPSConverters.stringToKVList(_tmp);
              final int _tmpSoid;
              _tmpSoid = _cursor.getInt(_cursorIndexOfSoid);
              final String _tmpCarBrand;
              _tmpCarBrand = _cursor.getString(_cursorIndexOfCarBrand);
              final String _tmpCarGuid;
              _tmpCarGuid = _cursor.getString(_cursorIndexOfCarGuid);
              final int _tmpCarId;
              _tmpCarId = _cursor.getInt(_cursorIndexOfCarId);
              final int _tmpCompanyId;
              _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
              final List<CarDriverInfo> _tmpDrivers;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfDrivers);
              _tmpDrivers = __gPSConverters.stringToDriverList(_tmp_1);
              final String _tmpGuid;
              _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
              final String _tmpInTime;
              _tmpInTime = _cursor.getString(_cursorIndexOfInTime);
              final String _tmpIsMonitor;
              _tmpIsMonitor = _cursor.getString(_cursorIndexOfIsMonitor);
              final String _tmpModel;
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
              final String _tmpPicUrl;
              _tmpPicUrl = _cursor.getString(_cursorIndexOfPicUrl);
              final String _tmpSelfNum;
              _tmpSelfNum = _cursor.getString(_cursorIndexOfSelfNum);
              final String _tmpServiceDate;
              _tmpServiceDate = _cursor.getString(_cursorIndexOfServiceDate);
              final String _tmpServiceNode;
              _tmpServiceNode = _cursor.getString(_cursorIndexOfServiceNode);
              final String _tmpServiceStatus;
              _tmpServiceStatus = _cursor.getString(_cursorIndexOfServiceStatus);
              final int _tmpTempDays;
              _tmpTempDays = _cursor.getInt(_cursorIndexOfTempDays);
              final String _tmpTempEnd;
              _tmpTempEnd = _cursor.getString(_cursorIndexOfTempEnd);
              final String _tmpTerminalSign;
              _tmpTerminalSign = _cursor.getString(_cursorIndexOfTerminalSign);
              final String _tmpVideoId;
              _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
              final int _tmpOilBox;
              _tmpOilBox = _cursor.getInt(_cursorIndexOfOilBox);
              final boolean _tmpStarCar;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfStarCar);
              _tmpStarCar = _tmp_2 != 0;
              final String _tmpMapTextColor;
              _tmpMapTextColor = _cursor.getString(_cursorIndexOfMapTextColor);
              final String _tmpIsDefault;
              _tmpIsDefault = _cursor.getString(_cursorIndexOfIsDefault);
              final String _tmpDeviceName;
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
              final BaseKeyValue _tmpDept;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfDeptKey);
              final String _tmpValue;
              _tmpValue = _cursor.getString(_cursorIndexOfDeptValue);
              _tmpDept = new BaseKeyValue(_tmpKey_1,_tmpValue);
              final BaseKeyValue _tmpEnterprise;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfEnterpriseKey);
              final String _tmpValue_1;
              _tmpValue_1 = _cursor.getString(_cursorIndexOfEnterpriseValue);
              _tmpEnterprise = new BaseKeyValue(_tmpKey_2,_tmpValue_1);
              _tmpCar = new NewCarInfo(_tmpAuthentic,_tmpSoid,_tmpCarBrand,_tmpCarGuid,_tmpCarId,_tmpCompanyId,_tmpDept,_tmpDrivers,_tmpEnterprise,_tmpGuid,_tmpInTime,_tmpIsMonitor,_tmpModel,_tmpPicUrl,_tmpSelfNum,_tmpServiceDate,_tmpServiceNode,_tmpServiceStatus,_tmpTempDays,_tmpTempEnd,_tmpTerminalSign,_tmpVideoId,_tmpOilBox,_tmpStarCar,_tmpMapTextColor,_tmpIsDefault,_tmpDeviceName);
              final ArrayList<CarGroup> _tmpCarGroupCollection;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfSoid);
              _tmpCarGroupCollection = _collectionCarGroup.get(_tmpKey_3);
              _result = new CarWithNewGroup(_tmpCar,_tmpCarGroupCollection);
            } else {
              _result = null;
            }
            // The empty check comes before setTransactionSuccessful, so a missing car ends the
            // transaction unmarked and the Single reports the error.
            if (_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reports no converters to be supplied from outside, since the converter used here is
  // constructed directly as a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Loads the packets whose SOID is a key of the map and stores each as that key's value. Keys
  // with no packet keep whatever value they held before, null when called from the CarAndPack
  // queries.
  private void __fetchRelationshipPackInfoAscomAlrivelCyrotiaEntityNewbeanPackInfo(
      @NonNull final LongSparseArray<PackInfo> _map) {
    // An empty map has nothing to look up, and returning early also avoids building an "IN ()"
    // query.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one statement's bind limit. Room splits the map into batches no larger
    // than the limit, calls this method for each batch and copies the results back. With the limit
    // at 999, 2,500 keys run as 999, 999 and 502. false marks each value as a single object, not a
    // list.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipPackInfoAscomAlrivelCyrotiaEntityNewbeanPackInfo(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The columns are listed in the same order as the insert adapter, so the fixed indices set
    // below line up with them.
    _stringBuilder.append("SELECT `accTime`,`affix`,`alldis`,`cellid`,`dayDis`,`dayOilCost`,`direction`,`doorClose`,`electricity`,`gpstime`,`height`,`instatus1`,`instatus2`,`lac`,`lastFTime`,`lastStopTime`,`latitude`,`lock`,`loclatitude`,`loclongitude`,`longitude`,`moveNo`,`oil`,`oilType`,`resver2`,`sguid`,`SOID`,`speed`,`temperature`,`temperature1`,`terminalSign`,`tmlstatus1`,`tmlstatus2`,`vehicle`,`warnflag1`,`warnflag2`,`weight`,`address` FROM `PackInfo` WHERE `SOID` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Binds the keys in the map's own order, which covers every placeholder from 1 to the map
    // size.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is found by name. If it were absent the method would return and leave the
      // map unchanged.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "SOID");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions from 0 for accTime up to 37 for address, matching the SELECT list above.
      final int _cursorIndexOfAccTime = 0;
      final int _cursorIndexOfAffix = 1;
      final int _cursorIndexOfAlldis = 2;
      final int _cursorIndexOfCellid = 3;
      final int _cursorIndexOfDayDis = 4;
      final int _cursorIndexOfDayOilCost = 5;
      final int _cursorIndexOfDirection = 6;
      final int _cursorIndexOfDoorClose = 7;
      final int _cursorIndexOfElectricity = 8;
      final int _cursorIndexOfGpstime = 9;
      final int _cursorIndexOfHeight = 10;
      final int _cursorIndexOfInstatus1 = 11;
      final int _cursorIndexOfInstatus2 = 12;
      final int _cursorIndexOfLac = 13;
      final int _cursorIndexOfLastFTime = 14;
      final int _cursorIndexOfLastStopTime = 15;
      final int _cursorIndexOfLatitude = 16;
      final int _cursorIndexOfLock = 17;
      final int _cursorIndexOfLoclatitude = 18;
      final int _cursorIndexOfLoclongitude = 19;
      final int _cursorIndexOfLongitude = 20;
      final int _cursorIndexOfMoveNo = 21;
      final int _cursorIndexOfOil = 22;
      final int _cursorIndexOfOilType = 23;
      final int _cursorIndexOfResver2 = 24;
      final int _cursorIndexOfSguid = 25;
      final int _cursorIndexOfSoid = 26;
      final int _cursorIndexOfSpeed = 27;
      final int _cursorIndexOfTemperature = 28;
      final int _cursorIndexOfTemperature1 = 29;
      final int _cursorIndexOfTerminalSign = 30;
      final int _cursorIndexOfTmlstatus1 = 31;
      final int _cursorIndexOfTmlstatus2 = 32;
      final int _cursorIndexOfVehicle = 33;
      final int _cursorIndexOfWarnflag1 = 34;
      final int _cursorIndexOfWarnflag2 = 35;
      final int _cursorIndexOfWeight = 36;
      final int _cursorIndexOfAddress = 37;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Skips rows whose SOID is not a requested key. When called through the batching path,
        // each call receives only its own batch.
        if (_map.containsKey(_tmpKey)) {
          final PackInfo _item_1;
          final List<Integer> _tmpAccTime;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfAccTime);
          _tmpAccTime = __gPSConverters.stringToIntList(_tmp);
          final String _tmpAffix;
          _tmpAffix = _cursor.getString(_cursorIndexOfAffix);
          final int _tmpAlldis;
          _tmpAlldis = _cursor.getInt(_cursorIndexOfAlldis);
          final int _tmpCellid;
          _tmpCellid = _cursor.getInt(_cursorIndexOfCellid);
          final int _tmpDayDis;
          _tmpDayDis = _cursor.getInt(_cursorIndexOfDayDis);
          final int _tmpDayOilCost;
          _tmpDayOilCost = _cursor.getInt(_cursorIndexOfDayOilCost);
          final int _tmpDirection;
          _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
          final Integer _tmpDoorClose;
          if (_cursor.isNull(_cursorIndexOfDoorClose)) {
            _tmpDoorClose = null;
          } else {
            _tmpDoorClose = _cursor.getInt(_cursorIndexOfDoorClose);
          }
          final String _tmpElectricity;
          _tmpElectricity = _cursor.getString(_cursorIndexOfElectricity);
          final List<Integer> _tmpGpstime;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfGpstime);
          _tmpGpstime = __gPSConverters.stringToIntList(_tmp_1);
          final int _tmpHeight;
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          final byte _tmpInstatus1;
          _tmpInstatus1 = (byte) _cursor.getShort(_cursorIndexOfInstatus1);
          final byte _tmpInstatus2;
          _tmpInstatus2 = (byte) _cursor.getShort(_cursorIndexOfInstatus2);
          final int _tmpLac;
          _tmpLac = _cursor.getInt(_cursorIndexOfLac);
          final List<Integer> _tmpLastFTime;
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfLastFTime);
          _tmpLastFTime = __gPSConverters.stringToIntList(_tmp_2);
          final List<Integer> _tmpLastStopTime;
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfLastStopTime);
          _tmpLastStopTime = __gPSConverters.stringToIntList(_tmp_3);
          final int _tmpLatitude;
          _tmpLatitude = _cursor.getInt(_cursorIndexOfLatitude);
          final byte _tmpLock;
          _tmpLock = (byte) _cursor.getShort(_cursorIndexOfLock);
          final int _tmpLoclatitude;
          _tmpLoclatitude = _cursor.getInt(_cursorIndexOfLoclatitude);
          final int _tmpLoclongitude;
          _tmpLoclongitude = _cursor.getInt(_cursorIndexOfLoclongitude);
          final int _tmpLongitude;
          _tmpLongitude = _cursor.getInt(_cursorIndexOfLongitude);
          final String _tmpMoveNo;
          _tmpMoveNo = _cursor.getString(_cursorIndexOfMoveNo);
          final int _tmpOil;
          _tmpOil = _cursor.getInt(_cursorIndexOfOil);
          final int _tmpOilType;
          _tmpOilType = _cursor.getInt(_cursorIndexOfOilType);
          final byte _tmpResver2;
          _tmpResver2 = (byte) _cursor.getShort(_cursorIndexOfResver2);
          final String _tmpSguid;
          _tmpSguid = _cursor.getString(_cursorIndexOfSguid);
          final int _tmpSoid;
          _tmpSoid = _cursor.getInt(_cursorIndexOfSoid);
          final int _tmpSpeed;
          _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
          final List<Integer> _tmpTemperature;
          final String _tmp_4;
          _tmp_4 = _cursor.getString(_cursorIndexOfTemperature);
          _tmpTemperature = __gPSConverters.stringToIntList(_tmp_4);
          final List<Integer> _tmpTemperature1;
          final String _tmp_5;
          _tmp_5 = _cursor.getString(_cursorIndexOfTemperature1);
          _tmpTemperature1 = __gPSConverters.stringToIntList(_tmp_5);
          final String _tmpTerminalSign;
          _tmpTerminalSign = _cursor.getString(_cursorIndexOfTerminalSign);
          final byte _tmpTmlstatus1;
          _tmpTmlstatus1 = (byte) _cursor.getShort(_cursorIndexOfTmlstatus1);
          final byte _tmpTmlstatus2;
          _tmpTmlstatus2 = (byte) _cursor.getShort(_cursorIndexOfTmlstatus2);
          final String _tmpVehicle;
          _tmpVehicle = _cursor.getString(_cursorIndexOfVehicle);
          final byte _tmpWarnflag1;
          _tmpWarnflag1 = (byte) _cursor.getShort(_cursorIndexOfWarnflag1);
          final byte _tmpWarnflag2;
          _tmpWarnflag2 = (byte) _cursor.getShort(_cursorIndexOfWarnflag2);
          final int _tmpWeight;
          _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
          final String _tmpAddress;
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
          _item_1 = new PackInfo(_tmpAccTime,_tmpAffix,_tmpAlldis,_tmpCellid,_tmpDayDis,_tmpDayOilCost,_tmpDirection,_tmpDoorClose,_tmpElectricity,_tmpGpstime,_tmpHeight,_tmpInstatus1,_tmpInstatus2,_tmpLac,_tmpLastFTime,_tmpLastStopTime,_tmpLatitude,_tmpLock,_tmpLoclatitude,_tmpLoclongitude,_tmpLongitude,_tmpMoveNo,_tmpOil,_tmpOilType,_tmpResver2,_tmpSguid,_tmpSoid,_tmpSpeed,_tmpTemperature,_tmpTemperature1,_tmpTerminalSign,_tmpTmlstatus1,_tmpTmlstatus2,_tmpVehicle,_tmpWarnflag1,_tmpWarnflag2,_tmpWeight,_tmpAddress);
          // put overwrites, so when several packets share a SOID the last row read is the one
          // kept.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each group's car list by joining CarGroupCrossRef to NewCarInfo. Keys are groupIds, and
  // each list must already exist in the map, as the callers arrange.
  private void __fetchRelationshipNewCarInfoAscomAlrivelCyrotiaEntityNewbeanNewCarInfo(
      @NonNull final LongSparseArray<ArrayList<NewCarInfo>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Same batching as the packet helper, but true marks each value as a list. The results of all
    // batches are merged back into the caller's map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipNewCarInfoAscomAlrivelCyrotiaEntityNewbeanNewCarInfo(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The query selects the 29 car columns and then the link table's groupId. The groupId
    // identifies which group's list each car row belongs to.
    _stringBuilder.append("SELECT `NewCarInfo`.`authentic` AS `authentic`,`NewCarInfo`.`SOID` AS `SOID`,`NewCarInfo`.`carBrand` AS `carBrand`,`NewCarInfo`.`carGuid` AS `carGuid`,`NewCarInfo`.`carId` AS `carId`,`NewCarInfo`.`companyId` AS `companyId`,`NewCarInfo`.`drivers` AS `drivers`,`NewCarInfo`.`guid` AS `guid`,`NewCarInfo`.`inTime` AS `inTime`,`NewCarInfo`.`isMonitor` AS `isMonitor`,`NewCarInfo`.`model` AS `model`,`NewCarInfo`.`picUrl` AS `picUrl`,`NewCarInfo`.`selfNum` AS `selfNum`,`NewCarInfo`.`serviceDate` AS `serviceDate`,`NewCarInfo`.`serviceNode` AS `serviceNode`,`NewCarInfo`.`serviceStatus` AS `serviceStatus`,`NewCarInfo`.`tempDays` AS `tempDays`,`NewCarInfo`.`tempEnd` AS `tempEnd`,`NewCarInfo`.`terminalSign` AS `terminalSign`,`NewCarInfo`.`videoId` AS `videoId`,`NewCarInfo`.`oilBox` AS `oilBox`,`NewCarInfo`.`starCar` AS `starCar`,`NewCarInfo`.`mapTextColor` AS `mapTextColor`,`NewCarInfo`.`isDefault` AS `isDefault`,`NewCarInfo`.`deviceName` AS `deviceName`,`NewCarInfo`.`dept_key` AS `dept_key`,`NewCarInfo`.`dept_value` AS `dept_value`,`NewCarInfo`.`enterprise_key` AS `enterprise_key`,`NewCarInfo`.`enterprise_value` AS `enterprise_value`,_junction.`groupId` FROM `CarGroupCrossRef` AS _junction INNER JOIN `NewCarInfo` ON (_junction.`SOID` = `NewCarInfo`.`SOID`) WHERE _junction.`groupId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Index 29 is the trailing _junction.groupId, the 30th column of the SELECT.
      final int _itemKeyIndex = 29;
      final int _cursorIndexOfAuthentic = 0;
      final int _cursorIndexOfSoid = 1;
      final int _cursorIndexOfCarBrand = 2;
      final int _cursorIndexOfCarGuid = 3;
      final int _cursorIndexOfCarId = 4;
      final int _cursorIndexOfCompanyId = 5;
      final int _cursorIndexOfDrivers = 6;
      final int _cursorIndexOfGuid = 7;
      final int _cursorIndexOfInTime = 8;
      final int _cursorIndexOfIsMonitor = 9;
      final int _cursorIndexOfModel = 10;
      final int _cursorIndexOfPicUrl = 11;
      final int _cursorIndexOfSelfNum = 12;
      final int _cursorIndexOfServiceDate = 13;
      final int _cursorIndexOfServiceNode = 14;
      final int _cursorIndexOfServiceStatus = 15;
      final int _cursorIndexOfTempDays = 16;
      final int _cursorIndexOfTempEnd = 17;
      final int _cursorIndexOfTerminalSign = 18;
      final int _cursorIndexOfVideoId = 19;
      final int _cursorIndexOfOilBox = 20;
      final int _cursorIndexOfStarCar = 21;
      final int _cursorIndexOfMapTextColor = 22;
      final int _cursorIndexOfIsDefault = 23;
      final int _cursorIndexOfDeviceName = 24;
      final int _cursorIndexOfDeptKey = 25;
      final int _cursorIndexOfDeptValue = 26;
      final int _cursorIndexOfEnterpriseKey = 27;
      final int _cursorIndexOfEnterpriseValue = 28;
      while (_cursor.moveToNext()) {
        // Looks up the list for this row's groupId. A null result means the id was not requested
        // and the row is skipped.
        final ArrayList<NewCarInfo> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final NewCarInfo _item_1;
          final List<BaseKeyValue> _tmpAuthentic;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfAuthentic);
          _tmpAuthentic = __gPSConverters.stringToKVList(_tmp);
          final int _tmpSoid;
          _tmpSoid = _cursor.getInt(_cursorIndexOfSoid);
          final String _tmpCarBrand;
          _tmpCarBrand = _cursor.getString(_cursorIndexOfCarBrand);
          final String _tmpCarGuid;
          _tmpCarGuid = _cursor.getString(_cursorIndexOfCarGuid);
          final int _tmpCarId;
          _tmpCarId = _cursor.getInt(_cursorIndexOfCarId);
          final int _tmpCompanyId;
          _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
          final List<CarDriverInfo> _tmpDrivers;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfDrivers);
          _tmpDrivers = __gPSConverters.stringToDriverList(_tmp_1);
          final String _tmpGuid;
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
          final String _tmpInTime;
          _tmpInTime = _cursor.getString(_cursorIndexOfInTime);
          final String _tmpIsMonitor;
          _tmpIsMonitor = _cursor.getString(_cursorIndexOfIsMonitor);
          final String _tmpModel;
          _tmpModel = _cursor.getString(_cursorIndexOfModel);
          final String _tmpPicUrl;
          _tmpPicUrl = _cursor.getString(_cursorIndexOfPicUrl);
          final String _tmpSelfNum;
          _tmpSelfNum = _cursor.getString(_cursorIndexOfSelfNum);
          final String _tmpServiceDate;
          _tmpServiceDate = _cursor.getString(_cursorIndexOfServiceDate);
          final String _tmpServiceNode;
          _tmpServiceNode = _cursor.getString(_cursorIndexOfServiceNode);
          final String _tmpServiceStatus;
          _tmpServiceStatus = _cursor.getString(_cursorIndexOfServiceStatus);
          final int _tmpTempDays;
          _tmpTempDays = _cursor.getInt(_cursorIndexOfTempDays);
          final String _tmpTempEnd;
          _tmpTempEnd = _cursor.getString(_cursorIndexOfTempEnd);
          final String _tmpTerminalSign;
          _tmpTerminalSign = _cursor.getString(_cursorIndexOfTerminalSign);
          final String _tmpVideoId;
          _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
          final int _tmpOilBox;
          _tmpOilBox = _cursor.getInt(_cursorIndexOfOilBox);
          final boolean _tmpStarCar;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfStarCar);
          _tmpStarCar = _tmp_2 != 0;
          final String _tmpMapTextColor;
          _tmpMapTextColor = _cursor.getString(_cursorIndexOfMapTextColor);
          final String _tmpIsDefault;
          _tmpIsDefault = _cursor.getString(_cursorIndexOfIsDefault);
          final String _tmpDeviceName;
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
          final BaseKeyValue _tmpDept;
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfDeptKey);
          final String _tmpValue;
          _tmpValue = _cursor.getString(_cursorIndexOfDeptValue);
          _tmpDept = new BaseKeyValue(_tmpKey,_tmpValue);
          final BaseKeyValue _tmpEnterprise;
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorIndexOfEnterpriseKey);
          final String _tmpValue_1;
          _tmpValue_1 = _cursor.getString(_cursorIndexOfEnterpriseValue);
          _tmpEnterprise = new BaseKeyValue(_tmpKey_1,_tmpValue_1);
          _item_1 = new NewCarInfo(_tmpAuthentic,_tmpSoid,_tmpCarBrand,_tmpCarGuid,_tmpCarId,_tmpCompanyId,_tmpDept,_tmpDrivers,_tmpEnterprise,_tmpGuid,_tmpInTime,_tmpIsMonitor,_tmpModel,_tmpPicUrl,_tmpSelfNum,_tmpServiceDate,_tmpServiceNode,_tmpServiceStatus,_tmpTempDays,_tmpTempEnd,_tmpTerminalSign,_tmpVideoId,_tmpOilBox,_tmpStarCar,_tmpMapTextColor,_tmpIsDefault,_tmpDeviceName);
          // A car linked to several requested groups is built once per link, so each group's list
          // holds its own NewCarInfo object.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each car's group list by joining CarGroupCrossRef to CarGroup. Keys are car SOIDs, with
  // lists prepared by the caller.
  private void __fetchRelationshipCarGroupAscomAlrivelCyrotiaEntityCarGroup(
      @NonNull final LongSparseArray<ArrayList<CarGroup>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Same batching rule as the other relation helpers, with true because each key maps to a list
    // of groups.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipCarGroupAscomAlrivelCyrotiaEntityCarGroup(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the six CarGroup columns followed by the link table's SOID. That trailing SOID is
    // the value matched against the map keys.
    _stringBuilder.append("SELECT `CarGroup`.`groupId` AS `groupId`,`CarGroup`.`title` AS `title`,`CarGroup`.`color` AS `color`,`CarGroup`.`position` AS `position`,`CarGroup`.`checkCar` AS `checkCar`,`CarGroup`.`checkMap` AS `checkMap`,_junction.`SOID` FROM `CarGroupCrossRef` AS _junction INNER JOIN `CarGroup` ON (_junction.`groupId` = `CarGroup`.`groupId`) WHERE _junction.`SOID` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Index 6 is the trailing _junction.SOID, after the six group columns at 0 to 5.
      final int _itemKeyIndex = 6;
      final int _cursorIndexOfGroupId = 0;
      final int _cursorIndexOfTitle = 1;
      final int _cursorIndexOfColor = 2;
      final int _cursorIndexOfPosition = 3;
      final int _cursorIndexOfCheckCar = 4;
      final int _cursorIndexOfCheckMap = 5;
      while (_cursor.moveToNext()) {
        // Rows whose SOID has no prepared list are ignored, so only requested cars receive groups.
        final ArrayList<CarGroup> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final CarGroup _item_1;
          _item_1 = new CarGroup();
          _item_1.setGroupId(_cursor.getLong(_cursorIndexOfGroupId));
          _item_1.setTitle(_cursor.getString(_cursorIndexOfTitle));
          _item_1.setColor(_cursor.getString(_cursorIndexOfColor));
          _item_1.setPosition(_cursor.getInt(_cursorIndexOfPosition));
          final int _tmpCheckCar;
          _tmpCheckCar = _cursor.getInt(_cursorIndexOfCheckCar);
          _item_1.checkCar = _tmpCheckCar != 0;
          final int _tmpCheckMap;
          _tmpCheckMap = _cursor.getInt(_cursorIndexOfCheckMap);
          _item_1.checkMap = _tmpCheckMap != 0;
          // Each link yields a separate CarGroup object appended to the car's list, so two links
          // to one car add two entries.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
