/*
 * Gson model of the API's error body, filled only through its two @Expose fields; each getter
 * returns null when its key is missing.
 */
package com.tortarix.support.globalmodel;

import com.google.gson.annotations.Expose;

/**
 * Error body of the API, e.g. {"message": "手机号未注册", "code": "..."}; code may be absent.
 */
public class ErrorResponse {
    @Expose
    String message;

    @Expose
    String code;

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }
}
