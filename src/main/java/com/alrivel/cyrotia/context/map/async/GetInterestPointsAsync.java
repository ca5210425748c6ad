/*
 * Loads interest points from the GetInterestPoints endpoint off the UI thread. params must be
 * Long, String, String, Integer; they fill fixed request slots, and every other field is sent as 0
 * or null. Any cast error or request failure returns null.
 */
package com.alrivel.cyrotia.context.map.async;

import android.os.AsyncTask;

import com.alrivel.cyrotia.dto.GetInterestPoints;
import com.alrivel.cyrotia.dto.LoginType;
import com.alrivel.cyrotia.helper.HttpHelper;
import com.alrivel.cyrotia.helper.RequestParams;

public class GetInterestPointsAsync extends AsyncTask<Object, Void, GetInterestPoints> {
	/********************************************** Member Object  *********************************************/
	private String PoiUrl = "http://poi.example/POI/Json/";
	private String GETPOINTS = "GetInterestPoints";
	
	@Override
	protected GetInterestPoints doInBackground(Object... params) {
		GetInterestPoints pointList = null;
		try {
			pointList = HttpHelper.getInstance().doHttpRequest(PoiUrl + GETPOINTS, RequestParams.createGetInterestPoints(
			(Long)params[0], (String)params[1], LoginType.PERSON, 0, 0, 0, (String)params[2], null, null, 0, 0, 0, null, (Integer)params[3], 0), GetInterestPoints.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return pointList;
	}
}
