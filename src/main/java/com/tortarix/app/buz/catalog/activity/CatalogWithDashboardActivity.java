/*
 * Hosts the main screen after sign-in: a toolbar titled with the user's name, a navigation drawer,
 * a list of catalog nodes and a pager of dashboards. onCreate builds the session, dashboard,
 * upload-status and node view models, binds them to the layout, and runs an upgrade check at most
 * once per app session. Each onResume subscribes through addSubscription to routed notification
 * actions, upload status, the unread count and dashboard data, then reattaches the node list. The
 * unread count feeds both the launcher badge and the toolbar mailbox badge, and drawer items lead
 * to a password web page, logout or system information.
 */
package com.tortarix.app.buz.catalog.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.xiaoneng.uiapi.Ntalker;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.tortarix.app.TortarixApp;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.catalog.vm.AppCatalogLimitedNodeViewModel;
import com.tortarix.app.buz.catalog.vm.CatalogMainUploadStatusViewModel;
import com.tortarix.app.buz.catalog.vm.DashboardLoader;
import com.tortarix.app.buz.catalog.vm.DashboardPageAdapter;
import com.tortarix.app.buz.dashboard.model.Dashboard;
import com.tortarix.app.buz.dashboard.vm.DashboardViewModel;
import com.tortarix.app.buz.notification.activity.NotificationActivity;
import com.tortarix.app.buz.system.activity.SystemInfoActivity;
import com.tortarix.app.buz.upgrade.api.AppUpgradeApi;
import com.tortarix.app.buz.upgrade.helper.UpgradeHelper;
import com.tortarix.app.buz.upgrade.model.AppUpgradeInfo;
import com.tortarix.app.util.BadgeUtils;
import com.tortarix.app.util.NotificationsUtils;
import com.tortarix.app.vm.AppBarStateChangeListener;
import com.tortarix.app.vm.SessionViewModel;
import com.tortarix.nebula.R;
import com.tortarix.nebula.databinding.CatalogMenuHeaderBinding;
import com.tortarix.nebula.databinding.CatalogWithDashboardActivityBinding;
import com.tortarix.support.auth.model.AppSession;
import com.tortarix.support.content.model.upload.command.UploadStatusResult;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.NopAction;
import com.tortarix.support.viewhelper.ExitManager;
import com.tortarix.support.xiaoneng.XiaonengService;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.mikepenz.actionitembadge.library.ActionItemBadge;
import com.mikepenz.actionitembadge.library.utils.BadgeStyle;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.chromium.base.Log;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class CatalogWithDashboardActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Generated binding for the activity layout; every view reference in the class goes through
     * it, so it must exist before setupNavigationView or any onResume work runs.
     */
    CatalogWithDashboardActivityBinding catalogWithDashboardActivityBinding;

    /**
     * Starts as true and is pushed true only while the app bar is fully expanded, false otherwise;
     * the dashboard pages receive it through DashboardPageAdapter.
     */
    BehaviorSubject<Boolean> ptrStatus = BehaviorSubject.create(true);

    AppCatalogLimitedNodeViewModel nodeViewModel;

    //未读消息数量
    int currentBadgeNum;

    SessionViewModel sessionViewModel;

    /**
     * Toolbar notifications item; it stays null until onCreateOptionsMenu runs, and
     * updateMailboxBadge draws its badge.
     */
    MenuItem mailboxMenu;

    /**
     * Drawer item whose title shows the pending upload count; it is looked up in
     * setupNavigationView and retitled by the upload-status subscriber in onResume.
     */
    MenuItem uploadStatusMenuItem;

    CatalogMainUploadStatusViewModel catalogMainUploadStatusViewModel;

    DashboardViewModel dashboardViewModel;

    AppUpgradeApi appUpgradeApi;

    UpgradeHelper upgradeHelper;


    /**
     * The view models are built before setContentView because the binding receives the dashboard
     * and session models right after inflation, and the toolbar title is read from the session
     * model at that moment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        sessionViewModel = new SessionViewModel(appSessionManager, retrofit);

        dashboardViewModel = new DashboardViewModel(appSessionManager, retrofit, jSessionLocalStorage);

        catalogMainUploadStatusViewModel = new CatalogMainUploadStatusViewModel(subscriptionList, activityCommandClient);

        nodeViewModel = new AppCatalogLimitedNodeViewModel(jSessionLocalStorage, retrofit, appSessionManager, routeQueueService, this, 8);

        catalogWithDashboardActivityBinding = DataBindingUtil.setContentView(this, R.layout.catalog_with_dashboard_activity);
        catalogWithDashboardActivityBinding.setDashboard(dashboardViewModel);
        catalogWithDashboardActivityBinding.setSession(sessionViewModel);
        catalogWithDashboardActivityBinding.toolbar.setTitle(sessionViewModel.getUserFullName().get());
        setSupportActionBar(catalogWithDashboardActivityBinding.toolbar);

        setupNavigationView();

        // Only EXPANDED emits true; COLLAPSED and every intermediate state emit false.
        catalogWithDashboardActivityBinding.appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    ptrStatus.onNext(true);
                } else if (state == State.COLLAPSED) {
                    ptrStatus.onNext(false);
                } else {
                    ptrStatus.onNext(false);
                }
            }
        });
        NotificationsUtils.checkNotificationEnable(this);
        upgradeHelper = new UpgradeHelper(this);
        // Runs last, after the helper it depends on has been created.
        upgradeIfNeeded();
    }


    /**
     * Asks the server whether an upgrade exists and, when the reply qualifies, requests storage
     * write permission before handing the reply to upgradeHelper.
     */
    private void upgradeIfNeeded() {

        final AppSession appSession = this.appSessionManager.getAppSession();

        if (appSession.getHasCheckUpgrade()) {
            return;
        }
        // The flag is set before the request and before the version check, so a failed request or
        // a missing version name still counts as checked, and no retry happens in the same
        // session.
        appSession.setHasCheckUpgrade(true);

        this.appUpgradeApi = this.retrofit.create(AppUpgradeApi.class);

        String currentVersionName = TortarixApp.getApp().getVersionName();

        if (currentVersionName == null) {
            return;
        }

        Subscriber<AppUpgradeInfo> subscriber = new Subscriber<AppUpgradeInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.d("upgradeIfNeeded", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(final AppUpgradeInfo appUpgradeInfo) {

                Log.d("upgradeIfNeeded", appUpgradeInfo.toString());

                // Only the values 0 and 1 take the upgrade path; any other value is just logged.
                if (appUpgradeInfo.forced == 0 || appUpgradeInfo.forced == 1) {

                    final Activity thisActivity = CatalogWithDashboardActivity.this;

                    Dexter.withActivity(CatalogWithDashboardActivity.this)
                            .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {

                                    // doUpgrade runs only when the permission is granted. A
                                    // permanent denial shows a dialog that can open this app's
                                    // details page in system settings, and any other denial does
                                    // nothing further.
                                    if (report.areAllPermissionsGranted()) {

                                        upgradeHelper.doUpgrade(appUpgradeInfo);

                                    } else if (report.isAnyPermissionPermanentlyDenied()) {

                                        // show alert dialog navigating to Settings

                                        final AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(thisActivity);
                                        mAlertDialog.setTitle("提示");
                                        mAlertDialog.setMessage("使用这个功能需要去设置里授权");
                                        mAlertDialog.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                dialog.dismiss();

                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                // The package URI scopes the settings screen to this
                                                // app.
                                                Uri uri = Uri.fromParts("package", thisActivity.getPackageName(), null);
                                                intent.setData(uri);
                                                thisActivity.startActivity(intent);


                                            }
                                        });
                                        mAlertDialog.setNegativeButton("不了", null);
                                        mAlertDialog.show();
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, final PermissionToken token) {
                                    final AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(thisActivity);
                                    mAlertDialog.setTitle("提示");
                                    mAlertDialog.setMessage("使用这个功能需要授权");
                                    mAlertDialog.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            token.continuePermissionRequest();

                                        }
                                    });
                                    mAlertDialog.setNegativeButton("不了", null);
                                    mAlertDialog.show();
                                }
                            })
                            .check();

                } else {

                    Log.d("upgradeIfNeeded", "不需要更新");
                }
            }
        };
        // The network call runs on the io scheduler, and the subscriber, which may show dialogs,
        // runs on the main thread.
        appUpgradeApi.appUpgrade(currentVersionName, 1, "nebula")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Wires the hamburger toggle to the drawer and adds a header bound to the session model;
     * uploadStatusMenuItem is cached here for the onResume subscriber.
     */
    protected void setupNavigationView() {
        DrawerLayout drawerLayout = catalogWithDashboardActivityBinding.drawerLayout;

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, catalogWithDashboardActivityBinding.toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawerLayout.addDrawerListener(toggle);
        // Aligns the toggle icon with the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navView = catalogWithDashboardActivityBinding.navView;

        CatalogMenuHeaderBinding headerBinding = CatalogMenuHeaderBinding.inflate(LayoutInflater.from(navView.getContext()));
        headerBinding.setSession(sessionViewModel);
        headerBinding.imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), TortarixApp.getApp().getApplicationInfo().icon));
        navView.addHeaderView(headerBinding.getRoot());
        // Applies the header bindings immediately instead of waiting for the next frame.
        headerBinding.executePendingBindings();

        navView.setNavigationItemSelectedListener(this);

        uploadStatusMenuItem = navView.getMenu().findItem(R.id.upload_status);

    }

    /**
     * All subscriptions are created again on every resume through addSubscription and
     * subscriptionList, then dashboards reload and the node list is reattached.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //设置小能客服
        if (xiaonengService == null) {
            // The setup runs only while xiaonengService is still null, so later resumes skip it.
            xiaonengSet();
        }
        addSubscription(notificationRouteQueueService.getQueue().subscribe(new Action1<Action>() {
            @Override
            public void call(Action action) {
                // Any action other than the no-op goes to routeQueueService, and the no-op is then
                // pushed into the notification queue; because this check skips no-op actions, that
                // push is never forwarded.
                if (!action.getAction().equals(NopAction.nopAction.getAction())) {
                    notificationRouteQueueService.addAction(NopAction.nopAction);
                    routeQueueService.addAction(action);
                }
            }
        }));

        //订阅内容上传状态
        catalogMainUploadStatusViewModel.startWatchContentUploadStatus();
        // Watching starts before this subscription. onBackpressureDrop discards status updates
        // that arrive while the previous one is still waiting for the main thread.
        addSubscription(catalogMainUploadStatusViewModel
                .getCurrentUploadStatus()
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UploadStatusResult>() {
                    @Override
                    public void call(UploadStatusResult s) {
                        //小标题显示未上传数量
                        String title = CatalogWithDashboardActivity.this.getResources().getString(R.string.catalog_menu_upload_format);
                        String uploadTitle = CatalogWithDashboardActivity.this.getResources().getString(R.string.catalog_menu_upload_empty);
                        // Example: a count of 3 fills the format string with 3 using Chinese
                        // locale rules, while a count of 0 keeps the empty-state title.
                        if (s.getCount().intValue() > 0) {
                            uploadTitle = String.format(Locale.CHINESE, title, s.getCount());
                        }
                        uploadStatusMenuItem.setTitle(uploadTitle);
                    }
                })
        );

        addSubscription(
                notificationManager.getUnreadCountNotify()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer badgeCount) {

                        //设置badge
                        if (currentBadgeNum != badgeCount) {
                            // The launcher badge is rewritten only when the count changes: 5
                            // followed by 5 again sets it once. The mailbox badge below is
                            // refreshed on every emission.
                            BadgeUtils.setBadgeCount(CatalogWithDashboardActivity.this, badgeCount);
                            CatalogWithDashboardActivity.this.currentBadgeNum = badgeCount;
                        }
                        //设置菜单信箱的Badge
                        CatalogWithDashboardActivity.this.updateMailboxBadge(badgeCount);
                    }
                })
        );

        // Dashboard loading starts only after activityResume has received the current subscription
        // list.
        dashboardViewModel.activityResume(subscriptionList);

        bindDashboardData();

        // The node list is attached to the RecyclerView again on each resume, with the same
        // subscription list as the other subscriptions.
        nodeViewModel.attachToRecyclerView(catalogWithDashboardActivityBinding.nodes, subscriptionList);
    }


    /**
     * Subscribes to the dashboard load stream on the main thread. Each emitted list rebuilds the
     * pager, and errors are only logged.
     */
    protected void bindDashboardData() {

        Subscriber<List<Dashboard>> subscriber = new Subscriber<List<Dashboard>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e, "dashboard load erro");
            }

            @Override
            public void onNext(List<Dashboard> dashboards) {
                updateByDashboardList(dashboards);
            }
        };

        addSubscription(dashboardViewModel.load()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * A null list leaves the current pager untouched. The list is copied before it reaches
     * DashboardPageAdapter, and the DashboardLoader callback calls this method again, so a reload
     * triggered from a page replaces the whole adapter.
     */
    private void updateByDashboardList(List<Dashboard> dashboards) {
        if (dashboards == null) {
            return;
        }

        ArrayList<Dashboard> dashboardList = new ArrayList<>(dashboards.size());
        dashboardList.addAll(dashboards);
        DashboardLoader load = new DashboardLoader(dashboardViewModel, new DashboardLoader.DashboardLoaded() {
            @Override
            public void onDashboardLoaded(List<Dashboard> dashboardList) {
                updateByDashboardList(dashboardList);
            }
        });
        catalogWithDashboardActivityBinding.viewpager.setAdapter(new DashboardPageAdapter(dashboardList, routeQueueService, load, ptrStatus, dashboardViewModel));

        TabLayout tab = catalogWithDashboardActivityBinding.tab;
        // Tabs appear only with two or more dashboards: three dashboards give three tabs, while
        // one or none hides the tab strip.
        if (dashboardList.size() > 1) {
            tab.setupWithViewPager(catalogWithDashboardActivityBinding.viewpager);
            tab.setVisibility(View.VISIBLE);
        } else {
            tab.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the drawer if it is open and otherwise does nothing; leaving the screen goes through
     * the double-press check in onKeyUp.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = catalogWithDashboardActivityBinding.drawerLayout;
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public View getSnackBarRootView() {
        // This is the same container that the logout failure snackbar attaches to.
        return catalogWithDashboardActivityBinding.coordinatorContainer;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.catalog_main_menu, menu);
        mailboxMenu = menu.findItem(R.id.action_notifications);
        updateMailboxBadge(currentBadgeNum);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId(); //图标
        // Opens the notification list with request code 0; other items fall through to the
        // superclass.
        if (id == R.id.action_notifications) {
            Intent activityIntent = new Intent(this, NotificationActivity.class);
            startActivityForResult(activityIntent, 0);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A released back key is always consumed here. ExitManager decides whether this press
        // confirms the exit: without confirmation only a toast shows, with it the activity sets
        // FINISH_WITH_EXIT and finishes, and a NullPointerException during that step ends the
        // process.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ExitManager.exitManager().shouldExit()) {
                try {
                    this.setResult(BaseActivity.FINISH_WITH_EXIT);
                    this.finish();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    System.exit(0);
                }
            } else {
                Toast.makeText(this, "再点击一次返回退出程序", Toast.LENGTH_LONG).show();
            }

            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Changing the password routes a Web action carrying a path argument through
        // routeQueueService.
        if (id == R.id.change_password) {
            //修改密码
            Action modifyPasswordAction = new Action();
            modifyPasswordAction.setAction("Web");
            JsonObject args = new JsonObject();
            args.addProperty("path", "/user_info/password.html");
            modifyPasswordAction.setArgs(args);
            routeQueueService.addAction(modifyPasswordAction);
        } else if (id == R.id.logout) {
            //退出当前账户
            notificationManager.imLogout()
                    .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(Boolean aBoolean) {
                            // The session logout runs after the IM logout whatever Boolean the IM
                            // logout emitted, and it runs on the io scheduler.
                            return CatalogWithDashboardActivity.this.sessionViewModel.logout().subscribeOn(Schedulers.io());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            // Only a true result clears local state, in this order: RESTART_APP
                            // result, notification and customer-service logout, local session
                            // storage, then finish. A false result shows a 5000 ms snackbar with a
                            // close action.
                            if (aBoolean) {
                                CatalogWithDashboardActivity.this.setResult(BaseActivity.RESTART_APP);
                                notificationManager.logout();
                                XiaonengService.setIsOpen(false);
                                Ntalker.getBaseInstance().logout();
                                CatalogWithDashboardActivity.this.jSessionLocalStorage.clear();
                                CatalogWithDashboardActivity.this.finish();
                            } else {
                                final Snackbar snackbar = Snackbar.make(
                                        CatalogWithDashboardActivity.this.catalogWithDashboardActivityBinding.coordinatorContainer, "登出失败, 请稍后再试", 5000);
                                snackbar.setAction("关闭", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        snackbar.dismiss();
                                    }
                                }).show();
                            }
                        }
                    });

        } else if (id == R.id.system_info) {
            // System information opens with request code 1.
            final Intent intent = new Intent(this, SystemInfoActivity.class);
            startActivityForResult(intent,1);
        }

        // The drawer closes after every item, including unhandled ones, and returning true marks
        // the item as selected.
        DrawerLayout drawerLayout = catalogWithDashboardActivityBinding.drawerLayout;
        drawerLayout.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * mailboxMenu is set only in onCreateOptionsMenu, which applies the count that arrived before
     * the menu existed.
     */
    protected void updateMailboxBadge(Integer badgeCount) {
        //未读消息非0的情况显示数量
        //如果大于99显示99
        BadgeStyle badgeStyle = new BadgeStyle(BadgeStyle.Style.DEFAULT, R.layout.notification_menu_layout, Color.parseColor("#B2FF4444"), Color.parseColor("#B2CC0000"), Color.WHITE);
        // Counts above 99 show 99, so 150 shows 99 and 42 shows 42. A count of zero or less passes
        // null to hide the number.
        if (badgeCount > 0) {
            Integer badgeText = badgeCount <= 99 ? badgeCount : 99;
            ActionItemBadge.update(this, mailboxMenu, GoogleMaterial.Icon.gmd_mail_outline, badgeStyle, badgeText);
        } else {
            //否则隐藏
            ActionItemBadge.update(this, mailboxMenu, GoogleMaterial.Icon.gmd_mail_outline, badgeStyle, null);
        }
    }

}
