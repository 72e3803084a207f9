/*
 * Drives TortarixReactActivity under Robolectric with TortarixApp as the application. setUp
 * records a session token, stores one pending upload task and binds BackendService, then starts
 * the screen with a module name, a context string and JSON params. The tests check four things:
 * the React root shows the module and its properties inside the drawer board; the menu counts the
 * waiting upload; the React PluginManager module reaches plugins, including after a reload; and a
 * destroyed screen's ReactInstanceManager goes to the next screen opened.
 */
package com.tortarix.support.react.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tortarix.app.TortarixApp;
import com.tortarix.nebula.R;
import com.tortarix.service.BackendService;
import com.tortarix.support.content.model.DaoMaster;
import com.tortarix.support.content.model.upload.ContentUploadTask;
import com.tortarix.support.content.model.upload.ContentUploadTask.ContentUploadTaskStatus;
import com.tortarix.support.react.model.TortarixReactActivityDelegate;
import com.tortarix.support.react.model.TortarixReactPackage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TortarixApp.class)
public class TortarixReactActivityTest {

    private TortarixReactActivity activity;

    @Before
    public void setUp() {
        TortarixApp app = TortarixApp.getApp();
        // The token is recorded before the screen starts, so the screen finds a session.
        app.getAppComponent().appSessionManager().recordToken("token-1");
        // one content waits for upload (its file is not stored, so it keeps waiting)
        new DaoMaster(new DaoMaster.DevOpenHelper(app, "content_upload_tasks").getWritableDb()).newSession().getContentUploadTaskDao()
                .insert(new ContentUploadTask("a.png", "a", "/a/a/a.png", "android_phonegap:a", ContentUploadTaskStatus.pending.ordinal()));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackendService.class),
                Robolectric.setupService(BackendService.class).onBind(null));
        Intent intent = new Intent(TortarixApp.getApp(), TortarixReactActivity.class)
                .putExtra(TortarixReactActivity.MODULE_NAME, "CouponApp")
                .putExtra(TortarixReactActivity.CONTEXT_STRING_ARGS_NAME, "coupon=1")
                .putExtra(TortarixReactActivity.JSON_PARAMS_NAME, "{\"shop\":\"3\"}");
        // setup() runs create, start and resume; the idle that follows runs the work they posted
        // to the main thread.
        activity = Robolectric.buildActivity(TortarixReactActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheModuleInsideTheMainBoard() throws Exception {
        ViewGroup content = activity.findViewById(R.id.ll_react_content);
        ReactRootView rootView = (ReactRootView) content.getChildAt(0);
        assertEquals("CouponApp", ((TextView) rootView.getChildAt(0)).getText().toString());
        // The intent extras reach the root view's app properties under "string_context" and
        // "json_params".
        assertEquals("coupon=1", rootView.getAppProperties().getString("string_context"));
        assertEquals("{\"shop\":\"3\"}", rootView.getAppProperties().getString("json_params"));
        View navView = activity.findViewById(R.id.nav_view);
        assertEquals(View.VISIBLE, navView.findViewById(R.id.imageView).getVisibility());
        MenuItem uploads = ((NavigationView) navView).getMenu().findItem(R.id.upload_status);
        // This is the title expected for the single pending task stored in setUp.
        String waiting = activity.getString(R.string.catalog_menu_upload_format, 1);
        // The count comes from the service asynchronously. This polls for up to 500 rounds of 10
        // ms (about 5 s) before the final check.
        for (int i = 0; i < 500 && !waiting.contentEquals(uploads.getTitle()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(waiting, uploads.getTitle().toString());
    }

    @Test
    public void drawerPluginCalledFromJsTogglesTheDrawer() {
        // A context built here on the activity, with the package's native modules added, so
        // callNativeModule can find "PluginManager".
        ReactApplicationContext reactContext = new ReactApplicationContext(activity);
        for (NativeModule module : new TortarixReactPackage().createNativeModules(reactContext)) {
            reactContext.addNativeModule(module);
        }
        // Gives the context the activity as its current host before any plugin call.
        reactContext.onHostResume(activity);
        List<Object> answers = new ArrayList<>();
        // Records a resolved value, or a rejection's throwable, in the order they arrive.
        Promise promise = new Promise() {
            @Override public void resolve(Object value) { answers.add(value); }

            @Override public void reject(String code, String message, Throwable e) { answers.add(e); }
        };
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));

        // The arguments are the service, the action, the JSON args string and the promise.
        reactContext.callNativeModule("PluginManager", "exec", "DrawerLayout", "toggle", "[{\"open\":true}]", promise);
        // Moving the clock on by a second lets the drawer's slide run its posted steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the slide-in animation's last step

        assertTrue(drawer.isDrawerVisible(GravityCompat.START));
        assertEquals(1, answers.size());
        assertTrue(answers.get(0) instanceof String);
    }

    @Test
    public void pluginsServeTheContextThatAReloadBuilds() {
        ReactInstanceManager manager = instanceOf(activity);
        // The reload builds a new React context, so the call below goes to getCurrentReactContext
        // rather than the one setup made.
        manager.getDevSupportManager().handleReloadJS();
        List<Object> answers = new ArrayList<>();

        manager.getCurrentReactContext().callNativeModule("PluginManager", "exec", "Clipboard", "copy", "[{\"value\":\"order 42\"}]", new Promise() {
            @Override public void resolve(Object value) { answers.add(value); }

            @Override public void reject(String code, String message, Throwable e) { answers.add(e); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The list prints the one resolved value: a JSON string with message_type 1 and message
        // "OK".
        assertEquals("[{\"message_type\":1,\"message\":\"OK\"}]", answers.toString());
    }

    private static ReactInstanceManager instanceOf(TortarixReactActivity screen) {
        // The delegate sits in a private field, so it is read by reflection.
        TortarixReactActivityDelegate delegate = ReflectionHelpers.getField(screen, "reactActivityDelegate");
        return delegate.getReactInstanceManager();
    }

    @Test
    public void screenOpenedAfterAnEarlierOneClosedTakesTheFreedInstance() {
        // The first screen is kept as a controller so it can be taken through its lifecycle to
        // destroy; the second stays open.
        ActivityController<TortarixReactActivity> first = Robolectric.buildActivity(TortarixReactActivity.class, activity.getIntent()).setup();
        TortarixReactActivity second = Robolectric.buildActivity(TortarixReactActivity.class, activity.getIntent()).setup().get();
        ReactInstanceManager freed = instanceOf(first.get());
        first.pause().stop().destroy();

        TortarixReactActivity third = Robolectric.buildActivity(TortarixReactActivity.class, activity.getIntent()).setup().get();
        // Destroying the first freed its manager; the third screen gets that same one, not the
        // manager the open second screen still holds.
        assertSame(freed, instanceOf(third));
        assertNotSame(instanceOf(second), instanceOf(third));
    }
}
