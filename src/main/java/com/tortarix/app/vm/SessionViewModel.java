/*
 * Exposes bindable strings for a session screen and runs logout. The constructor reads the current
 * AppSession once: the user's name and nickname fill userName and userFullName only when both the
 * session and its context info are present, and the version text is fixed at construction. logout
 * wraps the server call in an Observable that always emits a Boolean instead of an error. After a
 * successful response it first calls recordToken with an empty string.
 */
package com.tortarix.app.vm;

import androidx.databinding.ObservableField;

import com.google.gson.JsonObject;
import com.tortarix.support.auth.api.SessionApi;
import com.tortarix.support.auth.model.AppSession;
import com.tortarix.support.auth.model.AppSessionManager;
import com.orhanobut.logger.Logger;

import java.util.Locale;

import retrofit2.Retrofit;

import rx.Observable;
import rx.functions.Func1;

public class SessionViewModel {

    private AppSessionManager appSessionManager;

    private SessionApi sessionApi;

    private ObservableField<String> title;
    private ObservableField<String> userName;
    private ObservableField<String> version;
    private ObservableField<String> userFullName;

    public SessionViewModel(AppSessionManager appSessionManager, Retrofit retrofit){
        this.appSessionManager = appSessionManager;
        this.sessionApi = retrofit.create(SessionApi.class);

        this.title = new ObservableField<>("");
        // String.format yields the label prefix followed by "4.0.4"; the Chinese locale only
        // governs formatting, and nothing updates this field later.
        this.version = new ObservableField<>(String.format(Locale.CHINESE,"版本: %s", "4.0.4"));

        AppSession appSession = this.appSessionManager.getAppSession();
        this.userFullName = new ObservableField<>("");

        // When the session or its context info is missing, userName holds a null value and
        // userFullName keeps its empty string.
        if(appSession != null && appSession.getContextInfo() != null){
            this.userName = new ObservableField<>(appSession.getContextInfo().getUser().getName());

            this.userFullName.set(appSession.getContextInfo().getUser().getNickName());
        } else {
            this.userName = new ObservableField<>();
        }
    }

    public ObservableField<String> getTitle(){
        return this.title;
    }

    public ObservableField<String> getUserName(){
        return this.userName;
    }

    public ObservableField<String> getUserFullName() { return  this.userFullName; }

    public ObservableField<String> getVersion() { return this.version; }

    /**
     * The API call is made inside flatMap, so it runs when a subscriber subscribes, not when
     * logout() is called. Because of onErrorReturn, subscribers get a true or false value instead
     * of an error from the call.
     */
    public Observable<Boolean> logout(){
        return Observable.just(true)
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        return sessionApi.logout()
                                .map(new Func1<JsonObject, Boolean>() {
                                    @Override
                                    public Boolean call(JsonObject jsonObject) {
                                        // recordToken is reached only on a successful response,
                                        // before true is emitted.
                                        appSessionManager.recordToken("");
                                        return true;
                                    }
                                })
                                .onErrorReturn(new Func1<Throwable, Boolean>() {
                                    @Override
                                    public Boolean call(Throwable throwable) {
                                        Logger.i("session-logout在onErrorReturn处理了"+"======"+throwable.toString());
                                        // An error whose text contains
                                        // ArrayIndexOutOfBoundsException is reported as true, but
                                        // this path never calls recordToken; any other error gives
                                        // false.
                                        if(throwable.toString().contains("ArrayIndexOutOfBoundsException")){
                                            return true;
                                        }
                                        else{
                                            return false;
                                        }

                                    }
                                });
                    }
                });
    }

}
