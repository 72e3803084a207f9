/*
 * Opens TextEditStage with "title" and "content" extras and checks how the screen closes. Confirm
 * returns RESULT_OK with the typed text under "content". Cancel returns RESULT_CANCELED. The stage
 * may finish after a delay, so each test polls until it is finishing before it reads the shadow's
 * result.
 */
package com.tortarix.support.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tortarix.app.TortarixApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TortarixApp.class)
public class TextEditStageTest {

    /**
     * Both tests start from the same note, so the initial "old" text can be compared with what
     * comes back.
     */
    private TextEditStage open() {
        Intent intent = new Intent().putExtra("title", "Note").putExtra("content", "old");
        return Robolectric.buildActivity(TextEditStage.class, intent).setup().get();
    }

    /**
     * Polls at most 100 times with a 10 ms sleep, about one second in all, and idles the main
     * looper each round so posted work can run. The final assert turns a stage that never finishes
     * into a failure here rather than a confusing result check.
     */
    private void waitUntilFinishing(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmReturnsTheTypedText() throws Exception {
        TextEditStage stage = open();
        // The "content" extra is expected to be preloaded into contentView.
        assertEquals("old", stage.webTextEditBinding.contentView.getText().toString());

        // The edited text replaces "old", so the result extra can only match if it is read from
        // the view when confirm is clicked.
        stage.webTextEditBinding.contentView.setText("new");
        stage.webTextEditBinding.TextConfirm.performClick();

        waitUntilFinishing(stage);
        assertEquals(Activity.RESULT_OK, shadowOf(stage).getResultCode());
        assertEquals("new", shadowOf(stage).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void cancelReturnsNoText() throws Exception {
        TextEditStage stage = open();

        stage.webTextEditBinding.TextCancel.performClick();

        waitUntilFinishing(stage);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(stage).getResultCode());
    }
}
