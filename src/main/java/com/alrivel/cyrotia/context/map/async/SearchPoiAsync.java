/*
 * Runs a keyword place search near a coordinate and hands the results to an ISearchPoiBack
 * callback. onPre is called on the UI thread before the request. The background step sends the
 * query, and doPost receives either a non-empty list or null.
 */
package com.alrivel.cyrotia.context.map.async;

import android.os.AsyncTask;

import com.alrivel.cyrotia.bean.InfoItem;
import com.alrivel.cyrotia.helper.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPoiAsync extends
		AsyncTask<Object, Void, List<InfoItem>> {

	/**
	 * Callback pair: onPre runs before the search, and doPost runs with the outcome.
	 */
	public interface ISearchPoiBack {
		void onPre();

		void doPost(List<InfoItem> lst);
	}

	/********************************************** Member Object  *********************************************/
	private ISearchPoiBack mSearchPoiBack;
	
	public SearchPoiAsync(ISearchPoiBack sb) {
		this.mSearchPoiBack = sb;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mSearchPoiBack.onPre();
	}

	@Override
	protected List<InfoItem> doInBackground(Object... params) {
		// POI查找
		List<InfoItem> infolist = searchPoiByKeyword((String)params[0], (Double) params[1], (Double)params[2]);
		return infolist;
	}

	@Override
	protected void onPostExecute(List<InfoItem> result) {
		super.onPostExecute(result);
		// Null and empty lists both reach doPost as null, so the callback never sees an empty
		// list.
		if (result != null && result.size() > 0) {
			mSearchPoiBack.doPost(result);
		} else {
			mSearchPoiBack.doPost(null);
		}
	}
	
	private List<InfoItem> searchPoiByKeyword(String key, double lat,
			double lng) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Search radius in metres, 8000 being 8 km around the location.
		params.put("radius", "8000"); // 8公里范围内
		params.put("name", key);
		params.put("sensor", "false");
		params.put("language", "zh-CN");
		params.put("location", lat + "," + lng);
		params.put("key", "YOUR_API_KEY");
		String res = HttpHelper.getInstance().doHttpGet(
				"https://maps.googleapis.com/maps/api/place/search/json",
				params);
		List<InfoItem> list = null;

		// An empty or missing response leaves list null.
		if (res != null && res.length() > 0) {
			JSONObject json;
			try {
				// The list is created before parsing, so a reply without "results" still yields an
				// empty list, which onPostExecute turns into null.
				list = new ArrayList<InfoItem>();
				json = new JSONObject(res);
				JSONArray jsonArray = json.getJSONArray("results");
				for (int i = 0; i < jsonArray.length(); i++) {
					// A per-item try skips a result missing geometry or location and keeps the
					// others. optString gives "" for missing icon, name or vicinity.
					try {
						InfoItem infoItem = new InfoItem();
						JSONObject obj = jsonArray.getJSONObject(i);
						JSONObject obj1 = obj.getJSONObject("geometry")
								.getJSONObject("location");
						infoItem.setLat(obj1.getDouble("lat"));
						infoItem.setLng(obj1.getDouble("lng"));
						infoItem.setIcon(obj.optString("icon"));
						infoItem.setName(obj.optString("name"));
						infoItem.setVicinity(obj.optString("vicinity"));
						list.add(infoItem);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
}
