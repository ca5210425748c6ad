/*
 * Failure carrying the code and message of a server reply that was not accepted. getMessage falls
 * back to the code when the message is empty.
 */
package com.alrivel.cyrotia.net.exception;

import android.text.TextUtils;

import com.cyrotia.net.result.BaseResult;

public class HttpResultException extends Throwable {

    private final int mErrorCode;
    private final String mErrorMsg;

    public HttpResultException(BaseResult result) {
        // Copies the code and message from the parsed reply.
        this(result.getCode(), result.getMessage());
    }

    public HttpResultException(String errorMsg) {
        // Used when no reply code is available; 0 marks the missing code.
        this(0, errorMsg);
    }

    public HttpResultException(int errorCode, String errorMsg) {
        this.mErrorCode = errorCode;
        this.mErrorMsg = errorMsg;
    }

    @Override
    public String getMessage() {
        // Never returns null or empty. For example, code 500 with an empty message gives the
        // prefix text followed by 500.
        return TextUtils.isEmpty(mErrorMsg) ? "错误码：" + mErrorCode : mErrorMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
