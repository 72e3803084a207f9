// Stand-in for androidx.appcompat.app.ActionBarDrawerToggle: the support library 28.0.0 class
// android.support.v7.app.ActionBarDrawerToggle, taking the framework-based androidx Toolbar.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {

    /**
     * The drawer arrow goes through the activity's framework action bar (the toolbar, once
     * setSupportActionBar has run) as its up indicator; the toolbar's navigation click opens and
     * closes the drawer.
     */
    public ActionBarDrawerToggle(Activity activity, final DrawerLayout drawerLayout, Toolbar toolbar,
                                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        android.app.ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            // The up indicator is only shown with home-as-up on.
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            toolbar.setNavigationIcon(getDrawerArrowDrawable());
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike androidx, which toggles only while the drawer indicator is enabled and
                // honours the drawer lock mode, this listener always toggles the start drawer.
                if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
    }
}
