/*
 * Sets up a local SQLite store of six tables through Room. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops, opens and validates the schema at version 6. It then hands the
 * platform open-helper factory a configuration built around that delegate. On first open the
 * tables and the identity record are created; existing files are brought up through the chained
 * auto-migrations from getAutoMigrations and checked table by table in onValidateSchema. The
 * invalidation tracker watches the same six table names, clearAllTables empties them, and carDao
 * lazily builds one shared data-access object, so table names, columns and the identity hash must
 * change together.
 */
package com.alrivel.cyrotia.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CarRoomDatabase_Impl extends CarRoomDatabase {
  // Cached data-access object, created at most once by carDao; volatile so a thread that reads it
  // outside the lock sees a fully constructed instance rather than a partly initialised reference.
  private volatile CarDao _carDao;

  // Builds the helper Room uses for every connection; no file is opened here, so the delegate
  // methods below only run later, when a readable or writable database is first requested.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate carries schema version 6. The two hash strings passed after it are what
    // RoomOpenHelper compares with the row stored in room_master_table: the first must equal the
    // value written in createAllTables, and the second is an alternate hash that the identity
    // check also accepts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // Runs when RoomOpenHelper creates a new file, and again after dropAllTables during a
        // destructive migration; IF NOT EXISTS keeps each statement harmless if a table is already
        // there. CarInfo has one row per SOID, and every column marked NOT NULL here must also
        // carry a true not-null flag in onValidateSchema or validation fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CarInfo` (`CarBrand` TEXT, `CarColor` TEXT, `CarID` INTEGER NOT NULL, `CarType` INTEGER NOT NULL, `CarTypeName` TEXT, `CarVIN` TEXT, `CarWeight` REAL NOT NULL, `CompanyID` INTEGER NOT NULL, `CustomField1` TEXT, `DeptID` INTEGER NOT NULL, `DriverID` INTEGER NOT NULL, `DriverMobile` TEXT, `DriverName` TEXT, `EngineNum` TEXT, `Model` TEXT, `SelfNum` TEXT, `ServiceDate` TEXT, `ServiceState` INTEGER NOT NULL, `SOID` INTEGER NOT NULL, `SimID` TEXT, `Authentic` INTEGER NOT NULL, `Remark` TEXT, `VideoID` TEXT, `VideoIDJson` TEXT, `OilBox` INTEGER NOT NULL, `CarPhoto` TEXT, `LastLoaction` TEXT, `DriveCard` TEXT, `isMonitor` INTEGER NOT NULL, `company_CompanyID` INTEGER, `company_Name` TEXT, `dept_CompanyID` INTEGER, `dept_ID` INTEGER, `dept_Name` TEXT, PRIMARY KEY(`SOID`))");
        // GPSInfo is also keyed by SOID, so it holds at most one row per SOID; its BLOB and TEXT
        // columns are the only nullable ones.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GPSInfo` (`DayDis` INTEGER NOT NULL, `DayOilCost` INTEGER NOT NULL, `InStatus1` INTEGER NOT NULL, `InStatus2` INTEGER NOT NULL, `IsGPS` INTEGER NOT NULL, `MoveNo` INTEGER NOT NULL, `SOID` INTEGER NOT NULL, `TmlStatus1` INTEGER NOT NULL, `TmlStatus2` INTEGER NOT NULL, `WarnFlag1` INTEGER NOT NULL, `WarnFlag2` INTEGER NOT NULL, `alldis` INTEGER NOT NULL, `byLock` INTEGER NOT NULL, `direction` INTEGER NOT NULL, `gpsHeight` INTEGER NOT NULL, `latitude` INTEGER NOT NULL, `loclatitude` INTEGER NOT NULL, `loclongitude` INTEGER NOT NULL, `longitude` INTEGER NOT NULL, `oil` INTEGER NOT NULL, `resver2` INTEGER NOT NULL, `smsID1` INTEGER NOT NULL, `smsID2` INTEGER NOT NULL, `speed` INTEGER NOT NULL, `ACCTime` BLOB, `DoorClose` BLOB, `LastFTime` BLOB, `LastStopTime` BLOB, `Temperture1` TEXT, `bExtend` TEXT, `gpstm` BLOB, `temperture` TEXT, `address` TEXT, PRIMARY KEY(`SOID`))");
        // CarGroup is the only table with an AUTOINCREMENT key, so SQLite never reuses a groupId
        // of a deleted row; the schema check below only compares its primary-key position, not the
        // AUTOINCREMENT flag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CarGroup` (`groupId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `color` TEXT, `position` INTEGER NOT NULL, `checkCar` INTEGER NOT NULL, `checkMap` INTEGER NOT NULL)");
        // Join table between CarGroup.groupId and SOID; the composite key makes each pair unique,
        // so inserting the same car into the same group twice conflicts instead of creating a
        // duplicate.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CarGroupCrossRef` (`groupId` INTEGER NOT NULL, `SOID` INTEGER NOT NULL, PRIMARY KEY(`groupId`, `SOID`))");
        // The composite key is ordered by groupId first and serves lookups by group; this separate
        // index serves lookups by SOID alone. Its name, uniqueness and column must match the Index
        // expected in onValidateSchema.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CarGroupCrossRef_SOID` ON `CarGroupCrossRef` (`SOID`)");
        // Every NewCarInfo column is NOT NULL. The four with defaults (videoId, oilBox, isDefault,
        // deviceName) let inserts that omit them still satisfy NOT NULL. Their default texts are
        // compared literally during validation, so each must stay identical here and in the Column
        // entries below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NewCarInfo` (`authentic` TEXT NOT NULL, `SOID` INTEGER NOT NULL, `carBrand` TEXT NOT NULL, `carGuid` TEXT NOT NULL, `carId` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `drivers` TEXT NOT NULL, `guid` TEXT NOT NULL, `inTime` TEXT NOT NULL, `isMonitor` TEXT NOT NULL, `model` TEXT NOT NULL, `picUrl` TEXT NOT NULL, `selfNum` TEXT NOT NULL, `serviceDate` TEXT NOT NULL, `serviceNode` TEXT NOT NULL, `serviceStatus` TEXT NOT NULL, `tempDays` INTEGER NOT NULL, `tempEnd` TEXT NOT NULL, `terminalSign` TEXT NOT NULL, `videoId` TEXT NOT NULL DEFAULT '\"\"', `oilBox` INTEGER NOT NULL DEFAULT 0, `starCar` INTEGER NOT NULL, `mapTextColor` TEXT NOT NULL, `isDefault` TEXT NOT NULL DEFAULT '\"\"', `deviceName` TEXT NOT NULL DEFAULT '\"\"', `dept_key` TEXT NOT NULL, `dept_value` TEXT NOT NULL, `enterprise_key` TEXT NOT NULL, `enterprise_value` TEXT NOT NULL, PRIMARY KEY(`SOID`))");
        // PackInfo is again one row per SOID; doorClose is its only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PackInfo` (`accTime` TEXT NOT NULL, `affix` TEXT NOT NULL, `alldis` INTEGER NOT NULL, `cellid` INTEGER NOT NULL, `dayDis` INTEGER NOT NULL, `dayOilCost` INTEGER NOT NULL, `direction` INTEGER NOT NULL, `doorClose` INTEGER, `electricity` TEXT NOT NULL, `gpstime` TEXT NOT NULL, `height` INTEGER NOT NULL, `instatus1` INTEGER NOT NULL, `instatus2` INTEGER NOT NULL, `lac` INTEGER NOT NULL, `lastFTime` TEXT NOT NULL, `lastStopTime` TEXT NOT NULL, `latitude` INTEGER NOT NULL, `lock` INTEGER NOT NULL, `loclatitude` INTEGER NOT NULL, `loclongitude` INTEGER NOT NULL, `longitude` INTEGER NOT NULL, `moveNo` TEXT NOT NULL, `oil` INTEGER NOT NULL, `oilType` INTEGER NOT NULL, `resver2` INTEGER NOT NULL, `sguid` TEXT NOT NULL, `SOID` INTEGER NOT NULL, `speed` INTEGER NOT NULL, `temperature` TEXT NOT NULL, `temperature1` TEXT NOT NULL, `terminalSign` TEXT NOT NULL, `tmlstatus1` INTEGER NOT NULL, `tmlstatus2` INTEGER NOT NULL, `vehicle` TEXT NOT NULL, `warnflag1` INTEGER NOT NULL, `warnflag2` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `address` TEXT NOT NULL, PRIMARY KEY(`SOID`))");
        // Room's bookkeeping table holding a single row with id 42 that stores the schema identity
        // hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the fixed row rather than adding one, so repeated creation
        // leaves exactly one hash. This value must equal the identity hash passed to
        // RoomOpenHelper, or the identity check fails on the next open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '302a9bb0883e9ebbd448f332604e5bd9')");
      }

      // Used for destructive migration: removes the six entity tables but leaves
      // room_master_table, whose row is replaced when createAllTables runs afterwards.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Plain DROP with IF EXISTS, so a file missing some of these tables is still cleared
        // without error.
        _db.execSQL("DROP TABLE IF EXISTS `CarInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `GPSInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `CarGroup`");
        _db.execSQL("DROP TABLE IF EXISTS `CarGroupCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `NewCarInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `PackInfo`");
        // Registered callbacks learn of the data loss only after every drop has finished;
        // mCallbacks is null when none were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Indexed loop over a size read once; a callback that adds to the list during the loop
            // is not visited in this pass.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // The tables were already made by createAllTables before this runs, so callbacks see the
      // complete schema.
      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Each callback receives the same connection, in registration order.
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // Stored before the tracker and callbacks run, so code in those steps that uses this
        // database sees the open connection.
        mDatabase = _db;
        // Prepares the invalidation tracker's per-connection state, which later writes to the
        // tracked tables rely on to notify observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Open callbacks run last, after the connection and tracker are ready.
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        // Room's FTS content-sync triggers are removed before migrations alter tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // No work is needed after migration for this schema.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }

      // Builds the expected shape of each table, reads the live one and compares them. It stops at
      // the first table that differs, in the order CarInfo, GPSInfo, CarGroup, CarGroupCrossRef,
      // NewCarInfo, PackInfo, and returns a failure that makes RoomOpenHelper abort the open with
      // that message.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // Each Column takes name, declared type, not-null flag, primary-key position (0 when not
        // in the key), default-value text and the source of the definition. The initial capacity
        // equals the column count, 34.
        final HashMap<String, TableInfo.Column> _columnsCarInfo = new HashMap<String, TableInfo.Column>(34);
        _columnsCarInfo.put("CarBrand", new TableInfo.Column("CarBrand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("CarColor", new TableInfo.Column("CarColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("CarID", new TableInfo.Column("CarID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("CarType", new TableInfo.Column("CarType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("CarTypeName", new TableInfo.Column("CarTypeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("CarVIN", new TableInfo.Column("CarVIN", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("CarWeight", new TableInfo.Column("CarWeight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("CompanyID", new TableInfo.Column("CompanyID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("CustomField1", new TableInfo.Column("CustomField1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("DeptID", new TableInfo.Column("DeptID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("DriverID", new TableInfo.Column("DriverID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("DriverMobile", new TableInfo.Column("DriverMobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("DriverName", new TableInfo.Column("DriverName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("EngineNum", new TableInfo.Column("EngineNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("Model", new TableInfo.Column("Model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("SelfNum", new TableInfo.Column("SelfNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("ServiceDate", new TableInfo.Column("ServiceDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("ServiceState", new TableInfo.Column("ServiceState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key position 1 marks SOID as the only primary-key column, matching PRIMARY KEY(`SOID`).
        _columnsCarInfo.put("SOID", new TableInfo.Column("SOID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("SimID", new TableInfo.Column("SimID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("Authentic", new TableInfo.Column("Authentic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("Remark", new TableInfo.Column("Remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("VideoID", new TableInfo.Column("VideoID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("VideoIDJson", new TableInfo.Column("VideoIDJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("OilBox", new TableInfo.Column("OilBox", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("CarPhoto", new TableInfo.Column("CarPhoto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("LastLoaction", new TableInfo.Column("LastLoaction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("DriveCard", new TableInfo.Column("DriveCard", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("isMonitor", new TableInfo.Column("isMonitor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("company_CompanyID", new TableInfo.Column("company_CompanyID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("company_Name", new TableInfo.Column("company_Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("dept_CompanyID", new TableInfo.Column("dept_CompanyID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("dept_ID", new TableInfo.Column("dept_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarInfo.put("dept_Name", new TableInfo.Column("dept_Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean the live table must have none either; an index
        // added to CarInfo by hand makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCarInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCarInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCarInfo = new TableInfo("CarInfo", _columnsCarInfo, _foreignKeysCarInfo, _indicesCarInfo);
        // Reads the actual columns, keys and indices of the table from the open database.
        final TableInfo _existingCarInfo = TableInfo.read(_db, "CarInfo");
        // Equality is structural. For example, if an existing file declared CarWeight as INTEGER
        // instead of REAL, equals returns false and validation stops here.
        if (!_infoCarInfo.equals(_existingCarInfo)) {
          // The message names the table and its entity class, then prints the expected description
          // followed by what was found, so the differing column can be spotted.
          return new RoomOpenHelper.ValidationResult(false, "CarInfo(com.alrivel.cyrotia.entity.CarInfo).\n"
                  + " Expected:\n" + _infoCarInfo + "\n"
                  + " Found:\n" + _existingCarInfo);
        }
        // Same check for GPSInfo: 33 columns, SOID the sole key, no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsGPSInfo = new HashMap<String, TableInfo.Column>(33);
        _columnsGPSInfo.put("DayDis", new TableInfo.Column("DayDis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("DayOilCost", new TableInfo.Column("DayOilCost", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("InStatus1", new TableInfo.Column("InStatus1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("InStatus2", new TableInfo.Column("InStatus2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("IsGPS", new TableInfo.Column("IsGPS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("MoveNo", new TableInfo.Column("MoveNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("SOID", new TableInfo.Column("SOID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("TmlStatus1", new TableInfo.Column("TmlStatus1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("TmlStatus2", new TableInfo.Column("TmlStatus2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("WarnFlag1", new TableInfo.Column("WarnFlag1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("WarnFlag2", new TableInfo.Column("WarnFlag2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("alldis", new TableInfo.Column("alldis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("byLock", new TableInfo.Column("byLock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("direction", new TableInfo.Column("direction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("gpsHeight", new TableInfo.Column("gpsHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("latitude", new TableInfo.Column("latitude", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("loclatitude", new TableInfo.Column("loclatitude", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("loclongitude", new TableInfo.Column("loclongitude", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("longitude", new TableInfo.Column("longitude", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("oil", new TableInfo.Column("oil", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("resver2", new TableInfo.Column("resver2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("smsID1", new TableInfo.Column("smsID1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("smsID2", new TableInfo.Column("smsID2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("speed", new TableInfo.Column("speed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("ACCTime", new TableInfo.Column("ACCTime", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("DoorClose", new TableInfo.Column("DoorClose", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("LastFTime", new TableInfo.Column("LastFTime", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("LastStopTime", new TableInfo.Column("LastStopTime", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("Temperture1", new TableInfo.Column("Temperture1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("bExtend", new TableInfo.Column("bExtend", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("gpstm", new TableInfo.Column("gpstm", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("temperture", new TableInfo.Column("temperture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSInfo.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGPSInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGPSInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGPSInfo = new TableInfo("GPSInfo", _columnsGPSInfo, _foreignKeysGPSInfo, _indicesGPSInfo);
        final TableInfo _existingGPSInfo = TableInfo.read(_db, "GPSInfo");
        if (!_infoGPSInfo.equals(_existingGPSInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "GPSInfo(com.alrivel.cyrotia.entity.GPSInfo).\n"
                  + " Expected:\n" + _infoGPSInfo + "\n"
                  + " Found:\n" + _existingGPSInfo);
        }
        // CarGroup has six columns with groupId at key position 1.
        final HashMap<String, TableInfo.Column> _columnsCarGroup = new HashMap<String, TableInfo.Column>(6);
        _columnsCarGroup.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarGroup.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarGroup.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarGroup.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarGroup.put("checkCar", new TableInfo.Column("checkCar", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarGroup.put("checkMap", new TableInfo.Column("checkMap", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCarGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCarGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCarGroup = new TableInfo("CarGroup", _columnsCarGroup, _foreignKeysCarGroup, _indicesCarGroup);
        final TableInfo _existingCarGroup = TableInfo.read(_db, "CarGroup");
        if (!_infoCarGroup.equals(_existingCarGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "CarGroup(com.alrivel.cyrotia.entity.CarGroup).\n"
                  + " Expected:\n" + _infoCarGroup + "\n"
                  + " Found:\n" + _existingCarGroup);
        }
        // Two columns, both part of the key.
        final HashMap<String, TableInfo.Column> _columnsCarGroupCrossRef = new HashMap<String, TableInfo.Column>(2);
        // Positions 1 and 2 follow the column order in PRIMARY KEY(`groupId`, `SOID`); swapping
        // them would fail against a file created by createAllTables.
        _columnsCarGroupCrossRef.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarGroupCrossRef.put("SOID", new TableInfo.Column("SOID", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCarGroupCrossRef = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCarGroupCrossRef = new HashSet<TableInfo.Index>(1);
        // Expects a non-unique index named index_CarGroupCrossRef_SOID over SOID ascending,
        // exactly the one CREATE INDEX makes; the index name is part of the comparison.
        _indicesCarGroupCrossRef.add(new TableInfo.Index("index_CarGroupCrossRef_SOID", false, Arrays.asList("SOID"), Arrays.asList("ASC")));
        final TableInfo _infoCarGroupCrossRef = new TableInfo("CarGroupCrossRef", _columnsCarGroupCrossRef, _foreignKeysCarGroupCrossRef, _indicesCarGroupCrossRef);
        final TableInfo _existingCarGroupCrossRef = TableInfo.read(_db, "CarGroupCrossRef");
        if (!_infoCarGroupCrossRef.equals(_existingCarGroupCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "CarGroupCrossRef(com.alrivel.cyrotia.entity.CarGroupCrossRef).\n"
                  + " Expected:\n" + _infoCarGroupCrossRef + "\n"
                  + " Found:\n" + _existingCarGroupCrossRef);
        }
        // NewCarInfo has 29 columns, all with a true not-null flag.
        final HashMap<String, TableInfo.Column> _columnsNewCarInfo = new HashMap<String, TableInfo.Column>(29);
        _columnsNewCarInfo.put("authentic", new TableInfo.Column("authentic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewCarInfo.put("SOID", new TableInfo.Column("SOID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewCarInfo.put("carBrand", new TableInfo.Column("carBrand", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewCarInfo.put("carGuid", new TableInfo.Column("carGuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewCarInfo.put("carId", new TableInfo.Column("carId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewCarInfo.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewCarInfo.put("drivers", new TableInfo.Column("drivers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewCarInfo.put("guid", new TableInfo.Column("guid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewCarInfo.put("inTime", new TableInfo.Column("inTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewCarInfo.put("isMonitor", new TableInfo.Column("isMonitor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewCarInfo.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewCarInfo.put("picUrl", new TableInfo.Column("picUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewCarInfo.put("selfNum", new TableInfo.Column("selfNum", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewCarInfo.put("serviceDate", new TableInfo.Column("serviceDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewCarInfo.put("serviceNode", new TableInfo.Column("serviceNode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewCarInfo.put("serviceStatus", new TableInfo.Column("serviceStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewCarInfo.put("tempDays", new TableInfo.Column("tempDays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewCarInfo.put("tempEnd", new TableInfo.Column("tempEnd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewCarInfo.put("terminalSign", new TableInfo.Column("terminalSign", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default text is passed exactly as written in the CREATE TABLE, quotes included,
        // because the stored and expected default strings are compared as text.
        _columnsNewCarInfo.put("videoId", new TableInfo.Column("videoId", "TEXT", true, 0, "'\"\"'", TableInfo.CREATED_FROM_ENTITY));
        // The numeric default matches `DEFAULT 0` in the table definition.
        _columnsNewCarInfo.put("oilBox", new TableInfo.Column("oilBox", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsNewCarInfo.put("starCar", new TableInfo.Column("starCar", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewCarInfo.put("mapTextColor", new TableInfo.Column("mapTextColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewCarInfo.put("isDefault", new TableInfo.Column("isDefault", "TEXT", true, 0, "'\"\"'", TableInfo.CREATED_FROM_ENTITY));
        _columnsNewCarInfo.put("deviceName", new TableInfo.Column("deviceName", "TEXT", true, 0, "'\"\"'", TableInfo.CREATED_FROM_ENTITY));
        _columnsNewCarInfo.put("dept_key", new TableInfo.Column("dept_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewCarInfo.put("dept_value", new TableInfo.Column("dept_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewCarInfo.put("enterprise_key", new TableInfo.Column("enterprise_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewCarInfo.put("enterprise_value", new TableInfo.Column("enterprise_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewCarInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewCarInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewCarInfo = new TableInfo("NewCarInfo", _columnsNewCarInfo, _foreignKeysNewCarInfo, _indicesNewCarInfo);
        final TableInfo _existingNewCarInfo = TableInfo.read(_db, "NewCarInfo");
        if (!_infoNewCarInfo.equals(_existingNewCarInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "NewCarInfo(com.alrivel.cyrotia.entity.newbean.NewCarInfo).\n"
                  + " Expected:\n" + _infoNewCarInfo + "\n"
                  + " Found:\n" + _existingNewCarInfo);
        }
        // PackInfo has 38 columns, with SOID as the key.
        final HashMap<String, TableInfo.Column> _columnsPackInfo = new HashMap<String, TableInfo.Column>(38);
        _columnsPackInfo.put("accTime", new TableInfo.Column("accTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("affix", new TableInfo.Column("affix", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("alldis", new TableInfo.Column("alldis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("cellid", new TableInfo.Column("cellid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("dayDis", new TableInfo.Column("dayDis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("dayOilCost", new TableInfo.Column("dayOilCost", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("direction", new TableInfo.Column("direction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // doorClose is the only column flagged nullable, matching its lack of NOT NULL in the
        // CREATE TABLE.
        _columnsPackInfo.put("doorClose", new TableInfo.Column("doorClose", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("electricity", new TableInfo.Column("electricity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("gpstime", new TableInfo.Column("gpstime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("instatus1", new TableInfo.Column("instatus1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("instatus2", new TableInfo.Column("instatus2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("lac", new TableInfo.Column("lac", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("lastFTime", new TableInfo.Column("lastFTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("lastStopTime", new TableInfo.Column("lastStopTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("latitude", new TableInfo.Column("latitude", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("lock", new TableInfo.Column("lock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("loclatitude", new TableInfo.Column("loclatitude", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("loclongitude", new TableInfo.Column("loclongitude", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("longitude", new TableInfo.Column("longitude", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("moveNo", new TableInfo.Column("moveNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("oil", new TableInfo.Column("oil", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("oilType", new TableInfo.Column("oilType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("resver2", new TableInfo.Column("resver2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("sguid", new TableInfo.Column("sguid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("SOID", new TableInfo.Column("SOID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("speed", new TableInfo.Column("speed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("temperature", new TableInfo.Column("temperature", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("temperature1", new TableInfo.Column("temperature1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("terminalSign", new TableInfo.Column("terminalSign", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("tmlstatus1", new TableInfo.Column("tmlstatus1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("tmlstatus2", new TableInfo.Column("tmlstatus2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("vehicle", new TableInfo.Column("vehicle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("warnflag1", new TableInfo.Column("warnflag1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("warnflag2", new TableInfo.Column("warnflag2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPackInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPackInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPackInfo = new TableInfo("PackInfo", _columnsPackInfo, _foreignKeysPackInfo, _indicesPackInfo);
        final TableInfo _existingPackInfo = TableInfo.read(_db, "PackInfo");
        if (!_infoPackInfo.equals(_existingPackInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "PackInfo(com.alrivel.cyrotia.entity.newbean.PackInfo).\n"
                  + " Expected:\n" + _infoPackInfo + "\n"
                  + " Found:\n" + _existingPackInfo);
        }
        // All six tables matched, so the file is accepted as it is.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "302a9bb0883e9ebbd448f332604e5bd9", "45025e1d4b144787cc0d0cf23c6f5661");
    // The callback that drives creation, migration and validation is bundled with the app context
    // and database name taken from the Room configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory supplied through the configuration builds the actual helper; its open, create
    // and upgrade events are routed to the delegate above.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: there are no FTS shadow tables and no views that depend on underlying
    // tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker observes exactly these six names. A table added to createAllTables but left out
    // here would not notify observers of its changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CarInfo","GPSInfo","CarGroup","CarGroupCrossRef","NewCarInfo","PackInfo");
  }

  // Empties all six tables but keeps their schema and room_master_table, so the identity hash
  // survives and the next open needs no re-creation.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed, since the
    // deletes plus VACUUM can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction: if any DELETE throws, setTransactionSuccessful is never reached and
      // endTransaction rolls all six back.
      super.beginTransaction();
      // No foreign keys are declared, so the order of the deletes does not matter.
      _db.execSQL("DELETE FROM `CarInfo`");
      _db.execSQL("DELETE FROM `GPSInfo`");
      _db.execSQL("DELETE FROM `CarGroup`");
      _db.execSQL("DELETE FROM `CarGroupCrossRef`");
      _db.execSQL("DELETE FROM `NewCarInfo`");
      _db.execSQL("DELETE FROM `PackInfo`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction has to end before the checkpoint and VACUUM below can reclaim space.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction
      // opened by the caller is still active; otherwise it rebuilds the file to release the freed
      // pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO class to the converter classes its implementation reports needing; Room consults
  // this when the database is initialised.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The only entry is CarDao, with the list taken from CarDao_Impl.
    _typeConvertersMap.put(CarDao.class, CarDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // None of the auto-migrations needs a spec class, so the set is empty and the map given to
    // getAutoMigrations is not read.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // One migration per version step, so a file at any version from 1 to 5 can be walked up to 6;
    // a version-3 file runs 3→4, then 4→5, then 5→6. Removing one step breaks the chain for every
    // older version.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new CarRoomDatabase_AutoMigration_1_2_Impl());
    _autoMigrations.add(new CarRoomDatabase_AutoMigration_2_3_Impl());
    _autoMigrations.add(new CarRoomDatabase_AutoMigration_3_4_Impl());
    _autoMigrations.add(new CarRoomDatabase_AutoMigration_4_5_Impl());
    _autoMigrations.add(new CarRoomDatabase_AutoMigration_5_6_Impl());
    // Room selects migrations by their start and end versions, not by their position in this list.
    return _autoMigrations;
  }

  // Double-checked lazy creation. The unsynchronised read serves the common case cheaply, and the
  // second null check inside the lock stops two threads that both saw null from building two
  // instances.
  @Override
  public CarDao carDao() {
    if (_carDao != null) {
      return _carDao;
    } else {
      synchronized(this) {
        if(_carDao == null) {
          // Built with this database as its argument and kept for all later calls.
          _carDao = new CarDao_Impl(this);
        }
        return _carDao;
      }
    }
  }
}
