// Stand-in for React Native's com.facebook.react.ReactInstanceManagerBuilder (no JS engine here):
// collects the application, the packages and the initial lifecycle state. The bundle, the main
// module path, the UI implementation and developer support are taken and not used, since no
// bundle is run.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.common.LifecycleState;
import com.facebook.react.uimanager.UIImplementationProvider;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManagerBuilder {

    private Application mApplication;
    private final List<ReactPackage> mPackages = new ArrayList<>();
    private LifecycleState mInitialLifecycleState = LifecycleState.BEFORE_CREATE;

    public ReactInstanceManagerBuilder setApplication(Application application) {
        mApplication = application;
        return this;
    }

    public ReactInstanceManagerBuilder setBundleAssetName(String bundleAssetName) {
        return this;
    }

    public ReactInstanceManagerBuilder setJSMainModulePath(String jsMainModulePath) {
        return this;
    }

    public ReactInstanceManagerBuilder setJSBundleFile(String jsBundleFile) {
        return this;
    }

    public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
        return this;
    }

    public ReactInstanceManagerBuilder setUIImplementationProvider(UIImplementationProvider provider) {
        return this;
    }

    public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState initialLifecycleState) {
        mInitialLifecycleState = initialLifecycleState;
        return this;
    }

    public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
        mPackages.add(reactPackage);
        return this;
    }

    public ReactInstanceManager build() {
        // No checks run here, while React Native's build throws when no application was set.
        return new ReactInstanceManager(mApplication, mPackages, mInitialLifecycleState);
    }
}
