package com.tortarix.app.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonObject;
import com.tortarix.nebula.R;
import com.tortarix.nebula.databinding.MainActivityBinding;
import com.tortarix.support.route.model.Action;

/**
 * The launcher. It waits for the code-push update check, then dispatches the configured first
 * action (config.json initAction) to the route queue, which runs it on the screen in front. It stays
 * at the bottom of the stack: a logout (RESTART_APP) runs the start again, a double back
 * (FINISH_WITH_EXIT) ends the app.
 */
public class MainActivity extends BaseActivity {

    public static final String ACTION_PAGE_JUMP = "pageJump";
    public static final String EXTRA_PATH = "path";

    MainActivityBinding binding;

    // A logout from the React screen sends both a RESTART_APP result and a CLEAR_TOP intent (only
    // one of them arrives when that screen was not started by this one): either marks the restart,
    // which onResume runs once.
    private boolean restart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.main_activity);
        // Calls start() once the check is done, whether or not an update was installed.
        codePush.getReactOfflineManager().loadingAppWhileCheckUpdate(this);
    }

    /**
     * Dispatches the configured first action.
     */
    public void start() {
        routeQueueService.addAction(tortarixConfig.getParcelableAction());
    }

    /**
     * Reached with CLEAR_TOP: "pageJump" (back from the Alipay mini program) opens its path, any
     * other intent (a restart after logout) marks the restart.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (ACTION_PAGE_JUMP.equals(intent.getAction())) {
            String path = intent.getStringExtra(EXTRA_PATH);
            if (path == null && intent.getData() != null) {
                path = intent.getData().toString();
            }
            JsonObject args = new JsonObject();
            args.addProperty("path", path);
            routeQueueService.addAction(new Action("web", args));
        } else {
            restart = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (restart) {
            restart = false;
            start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESTART_APP) {
            restart = true;
        } else if (resultCode == FINISH_WITH_EXIT) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
