// Stand-in for RxHttp's rxhttp.wrapper.exception.ParseException: an answer that could not become the result,
// with the server's error code.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public class ParseException extends IOException {
    private final String errorCode;

    public ParseException(String errorCode, String message, Response response) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
