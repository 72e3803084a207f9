/*
 * Covers two ways XiaonengService is driven. In the first test, the home screen's overlays react
 * to screenshots and then are closed from JavaScript through XiaoNengPlugin. In the second, a
 * RecordInfo action sets up Sobot, and JavaScript opens a chat with a message. Both tests set
 * static state (XiaonengService's open flag, SobotService.info and the media provider row) that
 * outlives a test, so they reset it before use or after the checks. The JavaScript side is reached
 * by building a ReactApplicationContext, adding XiaoNengPackage's native modules and resuming it
 * with the activity before calling a module by name.
 */
package com.tortarix.support.xiaoneng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.Gson;
import com.tortarix.app.TortarixApp;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.catalog.activity.CatalogWithDashboardActivity;
import com.tortarix.nebula.R;
import com.tortarix.support.auth.model.ContextInfo;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.sobot.SobotService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = TortarixApp.class)
public class XiaonengServiceTest {

    /**
     * Looks only at the decor view's direct children and returns the first one of the given type,
     * or null when there is none. The closeXN checks rely on that null.
     */
    private static <T extends View> T overlay(BaseActivity activity, Class<T> type) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (type.isInstance(decor.getChildAt(i))) {
                return type.cast(decor.getChildAt(i));
            }
        }
        return null;
    }

    @Test
    public void overlayShowsEachNewScreenshotForThreeSecondsAndJsClosesIt() {
        // Screenshots are detected through this provider, so the newest row set below is what the
        // listener reads.
        Robolectric.setupContentProvider(XNScreenShotListenManagerTest.MediaProvider.class, "media");
        TortarixApp.getApp().getAppComponent().appSessionManager().updateContextInfo(new Gson().fromJson(
                "{\"user\":{\"id\":1,\"name\":\"zhangsan\",\"nick_name\":\"张三\"}}", ContextInfo.class));
        XiaonengService.setIsOpen(true);
        // a listener left running by a screen of an earlier test, which never paused
        XiaonengService.getInstance().stopScreenShotListener();

        // the home's first resume after sign-in
        CatalogWithDashboardActivity activity = Robolectric.buildActivity(CatalogWithDashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The floating helper must already hold its icon after the first resume, without any
        // screenshot.
        assertNotNull(overlay(activity, FloatHelperView.class).findViewById(R.id.iv_helper_icon));
        ScreenShotView shot = overlay(activity, ScreenShotView.class);
        // The screenshot view is attached up front but hidden until a screenshot arrives.
        assertEquals(View.INVISIBLE, shot.getVisibility());

        // A screenshot path stamped with the current time in seconds, so it counts as new.
        XNScreenShotListenManagerTest.MediaProvider.newest = new Object[]{
                "/sdcard/Pictures/Screenshots/Screenshot_1.png", "Screenshot_1.png", System.currentTimeMillis() / 1000};
        activity.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, shot.getVisibility());
        // The view must be hidden again once three seconds of main-looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.INVISIBLE, shot.getVisibility());

        ReactApplicationContext reactContext = new ReactApplicationContext(activity);
        // Every module from the package is registered, so the call below can find XiaoNengPlugin
        // by name.
        for (NativeModule module : new XiaoNengPackage().createNativeModules(reactContext)) {
            reactContext.addNativeModule(module);
        }
        // The context is resumed with this activity before the call, so closeXN can reach the
        // screen whose overlays it removes.
        reactContext.onHostResume(activity);
        reactContext.callNativeModule("XiaoNengPlugin", "closeXN");
        shadowOf(Looper.getMainLooper()).idle();
        // Both overlays must be detached from the decor view, not merely hidden.
        assertNull(overlay(activity, FloatHelperView.class));
        assertNull(overlay(activity, ScreenShotView.class));
    }

    @Test
    public void orgWithCustomerServiceSignsIntoSobotAndJsOpensAChatWithAMessage() throws Exception {
        // Cleared so the polling loop below waits for this test's RecordInfo, not a value left
        // behind by another test.
        SobotService.info = null;
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

        // the RecordInfo of a login reply, for an org whose customer service is on, robot first
        TortarixApp.getApp().getAppComponent().routeQueueService().addAction(new Gson().fromJson("{\"action\":\"RecordInfo\",\"args\":{"
                + "\"user\":{\"id\":1,\"name\":\"zhangsan\",\"nick_name\":\"张三\",\"no\":\"S001\"},\"org\":{\"code\":\"nm\",\"name\":\"星云\"},"
                + "\"org_config\":{\"enable_customer_service\":true,\"customer_service_reception_model\":\"robot_first\"},\"role\":[]}}", Action.class));
        // Polls up to 500 times, idling the main looper and sleeping 10 ms each round, until the
        // action has been processed and SobotService.info is set.
        for (int i = 0; i < 500 && SobotService.info == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(XiaonengService.isOpen);
        // The mode the test expects after the RecordInfo action, before any chat is opened.
        assertEquals(3, SobotService.info.getService_mode());

        ReactApplicationContext reactContext = new ReactApplicationContext(activity);
        for (NativeModule module : new XiaoNengPackage().createNativeModules(reactContext)) {
            reactContext.addNativeModule(module);
        }
        reactContext.onHostResume(activity);
        // Called with one string argument, the message to send along with the new chat.
        reactContext.callNativeModule("XiaoNengPlugin", "openCustomerServiceWithMessage", "我要退货");
        // a message sent along goes to a person
        assertEquals(4, SobotService.info.getService_mode());
        // The open flag is static and would otherwise stay set for later tests.
        XiaonengService.setIsOpen(false);
    }
}
