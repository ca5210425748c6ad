/*
 * Turns a coordinate into an address off the UI thread. params[0] and params[1] are joined as
 * "lat,lng" into the "q" query of a reverse-geocoding GET, and the address of the first Placemark
 * is returned.
 */
package com.alrivel.cyrotia.context.map.async;

import android.os.AsyncTask;

import com.alrivel.cyrotia.helper.HttpHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 逆向地理编码信息
 */
public class GeoLocAsync extends AsyncTask<Double, Void, String> {
	@Override
	protected String doInBackground(Double... params) {
		String str = null;
		// 逆地址编码
		HashMap<String, Object> geoParams = new HashMap<String, Object>();
		geoParams.put("output", "json");
		geoParams.put("hl", "zh_cn");
		// Doubles print with Double.toString, so 31.2 and 121.5 give "31.2,121.5".
		geoParams.put("q", params[0]+","+params[1]);

		String result = HttpHelper
				.getInstance()
				.doHttpGet(
						"http://maps.google.cn/maps/geo",
						geoParams);
		// Null stays the result for no response, malformed JSON, a missing Placemark array or an
		// empty one, since getJSONObject(0) then throws.
		if (result != null) {
			JSONObject geoJSONObj;
			try {
				geoJSONObj = new JSONObject(result);
				JSONArray jsonFencesArray = geoJSONObj
						.getJSONArray("Placemark");
				JSONObject fencePoinObj = jsonFencesArray
						.getJSONObject(0);
				str = fencePoinObj
						.getString("address");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return str;
	}
}
