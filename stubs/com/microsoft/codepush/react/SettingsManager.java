// Stand-in for CodePush's com.microsoft.codepush.react.SettingsManager (not served here): the
// pending-update state, kept in the "CodePush" shared preferences.
package com.microsoft.codepush.react;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsManager {

    private static final String PENDING_UPDATE_KEY = "CODE_PUSH_PENDING_UPDATE";

    private final SharedPreferences mSettings;

    public SettingsManager(Context context) {
        mSettings = context.getSharedPreferences("CodePush", Context.MODE_PRIVATE);
    }

    public void removePendingUpdate() {
        mSettings.edit().remove(PENDING_UPDATE_KEY).commit();
    }
}
