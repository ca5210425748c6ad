/*
 * Rewrites the user-agent header of each request passing through an OkHttp chain. intercept copies
 * the request, asks getUserAgent for a value and swaps the header only when that value is
 * non-empty; otherwise the request goes on unchanged. getUserAgent prefers the WebView default
 * agent and falls back to the http.agent system property when that lookup throws.
 */
package com.alrivel.cyrotia.net.interceptor;

import android.webkit.WebSettings;

import com.blankj.utilcode.util.Utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder builder = request.newBuilder();
        String userAgent = getUserAgent();
        if (userAgent != null && !userAgent.isEmpty()) {
            // Removing first leaves one user-agent header instead of two.
            builder.removeHeader("user-agent").addHeader("user-agent", userAgent);
        }

        return chain.proceed(builder.build());
    }

    private static String getUserAgent() {
        String userAgent = null;

        try {
            userAgent = WebSettings.getDefaultUserAgent(Utils.getApp());
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }

        if (userAgent != null && !userAgent.isEmpty()) {
            // Escape characters outside printable ASCII so the header value stays valid
            StringBuffer sb = new StringBuffer();
            for (int i = 0, length = userAgent.length(); i < length; i++) {
                char c = userAgent.charAt(i);
                if (c <= '\u001f' || c >= '\u007f') {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
        }

        return null;
    }

}
