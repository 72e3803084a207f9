/*
 * Builds the notification centre, feeds it a message through its context's total-message subject,
 * and lays the list out so rows exist. It then checks that a row shows the message and that
 * tapping it starts the screen the message's web action leads to.
 */
package com.tortarix.app.buz.notification.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tortarix.app.buz.catalog.activity.CatalogWithDashboardActivity;
import com.tortarix.app.buz.notification.model.NotificationMessage;
import com.tortarix.nebula.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * The notification centre lists the messages it holds and a tap runs the message's action on
 * the route queue.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Test
    public void listedMessageOpensWhatItIsAbout() throws Exception {
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        NotificationMessage message = new Gson().fromJson("{\"id\":7,\"title\":\"新版首页\",\"content\":\"点击查看\","
                + "\"created_at\":\"2024-01-02 09:00\",\"action\":{\"action\":\"web\",\"args\":{\"path\":\"/nebula_mobile/catalog.html\"}}}",
                NotificationMessage.class);

        // Pushing a list into the subject is how the list gets content without a server.
        activity.notificationContext.getTotalMessageNotify().onNext(Arrays.asList(message));
        shadowOf(Looper.getMainLooper()).idle();
        // The list creates no child rows until it is measured and laid out, so it is given a fixed
        // 480 by 800 size.
        activity.listBinding.list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        activity.listBinding.list.layout(0, 0, 480, 800);

        View row = activity.listBinding.list.getChildAt(0);
        assertEquals("新版首页", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("2024-01-02 09:00", ((TextView) row.findViewById(R.id.created_at)).getText().toString());

        row.performClick();
        ShadowActivity.IntentForResult started = null;
        // The start goes through the route queue, so the test polls up to 300 times, idling the
        // looper and sleeping 10 ms each round.
        for (int i = 0; i < 300 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivityForResult();
            Thread.sleep(10);
        }
        assertEquals(CatalogWithDashboardActivity.class.getName(), started.intent.getComponent().getClassName());
    }
}
