// Stand-in for RxHttp (rxhttp.RxHttp), including the methods rxhttp's compiler would generate from the app's
// parsers (toObservableResponse, toObservableResponseList: net.parser.ResponseParser; toObservableBaseResponse:
// net.parser.BaseResponseParser) and from its default domain, Url.baseUrl (a URL not starting with "http" is
// joined to it with one "/"). Real HTTP through the OkHttpClient given to RxHttpPlugins.init, real JSON with Gson.
// The backend.base setting is applied by standin.BackendBase, which RxHttpPlugins adds to the client.
package rxhttp;

import com.alrivel.cyrotia.entity.newbean.BaseNetBean;
import com.alrivel.cyrotia.net.Url;
import com.alrivel.cyrotia.net.parser.BaseResponseParser;
import com.alrivel.cyrotia.net.parser.ResponseParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.parse.SmartParser;
import rxhttp.wrapper.parse.TypeParser;
import rxhttp.wrapper.utils.GsonUtil;

public class RxHttp {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final String method;
    private final String url;
    /** JSON object (postJson, postForm, get) or JSON array (postJsonArray) of the parameters. */
    private final JsonElement params;
    private final boolean form;
    private final Headers.Builder headers = new Headers.Builder();

    private RxHttp(String method, String url, JsonElement params, boolean form) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.form = form;
    }

    public static RxHttp get(String url) {
        return new RxHttp("GET", url, new JsonObject(), false);
    }

    public static RxHttp postForm(String url) {
        return new RxHttp("POST", url, new JsonObject(), true);
    }

    public static RxHttp postJson(String url) {
        return new RxHttp("POST", url, new JsonObject(), false);
    }

    public static RxHttp postJsonArray(String url) {
        return new RxHttp("POST", url, new JsonArray(), false);
    }

    public RxHttp add(String key, Object value) {
        params.getAsJsonObject().add(key, JsonParser.parseString(GsonUtil.toJson(value)));
        return this;
    }

    /** Adds the members of a JSON object, or the elements of a JSON array (postJsonArray). */
    public RxHttp addAll(String json) {
        JsonElement all = JsonParser.parseString(json);
        if (params.isJsonArray()) {
            if (all.isJsonArray()) params.getAsJsonArray().addAll(all.getAsJsonArray());
            else params.getAsJsonArray().add(all);
        } else if (all.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : all.getAsJsonObject().entrySet())
                params.getAsJsonObject().add(e.getKey(), e.getValue());
        }
        return this;
    }

    public RxHttp addHeader(String key, String value) {
        headers.add(key, value);
        return this;
    }

    /** Sends the request on the calling thread. */
    public Response execute() throws IOException {
        return newCall().execute();
    }

    Call newCall() {
        String full = url.startsWith("http") ? url : Url.baseUrl.replaceAll("/+$", "") + "/" + url.replaceAll("^/+", "");
        HttpUrl.Builder u = HttpUrl.get(full).newBuilder();
        Request.Builder request = new Request.Builder().headers(headers.build());
        if (method.equals("GET")) {
            for (Map.Entry<String, JsonElement> e : params.getAsJsonObject().entrySet())
                if (!e.getValue().isJsonNull()) u.addQueryParameter(e.getKey(), text(e.getValue()));
            request.get();
        } else if (form) {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, JsonElement> e : params.getAsJsonObject().entrySet())
                if (!e.getValue().isJsonNull()) body.add(e.getKey(), text(e.getValue()));
            request.post(body.build());
        } else {
            request.post(RequestBody.create(GsonUtil.toJson(params), JSON));
        }
        return RxHttpPlugins.getOkHttpClient().newCall(request.url(u.build()).build());
    }

    private static String text(JsonElement value) {
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public <T> ObservableCall<T> toObservable(Class<T> type) {
        return toObservable(new SmartParser<T>(type));
    }

    public <T> ObservableCall<T> toObservable(TypeParser<T> parser) {
        return new ObservableCall<>(this, (response, progress) -> parser.onParse(response), null, true);
    }

    public ObservableCall<String> toObservableString() {
        return toObservable(String.class);
    }

    public <T> ObservableCall<T> toObservableResponse(Class<T> type) {
        return toObservable(new ResponseParser<T>(type));
    }

    public <T> ObservableCall<T> toObservableResponse(Type type) {
        return toObservable(new ResponseParser<T>(type));
    }

    public <T> ObservableCall<List<T>> toObservableResponseList(Class<T> type) {
        return toObservable(new ResponseParser<List<T>>(TypeToken.getParameterized(List.class, type).getType()));
    }

    public <T> ObservableCall<BaseNetBean<T>> toObservableBaseResponse(Class<T> type) {
        return toObservable(new BaseResponseParser<T>(type));
    }

    public <T> ObservableCall<BaseNetBean<T>> toObservableBaseResponse(Type type) {
        return toObservable(new BaseResponseParser<T>(type));
    }

    /** Writes the body to the file at path and emits path. */
    public Download toDownloadObservable(String path) {
        return new Download(this, path);
    }

    public static final class Download extends ObservableCall<String> {
        Download(RxHttp http, String path) {
            super(http, (response, progress) -> save(response, path, progress), null, true);
        }

        /** Progress (each time the percentage changes) and the result are delivered on the main thread. */
        public Observable<String> onMainProgress(Consumer<Progress> progress) {
            return new ObservableCall<>(http, reader, p -> AndroidSchedulers.mainThread().scheduleDirect(() -> {
                try {
                    progress.accept(p);
                } catch (Throwable e) {
                    RxJavaPlugins.onError(e);
                }
            }), true).observeOn(AndroidSchedulers.mainThread());
        }

        private static String save(Response response, String path, Consumer<Progress> progress) throws Throwable {
            if (!response.isSuccessful()) throw new HttpStatusCodeException(response);
            ResponseBody body = response.body();
            long total = body.contentLength(), done = 0;
            int last = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(path)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    Progress p = new Progress(done, total);
                    if (progress != null && p.getProgress() != last) {
                        last = p.getProgress();
                        progress.accept(p);
                    }
                }
            }
            return path;
        }
    }
}
