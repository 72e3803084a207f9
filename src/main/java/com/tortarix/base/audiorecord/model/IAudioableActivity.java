/*
 * Gives access to a host activity's root and content view groups and a Context for creating views.
 */
package com.tortarix.base.audiorecord.model;

import android.content.Context;
import android.view.ViewGroup;

public interface IAudioableActivity {
    ViewGroup getRootViewGroup();
    ViewGroup getContentViewGroup();
    Context getAllocatableContext();
}
