/*
 * Defines the database name and version, the content URIs and MIME types, and the schema of the
 * single car table. CarColumns pairs each column name with a SQL type fragment. Car inherits those
 * names and BaseColumns' _ID, and concatenates them into the CREATE TABLE statement that
 * DatabaseHelper runs. The same column names are the keys ContentValuesUtil reads from a cursor
 * row.
 */
package com.lanlevio.db;

import android.net.Uri;
import android.provider.BaseColumns;

public class XRGPSTable {
	
	/**
	 * Base of every content URI built below; the car table URI appends "/car" to it.
	 */
	public static final String AUTHORITY = "cc.angis.xrcl.cyrotia";
	
	public static final Uri CONTENT_URI = Uri.parse("content://"+AUTHORITY);
	
	static final String DATABASE_NAME = "XRCL.db";
	
	/**
	 * Passed to SQLiteOpenHelper, which calls onUpgrade when an existing database has a lower
	 * version; onCreate and its CREATE_STATEMENT run only for a database that does not exist yet.
	 */
	static final int DATABASE_VERSION = 2;
	
	public static final class Car extends CarColumns implements BaseColumns{
		
		public static final String TABLE = "car";
		
		public static final Uri CONTENT_URI = Uri.parse("content://"+AUTHORITY+"/"+TABLE);

		/**
		 * Follows Android's dir/item MIME convention: this type describes a set of car rows, and
		 * the next one a single row.
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.cc.angis.xrgps.car";

		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.cc.angis.xrgps.car";

		/**
		 * Each column appears as its name, a space and its type fragment, with commas between
		 * entries and none after the last. A new column needs a name constant, a type constant and
		 * an entry here, and existing databases do not pick it up through onCreate. The order here
		 * sets the table's column order.
		 */
		static final String CREATE_STATEMENT = "CREATE TABLE " + TABLE + "(" + 
				_ID + " " + _ID_TYPE + ", " + 
				USER + " " + USER_TYPE + ", " + 
				CARID + " " + CARID_TYPE + ", " + 
				CARBRAND + " " + CARBRAND_TYPE + ", " + 
				CARVIN + " " + CARVIN_TYPE + ", " + 
				SOID + " " + SOID_TYPE + ", " +
				SOIDL + " " + SOIDL_TYPE + ", " +
				CARGROUP + " " + CARGROUP_TYPE + ", " +
				SERVICEDATE + " " + SERVICEDATE_TYPE + ", " +
				CARTYPENAME + " " + CARTYPENAME_TYPE + "," +
				CARTYPE + " " + CARTYPE_TYPE + ", " +
				MONITOR + " " + MONITOR_TYPE + ", " +
				COMPANYNAME + " " + COMPANYNAME_TYPE + ", " +
				COMPANYID + " " + COMPANYID_TYPE + ", " +
				DEPTNAME + " " + DEPTNAME_TYPE + "," + 
				SPEED + " " + SPEED_TYPE + "," + 
				DIRECTION + " " + DIRECTION_TYPE + "," + 
				LAT + " " + LAT_TYPE + "," + 
				LOCATION + " " + LOCATION_TYPE + "," + 
				REMARK+ " " + REMARK_TYPE + "," + 
				SELFNUM + " " + SELFNUM_TYPE + "," +
				EDITTIME + " "+ EDITTIME_TYPE + "," +
				LNG + " "+ LNG_TYPE + "," +
				DRIVER_NAME + " "+ DRIVER_NAME_TYPE + "," +
				DRIVER_MOBILE + " "+ DRIVER_MOBILE_TYPE + "," +
				CAR_PHOTO + " "+ CAR_PHOTO_TYPE + "," +
				CAR_WEIGHT + " "+ CAR_WEIGHT_TYPE + "," +
				ACC_STATUS + " " + ACC_STATUS_TYPE + "," +
				TEMPERTURE1 + " "+TEMPERTURE1_TYPE+","+
				ACC_TIME + " "+ ACC_TIME_TYPE + "," +
				MODEL + " "+ MODEL_TYPE + "," +
				INSTATUS1 + " " + INSTATUS1_TYPE + "," +
				OilBOX + " " + OilBOX_TYPE + "," +
				Oil+ " " + Oil_TYPE + "," +
				SERVICESTATE + " " + SERVICESTATE_TYPE + "," +
				GPSTM + " "+ GPSTM_TYPE + "," +
				BYLOCK + " " + BYLOCK_TYPE +
				");";
	}
	
	/**
	 * Columns marked NOT NULL with no DEFAULT (user, car_id, car_brand, so_id, car_type,
	 * company_id) must be present in every insert or it fails. NOT NULL columns with a DEFAULT
	 * take that default when the key is left out, but an explicit null still fails.
	 */
	public static class CarColumns {

		public static final String USER = "user";
		static final String USER_TYPE = "INTEGER NOT NULL";

		public static final String CARID = "car_id";
		static final String CARID_TYPE = "INTEGER NOT NULL";
		
		public static final String CARBRAND = "car_brand";
		static final String CARBRAND_TYPE = "TEXT NOT NULL";
		
		public static final String CARVIN = "car_vin";
		static final String CARVIN_TYPE = "TEXT";

		public static final String SOID = "so_id";
		static final String SOID_TYPE = "INTEGER NOT NULL";
		
		public static final String SOIDL = "sol_id";
		static final String SOIDL_TYPE = "TEXT";
		
		public static final String CARGROUP = "car_group";
		static final String CARGROUP_TYPE = "TEXT";

		public static final String SERVICEDATE = "service_date";
		static final String SERVICEDATE_TYPE = "TEXT";
		
		public static final String CARTYPENAME = "car_typename";
		static final String CARTYPENAME_TYPE = "TEXT";

		public static final String CARTYPE = "car_type";
		static final String CARTYPE_TYPE = "INTEGER NOT NULL";

		public static final String MONITOR = "monitor";
		/**
		 * This default of 0 reads back as monitor true in ContentValuesUtil.
		 */
		static final String MONITOR_TYPE = "NUMERIC NOT NULL DEFAULT 0";
		
		public static final String COMPANYNAME = "company_name";
		static final String COMPANYNAME_TYPE = "TEXT";

		public static final String COMPANYID = "company_id";
		static final String COMPANYID_TYPE = "INTEGER NOT NULL";
		
		public static final String DEPTNAME = "dept_name";
		static final String DEPTNAME_TYPE = "TEXT";
		
		public static final String SPEED = "speed";
		static final String SPEED_TYPE = "INTEGER";
		
		public static final String DIRECTION = "direction";
		static final String DIRECTION_TYPE = "INTEGER";
		
		public static final String LAT= "lat";
		/**
		 * Missing coordinates are stored as 0 rather than null, so a car with no position reads as
		 * 0,0.
		 */
		static final String LAT_TYPE = "REAL DEFAULT 0";
		
		public static final String LNG= "lng";
		static final String LNG_TYPE = "REAL DEFAULT 0";
		
		public static final String LOCATION= "location";
		static final String LOCATION_TYPE = "TEXT";
		
		public static final String REMARK= "remark";
		static final String REMARK_TYPE = "TEXT";
		
		public static final String SELFNUM = "selfNum";
		static final String SELFNUM_TYPE = "TEXT";
		
		public static final String EDITTIME = "editTime";
		static final String EDITTIME_TYPE = "TEXT";
		
		public static final String DRIVER_NAME = "driverName";
		static final String DRIVER_NAME_TYPE = "TEXT";
		
		public static final String DRIVER_MOBILE = "driverMobile";
		static final String DRIVER_MOBILE_TYPE = "TEXT";
		
		public static final String CAR_PHOTO= "carPhoto";
		static final String CAR_PHOTO_TYPE = "TEXT";
		
		public static final String CAR_WEIGHT = "carWeight";
		static final String CAR_WEIGHT_TYPE = "TEXT";
		
		public static final String ACC_STATUS = "accStatus";
		static final String ACC_STATUS_TYPE = "NUMERIC NOT NULL DEFAULT 1";//ACC状态
		
		public static final String INSTATUS1 = "instatus1";
		static final String INSTATUS1_TYPE = "NUMERIC NOT NULL DEFAULT 0";
		
		public static final String TEMPERTURE1 = "temperture1";
		static final String TEMPERTURE1_TYPE = "TEXT";
		
		public static final String ACC_TIME = "accTimes";
		static final String ACC_TIME_TYPE = "TEXT";//ACC时间
		
		public static final String MODEL = "model";
		static final String MODEL_TYPE = "TEXT";//车型
		
		public static final String OilBOX= "oilbox";
		static final String OilBOX_TYPE = "NUMERIC NOT NULL DEFAULT 0";
		
		public static final String Oil= "oil";
		static final String Oil_TYPE = "NUMERIC NOT NULL DEFAULT 0";//车油
		
		public static final String SERVICESTATE= "ServiceState";
		/**
		 * Like accStatus, this defaults to 1 when omitted, while the other NUMERIC status columns
		 * default to 0.
		 */
		static final String SERVICESTATE_TYPE = "NUMERIC NOT NULL DEFAULT 1";
		
		public static final String GPSTM= "gpstm";
		static final String GPSTM_TYPE = "TEXT";
		
		public static final String BYLOCK= "bylock";
		static final String BYLOCK_TYPE = "INTEGER";
		
		/**
		 * Kept here with the other type fragments although _ID itself comes from BaseColumns;
		 * AUTOINCREMENT means SQLite does not reuse row ids after deletion.
		 */
		static final String _ID_TYPE = "INTEGER PRIMARY KEY AUTOINCREMENT";

	}
	
}
