/*
 * Launches AlipayMiniProgramCallbackActivity with a VIEW intent for the app's return URI. It
 * checks that the activity forwards to MainActivity with action pageJump and a path extra for the
 * MarginApp React page, and then finishes itself. The Config runs the activity under the app's own
 * Application class.
 */
package com.tortarix.nebula.test03;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.tortarix.app.TortarixApp;
import com.tortarix.app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TortarixApp.class)
public class AlipayMiniProgramCallbackActivityTest {

    @Test
    public void returnFromAlipayOpensTheMarginAppThroughTheLauncher() {
        Intent fromAlipay = new Intent(Intent.ACTION_VIEW, Uri.parse("nebula://alipay/return"));
        AlipayMiniProgramCallbackActivity activity =
                Robolectric.buildActivity(AlipayMiniProgramCallbackActivity.class, fromAlipay).setup().get();

        // Returns the intent recorded during setup; no activity is actually started.
        Intent forwarded = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), forwarded.getComponent().getClassName());
        assertEquals("pageJump", forwarded.getAction());
        assertEquals("/rn.html?app=MarginApp", forwarded.getStringExtra("path"));
        assertTrue(activity.isFinishing());
    }
}
