/*
 * Asks the range-cars endpoint for vehicles near a point, off the UI thread. params must be
 * Integer, String, Integer, Integer, Long. Any failure is printed and leaves the result null.
 */
package com.alrivel.cyrotia.context.map.async;

import android.os.AsyncTask;

import com.alrivel.cyrotia.dto.LoginType;
import com.alrivel.cyrotia.dto.SearchByLatLon;
import com.alrivel.cyrotia.helper.HttpHelper;
import com.alrivel.cyrotia.helper.RequestParams;

public class SearchCarAsync extends AsyncTask<Object, Void, SearchByLatLon> {
	@Override
	protected SearchByLatLon doInBackground(Object... params) {
		// 查找车辆
		SearchByLatLon carSearchData = null;
		try {
			// The builder's third argument takes params[3] and its fourth takes params[2].
			carSearchData = HttpHelper.getInstance().doHttpRequest(
					"http://tracker.example/basic/Json/GetRangeCars",
					RequestParams.createSearchByLatLonParams(
							((Integer) params[0]).intValue(), (String) params[1],
							((Integer) params[3]).intValue(), ((Integer) params[2]).intValue(),
							(Long) params[4], LoginType.PERSON),
					SearchByLatLon.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return carSearchData;
	}
}
