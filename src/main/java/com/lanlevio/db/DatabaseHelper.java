/*
 * Creates the car table on first open and provides the write operations on it. Each write method
 * gets the writable database and runs its statement inside its own transaction. It marks the
 * transaction successful only after the statement returns, then ends it in finally, so an
 * exception rolls the work back. All four are synchronized on the helper, so calls through one
 * instance never interleave.
 */
package com.lanlevio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class DatabaseHelper extends SQLiteOpenHelper{

	public DatabaseHelper(Context context) {
		super(context, XRGPSTable.DATABASE_NAME, null, XRGPSTable.DATABASE_VERSION);
	}

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version) {
        super(context, name, factory, version);
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(XRGPSTable.Car.CREATE_STATEMENT);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * Inserts every row in one transaction and returns how many inserts gave a row id. A row whose
	 * insert returns -1 is skipped without stopping the rest, e.g. 3 values with one failing
	 * returns 2. An empty array inserts nothing and returns 0.
	 */
	synchronized int bulkInsert(String table,ContentValues[] values){
        SQLiteDatabase sqldb = this.getWritableDatabase();
        sqldb.beginTransaction();
        int count = 0;
        try{
            for(ContentValues cv:values){
                if(sqldb.insert(table, null, cv) >= 0){
                    count ++;
                }
            }
            sqldb.setTransactionSuccessful();
        }
        finally{
            if(sqldb.inTransaction()){
                sqldb.endTransaction();
            }
        }
        return count;
    }
	
	/**
	 * Returns the number of deleted rows; a null where removes every row of the car table.
	 */
	synchronized int deleteCar(String where,String[] whereArgs){
        SQLiteDatabase sqldb = this.getWritableDatabase();
        int count = 0;
        sqldb.beginTransaction();
        try{
            count = sqldb.delete(XRGPSTable.Car.TABLE, where , whereArgs);
            sqldb.setTransactionSuccessful();
        }
        finally{
            if(sqldb.inTransaction()){
                sqldb.endTransaction();
            }
        }
        return count;
    }
	
	/**
	 * Returns the new row id, or -1 when the insert fails.
	 */
	synchronized long insertCar(ContentValues values){
        SQLiteDatabase sqldb = this.getWritableDatabase();
        long count = 0;
        sqldb.beginTransaction();
        try{
            count = sqldb.insert(XRGPSTable.Car.TABLE, null, values);
            sqldb.setTransactionSuccessful();
        }
        finally{
            if(sqldb.inTransaction()){
                sqldb.endTransaction();
            }
        }
        return count;
    }
	
	synchronized int updateCar(long carId,ContentValues values){
        // Negative ids are rejected before any database work; for carId 42 the update runs with
        // "_id = ? " bound to "42".
        if((carId < 0) ){
            throw new IllegalArgumentException("car or meta-data id be provided");
        }
        SQLiteDatabase sqldb = this.getWritableDatabase();
        int count = 0;
        sqldb.beginTransaction();
        try{
            String selection = BaseColumns._ID + " = ? ";
            String[] selectionArgs = new String[]{Long.toString(carId)};
            count = sqldb.update(XRGPSTable.Car.TABLE, values, selection, selectionArgs);
            sqldb.setTransactionSuccessful();
        }
        finally{
            if(sqldb.inTransaction()){
                sqldb.endTransaction();
            }
        }
        return count;
    }
	
}
