package com.tortarix.app.buz.notification.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.tortarix.app.buz.notification.api.MessageApi;
import com.tortarix.base.jlocalstorage.model.JLocalStorage;
import com.tortarix.support.auth.model.AppSession;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.config.model.TortarixConfig;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.service.RouteQueueService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * The app's one message channel: keeps the push token of the signed-in user registered with the
 * server, polls the unread count for the badges, and runs a tapped message's action.
 */
public class NotificationManager {

    static String LOCAL_CONTEXT_KEY = "notification_local_context";

    /**
     * Seconds between two unread-count requests while a user is signed in.
     */
    static long POLL_INTERVAL = 60;

    private final MessageApi messageApi;
    private final RouteQueueService routeQueueService;
    private final AppSessionManager appSessionManager;
    private final JLocalStorage localStorage;

    private final BehaviorSubject<Integer> unreadCountNotify = BehaviorSubject.create(0);

    private Subscription pollSubscription;

    public NotificationManager(TortarixConfig tortarixConfig,
                               Retrofit mainRetrofit,
                               OkHttpClient mainHttpClient,
                               RouteQueueService routeQueueService,
                               AppSessionManager appSessionManager,
                               JLocalStorage localStorage) {
        this.messageApi = mainRetrofit.create(MessageApi.class);
        this.routeQueueService = routeQueueService;
        this.appSessionManager = appSessionManager;
        this.localStorage = localStorage;
    }

    public Observable<Integer> getUnreadCountNotify() {
        return unreadCountNotify;
    }

    /**
     * After the session's context info is stored: re-registers the token saved for this same
     * user and starts polling the unread count.
     */
    public void tryLogin() {
        NotificationLocalContext localContext = loadLocalContext();
        String userName = currentUserName();
        if (localContext != null && userName != null && userName.equals(localContext.getUserName())) {
            register(localContext);
        }
        startPolling();
    }

    /**
     * The push channel gave this device a token bound to userName.
     */
    public void login(String userName, String token) {
        NotificationLocalContext localContext = new NotificationLocalContext(userName, token);
        localStorage.save(LOCAL_CONTEXT_KEY, localContext.asJSON());
        register(localContext);
        startPolling();
    }

    /**
     * Unbinds this device while the session is still valid. Emits exactly one value, true also
     * when the server could not be reached, so that the session logout behind it still runs.
     */
    public Observable<Boolean> imLogout() {
        NotificationLocalContext localContext = loadLocalContext();
        if (localContext == null) {
            return Observable.just(true);
        }
        return messageApi.unregisterDevice(asDevice(localContext))
                .subscribeOn(Schedulers.io())
                .map(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        return true;
                    }
                })
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        Logger.e(throwable, "消息通道注销失败");
                        return true;
                    }
                })
                .take(1);
    }

    /**
     * After the session logout: forgets the token, stops polling and clears the badges.
     */
    public void logout() {
        localStorage.save(LOCAL_CONTEXT_KEY, "");
        stopPolling();
        unreadCountNotify.onNext(0);
    }

    /**
     * Asks the server for the unread count now; a failure keeps the last count.
     */
    public void refreshUnreadCount() {
        messageApi.loadUnreadCount()
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        publishUnreadCount(jsonObject);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(throwable, "未读消息数量读取失败");
                    }
                });
    }

    /**
     * Runs the action that a message carries through the app's route queue, with the message
     * itself in its args as "notification"; a message without one only shows its text.
     */
    public void openMessage(NotificationMessage message) {
        if (message != null && message.getAction() != null && message.getAction().getAction() != null) {
            JsonObject args = message.getAction().getArgs() == null ? new JsonObject() : message.getAction().getArgs().deepCopy();
            args.add("notification", new Gson().toJsonTree(message));
            routeQueueService.addAction(new Action(message.getAction().getAction(), args));
        }
    }

    private void publishUnreadCount(JsonObject jsonObject) {
        JsonElement count = jsonObject == null ? null : jsonObject.get("count");
        if (count != null && !count.isJsonNull()) {
            unreadCountNotify.onNext(count.getAsInt());
        }
    }

    private synchronized void startPolling() {
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            return;
        }
        pollSubscription = Observable.interval(0, POLL_INTERVAL, TimeUnit.SECONDS, Schedulers.io())
                .onBackpressureDrop()
                .concatMap(new Func1<Long, Observable<JsonObject>>() {
                    @Override
                    public Observable<JsonObject> call(Long tick) {
                        return messageApi.loadUnreadCount().onErrorResumeNext(Observable.<JsonObject>empty());
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        publishUnreadCount(jsonObject);
                    }
                });
    }

    private synchronized void stopPolling() {
        if (pollSubscription != null) {
            pollSubscription.unsubscribe();
            pollSubscription = null;
        }
    }

    private void register(NotificationLocalContext localContext) {
        messageApi.registerDevice(asDevice(localContext))
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        Logger.i("消息通道已注册");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(throwable, "消息通道注册失败");
                    }
                });
    }

    private JsonObject asDevice(NotificationLocalContext localContext) {
        JsonObject device = new JsonObject();
        device.addProperty("user_name", localContext.getUserName());
        device.addProperty("token", localContext.getToken());
        return device;
    }

    private NotificationLocalContext loadLocalContext() {
        String json = localStorage.get(LOCAL_CONTEXT_KEY);
        return json == null || json.isEmpty() ? null : NotificationLocalContext.fromJSON(json);
    }

    private String currentUserName() {
        AppSession appSession = appSessionManager.getAppSession();
        if (appSession == null || appSession.getContextInfo() == null || appSession.getContextInfo().getUser() == null) {
            return null;
        }
        return appSession.getContextInfo().getUser().getName();
    }
}
