// Stand-in for RxHttp's rxhttp.wrapper.exception.HttpStatusCodeException: a non-2xx answer; the message is the
// status code ("416").
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public class HttpStatusCodeException extends IOException {
    public HttpStatusCodeException(Response response) {
        super(String.valueOf(response.code()));
    }
}
