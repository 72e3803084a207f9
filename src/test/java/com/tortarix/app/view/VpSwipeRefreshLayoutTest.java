package com.tortarix.app.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VpSwipeRefreshLayoutTest {

    private static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    private static VpSwipeRefreshLayout layout() {
        VpSwipeRefreshLayout layout = new VpSwipeRefreshLayout(RuntimeEnvironment.getApplication());
        layout.addView(new View(RuntimeEnvironment.getApplication()));
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 800);
        return layout;
    }

    @Test
    public void sidewaysDragIsLeftToThePagerAndAPullDownRefreshes() {
        VpSwipeRefreshLayout sideways = layout();
        assertFalse(sideways.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100)));
        assertFalse(sideways.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 300, 130)));
        // once the drag went sideways, going down as well still doesn't start a refresh
        assertFalse(sideways.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 320, 400)));

        VpSwipeRefreshLayout pull = layout();
        assertFalse(pull.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100)));
        assertTrue(pull.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 110, 300)));
    }
}
