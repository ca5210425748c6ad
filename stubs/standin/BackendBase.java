// Stand-in support (no library of its own): the one setting that points the network stand-ins at this machine.
// System property "backend.base", e.g. -Dbackend.base=http://127.0.0.1:8080. When it is set, every request that
// passes this OkHttp interceptor goes to that base: scheme, host and port are replaced, path and query are kept
// (a path in the base is ignored). When it is unset, requests go where the code says. The RxHttp and OkGo
// stand-ins add the interceptor last, after the app's own interceptors, so those still see the URL the code
// wrote. Other stand-ins (an image loader, a web view) can use rewrite(String) for a single URL.
package standin;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class BackendBase implements Interceptor {
    public static final String PROPERTY = "backend.base";
    public static final BackendBase INSTANCE = new BackendBase();

    private BackendBase() {
    }

    public static HttpUrl rewrite(HttpUrl url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty()) return url;
        HttpUrl to = HttpUrl.get(base);
        return url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
    }

    /** The URL an http(s) address is sent to; anything else is returned as it is. */
    public static String rewrite(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? url : rewrite(parsed).toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = rewrite(request.url());
        return chain.proceed(url == request.url() ? request : request.newBuilder().url(url).build());
    }
}
