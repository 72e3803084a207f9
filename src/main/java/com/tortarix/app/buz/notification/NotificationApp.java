package com.tortarix.app.buz.notification;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.notification.activity.NotificationActivity;
import com.tortarix.support.route.model.NativeApp;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Opens the notification centre for paths beginning with NOTIFICATION_PREFIX.
 */
public class NotificationApp extends NativeApp {
    public static String NOTIFICATION_PREFIX = "/nebula_mobile/notifications.html";

    public NotificationApp(Bundle arguments, BaseActivity activity) {
        super(arguments, activity);
    }

    @Override
    public boolean shouldStartNativeApp(String url, JsonObject viewProperties) {
        if (!url.startsWith(NOTIFICATION_PREFIX)) {
            return false;
        }
        final NotificationApp that = this;
        Observable.just(that)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NotificationApp>() {
                    @Override
                    public void call(NotificationApp s) {
                        Intent i = new Intent(that.getActivity(), NotificationActivity.class);
                        // The same request code as the mailbox buttons use.
                        that.getActivity().startActivityForResult(i, 0);
                    }
                });
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
