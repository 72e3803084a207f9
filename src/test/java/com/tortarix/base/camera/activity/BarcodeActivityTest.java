/*
 * Starts BarcodeActivity with no camera available and checks that it finishes itself during setup
 * with result code 30601 and a code extra of 1.
 */
package com.tortarix.base.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarcodeActivityTest {

    @Test
    public void withoutACameraTheScannerClosesWithCodeOne() {
        BarcodeActivity activity = Robolectric.buildActivity(BarcodeActivity.class).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(30601, shadowOf(activity).getResultCode());
        // -1 is the fallback, so a missing extra fails the check instead of matching.
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("code", -1));
    }
}
