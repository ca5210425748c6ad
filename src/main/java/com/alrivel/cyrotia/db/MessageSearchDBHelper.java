/*
 * Keeps two SQLite tables in XRCLSEARCH.db: plain text entries in searchrecords, and alarm code
 * and name pairs in searchalarm. Each public method opens the database through SQLiteOpenHelper,
 * runs one statement or query, and closes the database before returning, so no connection stays
 * open between calls. Caller values go in as bind arguments. The data methods are synchronized on
 * the helper instance, so calls on one object run one at a time. A version change drops both
 * tables and recreates them empty.
 */
package com.alrivel.cyrotia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alrivel.cyrotia.entity.AlarmItem;

import java.util.ArrayList;
import java.util.List;

public class MessageSearchDBHelper extends SQLiteOpenHelper {
    public final static String TB_NAME ="searchrecords";
    public final static String DATABASE_NAME="XRCLSEARCH.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which discards all stored
     * rows.
     */
    public final static int DATABASE_VERSION=3;
    public final static String ID="_id";
    public final static String INFO="info";

    public final static String TB_NAME_ALARM ="searchalarm";
    /**
     * Column names for searchalarm, kept as constants inside a private annotation type.
     */
    private @interface AlarmInfo{
        public final static String ALARMCODE="AlarmCode";
        public final static String ALARMNAME="AlarmName";
    }
    public MessageSearchDBHelper(Context context) {
        super(context, DATABASE_NAME,null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Inserts leave _id out, so SQLite assigns it from the row id; IF NOT EXISTS lets
        // onUpgrade reuse this method.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + TB_NAME +
                "("+ID+" integer primary key,"
                +INFO+" varchar)");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + TB_NAME_ALARM +"("+ID+" integer primary key,"
                +AlarmInfo.ALARMCODE+" varchar,"+AlarmInfo.ALARMNAME+" varchar)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // The version numbers are ignored: any upgrade drops both tables, losing every row.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TB_NAME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TB_NAME_ALARM);
        onCreate(sqLiteDatabase);
    }

    public synchronized void insert(String info){
        SQLiteDatabase db=getWritableDatabase();
        // There is no unique constraint, so inserting the same text twice stores two rows.
        db.execSQL("insert into searchrecords (info) values(?)",new Object[]{info});
        db.close();
    }

    public synchronized void delete(String info){
        SQLiteDatabase db=getWritableDatabase();
        // Removes every row whose text matches exactly, duplicates included.
        db.execSQL("delete from searchrecords where info=?",new Object[]{info});
        db.close();
    }

    public synchronized void deleteAll() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TB_NAME, null, null);
        db.close();
    }

    public synchronized String find(String info){
        SQLiteDatabase db=getReadableDatabase();
        String str="";
        Cursor cursor=db.rawQuery("select * from searchrecords where info=?",new String[]{info});
        // Only the first matching row is read; if none matches, the empty string set above is
        // returned.
        if (cursor.moveToFirst()){
           str = cursor.getString(cursor.getColumnIndex(INFO));
        }
        cursor.close();
        db.close();
        return str;
    }

    public synchronized ArrayList<String> findAll(){
        ArrayList<String> list = new ArrayList<>();
        SQLiteDatabase db=getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from searchrecords",null);
        // No ORDER BY is given, so the list follows whatever order SQLite returns.
        while (cursor.moveToNext()){
            list.add(cursor.getString(cursor.getColumnIndex(INFO)));
        }
        cursor.close();
        db.close();
        return list;
    }




    public synchronized void insert_alarm(AlarmItem alarm) {
        SQLiteDatabase db = getWritableDatabase();
        // Alarm codes are not unique, so a repeated code adds another row that find_alarm may not
        // return.
        db.execSQL("insert into searchalarm ("+AlarmInfo.ALARMCODE+","+AlarmInfo.ALARMNAME+") values(?,?)",
                new Object[]{alarm.AlarmCode,alarm.AlarmName});
        db.close();
    }

    public synchronized void delete_alarm(String AlarmCode) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete from searchalarm where "+AlarmInfo.ALARMCODE+"=?",
                new Object[]{AlarmCode});
        db.close();
    }

    public synchronized void deleteAll_alarm() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TB_NAME_ALARM, null, null);
        db.close();
    }

    public synchronized AlarmItem find_alarm(String AlarmCode) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from searchalarm where "+AlarmInfo.ALARMCODE+"=?", new String[]{AlarmCode});
        // Stays null when no row has the code, so callers must check for null.
        AlarmItem alarm=null;
        if (cursor.moveToFirst()) {
            alarm=new AlarmItem();
            alarm.AlarmCode=cursor.getString(cursor.getColumnIndex(AlarmInfo.ALARMCODE));
            alarm.AlarmName=cursor.getString(cursor.getColumnIndex(AlarmInfo.ALARMNAME));
        }
        cursor.close();
        db.close();
        return alarm;
    }

    public synchronized ArrayList<AlarmItem> findAll_alarm() {
        ArrayList<AlarmItem> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from searchalarm", null);
        while (cursor.moveToNext()) {
            // A new AlarmItem is built for each row, so the list entries share no state.
            AlarmItem alarm=new AlarmItem();
            alarm.AlarmCode=cursor.getString(cursor.getColumnIndex(AlarmInfo.ALARMCODE));
            alarm.AlarmName=cursor.getString(cursor.getColumnIndex(AlarmInfo.ALARMNAME));
            list.add(alarm);
        }
        cursor.close();
        db.close();
        return list;
    }


}
