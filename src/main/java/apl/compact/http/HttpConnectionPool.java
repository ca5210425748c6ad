/*
 * Builds one Apache HTTP client whose connections come from a pool, with the pool limits and
 * timeouts fixed at construction, and fetches URLs through it with GET. getParams turns a
 * parameter map into the query of a URL, get returns the body of a 200 answer, and shutdown closes
 * the client.
 */
package apl.compact.http;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/** An Apache HTTP client over a connection pool, for HttpHelper's GETs (httpclient 4.5). */
public class HttpConnectionPool {
	public final CloseableHttpClient httpClient;

	/**
	 * maxTotal caps connections over all hosts and maxPerRoute caps those to one host; the
	 * timeouts are in milliseconds, as RequestConfig takes them.
	 */
	public HttpConnectionPool(int maxTotal, int maxPerRoute, int connectTimeout, int socketTimeout) {
		PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager();
		manager.setMaxTotal(maxTotal);
		manager.setDefaultMaxPerRoute(maxPerRoute);
		RequestConfig config = RequestConfig.custom().setConnectTimeout(connectTimeout).setSocketTimeout(socketTimeout).build();
		httpClient = HttpClients.custom().setConnectionManager(manager).setDefaultRequestConfig(config).build();
	}

	/** url with the parameters appended as an encoded query. */
	public static String getParams(String url, Map<String, Object> params) throws UnsupportedEncodingException {
		if (params == null || params.isEmpty()) return url;
		// A URL that already has a query gets the pairs after '&', otherwise after '?'; for
		// example "a?x=1" with {y: 2} becomes "a?x=1&y=2".
		StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
		// Values go through String.valueOf, so a null value is sent as the text "null".
		for (Map.Entry<String, Object> e : params.entrySet())
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8")).append('&');
		// Drops the '&' left after the last pair; params is not empty here, so there is always one
		// to drop.
		return sb.substring(0, sb.length() - 1);
	}

	/** The body of a GET answered 200, else null. */
	public byte[] get(String url) throws IOException {
		// Try-with-resources closes the response, which releases its connection back to the pool
		// even when the status is not 200 or reading the body fails.
		try (CloseableHttpResponse resp = httpClient.execute(new HttpGet(url))) {
			return resp.getStatusLine().getStatusCode() == 200 ? EntityUtils.toByteArray(resp.getEntity()) : null;
		}
	}

	public void shutdown() {
		try {
			httpClient.close();
		} catch (IOException ignored) {
		}
	}
}
