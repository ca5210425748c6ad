/*
 * Sends blocking HTTP requests with Apache HttpClient and returns the response body, either as a
 * string or as an object parsed by Gson. Each POST method builds its own client and takes its
 * request from a getHttpPost overload that sets a UTF-8 JSON body and both timeouts. It then shuts
 * that client down in finally. The GET path goes through HttpConnectionPool instead.
 */
package apl.compact.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpHelper {
	public static final String HTTP_API = "http://192.168.40.11:90/";
	
	/**
	 * Milliseconds for both the connect and the read timeout of each POST, so 100000 means 100
	 * seconds.
	 */
	public static final int CONNECTION_TIMEOUT = 100000;

	private static HttpHelper sHttp = null;

	public static HttpHelper getInstance() {
		if (sHttp == null)
			sHttp = new HttpHelper();
		return sHttp;
	}

	/**
	 * webService is used as the full target URL and obj as the JSON body. The body text is
	 * returned only for status 200 with an entity; any other status, or an exception, returns
	 * null.
	 */
	public String doHttpRequest(String webService, String obj) {
		String result = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost post = getHttpPost(webService, obj);
			HttpResponse resp = httpClient.execute(post);
			System.out.println("webService===" + webService);

			if (resp.getStatusLine().getStatusCode() == 200) {
				HttpEntity resEntityGet = resp.getEntity();
				if (resEntityGet != null) {
					result = EntityUtils.toString(resp.getEntity());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();	
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * http get请求
	 * 
	 * @param url
	 * @param reqParams
	 * @return
	 */
	public String doHttpGet(String url, Map<String, Object> reqParams) {
		// A new pool is built for each call and shut down in finally.
		HttpConnectionPool pool = new HttpConnectionPool(1, 1, 10000, 10000);
		String result = null;
		//为空直接返回执行不下去......
		if (pool.httpClient == null) {
			return null;
		}
		try {
			byte[] data = pool.get(HttpConnectionPool.getParams(url, reqParams));
			if (data != null) {
				// Decoded with the platform default charset.
				result = new String(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			pool.shutdown();
		}
		return result;
	}

	/**
	 * 发送带请求头的POST请求，并将返回的JSON解析为指定类型
	 * 
	 * @param webService
	 * @param obj
	 * @param headerValue
	 * @param c
	 * @return
	 */
	public <T> T doHttpRequest(String webService, String obj,
			List<Map<String, String>> headerValue, Class<T> c) {
		// Adds the caller's headers and maps a 200 body onto c with Gson. A non-200 status, a body
		// Gson cannot map, or any exception gives null, and no stack trace is printed.
		T result = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost post = getHttpPost(webService, obj, headerValue);
			Log.v("sys","__web:"+webService);
			HttpResponse resp = httpClient.execute(post);
			System.out.println("resultcode==="+ resp.getStatusLine().getStatusCode());
			if (resp.getStatusLine().getStatusCode() == 200) {
				HttpEntity resEntityGet = resp.getEntity();
				Log.v("sys","resEntityGet:"+ resEntityGet.toString());
				if (resEntityGet != null) {
					String rs = EntityUtils.toString(resp.getEntity());
					if (rs != null) {
						// A default Gson matches JSON keys to the field names of c exactly, case
						// included.
						Gson gson = new GsonBuilder().create();
						result = gson.fromJson(rs, c);
					}
				}
			}
		} catch (Exception e) {
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * A null obj makes the StringEntity constructor throw, so the calling method returns null.
	 */
	private static HttpPost getHttpPost(String url, String obj)
			throws UnsupportedEncodingException {
		HttpPost post = new HttpPost(url);
		post.addHeader("Content-Type", "application/json;charset=utf-8");
		HttpConnectionParams.setConnectionTimeout(post.getParams(),
				CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(post.getParams(), CONNECTION_TIMEOUT);
		StringEntity entity = new StringEntity(obj, "UTF-8");

		post.setEntity(entity);

		return post;
	}

	/**
	 * Title: 添加参数，生成HttpPost对象。
	 * 
	 * @param url
	 * @param obj
	 * @param headerValue
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	private static HttpPost getHttpPost(String url, String obj,
			List<Map<String, String>> headerValue)
			throws UnsupportedEncodingException {
		HttpPost post = new HttpPost(url);
		post.addHeader("Content-Type", "application/json;charset=utf-8");
		// addHeader appends, so a Content-Type inside headerValue adds a second Content-Type
		// header instead of replacing the one set above.
		setHeaderValue(post, headerValue);
		HttpConnectionParams.setConnectionTimeout(post.getParams(),
				CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(post.getParams(), CONNECTION_TIMEOUT);
		StringEntity entity = new StringEntity(obj, "UTF-8");

		post.setEntity(entity);

		return post;
	}

	/**
	 * Adds the maps' entries in list order; headerValue must not be null. Example: [{Token=a},
	 * {Token=b}] gives two Token headers, a then b.
	 */
	protected static void setHeaderValue(HttpPost post,
			List<Map<String, String>> headerValue) {
		for (int i = 0; i < headerValue.size(); i++) {
			Map<String, String> mapHeaderValue = headerValue.get(i);

			for (String header : mapHeaderValue.keySet()) {
				String value = mapHeaderValue.get(header);
				post.addHeader(header, value);
			}
		}
	}

	
}
