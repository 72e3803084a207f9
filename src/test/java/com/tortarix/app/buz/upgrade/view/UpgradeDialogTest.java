package com.tortarix.app.buz.upgrade.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tortarix.nebula.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The upgrade dialog as UpgradeHelper drives it: version and log shown, the button follows the
 * download and runs the action set last.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogTest {

    @Test
    public void forcedUpgradeDialogFollowsTheDownload() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        UpgradeDialog dialog = new UpgradeDialog.Builder()
                .version("4.1.0")
                .buttonText("无需流量，立即更新")
                .canCancel(false)
                .upgradeLogs("修复若干问题")
                .onButtonClick(v -> clicks.add("download"))
                .build();
        dialog.show(activity.getSupportFragmentManager(), "upgrade");
        shadowOf(Looper.getMainLooper()).idle();

        View view = dialog.getView();
        Button button = view.findViewById(R.id.upgrade_button);
        assertEquals("发现新版本 4.1.0", ((TextView) view.findViewById(R.id.upgrade_title)).getText().toString());
        assertEquals("修复若干问题", ((TextView) view.findViewById(R.id.upgrade_logs)).getText().toString());
        assertEquals("无需流量，立即更新", button.getText().toString());
        assertFalse(dialog.isCancelable());

        button.performClick();
        dialog.setButtonText("下载中(40%)");
        dialog.enableButton(false);
        assertEquals("下载中(40%)", button.getText().toString());
        assertFalse(button.isEnabled());

        dialog.enableButton(true);
        dialog.setOnButtonClick(v -> clicks.add("install"));
        button.performClick();
        assertTrue(button.isEnabled());
        assertEquals(java.util.Arrays.asList("download", "install"), clicks);
    }
}
