package com.tortarix.support.react.model;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tortarix.app.TortarixApp;
import com.tortarix.app.di.components.AppComponent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Bridge module "HttpClient": HTTP calls from JS through the app's OkHttpClient, so they carry the
 * session headers and cookies. A relative path goes to the main host.
 */
public class HttpClientModule extends ReactContextBaseJavaModule {
    private static final String NAME = "HttpClient";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public HttpClientModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Resolves with the response text of a 2xx answer; otherwise rejects with the HTTP status (or
     * "NETWORK_ERROR") as the code.
     */
    @ReactMethod
    public void request(String method, String path, String body, final Promise promise) {
        AppComponent appComponent = TortarixApp.getApp().getAppComponent();
        OkHttpClient client = appComponent.okHttpClient();
        String url = path.startsWith("http") ? path : String.format("%s%s", appComponent.tortarixConfig().getMainHost(), path);
        String httpMethod = method.toUpperCase();
        RequestBody requestBody = (httpMethod.equals("GET") || httpMethod.equals("HEAD"))
                ? null : RequestBody.create(JSON, body == null ? "" : body);
        Request request;
        try {
            request = new Request.Builder().url(url).method(httpMethod, requestBody).build();
        } catch (IllegalArgumentException e) {
            promise.reject("INVALID_REQUEST", e.getMessage(), e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                promise.reject("NETWORK_ERROR", e.getMessage(), e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                if (response.isSuccessful()) {
                    promise.resolve(text);
                } else {
                    promise.reject(String.valueOf(response.code()), text, new IOException("HTTP " + response.code()));
                }
            }
        });
    }
}
