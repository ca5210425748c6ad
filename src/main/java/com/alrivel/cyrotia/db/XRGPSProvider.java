/*
 * Exposes three SQLite tables (poi, coordinate and car) to other components through Android's
 * ContentProvider interface. A static UriMatcher turns each incoming uri into a code: an odd code
 * for a whole table, an even code for one row addressed by its _id. getType, delete, insert, query
 * and update each switch on that code. Writes go through the DatabaseHelper built in onCreate, and
 * reads go through an SQLiteQueryBuilder on its readable database. Writes call notifyChange, and
 * query registers each cursor on its uri, so open cursors learn of changes; onCreate must run
 * before any other call because it sets mDbHelper.
 */
package com.alrivel.cyrotia.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.util.List;

public class XRGPSProvider extends ContentProvider {

	private static UriMatcher sURIMatcher;
	/**
	 * The paired constants differ by one: the table form comes first, then the single-row form
	 * whose second path segment is the row _id.
	 */
	private static final int POI = 1;
	private static final int POI_ID = 2;
	private static final int COORDINATE = 3;
	private static final int COORDINATE_ID = 4;
	private static final int CAR = 5;
	private static final int CAR_ID = 6;
	/**
	 * Shared by every operation below; it stays null until onCreate has run.
	 */
	private DatabaseHelper mDbHelper;
	static {
		sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sURIMatcher.addURI(XRGPSTable.AUTHORITY, "poi", POI);
		sURIMatcher.addURI(XRGPSTable.AUTHORITY, "poi/#", POI_ID);
		sURIMatcher.addURI(XRGPSTable.AUTHORITY, "coordinate", COORDINATE);
		sURIMatcher.addURI(XRGPSTable.AUTHORITY, "coordinate/#", COORDINATE_ID);
		sURIMatcher.addURI(XRGPSTable.AUTHORITY, "car", CAR);
		sURIMatcher.addURI(XRGPSTable.AUTHORITY, "car/#", CAR_ID);
	}

	public XRGPSProvider() {
	}

	@Override
	public boolean onCreate() {
		// The guard keeps a second onCreate call from replacing a helper that is already open.
		if (mDbHelper == null) {
			mDbHelper = new DatabaseHelper(getContext());
		}
		return true;
	}

	@Override
	public String getType(Uri uri) {
		String ret = null;
		switch (sURIMatcher.match(uri)) {
		case POI:
			ret = XRGPSTable.Poi.CONTENT_TYPE;
			break;
		case POI_ID:
			ret = XRGPSTable.Poi.CONTENT_ITEM_TYPE;
			break;
		case COORDINATE:
			ret = XRGPSTable.Coordinate.CONTENT_TYPE;
			break;
		case COORDINATE_ID:
			ret = XRGPSTable.Coordinate.CONTENT_ITEM_TYPE;
			break;
		case CAR:
			ret = XRGPSTable.Car.CONTENT_TYPE;
			break;
		case CAR_ID:
			ret = XRGPSTable.Car.CONTENT_ITEM_TYPE;
			break;
		}
		return ret;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int ret = 0;
		switch (sURIMatcher.match(uri)) {
		case POI:
			ret = mDbHelper.deletePoi(selection, selectionArgs);
			break;
		case POI_ID:
			// Segment 0 is the table name and segment 1 is the digits matched by the # wildcard.
			String rowId = uri.getPathSegments().get(1);
			ret = mDbHelper.deletePoi(
					BaseColumns._ID
							+ " = "
							+ rowId
							+ (!TextUtils.isEmpty(selection) ? " AND ("
									+ selection + ')' : ""), selectionArgs);
			break;
		case COORDINATE:
			ret = mDbHelper.deleteCoordinate(selection, selectionArgs);
			break;
		case COORDINATE_ID:
			String rowIdCoo = uri.getPathSegments().get(1);
			ret = mDbHelper.deleteCoordinate(
					BaseColumns._ID
							+ " = "
							+ rowIdCoo
							+ (!TextUtils.isEmpty(selection) ? " AND ("
									+ selection + ')' : ""), selectionArgs);
			break;
		case CAR:
			ret = mDbHelper.deleteCar(selection, selectionArgs);
			break;
		case CAR_ID:
			String rowIdCar = uri.getPathSegments().get(1);
			ret = mDbHelper.deleteCar(
					BaseColumns._ID
							+ " = "
							+ rowIdCar
							+ (!TextUtils.isEmpty(selection) ? " AND ("
									+ selection + ')' : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return ret;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long rowId = 0;
		Uri newRowUri = null;
		switch (sURIMatcher.match(uri)) {
		case POI:
			rowId = mDbHelper.insertPoi(values);
			if (rowId > 0) {
				newRowUri = Uri.withAppendedPath(XRGPSTable.Poi.CONTENT_URI,
						"" + rowId);
				getContext().getContentResolver().notifyChange(newRowUri, null);
				return newRowUri;
			}
			break;
		case COORDINATE:
			rowId = mDbHelper.insertCoordinate(values);
			if (rowId > 0) {
				newRowUri = Uri.withAppendedPath(
						XRGPSTable.Coordinate.CONTENT_URI, "" + rowId);
				getContext().getContentResolver().notifyChange(newRowUri, null);
				return newRowUri;
			}
			break;
		case CAR:
			rowId = mDbHelper.insertCar(values);
			if (rowId > 0) {
				newRowUri = Uri.withAppendedPath(XRGPSTable.Car.CONTENT_URI,
						"" + rowId);
				getContext().getContentResolver().notifyChange(newRowUri, null);
				return newRowUri;
			}
			break;
		}
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		// using SQLiteQueryBuilder instead of query() method
		String tableName = null;
		String whereclause = null;
		int uricode = sURIMatcher.match(uri);
		String sortorder = sortOrder;
		List<String> pathSegments = uri.getPathSegments();
		switch (uricode) {
		case POI:
			tableName = XRGPSTable.Poi.TABLE;
			break;
		case POI_ID:
			tableName = XRGPSTable.Poi.TABLE;
			whereclause = BaseColumns._ID + " = "
					+ new Long(pathSegments.get(1));
			break;
		case COORDINATE:
			tableName = XRGPSTable.Coordinate.TABLE;
			break;
		case COORDINATE_ID:
			tableName = XRGPSTable.Coordinate.TABLE;
			whereclause = BaseColumns._ID + " = "
					+ new Long(pathSegments.get(1));
			break;
		case CAR:
			tableName = XRGPSTable.Car.TABLE;
			break;
		case CAR_ID:
			tableName = XRGPSTable.Car.TABLE;
			whereclause = BaseColumns._ID + " = "
					+ new Long(pathSegments.get(1));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
		qBuilder.setTables(tableName);
		if (whereclause != null) {
			qBuilder.appendWhere(whereclause);
		}
		// The row filter is set on the builder before the query runs, since appendWhere only
		// affects queries issued after it.
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		Cursor queryCursor = qBuilder.query(db, projection, selection,
				selectionArgs, null, null, sortorder);
		// make sure that potential listeners are getting notified
		queryCursor.setNotificationUri(getContext().getContentResolver(), uri);

		return queryCursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int ret = 0;
		long rowId = 0;
		switch (sURIMatcher.match(uri)) {
		case POI_ID:
			rowId = new Long(uri.getPathSegments().get(1));
			ret = mDbHelper.updatePoi(rowId, values);
			break;
		case COORDINATE_ID:
			rowId = new Long(uri.getPathSegments().get(1));
			ret = mDbHelper.updateCoordinate(rowId, values);
			break;
		case CAR_ID:
			rowId = new Long(uri.getPathSegments().get(1));
			ret = mDbHelper.updateCar(rowId, values);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		// The request uri is notified, so cursors registered on that row uri hear about the
		// change.
		getContext().getContentResolver().notifyChange(uri, null);
		return ret;
	}

}
