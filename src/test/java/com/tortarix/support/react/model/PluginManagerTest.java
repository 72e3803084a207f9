/*
 * Tests the PluginManager native module, which takes a service name, an action and a JSON args
 * array from JS, runs that service's web plugin and settles the JS promise with the result. setUp
 * registers every module of TortarixReactPackage and resumes a TortarixReactActivity as the host.
 * exec calls the module and then idles the main looper, so work posted there finishes before the
 * assertions. With the host destroyed, the call is rejected with the ordinal of the ERROR plugin
 * status as its code.
 */
package com.tortarix.support.react.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tortarix.support.react.activity.TortarixReactActivity;
import com.tortarix.support.web.model.PluginResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    /** The JS promise: what it was resolved with, or the code it was rejected with. */
    static class JsPromise implements Promise {
        /**
         * Set only by resolve; code is set only by reject, so a null code means the promise was
         * not rejected.
         */
        Object value;
        String code;

        @Override public void resolve(Object value) { this.value = value; }

        @Override public void reject(String code, String message, Throwable e) { this.code = code; }
    }

    private Application app;
    private ReactApplicationContext reactContext;
    private final JsPromise promise = new JsPromise();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        reactContext = new ReactApplicationContext(app);
        for (NativeModule module : new TortarixReactPackage().createNativeModules(reactContext)) {
            reactContext.addNativeModule(module);
        }
        // The activity is built but never created; it only has to be the resumed host that the
        // plugin reaches.
        reactContext.onHostResume(Robolectric.buildActivity(TortarixReactActivity.class).get());
    }

    private void exec(String service, String action, String args) {
        reactContext.callNativeModule("PluginManager", "exec", service, action, args, promise);
        // Idling lets a result posted to the main looper settle the promise before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void runsTheWebPluginOfTheServiceAndResolves() {
        exec("Clipboard", "copy", "[{\"value\":\"order 42\"}]");

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("order 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The promise resolves with the plugin result as a JSON string holding message_type 1 and
        // message "OK".
        assertEquals("{\"message_type\":1,\"message\":\"OK\"}", promise.value);
        assertNull(promise.code);
    }

    @Test
    public void withoutAReactScreenInFrontItRejects() {
        // Destroying the host leaves no React screen in front when exec runs.
        reactContext.onHostDestroy();
        exec("Clipboard", "copy", "[{\"value\":\"x\"}]");
        // The rejection code is the ordinal of the ERROR status written as a decimal string.
        assertEquals(String.valueOf(PluginResult.Status.ERROR.ordinal()), promise.code);
    }
}
