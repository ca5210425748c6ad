/*
 * Sends GET requests through one pooled Apache HttpClient, built in the constructor and shared by
 * every get call. getParams builds the query URL that get then fetches, and shutdown closes the
 * shared client.
 */
package com.alrivel.cyrotia.helper;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import standin.BackendBase;

/** A small pool of HTTP connections (httpclient 4.x) for GET requests: the body bytes of a 200 answer. */
public class HttpConnectionPool {

	public CloseableHttpClient httpClient;

	/**
	 * maxTotal caps open connections across all hosts and maxPerRoute caps them per host; both
	 * timeouts are in milliseconds, as RequestConfig takes them.
	 */
	public HttpConnectionPool(int maxTotal, int maxPerRoute, int connectTimeout, int socketTimeout) {
		PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager();
		manager.setMaxTotal(maxTotal);
		manager.setDefaultMaxPerRoute(maxPerRoute);
		httpClient = HttpClients.custom().setConnectionManager(manager).setDefaultRequestConfig(RequestConfig.custom()
				.setConnectTimeout(connectTimeout).setSocketTimeout(socketTimeout).build()).build();
	}

	/** The url with the parameters appended as an encoded query. */
	public static String getParams(String url, Map<String, Object> params) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder(url);
		char sep = url.contains("?") ? '&' : '?';
		for (Map.Entry<String, Object> e : params.entrySet()) {
			sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			sep = '&';
		}
		return sb.toString();
	}

	/** The body of a 200 answer to a GET of url, else null. */
	public byte[] get(String url) throws IOException {
		// The url passes through BackendBase.rewrite before the request is built.
		HttpResponse response = httpClient.execute(new HttpGet(BackendBase.rewrite(url)));
		if (response.getStatusLine().getStatusCode() != 200 || response.getEntity() == null) {
			// Reading the rejected body to its end gives the pooled connection back for reuse.
			EntityUtils.consumeQuietly(response.getEntity());
			return null;
		}
		return EntityUtils.toByteArray(response.getEntity());
	}

	public void shutdown() {
		try {
			// An error while closing is ignored.
			httpClient.close();
		} catch (IOException ignored) {
		}
	}
}
