/*
 * Holds the interval value of a captcha response, read through one getter.
 */
package com.tortarix.app.buz.login.modle;

public class CaptchaResp {
    Integer interval;

    public Integer getInterval() {
        return interval;
    }
}
