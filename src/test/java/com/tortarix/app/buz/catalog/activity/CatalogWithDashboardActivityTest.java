/*
 * Exercises the signed-in home and the catalog screens against the server the app is pointed at.
 * Where a test needs a session, it signs in for real through the app's own Retrofit client. The
 * helpers await, texts and imageColours let assertions wait for asynchronous loading and then read
 * what the view tree shows. await returns quietly on timeout, so each use is followed by an
 * assertion that reports the failure. Tests share the application's component, so session, storage
 * and notification state set in one step are seen by the activities built afterwards.
 */
package com.tortarix.app.buz.catalog.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.tortarix.app.TortarixApp;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.login.api.FastAuthApi;
import com.tortarix.app.buz.login.modle.AuthPostBody;
import com.tortarix.app.buz.notification.activity.NotificationActivity;
import com.tortarix.app.buz.notification.model.NotificationManager;
import com.tortarix.app.di.components.AppComponent;
import com.tortarix.base.jlocalstorage.model.JSessionLocalStorage;
import com.tortarix.nebula.R;
import com.tortarix.support.auth.model.ContextInfo;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ParcelableAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The home of a signed-in user: titled with the nick name, the version in the drawer, the mailbox
 * opening the notification centre, the dashboards and catalog screens loaded from the replacement
 * server, the upgrade offer and the logout.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogWithDashboardActivityTest {

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds; each advances the main looper's clock by 10 ms and sleeps 10 ms of
        // real time so network threads can deliver.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Signs zhangsan in on the server through the app's client and records the reply's context. */
    public static void signIn() {
        AppComponent app = TortarixApp.getApp().getAppComponent();
        // toBlocking().first() waits on the calling thread for the reply, so the sign-in is
        // complete before the test goes on.
        Action reply = app.retrofit().create(FastAuthApi.class)
                .auth(new AuthPostBody("zhangsan", "nebula123", false, "account")).toBlocking().first();
        // The reply is a list of actions; the one at index 1 carries the user context in its args,
        // and it is stored the way the login flow would store it.
        JsonObject recordInfo = reply.getArgs().getAsJsonArray("actions").get(1).getAsJsonObject();
        app.appSessionManager().updateContextInfo(new Gson().fromJson(recordInfo.get("args"), ContextInfo.class));
    }

    /** The texts shown under a view. */
    static List<String> texts(View view) {
        // Collects depth-first in child order, a view's own text before its children's, which is
        // the order the list assertions depend on.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // The loop condition fails at once for a view that is not a ViewGroup, so leaves end the
        // recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void homeOfTheSignedInUser() throws Exception {
        // what the login's RecordInfo action stores
        TortarixApp.getApp().getAppComponent().appSessionManager().updateContextInfo(new Gson().fromJson(
                "{\"user\":{\"id\":1,\"name\":\"zhang\",\"nick_name\":\"张三\"}}", ContextInfo.class));
        // Granted before the activity is built, so the permission is already held when setup runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        CatalogWithDashboardActivity activity = Robolectric.buildActivity(CatalogWithDashboardActivity.class).setup().get();
        // Runs what setup posted to the main looper before the toolbar and drawer are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("张三", activity.catalogWithDashboardActivityBinding.toolbar.getTitle().toString());
        assertEquals("版本: 4.0.4", activity.catalogWithDashboardActivityBinding.footerItem1.getText().toString());

        // Calls the menu handler directly with a fake item that carries only the id.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_notifications));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NotificationActivity.class.getName(), started.intent.getComponent().getClassName());
        // Request code 0 is what the handler starts the notification centre with.
        assertEquals(0, started.requestCode);

        // the upgrade check's answer: the server has nothing newer than 4.0.4, so nothing is offered
        await(() -> !ShadowLog.getLogsForTag("upgradeIfNeeded").isEmpty());
        // One more idle lets anything posted after the log line run before the absence of the
        // dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("upgrade"));
    }

    @Test
    public void homeShowsTheServersDashboardsAndOffersTheNewerVersion() throws Exception {
        signIn();
        // the sign-in's polling has zhangsan's 2 unread messages before the home shows
        NotificationManager notifications = TortarixApp.getApp().getAppComponent().notificationManager();
        notifications.tryLogin();
        // Polls the unread count until it reaches 2, so the badge has a value before the home is
        // built.
        await(() -> notifications.getUnreadCountNotify().toBlocking().first() == 2);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the server's newest version is 4.0.4
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "4.0.3";

        CatalogWithDashboardActivity activity = Robolectric.buildActivity(CatalogWithDashboardActivity.class).setup().get();
        TabLayout tabs = activity.catalogWithDashboardActivityBinding.tab;
        // Waits for both the dashboard tabs and the upgrade dialog, which arrive from separate
        // requests.
        await(() -> tabs.getTabCount() == 2 && activity.getSupportFragmentManager().findFragmentByTag("upgrade") != null);

        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(Arrays.asList("今日", "本月"), Arrays.asList(tabs.getTabAt(0).getText(), tabs.getTabAt(1).getText()));
        View upgrade = activity.getSupportFragmentManager().findFragmentByTag("upgrade").getView();
        // The list of texts is the failure message, so a failure shows what the dialog did hold.
        assertTrue(texts(upgrade).toString(), texts(upgrade).contains("首个版本"));
        // The badge in the mailbox's action view mirrors the unread count polled above.
        assertEquals("2", ((TextView) activity.mailboxMenu.getActionView().findViewById(R.id.menu_badge)).getText().toString());
    }

    @Test
    public void drawerLogoutEndsTheSessionAndRestartsTheApp() throws Exception {
        signIn();
        JSessionLocalStorage sessionStorage = TortarixApp.getApp().getAppComponent().jSessionLocalStorage();
        // A value stored for this session; its absence afterwards shows that the logout cleared
        // session storage.
        sessionStorage.save("memo", "of this login");
        CatalogWithDashboardActivity activity = Robolectric.buildActivity(CatalogWithDashboardActivity.class).setup().get();

        activity.onNavigationItemSelected(new RoboMenuItem(R.id.logout));
        // Logout finishes the activity asynchronously, so the test waits for it.
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(BaseActivity.RESTART_APP, shadowOf(activity).getResultCode());
        assertNull(sessionStorage.get("memo"));
        // The token is emptied to an empty string, not set to null.
        assertEquals("", activity.getAppSessionManager().getAppSession().getToken());
    }

    @Test
    public void folderAndMoreScreensShowTheNodesTheServerHas() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        AppCatalogChildrenActivity folder = Robolectric.buildActivity(AppCatalogChildrenActivity.class,
                new Intent(app, AppCatalogChildrenActivity.class).putExtra(AppCatalogChildrenActivity.FOLDER_ID, 4)).setup().get();
        AppCatalogMoreActivity more = Robolectric.buildActivity(AppCatalogMoreActivity.class,
                new Intent(app, AppCatalogMoreActivity.class).putExtra(AppCatalogMoreActivity.START_NODE_ID, 8)).setup().get();
        // Both screens load independently; the wait ends only when each shows two nodes.
        await(() -> texts(folder.findViewById(R.id.nodes)).size() == 2 && texts(more.findViewById(R.id.nodes)).size() == 2);

        assertEquals(Arrays.asList("盘点", "收货"), texts(folder.findViewById(R.id.nodes)));
        // the root nodes from the first one the home had no room for
        assertEquals(Arrays.asList("巡店", "排班"), texts(more.findViewById(R.id.nodes)));
    }

    @Test
    public void shopSelectorOfAOneShopUserOpensItsShopsCatalog() throws Exception {
        signIn();
        // A plain activity gives the route queue a screen to start the catalog from.
        BaseActivity below = Robolectric.buildActivity(BaseActivity.class).setup().get();
        JsonObject args = new JsonObject();
        args.addProperty("path", "/webapps/shop_selector/app?auto_nc=1");
        TortarixApp.getApp().getAppComponent().routeQueueService().addAction(new ParcelableAction("web", args));
        // peek leaves the intent in place; the following get consumes it.
        await(() -> shadowOf(below).peekNextStartedActivity() != null);
        Intent opened = shadowOf(below).getNextStartedActivity();
        assertEquals(CatalogNodeActivity.class.getName(), opened.getComponent().getClassName());

        // The catalog screen is built from exactly the intent the shop selector produced, extras
        // included.
        CatalogNodeActivity catalog = Robolectric.buildActivity(CatalogNodeActivity.class, opened).setup().get();
        await(() -> !texts(catalog.findViewById(R.id.node_container)).isEmpty());
        assertEquals("一号店", catalog.catalogNodeActivityBinding.toolbar.getTitle().toString());
        assertEquals(Arrays.asList("销售报表", "库存", "会员", "门店作业", "优惠券", "消息", "修改密码", "巡店", "排班"),
                texts(catalog.findViewById(R.id.node_container)));
        // each tile draws its image content, downloaded from the server on this first showing
        List<Integer> colours = Arrays.asList(0xff3882f7, 0xff43a047, 0xfffb8c00, 0xff8e24aa, 0xfffb8c00, 0xff8e24aa, 0xff8e24aa, 0xff8e24aa, 0xff8e24aa);
        // Images download after the labels show, so the check polls until every tile has its
        // expected colour.
        await(() -> colours.equals(imageColours(catalog.findViewById(R.id.node_container))));
        assertEquals(colours, imageColours(catalog.findViewById(R.id.node_container)));
    }

    /** The colour at the middle of each tile's drawn image, 0 for none. */
    static List<Integer> imageColours(View view) {
        List<Integer> colours = new ArrayList<>();
        // Only views with the tile image id are sampled; their drawable is cast to
        // RoundedDrawable, and the cast fails for any other kind.
        if (view.getId() == R.id.node_image) {
            Drawable image = ((ImageView) view).getDrawable();
            // Pixel (8, 8) of the source bitmap is read; a tile with no drawable yet contributes
            // 0.
            colours.add(image == null ? 0 : ((RoundedDrawable) image).getSourceBitmap().getPixel(8, 8));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            colours.addAll(imageColours(((ViewGroup) view).getChildAt(i)));
        }
        return colours;
    }
}
