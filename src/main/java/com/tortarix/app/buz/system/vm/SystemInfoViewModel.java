/*
 * Feeds the about screen's bound fields. The version and build number come from BuildConfig when
 * the model is built. The offline package version, its update time and the React package label
 * arrive from the subscriptions that activityResume opens. The server delay and its check time are
 * filled only while the Observable from checkServerDelay is subscribed. Each stream moves to the
 * main thread with observeOn before it touches a field, so every field write happens there.
 */
package com.tortarix.app.buz.system.vm;

import androidx.databinding.ObservableField;

import com.tortarix.nebula.BuildConfig;
import com.tortarix.support.config.model.TortarixConfig;
import com.tortarix.support.offline.model.WebAppCollection;
import com.tortarix.support.offline.model.codepush.TortarixCodePush;
import com.tortarix.support.offline.service.OfflineAppManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The about screen: app version and build, the delay of the main server, the offline web-app
 * package and the React package label.
 */
public class SystemInfoViewModel {

    private final OkHttpClient okHttpClient;
    /**
     * Read from the config once, in the constructor; every delay check requests this same url.
     */
    private final String mainHost;
    private final OfflineAppManager offlineAppManager;
    private final TortarixCodePush codePush;

    private final ObservableField<String> mainVersion;
    private final ObservableField<String> detailVersion;
    private final ObservableField<String> serverDelay;
    private final ObservableField<String> serverDelayCheckAt;
    private final ObservableField<String> offlineCheckAt;
    private final ObservableField<String> offlineVersion;
    private final ObservableField<String> rnLabel;

    public SystemInfoViewModel(OkHttpClient okHttpClient, TortarixConfig tortarixConfig,
                               OfflineAppManager offlineAppManager, TortarixCodePush codePush) {
        this.okHttpClient = okHttpClient;
        this.mainHost = tortarixConfig.getMainHost();
        this.offlineAppManager = offlineAppManager;
        this.codePush = codePush;

        this.mainVersion = new ObservableField<>(BuildConfig.VERSION_NAME);
        this.detailVersion = new ObservableField<>(String.valueOf(BuildConfig.VERSION_CODE));
        // "-" stays until the matching source first reports.
        this.serverDelay = new ObservableField<>("-");
        this.serverDelayCheckAt = new ObservableField<>("-");
        this.offlineCheckAt = new ObservableField<>("-");
        this.offlineVersion = new ObservableField<>("-");
        this.rnLabel = new ObservableField<>("-");
    }

    /**
     * Follows the offline package and the React package while the screen is in front.
     */
    public void activityResume(List<Subscription> subscriptionList) {
        // Both subscriptions go into the caller's list and keep writing the fields until the
        // caller unsubscribes them.
        subscriptionList.add(offlineAppManager.getWebAppCollectionNotify()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WebAppCollection>() {
                    @Override
                    public void call(WebAppCollection webAppCollection) {
                        offlineVersion.set(String.valueOf(webAppCollection.getVersion()));
                        // The update time goes through formatTime, so it is taken as epoch
                        // milliseconds.
                        offlineCheckAt.set(formatTime(webAppCollection.getUpdateTime()));
                    }
                }));
        subscriptionList.add(codePush.getReactOfflineManager().getPackageInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject packageInfo) {
                        // optString gives an empty string when the key is absent, so a package
                        // without a label blanks the field instead of leaving "-".
                        rnLabel.set(packageInfo.optString("label"));
                    }
                }));
    }

    /**
     * Times one GET of the main server; any answer counts, no answer shows as unreachable. Emits
     * the delay text on the main thread once the fields are set.
     */
    public Observable<String> checkServerDelay() {
        // fromCallable is cold: no request is made until the result is subscribed, and each
        // subscription makes a new one.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Wall-clock time around the whole call, so connection set-up counts too: a start
                // at 1000 and an end at 1123 give "123ms".
                long startAt = System.currentTimeMillis();
                Response response = okHttpClient.newCall(new Request.Builder().url(mainHost).build()).execute();
                // The body is never read; closing it frees the connection. execute returns
                // normally for any HTTP status, so a 404 or 500 still counts as a reply.
                response.close();
                return String.format(Locale.CHINESE, "%dms", System.currentTimeMillis() - startAt);
            }
        }).onErrorReturn(new Func1<Throwable, String>() {
            @Override
            public String call(Throwable throwable) {
                // Only a thrown failure, such as a timeout or no network, lands here; since this
                // comes before map, the fields still get this text.
                return "无法连接服务器";
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String delay) {
                        // Runs on the main thread after observeOn; the check time is when the
                        // result arrived, not when the request began.
                        serverDelay.set(delay);
                        serverDelayCheckAt.set(formatTime(System.currentTimeMillis()));
                        return delay;
                    }
                });
    }

    private static String formatTime(long time) {
        // A new formatter per call, in the device's default time zone: 0 in a UTC+8 zone gives
        // "1970-01-01 08:00:00".
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(new Date(time));
    }

    public ObservableField<String> getMainVersion() {
        return mainVersion;
    }

    public ObservableField<String> getDetailVersion() {
        return detailVersion;
    }

    public ObservableField<String> getServerDelay() {
        return serverDelay;
    }

    public ObservableField<String> getServerDelayCheckAt() {
        return serverDelayCheckAt;
    }

    public ObservableField<String> getOfflineCheckAt() {
        return offlineCheckAt;
    }

    public ObservableField<String> getOfflineVersion() {
        return offlineVersion;
    }

    public ObservableField<String> getRnLabel() {
        return rnLabel;
    }
}
