package com.tortarix.app;

import android.app.Application;
import android.content.pm.PackageManager;

import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.MaterialModule;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tortarix.app.di.components.AppComponent;
import com.tortarix.app.di.components.DaggerAppComponent;
import com.tortarix.app.di.modules.AppContextModule;
import com.tortarix.base.device.model.BundleResource;
import com.tortarix.nebula.BuildConfig;
import com.tortarix.support.config.model.Hosts;
import com.tortarix.support.offline.model.codepush.TortarixCodePush;
import com.tortarix.support.sobot.SobotService;
import com.tortarix.support.xiaoneng.XiaonengService;

/**
 * The application: sets up the libraries, the app's one TortarixCodePush and the app-wide object
 * graph, and publishes the bundled web assets.
 */
public class TortarixApp extends Application {

    private static final String CODE_PUSH_DEPLOYMENT_KEY = "nebula-android";
    private static final String CODE_PUSH_SERVER_URL = "https://codepush.example/";

    private static TortarixApp app;

    private TortarixCodePush codePush;

    private AppComponent appComponent;

    public static TortarixApp getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        Iconify.with(new MaterialModule());
        XiaonengService.init(this);
        SobotService.init(this);
        codePush = new TortarixCodePush(CODE_PUSH_DEPLOYMENT_KEY, this, BuildConfig.DEBUG, Hosts.url(CODE_PUSH_SERVER_URL));
        appComponent = DaggerAppComponent.builder()
                .appContextModule(new AppContextModule(this))
                .build();
        BundleResource.loadFromContext(this);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public TortarixCodePush getCodePush() {
        return codePush;
    }

    /**
     * The installed version name, null when the package manager can't tell.
     */
    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
