/*
 * Updates an existing interest point by posting an OperateType.Update request to the shared
 * SaveInterestPoint endpoint. params must be Integer, String, Integer, Integer, String, String,
 * String, Long (epoch milliseconds), Integer, Integer, Integer, and params[0] is unboxed to int.
 * Any cast error, missing element or request failure is caught, and the task yields null.
 */
package com.alrivel.cyrotia.context.map.async;

import android.os.AsyncTask;

import com.alrivel.cyrotia.dto.LoginType;
import com.alrivel.cyrotia.dto.SaveInterestPoint;
import com.alrivel.cyrotia.helper.HttpHelper;
import com.alrivel.cyrotia.helper.OperateType;
import com.alrivel.cyrotia.helper.RequestParams;

/**
 * 修改标注点
 */
public class EditInterestPointsAsync extends AsyncTask<Object, Void, SaveInterestPoint> {
	/********************************************** Member Object  *********************************************/
	private String PoiUrl = "http://poi.example/POI/Json/";
	private String SAVEPOINT = "SaveInterestPoint";
	
	@Override
	protected SaveInterestPoint doInBackground(Object... params) {
		SaveInterestPoint editData = null;
		try {
			// params[7] becomes "/Date(millis+0800)/". For example, 5000 becomes
			// "/Date(5000+0800)/".
			editData = HttpHelper.getInstance().doHttpRequest(PoiUrl + SAVEPOINT, RequestParams.createInterestPoint( 
			((Integer)params[0]).intValue(), (String)params[1], LoginType.PERSON, (Integer)params[2],
			(Integer)params[3], (String)params[4], (String)params[5], (String)params[6],
			5, 5, 1, "/Date(" + (Long)params[7] + "+0800)/", OperateType.Update, (Integer)params[8],
			(Integer)params[9], (Integer)params[10]), SaveInterestPoint.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return editData;
	}
}
