// Stand-in for RxHttp's initialisation (rxhttp.RxHttpPlugins): the app's Application calls init(OkHttpClient)
// with the client that carries its interceptors (net/interceptor); every RxHttp request goes through that client,
// with standin.BackendBase (the backend.base setting) added after the app's interceptors. Without init, a plain
// OkHttpClient is used.
package rxhttp;

import okhttp3.OkHttpClient;
import standin.BackendBase;

public final class RxHttpPlugins {
    private static OkHttpClient client;

    private RxHttpPlugins() {
    }

    public static synchronized void init(OkHttpClient okHttpClient) {
        client = okHttpClient.newBuilder().addInterceptor(BackendBase.INSTANCE).build();
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) init(new OkHttpClient());
        return client;
    }
}
