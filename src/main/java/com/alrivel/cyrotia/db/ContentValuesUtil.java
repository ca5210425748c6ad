/*
 * Turns the current row of a Cursor into a Poi, Coordinate or Car bean. Each method copies the row
 * into a ContentValues with DatabaseUtils.cursorRowToContentValues, then reads columns by name
 * through the getAs converters and passes them to setters. The column names match the poi,
 * coordinate and car tables created by DatabaseHelper, and the cursor must already sit on a row.
 */
package com.alrivel.cyrotia.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.alrivel.cyrotia.bean.Car;
import com.alrivel.cyrotia.bean.Coordinate;
import com.alrivel.cyrotia.bean.Poi;

public class ContentValuesUtil {

	public static Poi convertPoi(Cursor cursor) {
		ContentValues value = new ContentValues();
		DatabaseUtils.cursorRowToContentValues(cursor, value);
		Poi poi = new Poi();
		// 存放到db中的id，
		poi.setId(value.getAsLong("_id"));
		poi.setLat(value.getAsDouble("lat"));
		poi.setLng(value.getAsDouble("lng"));
		poi.setName(value.getAsString("name"));
		poi.setNotice(value.getAsString("notice"));
		poi.setIcon(value.getAsInteger("icon"));
		// Any share value above 0 gives true and 0 gives false.
		poi.setShare(value.getAsInteger("share") > 0 ? true : false);
		// 查询到返回的POIID
		poi.setPOIID(value.getAsInteger("POIID"));
		poi.setMapName(value.getAsString("mapname"));
		poi.setMapId(value.getAsInteger("mapid"));
		return poi;
	}

	public static Coordinate convertCoordinate(Cursor cursor) {
		ContentValues value = new ContentValues();
		DatabaseUtils.cursorRowToContentValues(cursor, value);
		Coordinate coordinate = new Coordinate();
		// _id is read as an Integer here, whereas the Poi and Car converters read it as a Long.
		coordinate.setId(value.getAsInteger("_id"));
		coordinate.setLat(value.getAsDouble("lat"));
		coordinate.setLng(value.getAsDouble("lng"));
		coordinate.setTime(value.getAsInteger("time"));
		return coordinate;
	}

	public static Car convertCar(Cursor cursor) {
		ContentValues value = new ContentValues();
		DatabaseUtils.cursorRowToContentValues(cursor, value);
		// The car table's user, sol_id, driver_name, ServiceState and gpstm columns are not copied
		// into the bean.
		Car car = new Car();
		//car id长整型
		car.setId(value.getAsLong("_id"));
		//车辆id
		car.setCarID(value.getAsInteger("car_id"));
		car.setCarBrand(value.getAsString("car_brand"));
		car.setCarGroup(value.getAsString("car_group"));
		car.setCarType(value.getAsString("car_type"));
		car.setCarTypeName(value.getAsString("car_typename"));
		car.setSoID(value.getAsString("so_id"));
		car.setSerivceDate(value.getAsString("service_date"));
		car.setCarVIN(value.getAsString("car_vin"));
		car.setCompanyName(value.getAsString("company_name"));
		car.setDeptName(value.getAsString("dept_name"));
		
		car.setLat(value.getAsDouble("lat"));
		car.setLng(value.getAsDouble("lng"));
		// Inverted: a monitor value above 0 gives setMonitor(false), so a stored 1 means false and
		// 0 means true.
		car.setMonitor(value.getAsInteger("monitor") > 0 ? false : true);
		// speed and direction have no NOT NULL constraint, so a null value falls back to 0; bylock
		// below does the same.
		car.setSpeed(value.getAsInteger("speed")==null?0:value.getAsInteger("speed"));
		car.setDirection(value.getAsInteger("direction")==null?0:value.getAsInteger("direction"));
		car.setLocation(value.getAsString("location"));
		car.setRemark(value.getAsString("remark"));
		car.setSelfNum(value.getAsString("selfNum"));
		car.setEditTime(value.getAsString("editTime"));	
		//锁车状态 byLock int 默认0
		car.setByLock(value.getAsInteger("bylock") != null ? value.getAsInteger("bylock") : 0);
		return car;
	}
}
