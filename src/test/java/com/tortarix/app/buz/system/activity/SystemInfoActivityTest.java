/*
 * Opens SystemInfoActivity after the app's React update check has run and checks what it displays:
 * the major and detail version, the label of the current React package, and a server response
 * time. The labels fill in asynchronously, so the test idles the main looper until both leave
 * their placeholder text. It then clicks the privacy agreement entry and checks which activity is
 * started.
 */
package com.tortarix.app.buz.system.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.tortarix.app.TortarixApp;
import com.tortarix.app.buz.login.activity.PrivacyAgreementActivity;
import com.tortarix.nebula.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemInfoActivityTest {

    @Test
    public void showsVersionsPackageAndServerStateAndOpensTheAgreement() throws Exception {
        // the start's update check reports the React package: the replacement server's release,
        // which it installs
        TortarixApp.getApp().getCodePush().getReactOfflineManager().checkReactAppUpdate();
        // setup runs the activity through create, start and resume, so its views exist.
        SystemInfoActivity activity = Robolectric.buildActivity(SystemInfoActivity.class).setup().get();
        TextView rnLabel = activity.findViewById(R.id.rnLabel);
        TextView serverDelay = activity.findViewById(R.id.settingServerResp);

        // Up to 500 rounds of 10 ms; the loop stops once the delay label has left "-" and the
        // React label has left its initial text.
        for (int i = 0; i < 500 && ("-".equals(serverDelay.getText().toString()) || "内置".equals(rnLabel.getText().toString())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("4.0.4", ((TextView) activity.findViewById(R.id.settingMajorVersion)).getText().toString());
        assertEquals("2112301756", ((TextView) activity.findViewById(R.id.settingDetailVersion)).getText().toString());
        // Compared with the update manager's current package rather than a fixed value, so the
        // check holds whichever release was installed.
        assertEquals(TortarixApp.getApp().getCodePush().getUpdateManager().getCurrentPackage().optString("label"),
                rnLabel.getText().toString());
        // the time one request to the main server took
        assertTrue(serverDelay.getText().toString(), serverDelay.getText().toString().matches("\\d+ms"));

        // Robolectric records the started intent instead of launching the activity.
        activity.findViewById(R.id.system_info_privacy_agreement).performClick();
        assertEquals(PrivacyAgreementActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
