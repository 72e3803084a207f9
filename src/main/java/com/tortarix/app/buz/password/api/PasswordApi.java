/*
 * Declares the Retrofit endpoint that PUTs the old and new passwords as form fields and emits the
 * server's Action objects.
 */
package com.tortarix.app.buz.password.api;

import com.tortarix.support.route.model.Action;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.PUT;

import rx.Observable;

public interface PasswordApi {
    // 修改密码
    @PUT("/user_info/change_pwd.json")
    @FormUrlEncoded
    Observable<Action> updatePassword(@Field("old_password") String oldPassword,
                                      @Field("new_password") String newPassword);
}
