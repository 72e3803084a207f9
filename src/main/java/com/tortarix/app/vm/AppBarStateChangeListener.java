package com.tortarix.app.vm;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns the app bar's offsets into three states and reports each change of state once.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State currentState = State.IDLE;

    /**
     * The listener type comes from the Material library, so the bar arrives under that type; the
     * layouts use the Material one too.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout bar, int verticalOffset) {
        AppBarLayout appBarLayout = (AppBarLayout) bar;
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
