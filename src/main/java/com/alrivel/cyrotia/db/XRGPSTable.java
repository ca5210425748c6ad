/*
 * Holds the schema contract shared by the provider and the database code. It gives the database
 * file name and version, the authority with its root uri, and, for each of the three tables, a
 * columns class and a final contract class. Each columns class pairs public column names with
 * package-private SQLite type strings. Each contract class extends its columns class, adds
 * BaseColumns for _id, and builds the table name, both MIME types, the content uri and a CREATE
 * TABLE statement from those pairs, in the order written.
 */
package com.alrivel.cyrotia.db;

import android.net.Uri;
import android.provider.BaseColumns;

public class XRGPSTable {

	/**
	 * Package-private, so only code in this package can read the file name and version number.
	 */
	static final String DATABASE_NAME = "XRGPS.db";
	static final int DATABASE_VERSION = 10;
	/**
	 * Registered in the provider's UriMatcher and built into every content uri and MIME type
	 * below, so changing it changes all of them together.
	 */
	public static final String AUTHORITY = "cc.angis.xrgps";
	/**
	 * The bare authority with no table path; the provider's matcher has no entry for it, so using
	 * it directly gives NO_MATCH.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

	/**
	 * Column names are public for callers building ContentValues and projections, while the _TYPE
	 * strings are package-private and only feed CREATE_STATEMENT.
	 */
	public static class PoiColumns {
		public static final String NAME = "name";
		public static final String LAT = "lat";
		public static final String LNG = "lng";
		public static final String NOTICE = "notice";
		public static final String SHARE = "share";
		public static final String POIID = "POIID";
		public static final String USER = "user";
		public static final String MAPNAME = "mapname";
		public static final String ICON = "icon";
		public static final String MAPID = "mapid";
		// The data types for the column names
		static final String _ID_TYPE = "INTEGER PRIMARY KEY AUTOINCREMENT";
		static final String NAME_TYPE = "TEXT NOT NULL";
		static final String LAT_TYPE = "REAL NOT NULL";
		static final String LNG_TYPE = "REAL NOT NULL";
		static final String NOTICE_TYPE = "TEXT";
		/**
		 * An insert that leaves out share stores 0.
		 */
		static final String SHARE_TYPE = "NUMERIC NOT NULL DEFAULT 0";
		static final String POIID_TYPE = "INTEGER NOT NULL";
		static final String USER_TYPE = "INTEGER NOT NULL";
		static final String MAPNAME_TYPE = "TEXT NOT NULL";
		static final String ICON_TYPE = "TEXT NOT NULL";
		static final String MAPID_TYPE = "TEXT NOT NULL";
	}
	
	/**
	 * Gets its column names from PoiColumns and _id from BaseColumns, so callers reach every poi
	 * column through this one class.
	 */
	public static final class Poi extends PoiColumns implements BaseColumns {

		public static final String TABLE = "poi";
		/**
		 * With TABLE "poi" this reads "vnd.android.cursor.dir/vnd." + AUTHORITY + ".poi"; getType
		 * returns it for table uris and the item variant for row uris.
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd."
				+ AUTHORITY + "." + TABLE;
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd."
				+ AUTHORITY + "." + TABLE;
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + TABLE);

		/**
		 * The SQL statement that will create the table named POI
		 */
		static final String CREATE_STATEMENT = "CREATE TABLE " + TABLE + "("
				+ BaseColumns._ID + " " + _ID_TYPE + ", " + USER + " "
				+ USER_TYPE + ", " + NAME + " " + NAME_TYPE + ", " + LAT + " "
				+ LAT_TYPE + ", " + LNG + " " + LNG_TYPE + "," + NOTICE + " "
				+ NOTICE_TYPE + ", " + SHARE + " " + SHARE_TYPE + ", "
				+ POIID + " " + POIID_TYPE + ", " + MAPNAME + " " + MAPNAME_TYPE
				+ ", " + ICON + " " + ICON_TYPE + ", " + MAPID + " " + MAPID_TYPE + ");";

	}
	
	/**
	 * The same name-and-type pairing as PoiColumns, for timestamped latitude and longitude points.
	 */
	public static class CoordinateColumns {
		public static final String LAT = "lat";
		public static final String LNG = "lng";
		public static final String TIME = "time";
		// The data types for the column names
		static final String _ID_TYPE = "INTEGER PRIMARY KEY AUTOINCREMENT";
		static final String LAT_TYPE = "REAL NOT NULL";
		static final String LNG_TYPE = "REAL NOT NULL";
		/**
		 * NOT NULL with no default, so each coordinate insert must include time along with lat and
		 * lng.
		 */
		static final String TIME_TYPE = "INTEGER NOT NULL";
	}
	
	/**
	 * Combines CoordinateColumns with BaseColumns so the provider's _id lookups work on this table
	 * too.
	 */
	public static final class Coordinate extends CoordinateColumns implements
			BaseColumns {

		public static final String TABLE = "coordinate";
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd."
				+ AUTHORITY + "." + TABLE;
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd."
				+ AUTHORITY + "." + TABLE;
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + TABLE);

		/**
		 * The SQL statement that will create the table named COORDINATE
		 */
		static final String CREATE_STATEMENT = "CREATE TABLE " + TABLE + "( "
				+ BaseColumns._ID + " " + _ID_TYPE + ", " + LAT + " " + LAT_TYPE
				+ ", " + LNG + " " + LNG_TYPE + ", " + TIME + " " + TIME_TYPE
				+ ");";
	}
		
	/**
	 * Several names mix case, such as "selfNum", "editTime" and "ServiceState"; SQLite compares
	 * column names without regard to case, so queries written in other cases still match.
	 */
	public static class CarColumns {
		public static final String CARID = "car_id";
		public static final String CARBRAND = "car_brand";
		public static final String CARVIN = "car_vin";
		public static final String SOID = "so_id";
		public static final String SOIDL = "sol_id";
		public static final String DRIVERNAME = "driver_name";
		public static final String CARGROUP = "car_group";
		public static final String SERVICEDATE = "service_date";
		public static final String CARTYPENAME = "car_typename";
		public static final String CARTYPE = "car_type";
		public static final String MONITOR = "monitor";
		public static final String COMPANYNAME = "company_name";
		public static final String DEPTNAME = "dept_name";
		public static final String SPEED = "speed";
		public static final String DIRECTION = "direction";
		public static final String LAT = "lat";
		public static final String LOCATION = "location";
		public static final String REMARK = "remark";
		public static final String SELFNUM = "selfNum";
		public static final String EDITTIME = "editTime";
		public static final String LNG = "lng";		
		public static final String SERVICESTATE = "ServiceState";
		public static final String GPSTM = "gpstm"; 
		public static final String BYLOCK = "bylock"; 
		public static final String USER = "user";
		// The data types for the column names
		static final String _ID_TYPE = "INTEGER PRIMARY KEY AUTOINCREMENT";
		/**
		 * Among the car columns, only user, car_id, car_brand and car_type are NOT NULL without a
		 * default, so an insert missing any of them fails. Monitor and ServiceState are NOT NULL
		 * but fall back to their defaults.
		 */
		static final String CARID_TYPE = "INTEGER NOT NULL";
		static final String CARBRAND_TYPE = "TEXT NOT NULL";
		static final String CARVIN_TYPE = "TEXT";
		static final String SOID_TYPE = "TEXT";
		static final String SOIDL_TYPE = "TEXT";
		static final String DRIVERNAME_TYPE = "TEXT";
		static final String CARGROUP_TYPE = "TEXT";
		static final String SERVICEDATE_TYPE = "TEXT";
		static final String CARTYPENAME_TYPE = "TEXT";
		static final String CARTYPE_TYPE = "INTEGER NOT NULL";
		static final String MONITOR_TYPE = "NUMERIC NOT NULL DEFAULT 0";
		static final String COMPANYNAME_TYPE = "TEXT";
		static final String DEPTNAME_TYPE = "TEXT";
		static final String SPEED_TYPE = "INTEGER";
		static final String DIRECTION_TYPE = "INTEGER";
		/**
		 * Latitude and longitude default to 0, so a car inserted without a position reads back as
		 * 0,0 rather than null.
		 */
		static final String LAT_TYPE = "REAL DEFAULT 0";
		static final String LOCATION_TYPE = "TEXT";
		static final String REMARK_TYPE = "TEXT";
		static final String SELFNUM_TYPE = "TEXT";
		static final String EDITTIME_TYPE = "TEXT";
		static final String LNG_TYPE = "REAL DEFAULT 0";		
		/**
		 * Defaults to 1, while monitor defaults to 0.
		 */
		static final String SERVICESTATE_TYPE = "NUMERIC NOT NULL DEFAULT 1";
		static final String GPSTM_TYPE = "TEXT";
		static final String BYLOCK_TYPE = "INTEGER";
		static final String USER_TYPE = "INTEGER NOT NULL";
		
	}
	
	/**
	 * Uses the inherited _ID directly in its CREATE statement; it is the same "_id" column that
	 * Poi and Coordinate spell as BaseColumns._ID.
	 */
	public static final class Car extends CarColumns implements BaseColumns {

		public static final String TABLE = "car";
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd."
				+ AUTHORITY + "." + TABLE;
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd."
				+ AUTHORITY + "." + TABLE;
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + TABLE);

		/**
		 * The SQL statement that will create the table named CAR
		 */
		static final String CREATE_STATEMENT = "CREATE TABLE " + TABLE + "("
				+ _ID + " " + _ID_TYPE + ", " + USER + " " + USER_TYPE + ", " 
				+ CARID + " "
				+ CARID_TYPE + ", " + CARBRAND + " " + CARBRAND_TYPE + ", " + CARVIN
				+ " " + CARVIN_TYPE + ", " + SOID + " " + SOID_TYPE + ", " + SOIDL
				+ " " + SOIDL_TYPE + ", " + DRIVERNAME + " " + DRIVERNAME_TYPE
				+ ", " + CARGROUP + " " + CARGROUP_TYPE + ", " + SERVICEDATE
				+ " " + SERVICEDATE_TYPE + ", " + CARTYPENAME + " " + CARTYPENAME_TYPE
				+ "," + CARTYPE + " " + CARTYPE_TYPE + ", " + MONITOR
				+ " " + MONITOR_TYPE + ", " + COMPANYNAME + " " + COMPANYNAME_TYPE
				+ ", " + DEPTNAME + " " + DEPTNAME_TYPE + "," + SPEED
				+ " " + SPEED_TYPE + "," + DIRECTION + " " + DIRECTION_TYPE + ","
				+ LAT + " " + LAT_TYPE + "," + LOCATION + " " + LOCATION_TYPE + "," + REMARK
				+ " " + REMARK_TYPE + "," + SELFNUM + " " + SELFNUM_TYPE + ","
				+ EDITTIME + " " + EDITTIME_TYPE + "," + LNG + " " + LNG_TYPE + ","
				+ SERVICESTATE + " " + SERVICESTATE_TYPE + "," + GPSTM + " " + GPSTM_TYPE + "," + BYLOCK + " " + BYLOCK_TYPE + ");";
	}
}
