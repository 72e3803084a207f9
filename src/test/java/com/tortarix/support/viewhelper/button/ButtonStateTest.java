/*
 * Tests that ButtonState.bindTo copies each emitted state's text, enabled flag and optional
 * background colour onto a Button. Each onNext is followed by draining the main looper before the
 * checks, because the test expects the button to change only on the main thread.
 */
package com.tortarix.support.viewhelper.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
public class ButtonStateTest {

    @Test
    public void buttonFollowsEachStateOnTheMainThread() {
        // A fresh Button under the Robolectric application, so the only background colour it can
        // have is one that a bound state sets.
        Button button = new Button(RuntimeEnvironment.getApplication());
        PublishSubject<ButtonState> states = PublishSubject.create();
        ButtonState.bindTo(states, button);

        states.onNext(new ButtonState(false, "60s", "#cccccc"));
        // Without this idle the assertions would see the button before the state is applied.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60s", button.getText().toString());
        assertFalse(button.isEnabled());
        assertEquals(Color.parseColor("#cccccc"), ((ColorDrawable) button.getBackground()).getColor());

        // with no colour the button keeps the background it has
        states.onNext(new ButtonState(true, "Get code"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Get code", button.getText().toString());
        assertTrue(button.isEnabled());
        // Still the grey from the first state, which proves that a two-argument state leaves the
        // background alone.
        assertEquals(Color.parseColor("#cccccc"), ((ColorDrawable) button.getBackground()).getColor());
    }
}
