package com.tortarix.app.buz.catalog.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.tortarix.app.TortarixApp;
import com.tortarix.app.buz.notification.activity.NotificationActivity;
import com.tortarix.nebula.R;
import com.tortarix.support.auth.model.ContextInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

/**
 * The home of a signed-in user: titled with the nick name, the version in the drawer, and the
 * mailbox opening the notification centre.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogWithDashboardActivityTest {

    @Test
    public void homeOfTheSignedInUser() {
        // what the login's RecordInfo action stores
        TortarixApp.getApp().getAppComponent().appSessionManager().updateContextInfo(new Gson().fromJson(
                "{\"user\":{\"id\":1,\"name\":\"zhang\",\"nick_name\":\"张三\"}}", ContextInfo.class));

        CatalogWithDashboardActivity activity = Robolectric.buildActivity(CatalogWithDashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("张三", activity.catalogWithDashboardActivityBinding.toolbar.getTitle().toString());
        assertEquals("版本: 4.0.4", activity.catalogWithDashboardActivityBinding.footerItem1.getText().toString());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_notifications));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NotificationActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(0, started.requestCode);
    }
}
