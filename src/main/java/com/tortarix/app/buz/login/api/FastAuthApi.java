/*
 * Declares the Retrofit endpoints of the fast login flow as RxJava Observables: one posts a JSON
 * credential body and yields a routing Action, the other posts a form field and yields a captcha
 * response.
 */
package com.tortarix.app.buz.login.api;

import com.tortarix.app.buz.login.modle.AuthPostBody;
import com.tortarix.app.buz.login.modle.CaptchaResp;
import com.tortarix.support.route.model.Action;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface FastAuthApi {
    @POST("/nebula_mobile/fast_mobile_auth.json")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Action> auth(@Body AuthPostBody postBody);

    /**
     * Sent as a form-encoded body with a single login field, unlike the JSON body of auth.
     */
    @POST("/nebula_mobile/captcha.json")
    @FormUrlEncoded
    Observable<CaptchaResp> captcha(@Field("login") String login);
}
