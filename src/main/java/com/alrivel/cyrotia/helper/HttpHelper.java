/*
 * Carries the app's server calls: doHttpRequest posts a JSON string, such as those RequestParams
 * builds, and maps a JSON reply onto the given class with Gson, while geoset sends a GET with lat
 * and lon and parses a comma-separated pair of numbers. Each call makes its own client and shuts
 * it down in a finally block, so nothing is kept between calls, and failures are printed and turn
 * into a null result.
 */
package com.alrivel.cyrotia.helper;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import standin.BackendBase;

public class HttpHelper
{

	public static final String HTTP_API = "http://gps.example/basic/Json/";

	public static final String LOGIN = "GetLoginInfo";
	
	public static final String GETCARS = "GetCars";

	public static final String GETLASTGPS = "GetLastGPS";
	
	public static final String GETHISTORYDATA = "getHistoryData";
	
	public static final String GETRANGECARS = "GetRangeCars";
	
	public static final String GETLOCATION = "GetLocation";

	/**
	 * Used as both the connect and the read timeout, in milliseconds, so 100 seconds each.
	 */
	public static final int CONNECTION_TIMEOUT = 100000;
	
	public static final String RECDATA = "RecData";

	private static HttpHelper sHttp = null;

	/**
	 * Lazily creates one shared instance on the first call and returns that same instance on later
	 * calls.
	 */
	public static HttpHelper getInstance()
	{

		if (sHttp == null)
		{
			sHttp = new HttpHelper();
		}
		return sHttp;
	}

	public Double[] geoset(int lat,int lng)
	{
		return null;
	}
	
	/**
	 * Returns the two numbers parsed from a reply like "12.5,34.7", or null when the request
	 * fails, the reply is empty, has fewer than two comma-separated parts, or either part is not a
	 * number.
	 */
	public Double[] geoset(double lat,double lng)
	{
		Map<String,Object > params = new HashMap<String,Object>();
		params.put("lat", lat);
		params.put("lon", lng);
		String text = this.doHttpGet("http://offset.example/goffset/goffset1.php", params );
		Double[] res = null;
		if (text!=null)
		{
			if (text.length() > 0) 
			{
				res = new Double[2];

				String str[] = text.split(",");

				try
				{
					res[0] = Double.valueOf(str[0]);
					res[1] = Double.valueOf(str[1]);
				}
				catch (ArrayIndexOutOfBoundsException e)
				{
					res = null;
				}
				catch (NumberFormatException e)
				{
					res = null;
				}
			}
		}
		return res;
	}
	
	public String doHttpGet(String url, Map<String, Object> reqParams)
	{
		// A new pool is made for each call and shut down in the finally block; if its httpClient
		// is null the method returns null without sending a request.
		HttpConnectionPool pool = new HttpConnectionPool(1, 1, 10000, 10000);
		if (pool.httpClient == null)
			return null;

		try
		{
			byte[] content = pool.get(HttpConnectionPool.getParams(url,
					reqParams));
			// The bytes are decoded with the platform's default charset.
			if (content != null)
				return new String(content);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			pool.shutdown();
		}
		return null;

	}

	@SuppressWarnings("unchecked")
	public <T> T doHttpRequest(String webService, String obj, Class<T> clazz)
	{
		T t = null;

		HttpClient httpClient = new DefaultHttpClient();
		try
		{
			HttpPost httpPost = getHttpPost(webService, obj);
			Log.v("sys", "web:" + webService);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// Only a 200 status is parsed; any other status or a thrown exception leaves the
			// result null.
			if (httpResponse.getStatusLine().getStatusCode() == 200)
			{
				HttpEntity resEntityGet = httpResponse.getEntity();
				Log.v("sys", "resEntityGet:" + resEntityGet.toString());
				if (resEntityGet != null)
				{
					String rs = EntityUtils.toString(httpResponse.getEntity());
					if (rs != null)
					{
						Gson gson = new GsonBuilder().create();
						t = gson.fromJson(rs, clazz);
					}
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Shutting down the connection manager releases this call's client, since each request
			// builds its own.
			httpClient.getConnectionManager().shutdown();
		}
		return t;
	}

	private static HttpPost getHttpPost(final String url, final String obj)
			throws UnsupportedEncodingException
	{
		HttpPost httpRequest = new HttpPost(BackendBase.rewrite(url));
		httpRequest.addHeader("Content-Type", "application/json;charset=utf-8"); 
		HttpConnectionParams.setConnectionTimeout(httpRequest.getParams(),CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpRequest.getParams(),CONNECTION_TIMEOUT);

		StringEntity objEntity = new StringEntity(obj,"UTF-8");

		httpRequest.setEntity(objEntity);
		return httpRequest;
	}


}
