package com.tortarix.support.react;

import android.content.Context;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.UIImplementationProvider;
import com.github.wuxudong.rncharts.MPAndroidChartPackage;
import com.horcrux.svg.SvgPackage;
import com.tortarix.app.TortarixApp;
import com.tortarix.support.react.component.Extradimensions.ExtraDimensionsPackage;
import com.tortarix.support.react.component.RNExitApp.RNExitAppPackage;
import com.tortarix.support.react.component.designsupport.KitsPackage;
import com.tortarix.support.react.component.smartshop.deviceinstall.DeviceInstallPackage;
import com.tortarix.support.react.component.smartshop.smarteye.SmartEyePackage;
import com.tortarix.support.react.component.vectoricon.VectorIconsPackage;
import com.tortarix.support.react.model.TortarixReactPackage;
import com.tortarix.support.xiaoneng.XiaoNengPackage;
import com.orhanobut.logger.Logger;
import com.orientarion.OrientationPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import com.swmansion.rnscreens.RNScreensPackage;
import com.th3rdwave.safeareacontext.SafeAreaContextPackage;
import com.videoplay.react.ReactVideoPackage;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nullable;

import org.reactnative.maskedview.RNCMaskedViewPackage;

/**
 * Keeps a static pool of prebuilt ReactInstanceManagers so screens can take one that has already
 * started, instead of building one on demand. rnCount is the index of the next pool entry to hand
 * out.
 */
public class RNCacheViewManager {

    /**
     * Sets the top-up size. When the pool runs dry, getReactInstanceManager adds INIT_CACHE_SIZE-1
     * instances, so a value of 3 adds 2.
     */
    public static int INIT_CACHE_SIZE=3;
    private static int rnCount=0;
    private static LinkedList<ReactInstanceManager> cacheReactInstances=new LinkedList<ReactInstanceManager>();

    private static boolean isOpenUseDeveloperSupport=false;

    /**
     * Appends size new instances and starts each one on a root view as soon as it is built. A size
     * of zero or less adds nothing.
     */
    public static void init(Context context,int size){
        for(int i=0;i<size;i++){
            cacheReactInstances.addLast(createReactInstanceManager());
            // This must follow addLast, because initReactRootView starts whichever instance is
            // last in the list.
            initReactRootView(context);
        }
    }

    /**
     * Hands out instances in list order, and each call moves rnCount forward by one. The instances
     * stay in the list, so once onDestory puts a released instance behind the ones in use and
     * lowers rnCount, the next call returns that instance again.
     */
    public static ReactInstanceManager getReactInstanceManager(Context context){
        // When every cached instance has been handed out, this grows the pool before indexing.
        // Without it, get(rnCount) would throw IndexOutOfBoundsException.
        if(rnCount>=cacheReactInstances.size()){
            // If INIT_CACHE_SIZE is 1 or less, this adds nothing, and the get below throws once
            // the pool is used up.
            init(context,INIT_CACHE_SIZE-1);
        }
        Logger.i("TortarixReact rnCount get before "+rnCount );

        ReactInstanceManager reactInstanceManager = cacheReactInstances.get(rnCount++);
        Logger.i("TortarixReact rnCount get after "+rnCount );

        return reactInstanceManager;
    }

    /**
     * Builds one instance with the bundle that CodePush resolves, registers every package from
     * getPackages, and sets the initial state to BEFORE_CREATE.
     */
    private static ReactInstanceManager createReactInstanceManager() {
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(TortarixApp.getApp())
                .setBundleAssetName("index.android.bundle")
                .setJSMainModulePath(getJSMainModuleName())
                .setUseDeveloperSupport(false)
                .setUIImplementationProvider(new UIImplementationProvider())
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE);
        // The builder already set developer support to false, so the call inside this block
        // changes nothing. The flag only records that the first build has happened.
        if(!isOpenUseDeveloperSupport){
            builder.setUseDeveloperSupport(false);
            isOpenUseDeveloperSupport=true;
        }
        for (ReactPackage reactPackage : getPackages()) {
            builder.addPackage(reactPackage);
        }

        String jsBundleFile = getJSBundleFile();
        Logger.i("loading jsBundleFile : %s", jsBundleFile);
        // A path that contains "assets" means the bundle comes from the APK's assets, so it is
        // loaded by asset name. Any other path is treated as a file on disk and passed as the
        // bundle file.
        if (!jsBundleFile.contains("assets")) {
            builder.setJSBundleFile(jsBundleFile);
        } else {
            builder.setBundleAssetName(Assertions.assertNotNull(getBundleAssetName()));
        }
        ReactInstanceManager reactInstanceMannager=builder.build();
        reactInstanceMannager.hasStartedCreatingInitialContext();
        Logger.i("TortarixReact reactinstanceMannager RN Cache "+reactInstanceMannager);
        return reactInstanceMannager;
    }

    /**
     * Returns the list of native packages registered on each cached instance.
     */
    protected static List<ReactPackage> getPackages() {
        // New package objects are made on every call, so each cached instance gets its own set.
        return Arrays.asList(
                new MainReactPackage(),
                new TortarixReactPackage(),
                new KitsPackage(),
                new VectorIconsPackage(),
                new SvgPackage(),
                new MPAndroidChartPackage(),
                new ReactVideoPackage(),
                new OrientationPackage(),
                new DeviceInstallPackage(),
                new SmartEyePackage(),
                new XiaoNengPackage(),
                new ExtraDimensionsPackage(),
                new RNExitAppPackage(),
                new RNGestureHandlerPackage(),
                new SafeAreaContextPackage(),
                new RNScreensPackage(),
                new RNCMaskedViewPackage(),
                new ReanimatedPackage(),
                new RNCWebViewPackage()
        );
    }

    /**
     * Returns the name of the bundle in assets.
     */
    @Nullable
    protected static String getBundleAssetName() {
        return "index.android.bundle";
    }

    /**
     * Returns the path of the bundle file as resolved by CodePush.
     */
    @Nullable
    protected static String getJSBundleFile() {
        // Relies on TortarixApp and its CodePush being set up before any instance is created.
        return TortarixApp.getApp().getCodePush().getJSBundleFileInternal("index.android.bundle");
    }

    /**
     * Returns the name of the main module.
     */
    @Nullable
    protected static String getJSMainModuleName() {
        return "index.android";
    }

    private static void initReactRootView(Context context) {
        // Warm up the newest cached instance by starting it on a throwaway root view
        ReactInstanceManager last = cacheReactInstances.getLast();
        // Starts the app with an empty module name, null launch options, and a root view that is
        // never attached. This makes the instance begin creating its context before any screen
        // asks for it.
        new ReactRootView(context).startReactApplication(last, "", null);

    }

    /**
     * Moves the released instance to the first free place, behind the ones still in use, and
     * lowers the counter; it destroys nothing. It should be called once for each
     * getReactInstanceManager call, with the instance that call handed out.
     */
    public static void onDestory(ReactInstanceManager released) {
        Logger.i("TortarixReact rnCount onDestory befor" + rnCount);
        cacheReactInstances.remove(released);
        cacheReactInstances.add(--rnCount, released);
        Logger.i("TortarixReact rnCount onDestory after" + rnCount);
    }
}
