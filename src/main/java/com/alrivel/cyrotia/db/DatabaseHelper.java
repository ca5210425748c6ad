/*
 * SQLite helper that creates the poi, car and coordinate tables and wraps inserts, updates and
 * deletes on them. Each write method is synchronized on the helper, opens the writable database
 * and runs its statement, or the whole batch for bulkInsert, inside a transaction. The transaction
 * is marked successful only if no exception was thrown, so a statement that throws is rolled back.
 * The endTransaction call in each finally block is guarded by inTransaction. The write methods are
 * package-private, so only code in com.alrivel.cyrotia.db can call them.
 */
package com.alrivel.cyrotia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * The one-argument constructor opens this file at version 10; the other constructor lets the
	 * caller choose the name, factory and version.
	 */
	private static final String DATABASE_NAME = "XRGPS.db";
	private static final int DATABASE_VERSION = 10;

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Runs once, when the database file is first created. In poi, share defaults to 0, and
		// POIID, mapname, icon and mapid must be supplied on every insert.
		db.execSQL("CREATE TABLE poi" + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " user INTEGER NOT NULL, name TEXT NOT NULL,"
				+ " lat REAL NOT NULL, lng REAL NOT NULL,"+
				"notice TEXT," 
				+ " share NUMERIC NOT NULL DEFAULT 0,"+ 
				" POIID INTEGER NOT NULL," 
				+" mapname TEXT NOT NULL,"
				+" icon TEXT NOT NULL," 
				+" mapid TEXT NOT NULL);");
		// In car, user, car_id, car_brand and car_type are required; monitor defaults to 0,
		// ServiceState to 1, and lat and lng to 0, while speed, direction and bylock may be null.
		db.execSQL("CREATE TABLE car"
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " user INTEGER NOT NULL, car_id INTEGER NOT NULL, car_brand TEXT NOT NULL,"
				+ " car_vin TEXT,"
				+ " so_id TEXT,"
				+ " sol_id TEXT,"
				+ " driver_name TEXT,"
				+ " car_group TEXT,"
				+ " service_date TEXT,"
				+ " car_typename TEXT,"
				+ "car_type INTEGER NOT NULL,"
				+ " monitor NUMERIC NOT NULL DEFAULT 0,"
				+ " company_name TEXT,"
				+ " dept_name TEXT,"
				+ "speed INTEGER,"
				+ "direction INTEGER,"
				+ "lat REAL DEFAULT 0,"
				+ "location TEXT,"
				+ "remark TEXT,"
				+ "selfNum TEXT,"
				+ "editTime TEXT,"
				+ "lng REAL DEFAULT 0," 
				+ "ServiceState NUMERIC NOT NULL DEFAULT 1,"
				+ "gpstm TEXT,"
				+ "bylock INTEGER);" );
		// Each coordinate row needs lat, lng and an integer time.
		db.execSQL("CREATE TABLE coordinate( "
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " lat REAL NOT NULL," 
				+ " lng REAL"
				+ " NOT NULL, time INTEGER NOT NULL);");
	}

	/**
	 * 更新数据库
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Returns the number of rows actually stored. insert returns -1 for a row it cannot store, and
	 * that row is skipped while the rest are still committed: with three values where one lacks a
	 * NOT NULL column, the result is 2.
	 */
	synchronized int bulkInsert(String table, ContentValues[] values) {
		SQLiteDatabase db = getWritableDatabase();//得到数据库
		int numAdd = 0;
		db.beginTransaction();//开启事物
		try {
			//使用增强for循环
			for (ContentValues value : values) {
				if (db.insert(table, null, value) < 0) {
			           continue;
			       }
			       numAdd++;
			}
			db.setTransactionSuccessful();
		} finally {
			if (db.inTransaction()) {
				db.endTransaction();
			}
		}
		return numAdd;
	}

	/**
	 * Returns the number of rows deleted, and a null where deletes every row in poi. whereArgs
	 * fill the ? placeholders in order.
	 */
	synchronized int deletePoi(String where, String[] whereArgs) {
		SQLiteDatabase db = getWritableDatabase();
		int numDel = 0;
		db.beginTransaction();
		try {
			numDel = db.delete("poi", where, whereArgs);
			db.setTransactionSuccessful();
		} finally {
			if (db.inTransaction()) {
				db.endTransaction();
			}
		}
		return numDel;
	}

	synchronized int deleteCar(String where, String[] whereArgs) {
		SQLiteDatabase db = getWritableDatabase();
		int numDel = 0;
		db.beginTransaction();
		try {
			numDel = db.delete("car", where, whereArgs);
			db.setTransactionSuccessful();
		} finally {
			if (db.inTransaction()) {
				db.endTransaction();
			}
		}
		return numDel;
	}

	synchronized int deleteCoordinate(String where, String[] whereArgs) {
		SQLiteDatabase db = getWritableDatabase();
		int numDel = 0;
		db.beginTransaction();
		try {
			numDel = db.delete("coordinate", where, whereArgs);
			db.setTransactionSuccessful();
		} finally {
			if (db.inTransaction()) {
				db.endTransaction();
			}
		}
		return numDel;
	}

	/**
	 * Returns the new _id from insert, or -1 when the row could not be stored, for example when a
	 * NOT NULL column is missing.
	 */
	synchronized long insertPoi(ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		long rowID = 0;
		db.beginTransaction();

		try {
			rowID = db.insert("poi", null, values);
			db.setTransactionSuccessful();
		} finally {
			if (db.inTransaction()) {
				db.endTransaction();
			}
		}
		return rowID;
	}

	synchronized long insertCar(ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		long rowID = 0;
		db.beginTransaction();

		try {
			rowID = db.insert("car", null, values);
			db.setTransactionSuccessful();
		} finally {
			if (db.inTransaction()) {
				db.endTransaction();
			}
		}
		return rowID;
	}

	synchronized long insertCoordinate(ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		long rowID = 0;
		db.beginTransaction();
		try {
			rowID = db.insert("coordinate", null, values);
			db.setTransactionSuccessful();
		} finally {
			if (db.inTransaction()) {
				db.endTransaction();
			}
		}
		return rowID;
	}

	// 参数是poi表的行ID
	synchronized int updatePoi(long rowID, ContentValues values) {
		// Negative ids are rejected, but 0 is allowed. The id is bound to _id, which is unique, so
		// the result is 1 when the row exists and 0 when it does not.
		if (rowID < 0) {
			throw new IllegalArgumentException("poi or meta-data id be provided");
		}
		SQLiteDatabase db = getWritableDatabase();
		int rowAffect = 0;

		db.beginTransaction();
		try {
			String whereclause = "_id = ? ";
			String[] whereParams = { Long.toString(rowID) };
			rowAffect = db.update("poi", values, whereclause,
					whereParams);
			db.setTransactionSuccessful();
		} finally {
			if (db.inTransaction()) {
				db.endTransaction();
			}
		}
		return rowAffect;
	}

	synchronized int updateCar(long rowID, ContentValues values) {
		if (rowID < 0) {
			throw new IllegalArgumentException("car or meta-data id be provided");
		}
		SQLiteDatabase db = getWritableDatabase();
		int rowAffect = 0;

		db.beginTransaction();
		try {
			String whereclause = "_id = ? ";
			String[] whereParams = { Long.toString(rowID) };
			rowAffect = db.update("car", values, whereclause,
					whereParams);
			db.setTransactionSuccessful();
		} finally {
			if (db.inTransaction()) {
				db.endTransaction();
			}
		}
		return rowAffect;
	}

	synchronized int updateCoordinate(long rowID, ContentValues values) {
		if (rowID < 0) {
			throw new IllegalArgumentException(
					"coordinate or meta-data id be provided");
		}
		SQLiteDatabase db = getWritableDatabase();
		int rowAffect = 0;

		db.beginTransaction();
		try {
			String whereclause = "_id = ? ";
			String[] whereParams = { Long.toString(rowID) };
			rowAffect = db.update("coordinate", values, whereclause,
					whereParams);
			db.setTransactionSuccessful();
		} finally {
			if (db.inTransaction() ) {
				db.endTransaction();
			}
		}
		return rowAffect;
	}

}
