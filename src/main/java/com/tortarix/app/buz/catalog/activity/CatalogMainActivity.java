package com.tortarix.app.buz.catalog.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.tortarix.app.TortarixApp;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.catalog.model.CatalogNode;
import com.tortarix.app.buz.catalog.vm.CatalogMainUploadStatusViewModel;
import com.tortarix.app.buz.catalog.vm.CatalogMainViewModel;
import com.tortarix.app.buz.catalog.vm.GroupedCatalogNode;
import com.tortarix.app.buz.catalog.vm.ViewPagerAdaptor;
import com.tortarix.app.buz.notification.activity.NotificationActivity;
import com.tortarix.app.buz.system.activity.SystemInfoActivity;
import com.tortarix.app.util.BadgeUtils;
import com.tortarix.app.vm.SessionViewModel;
import com.tortarix.nebula.R;
import com.tortarix.nebula.databinding.CatalogMainActivityBinding;
import com.tortarix.nebula.databinding.CatalogMenuHeaderBinding;
import com.tortarix.support.content.model.upload.command.UploadStatusResult;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.NopAction;
import com.mikepenz.actionitembadge.library.ActionItemBadge;
import com.mikepenz.actionitembadge.library.utils.BadgeStyle;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Home screen showing catalog nodes as pages in a ViewPager, with a navigation drawer for account
 * actions and a toolbar badge for unread notifications.
 */
public class CatalogMainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    CatalogMainActivityBinding catalogMainActivityBinding;
    CatalogMainViewModel catalogMainViewModel;
    SessionViewModel sessionViewModel;
    CatalogMainUploadStatusViewModel catalogMainUploadStatusViewModel;

    /**
     * Set once a node has been clicked; while true, onResume skips the automatic reload so a
     * return from a child screen keeps the current pages.
     */
    boolean loaded=false;
    List<ImageView> pageIndicatorImageViews;

    /**
     * Bridges clicks from the pager adapter to the view model; the subscription is added in
     * onResume, so clicks made before the first resume are not delivered.
     */
    PublishSubject<CatalogNode> catalogNodePublishSubject;
    MenuItem uploadStatusMenuItem;
    MenuItem mailboxMenu;
    /**
     * Last count pushed to the launcher badge, starting at 0, so the launcher is updated only when
     * the count actually changes.
     */
    int currentBadgeNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageIndicatorImageViews=new ArrayList<>();
        catalogMainViewModel = new CatalogMainViewModel(retrofit, routeQueueService, appSessionManager,jLocalStorage);
        sessionViewModel = new SessionViewModel(appSessionManager, retrofit);
        catalogMainUploadStatusViewModel=new CatalogMainUploadStatusViewModel(subscriptionList,activityCommandClient);
        catalogMainActivityBinding= DataBindingUtil.setContentView(this,R.layout.catalog_main_activity);
        catalogMainActivityBinding.setVm(catalogMainViewModel);

        Toolbar toolbar=catalogMainActivityBinding.toolbar;
        setSupportActionBar(toolbar);
        catalogNodePublishSubject = PublishSubject.create();

        DrawerLayout drawer = catalogMainActivityBinding.drawerLayout;
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Offsets of 100 and 200 pixels position the refresh spinner below the toolbar instead of
        // at the very top.
        catalogMainActivityBinding.swipeRefreshLayout.setProgressViewOffset(true, 100, 200);
        catalogMainActivityBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                catalogMainViewModel.loadNodes();
            }
        });


        NavigationView navigationView = catalogMainActivityBinding.navView;
        CatalogMenuHeaderBinding catalogMenuHeaderBinding=CatalogMenuHeaderBinding.inflate(LayoutInflater.from(navigationView.getContext()));
        catalogMenuHeaderBinding.setSession(sessionViewModel);
        // The drawer header shows the app's own launcher icon, taken from the application info.
        catalogMenuHeaderBinding.imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), TortarixApp.getApp().getApplicationInfo().icon));
        navigationView.addHeaderView(catalogMenuHeaderBinding.getRoot());
        // Forces the session bindings into the header now, so it is not shown empty on the first
        // drawer open.
        catalogMenuHeaderBinding.executePendingBindings();
        navigationView.setNavigationItemSelectedListener(this);
        // Kept so the upload-status subscription can rewrite this item's title.
        uploadStatusMenuItem=navigationView.getMenu().findItem(R.id.upload_status);

        catalogMainActivityBinding.nodeContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onNodePagerSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Subscriptions are added on every resume; they are expected to be released by the base
        // class when the activity pauses, otherwise each resume would stack another observer.
        addSubscription(catalogMainViewModel.getLoadingState().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                catalogMainActivityBinding.swipeRefreshLayout.setRefreshing(aBoolean);
            }
        }));

        addSubscription(catalogMainViewModel.getGroupedCatalogNodes().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GroupedCatalogNode>() {
            @Override
            public void call(GroupedCatalogNode groupedCatalogNode) {
                updateViewAdaptor(groupedCatalogNode);
            }
        }));

        addSubscription(catalogNodePublishSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CatalogNode>() {
            @Override
            public void call(CatalogNode catalogNode) {
                catalogMainViewModel.onCatalogNodeClicked(catalogNode);
                loaded=true;
            }
        }));
        // Forwards a pending notification action to the main route queue exactly once: NopAction
        // is written back first so the same action is not replayed on a later resume. NopAction
        // itself is ignored.
        addSubscription(notificationRouteQueueService.getQueue().subscribe(new Action1<Action>() {
            @Override
            public void call(Action action) {
                if(!action.getAction().equals(NopAction.nopAction.getAction())) {
                    notificationRouteQueueService.addAction(NopAction.nopAction);
                    routeQueueService.addAction(action);
                }
            }
        }));
        // Loads only when no node has been clicked yet; a pull-to-refresh still reloads at any
        // time.
        if(!this.loaded){
            catalogMainViewModel.loadNodes();
        }
        catalogMainUploadStatusViewModel.startWatchContentUploadStatus();
        // Status updates can arrive faster than the UI consumes them; extra ones are dropped and
        // only the latest delivered value sets the title.
        addSubscription(catalogMainUploadStatusViewModel.getCurrentUploadStatus().onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UploadStatusResult>() {
            @Override
            public void call(UploadStatusResult s) {
                String uploadingStatuFormat= getResources().getString(R.string.catalog_menu_upload_format);
                String uploadEmpty=getResources().getString(R.string.catalog_menu_upload_empty);
                // A count of 0 or less shows the empty text; a positive count is formatted into
                // the template, for example 3 gives the format string with 3.
                String title=s.getCount()>0?String.format(Locale.CHINESE,uploadingStatuFormat,s.getCount()):uploadEmpty;

                uploadStatusMenuItem.setTitle(title);
            }
        }));
        addSubscription(notificationManager.getUnreadCountNotify().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer badgeCount) {
                // Launcher badge writes can be costly, so they are skipped when the count is
                // unchanged; the mailbox icon is refreshed every time.
                if(currentBadgeNum!=badgeCount) {
                    BadgeUtils.setBadgeCount(CatalogMainActivity.this, badgeCount);
                    currentBadgeNum = badgeCount;
                }
                updateMailboxBadge(badgeCount);
            }
        }));
    }

    /**
     * Caps the displayed number at 99, so 150 unread shows as 99. A count of 0 hides the count on
     * the existing badge. mailboxMenu is null until the options menu is created.
     */
    protected void updateMailboxBadge(Integer unreadCount){
        // Colors are ARGB with alpha B2, about 70% opacity.
        int backgroundColor=Color.parseColor("#B2FF4444");
        int badgeColor=Color.parseColor("#B2CC0000");
        BadgeStyle.Style style = BadgeStyle.Style.DEFAULT;
        BadgeStyle badgeStyle= new BadgeStyle(style, R.layout.notification_menu_layout, backgroundColor, badgeColor, Color.WHITE);

        if(unreadCount>0) {
            Integer max = 99;
            int count = unreadCount > max ? max : unreadCount;
            ActionItemBadge.update(CatalogMainActivity.this, mailboxMenu, GoogleMaterial.Icon.gmd_mail_outline, badgeStyle, count);
        } else {
            ActionItemBadge.update(CatalogMainActivity.this, mailboxMenu, GoogleMaterial.Icon.gmd_mail_outline, badgeStyle, Integer.MIN_VALUE);
        }
    }

    /**
     * Only closes an open drawer; super is never called, so back never leaves this screen and
     * logout is the way out.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = catalogMainActivityBinding.drawerLayout;
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public View getSnackBarRootView() {
        return catalogMainActivityBinding.coordinatorContainer;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.catalog_main_menu, menu);
        mailboxMenu=menu.findItem(R.id.action_notifications);
        updateMailboxBadge(currentBadgeNum);
        return true;
    }

    /**
     * Rebuilds the dot indicators, one per group, with the first one focused, then swaps in a new
     * adapter, which returns the pager to page 0 to match the indicators.
     */
    private void updateViewAdaptor(GroupedCatalogNode groupedCatalogNode) {
        // page indicators
        pageIndicatorImageViews.clear();
        catalogMainActivityBinding.pageIndicators.removeAllViews();
        for (int i = 0; i < groupedCatalogNode.getGroupedNodes().size(); i++) {
            ImageView imageView = new ImageView(CatalogMainActivity.this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 0, 5, 0);
            imageView.setLayoutParams(layoutParams);
            if (i == 0) {
                imageView.setImageResource(R.drawable.page_indicator_focused_d);
            } else {
                imageView.setImageResource(R.drawable.page_indicator_unfocused_d);
            }
            pageIndicatorImageViews.add(imageView);
            catalogMainActivityBinding.pageIndicators.addView(imageView);
        }
        ViewPagerAdaptor adaptor = new ViewPagerAdaptor(LayoutInflater.from(catalogMainActivityBinding.nodeContainer.getContext()), groupedCatalogNode,catalogNodePublishSubject,contentImageService);
        catalogMainActivityBinding.nodeContainer.setAdapter(adaptor);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.change_password) {
            // Opens the password page through the "Web" route with a path argument.
            Action action=new Action();
            action.setAction("Web");
            JsonObject args=new JsonObject();
            args.addProperty("path","/user_info/password.html");
            action.setArgs(args);
            routeQueueService.addAction(action);
        } else if (id == R.id.logout) {
            // Logout runs on the io scheduler. On success it sets RESTART_APP as the result,
            // clears notification and session state, and finishes; on failure a 5-second snackbar
            // with a close action explains the error.
            catalogMainViewModel.logout().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if(aBoolean){
                        CatalogMainActivity.this.setResult(RESTART_APP);
                        notificationManager.logout();
                        jSessionLocalStorage.clear();
                        finish();
                    }else {
                        // Message: logout failed, please try again later. The action label means
                        // close.
                        String msg="登出失败, 请稍后再试";
                        final Snackbar snackbar=Snackbar.make(catalogMainActivityBinding.coordinatorContainer,msg,5000);
                        snackbar.setAction("关闭", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                snackbar.dismiss();
                            }
                        }).show();
                    }
                }
            });
        }else if(id == R.id.system_info){
            Intent intent=new Intent(CatalogMainActivity.this, SystemInfoActivity.class);
            startActivityForResult(intent,1);
        }

        // The drawer is closed for every item, including those not handled above.
        DrawerLayout drawer = catalogMainActivityBinding.drawerLayout;
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == R.id.action_notifications) {
            Intent intent=new Intent(CatalogMainActivity.this, NotificationActivity.class);
            startActivityForResult(intent,0);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps exactly one indicator focused: the one at the selected pager position.
     */
    protected void onNodePagerSelected(int position){
        for (int i = 0; i < pageIndicatorImageViews.size(); i++) {
            ImageView imageView = pageIndicatorImageViews.get(i);
            if (i == position) {
                imageView.setImageResource(R.drawable.page_indicator_focused_d);
            } else {
                imageView.setImageResource(R.drawable.page_indicator_unfocused_d);
            }
        }
    }
}
