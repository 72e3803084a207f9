// Stand-in for React Native's com.facebook.react.ReactNativeHost (no JS engine here): builds one
// ReactInstanceManager on first use from the subclass's packages and bundle.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.common.LifecycleState;

import javax.annotation.Nullable;

public abstract class ReactNativeHost {

    private final Application mApplication;
    private @Nullable ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                    .setApplication(mApplication)
                    .setUseDeveloperSupport(getUseDeveloperSupport())
                    .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                    .setJSBundleFile(getJSBundleFile());
            for (ReactPackage reactPackage : getPackages()) {
                builder.addPackage(reactPackage);
            }
            mReactInstanceManager = builder.build();
        }
        return mReactInstanceManager;
    }

    /** The bundle file to load, or null for the bundle in the assets. */
    protected @Nullable String getJSBundleFile() {
        return null;
    }

    protected abstract java.util.List<ReactPackage> getPackages();

    public abstract boolean getUseDeveloperSupport();
}
