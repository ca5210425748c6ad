/*
 * Exposes the car table through a ContentProvider: a static UriMatcher turns the collection path
 * and the one-row path into codes, and each operation checks that code before it touches the
 * database. Queries build their SQL here with SQLiteQueryBuilder. Inserts, bulk inserts, deletes
 * and updates go through the DatabaseHelper created in onCreate. Each write notifies the content
 * resolver, and each query cursor is registered on its own URI, so cursors watching a changed URI
 * are told about the change.
 */
package com.lanlevio.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Serves the car table under XRGPSTable.AUTHORITY: "car" for the collection and "car/#" for one row,
 * through the DatabaseHelper's car methods.
 */
public class XRGPSProvider extends ContentProvider {

	/**
	 * Starting from NO_MATCH makes any unregistered URI match -1, so it falls to the default
	 * branches.
	 */
	private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	private static final int CAR = 1;
	private static final int CAR_ID = 2;
	/**
	 * Assigned in onCreate, which runs before any of the calls below.
	 */
	private DatabaseHelper mDbHelper;
	static {
		sURIMatcher.addURI(XRGPSTable.AUTHORITY, XRGPSTable.Car.TABLE, CAR);
		// "#" matches only a numeric segment, so "car/42" gives CAR_ID and "car/abc" gives no
		// match.
		sURIMatcher.addURI(XRGPSTable.AUTHORITY, XRGPSTable.Car.TABLE + "/#", CAR_ID);
	}

	@Override
	public boolean onCreate() {
		mDbHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		switch (sURIMatcher.match(uri)) {
		case CAR:
			return XRGPSTable.Car.CONTENT_TYPE;
		case CAR_ID:
			return XRGPSTable.Car.CONTENT_ITEM_TYPE;
		default:
			// Unknown URIs get a null type instead of an exception.
			return null;
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
		// Both URI forms read the same table; only the one-row form narrows it.
		qBuilder.setTables(XRGPSTable.Car.TABLE);
		switch (sURIMatcher.match(uri)) {
		case CAR:
			break;
		case CAR_ID:
			// Path segment 1 is the id after the table segment, so "car/42" appends "_id = 42",
			// which is ANDed with any caller selection.
			qBuilder.appendWhere(BaseColumns._ID + " = " + Long.parseLong(uri.getPathSegments().get(1)));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		Cursor cursor = qBuilder.query(mDbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
		// Registers the cursor so that a notifyChange on this URI reaches it.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Inserts are accepted only on the collection URI.
		if (sURIMatcher.match(uri) != CAR) throw new IllegalArgumentException("Unknown URI: " + uri);
		long rowId = mDbHelper.insertCar(values);
		// A negative id is taken as a failed insert, which returns null and sends no notification.
		if (rowId < 0) return null;
		// For row 7 the result is CONTENT_URI + "/7", and that URI is the one notified.
		Uri inserted = Uri.withAppendedPath(XRGPSTable.Car.CONTENT_URI, String.valueOf(rowId));
		getContext().getContentResolver().notifyChange(inserted, null);
		return inserted;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		if (sURIMatcher.match(uri) != CAR) throw new IllegalArgumentException("Unknown URI: " + uri);
		int count = mDbHelper.bulkInsert(XRGPSTable.Car.TABLE, values);
		// The notification goes out even when the count is zero.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		if (sURIMatcher.match(uri) != CAR) throw new IllegalArgumentException("Unknown URI: " + uri);
		int count = mDbHelper.deleteCar(selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Updates need the one-row URI; the row comes from the id in the path, and the selection
		// arguments are not passed on.
		if (sURIMatcher.match(uri) != CAR_ID) throw new IllegalArgumentException("Unknown URI: " + uri);
		int count = mDbHelper.updateCar(Long.parseLong(uri.getPathSegments().get(1)), values);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
