/*
 * Keeps a locale pack as text cached in a private app directory and refreshes it from a remote
 * URL. The constructor builds an HTTP client and the cache path, then starts loadLocal. loadLocal
 * reads the cached file on an IO thread, sends the file's MD5 as an If-None-Match tag, and keeps
 * either the downloaded body or the cached text. The chosen text goes into localContent, is
 * written back to the file, and is signalled through localLoaded, which replays its last signal to
 * late subscribers.
 */
package com.tortarix.support.lang.model;

import android.content.Context;

import com.tortarix.base.util.MD5Helper;
import com.tortarix.support.config.model.Hosts;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.commons.io.FileUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class LanguageSupport {

    static String LOCAL_HOST ="https://config.example/locales.json";

    private String localPath;
    /**
     * Nothing in this class changes it, so getLang always returns this value.
     */
    private String lang = "zh-cn";
    private Context context;
    /**
     * This stays empty until the first load finishes; readers wait on localLoaded before using it.
     */
    private String localContent = "";
    /**
     * It emits true after each finished load and never emits false.
     */
    private BehaviorSubject<Boolean> localLoaded = BehaviorSubject.create();
    private OkHttpClient buzClient;

    public LanguageSupport(Context context) {
        buzClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS))
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();

        File localDir = context.getDir("locale", Context.MODE_PRIVATE);
        if(!localDir.exists()){
            localDir.mkdirs();
        }

        this.localPath = localDir.getAbsolutePath() + File.separator + "locale.json";
        this.context = context;
        // Runs last, so the client and localPath are set before the background load reads them.
        loadLocal();
    }


    /**
     * Each call starts an independent load, and each load rewrites the file and emits on
     * localLoaded.
     */
    public void loadLocal(){
        Observable.just(true)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Boolean, String>() {
                    @Override
                    public String call(Boolean aBoolean) {
                        // A missing or unreadable file yields an empty string. The request still
                        // goes out, and any non-2xx answer then leaves the content empty.
                        try {
                            return FileUtils.readFileToString(new File(localPath), "utf-8");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return "";
                    }
                })
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(final String local) {
                        return Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                String md5 = "";
                                try {
                                    md5 = MD5Helper.md5ForBytes(local.getBytes("utf-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                Request request = new Request.Builder()
                                        .url(Hosts.url(LOCAL_HOST))
                                        .addHeader("If-None-Match", String.format("\"%s\"", md5))
                                        .build();
                                try {
                                    Response response = buzClient.newCall(request).execute();
                                    // Only 200 to 299 replace the cache with the response body.
                                    // For example, 200 takes the new body, while 304 or 500 falls
                                    // through to the cached text.
                                    if(response.code() >=200 && response.code() < 300){
                                        subscriber.onNext(response.body().string());
                                        subscriber.onCompleted();
                                    }else{
                                        // 304, or a server error: the cached pack is used
                                        subscriber.onNext(local);
                                        subscriber.onCompleted();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    subscriber.onNext(local);
                                    subscriber.onCompleted();
                                }
                            }
                        });
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        localContent = s;
                        try {
                            // The file is rewritten even when the text came from the cache
                            // unchanged.
                            FileUtils.write(new File(localPath), s, "utf-8");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The signal comes after localContent is set and the write has been
                        // attempted.
                        localLoaded.onNext(true);
                    }
                });
    }

    public String getLocalContent() {
        return localContent;
    }

    public BehaviorSubject<Boolean> getLocalLoaded() {
        return localLoaded;
    }

    public String getLang() {
        return lang;
    }
}
