/*
 * Fetches one vehicle's location off the UI thread. params[0] is sent as the request body to the
 * location endpoint, and the reply is parsed into a Location.
 */
package com.alrivel.cyrotia.context.map.async;

import android.os.AsyncTask;
import android.util.Log;

import com.alrivel.cyrotia.dto.Location;
import com.alrivel.cyrotia.helper.HttpHelper;

public class CarLocAsync extends AsyncTask<String, Void, Location> {
	@Override
	protected Location doInBackground(String... params) {
		// 车辆位置
		Location locResult = null;
		try {
			locResult = HttpHelper
					.getInstance()
					.doHttpRequest(
							"http://tracker.example/basic/Json/GetLocation",
							params[0], Location.class);
		} catch (Exception e) {
			Log.e("CarLocAsync", "Failed to fetch car location", e);
		}
		// Null when the request or parsing throws; the error is only logged.
		return locResult;
	}
}
