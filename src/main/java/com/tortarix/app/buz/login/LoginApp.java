/*
 * Intercepts route urls that begin with LOGIN_PREFIX. Instead of loading them, it opens
 * PhoneLoginActivity from the host activity for a result with request code 1.
 */
package com.tortarix.app.buz.login;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.login.activity.PhoneLoginActivity;
import com.tortarix.support.route.model.NativeApp;
import com.orhanobut.logger.Logger;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LoginApp extends NativeApp {
  public static String LOGIN_PREFIX = "/nebula_mobile/fast_login.html";

  public LoginApp(Bundle arguments, BaseActivity activity) {
    super(arguments, activity);
  }

  @Override
  public boolean shouldStartNativeApp(String url, JsonObject viewProperties) {
    // This is a plain prefix test: "/nebula_mobile/fast_login.html?from=home" matches, while a
    // full url carrying a scheme and host before the path does not.
    if (url.startsWith(LOGIN_PREFIX)) {

      Logger.i("要打开登陆页啦!~");

      final LoginApp that = this;
      Observable<LoginApp> justObservable = Observable.just(that);

      // Observable.just emits as soon as it is subscribed, and subscribeOn puts that subscription
      // on the Android main thread, so the activity starts there. The method returns true without
      // waiting for the start.
      justObservable
          .subscribeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<LoginApp>() {
            @Override
            public void call(LoginApp s) {
              Intent i = new Intent(that.getActivity(), PhoneLoginActivity.class);
              Bundle bundle = new Bundle();
              i.putExtras(bundle);
              that.getActivity().startActivityForResult(i, 1);
            }
          });

      return true;
    } else {
      return false;
    }

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }
}
