package com.tortarix.app.activity;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of the app's live screens and of the one in front, for code that runs outside any
 * screen (the update check); AppExit closes them all.
 */
public class MyActivityManager {

    private static final MyActivityManager activityManager = new MyActivityManager();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private WeakReference<Activity> current;

    private MyActivityManager() {
    }

    public static MyActivityManager getActivityManager() {
        return activityManager;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
        current = new WeakReference<>(activity);
    }

    public synchronized void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
        if (current != null && current.get() == activity) {
            current = null;
        }
    }

    /**
     * The screen last resumed, or else the newest live one; null when none is left.
     */
    public synchronized Activity currentActivity() {
        Activity activity = current != null ? current.get() : null;
        if (activity != null && !activity.isFinishing()) {
            return activity;
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a != null && !a.isFinishing()) {
                return a;
            }
        }
        return activity;
    }

    /**
     * Finishes every live screen, which ends the app.
     */
    public void AppExit(Context context) {
        List<Activity> alive = new ArrayList<>();
        synchronized (this) {
            for (WeakReference<Activity> ref : activities) {
                Activity a = ref.get();
                if (a != null) {
                    alive.add(a);
                }
            }
            activities.clear();
            current = null;
        }
        for (Activity a : alive) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
    }
}
