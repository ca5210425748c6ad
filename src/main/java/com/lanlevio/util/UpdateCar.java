/*
 * Writes one vehicle's latest GPS record to the XRGPSTable content provider in the background.
 * execute must get its arguments in this order: car id, Context, location text and a LastGPS. Raw
 * fields are scaled and formatted into ContentValues, then applied with a single update on the URI
 * car/<id>.
 */
package com.lanlevio.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.lanlevio.db.XRGPSTable;
import com.lanlevio.xrcl.entity.LastGPS;
import com.lanlevio.xrcl.cyrotia.entity.CyroTiaUtils;
import com.lanlevio.xrcl.cyrotia.util.TimeUtil;

public class UpdateCar extends AsyncTask<Object, Void, Void> { // 车辆实时数据更新

	@Override
	protected Void doInBackground(Object... params) {
		try {
			// Going through String.valueOf accepts an id passed as either an Integer or a String;
			// text that is not a number throws and is caught below.
			int carId = Integer.valueOf(String.valueOf(params[0]));
			Context context = (Context) params[1];
			String location = (String) params[2];
			LastGPS lastGPS = (LastGPS) params[3];
			// The cast makes this a floating-point division, so 414180000 gives 115.05.
			double lng = (double) lastGPS.longitude / 3600000;
			double lat = (double) lastGPS.latitude / 3600000;
			// Integer division truncates, so 635 becomes 63; direction is scaled the same way.
			int speed = lastGPS.speed / 10;
			int lock = lastGPS.byLock;
			String Temperture1 = CyroTiaUtils.getTemperature(lastGPS.Temperture1);
			int direct = lastGPS.direction / 10;
			// accStatus and instatus1 both come from InStatus1.
			int accStatus = lastGPS.InStatus1;
			int instatus1 = lastGPS.InStatus1;
			float oil = lastGPS.oil;
			String accTime = TimeUtil.byteToTime(lastGPS.ACCTime);
			String editTime = TimeUtil.byteToTime(lastGPS.gpstm);
			Uri url = Uri.withAppendedPath(XRGPSTable.CONTENT_URI, "car/" + carId);
			ContentValues updateCars = new ContentValues();
			// 纬度
			updateCars.put("lat", lat);
			// 经度
			updateCars.put("lng", lng);
			// 车速
			updateCars.put("speed", speed);
			// 方向
			updateCars.put("direction", direct);
			// 锁车
			updateCars.put("bylock", lock);
			// 编辑时间
			updateCars.put("editTime", editTime);
			// 位置
			updateCars.put("location", location);
			// 温度
			updateCars.put("temperture1", Temperture1);
			// ACC 时间
			updateCars.put("accTimes", accTime);
			// ACC
			updateCars.put("accStatus", accStatus);
			// =======ACC状态======
			updateCars.put("instatus1", instatus1);
			// 剩余油量
			updateCars.put("oil", oil);
			// =======更新到缓存=====
			context.getContentResolver().update(url, updateCars, null, null);
		} catch (Exception e) {
			// Any failure, such as a bad cast or missing argument, is only printed, and nothing is
			// written.
			e.printStackTrace();
		}
		return null;
	}
}
