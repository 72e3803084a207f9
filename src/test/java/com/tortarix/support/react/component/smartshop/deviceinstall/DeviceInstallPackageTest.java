/*
 * Calls the DeviceInstall native module's openDeviceApp through a hand-built React context, with a
 * package name, an activity class name and a download URL as arguments. If Robolectric's package
 * manager knows the activity, the module starts it and calls the success callback. Otherwise it
 * calls the error callback with the download URL and starts nothing. Each callback records its
 * argument array, one list per call.
 */
package com.tortarix.support.react.component.smartshop.deviceinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceInstallPackageTest {

    private Application app;
    private ReactApplicationContext reactContext;
    /**
     * One entry per call of the success callback, holding that call's arguments as a list; errors
     * is the same for the error callback.
     */
    private final List<List<Object>> successes = new ArrayList<>();
    private final List<List<Object>> errors = new ArrayList<>();
    private final Callback success = args -> successes.add(Arrays.asList(args));
    private final Callback error = args -> errors.add(Arrays.asList(args));

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        reactContext = new ReactApplicationContext(app);
        // Registers the package's modules so that callNativeModule can find "DeviceInstall" by
        // name.
        for (NativeModule module : new DeviceInstallPackage().createNativeModules(reactContext)) {
            reactContext.addNativeModule(module);
        }
    }

    @Test
    public void opensTheInstalledDeviceApp() {
        // Adding the activity to the shadow package manager is what makes the device app count as
        // installed.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.device.camera", "com.device.camera.MainActivity"));

        reactContext.callNativeModule("DeviceInstall", "openDeviceApp",
                "com.device.camera", "com.device.camera.MainActivity", "https://files.example/camera.apk", success, error);

        // The message prints any error-callback arguments, so a failure shows why the module did
        // not succeed.
        assertEquals(errors.toString(), 1, successes.size());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.device.camera", "com.device.camera.MainActivity"), started.getComponent());
    }

    @Test
    public void missingDeviceAppAnswersItsDownloadUrl() {
        reactContext.callNativeModule("DeviceInstall", "openDeviceApp",
                "com.device.absent", "com.device.absent.MainActivity", "https://files.example/absent.apk", success, error);

        assertEquals(0, successes.size());
        // The first error call carries exactly one argument, the download URL given to the module.
        assertEquals(Arrays.<Object>asList("https://files.example/absent.apk"), errors.get(0));
        // Null means no activity was started for the missing app.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
