package com.cyrotia.net.result;

/**
 * Video server answer: code 200 is success, any other code comes with a message.
 */
public class BaseResult {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
