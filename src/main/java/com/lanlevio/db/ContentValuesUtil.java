/*
 * Turns the current row of a car-table cursor into a Car object. The row is first copied into a
 * ContentValues by DatabaseUtils. Each column is then read by its name from CarColumns or
 * BaseColumns and passed to the matching Car setter. The caller must have moved the cursor onto a
 * row beforehand. The user, sol_id and gpstm columns are not read.
 */
package com.lanlevio.db;

import com.lanlevio.db.Car;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.provider.BaseColumns;

import com.lanlevio.db.XRGPSTable.CarColumns;

public class ContentValuesUtil {

	/**
	 * A column left out of the query's projection comes back as null from its getAs call, so what
	 * ends up in the Car depends on which columns the query selected.
	 */
	public static Car convertCar(Cursor cursor){
		ContentValues values = new ContentValues();
		DatabaseUtils.cursorRowToContentValues(cursor, values);
		Car car = new Car();
		car.setId(values.getAsLong(BaseColumns._ID));
		car.setCarID(values.getAsInteger(CarColumns.CARID));
		car.setCarBrand(values.getAsString(CarColumns.CARBRAND));
		car.setCarGroup(values.getAsString(CarColumns.CARGROUP));
		car.setCarType(values.getAsString(CarColumns.CARTYPE));
		car.setCarWeight(values.getAsString(CarColumns.CAR_WEIGHT));
		car.setCarTypeName(values.getAsString(CarColumns.CARTYPENAME));
		car.setSoID(values.getAsInteger(CarColumns.SOID));
		car.setSerivceDate(values.getAsString(CarColumns.SERVICEDATE));
		car.setAccTime(values.getAsString(CarColumns.ACC_TIME));
		car.setModel(values.getAsString(CarColumns.MODEL));
		car.setCarVIN(values.getAsString(CarColumns.CARVIN));
		// A null company_id becomes 0 here; speed, direction and bylock below get the same
		// null-to-0 treatment.
		car.setCompanyID(values.getAsInteger(CarColumns.COMPANYID) == null?0:values.getAsInteger(CarColumns.COMPANYID));
		car.setCompanyName(values.getAsString(CarColumns.COMPANYNAME));
		car.setDeptName(values.getAsString(CarColumns.DEPTNAME));
		car.setTemperture1(values.getAsString(CarColumns.TEMPERTURE1));
		car.setACCStatus(values.getAsInteger(CarColumns.ACC_STATUS));
		car.setInStatus1(values.getAsInteger(CarColumns.INSTATUS1));
		car.setOil(values.getAsFloat(CarColumns.Oil));
		car.setOilBox(values.getAsFloat(CarColumns.OilBOX));
		car.setLat(values.getAsDouble(CarColumns.LAT));
		car.setLng(values.getAsDouble(CarColumns.LNG));
		// Monitor is inverted from the stored number: 0 or any negative value gives true, and any
		// positive value gives false. A row left at the column's default of 0 therefore reads as
		// true.
		car.setMonitor(values.getAsInteger(CarColumns.MONITOR) <= 0 ? true : false);
		car.setSpeed(values.getAsInteger(CarColumns.SPEED) == null?0:values.getAsInteger(CarColumns.SPEED));
		car.setDirection(values.getAsInteger(CarColumns.DIRECTION)  == null?0:values.getAsInteger(CarColumns.DIRECTION));
		car.setServiceState(values.getAsInteger(CarColumns.SERVICESTATE));
		car.setLocation(values.getAsString(CarColumns.LOCATION));
		car.setRemark(values.getAsString(CarColumns.REMARK));
		car.setSelfNum(values.getAsString(CarColumns.SELFNUM));
		car.setDriverName(values.getAsString(CarColumns.DRIVER_NAME));
		car.setDriverMobile(values.getAsString(CarColumns.DRIVER_MOBILE));
		car.setCarPhoto(values.getAsString(CarColumns.CAR_PHOTO));
		car.setEditTime(values.getAsString(CarColumns.EDITTIME));
		car.setByLock(values.getAsInteger(CarColumns.BYLOCK) != null ? values.getAsInteger(CarColumns.BYLOCK) : 0);
		return car;
	}
	
}
