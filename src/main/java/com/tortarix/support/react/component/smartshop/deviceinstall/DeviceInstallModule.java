/*
 * Lets JavaScript launch a specific activity of another installed app. openDeviceApp builds an
 * explicit intent from the package and class names and asks the package manager whether any
 * activity resolves it. If one does, it starts the activity and calls the success callback;
 * otherwise it hands the download URL back through the error callback.
 */
package com.tortarix.support.react.component.smartshop.deviceinstall;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.List;

public class DeviceInstallModule extends ReactContextBaseJavaModule {
    private static final String NAME = "DeviceInstall";

    private ReactContext reactContext;

    public DeviceInstallModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;

    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void openDeviceApp (String packageName, String className, String downloadUrl, final Callback successCallback, final Callback errorCallback) {

        try {
            Intent intent = new Intent();
            intent.setClassName(packageName, className);
            // reactContext is the application context, which starts activities in a new task only.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PackageManager packageManager = reactContext.getPackageManager();
            // MATCH_DEFAULT_ONLY limits the query to activities that accept default-category
            // intents, and an empty result list is read as the target not being available.
            List<ResolveInfo> intentActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            boolean isExist = intentActivities.size() > 0;

            if (isExist) {
                reactContext.startActivity(intent);
                successCallback.invoke();

            } else {
                // Without an exception the error callback gets one argument, the download URL; the
                // catch branch passes the URL plus the exception message, so the two failure cases
                // differ in argument count.
                errorCallback.invoke(downloadUrl);
            }
        } catch (Exception e) {
            errorCallback.invoke(downloadUrl, e.getMessage());
        }
    }

}
