package com.tortarix.app.buz.notification.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.orhanobut.logger.Logger;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.notification.api.MessageApi;
import com.tortarix.app.buz.notification.model.NotificationContext;
import com.tortarix.app.buz.notification.model.NotificationMessage;
import com.tortarix.app.buz.notification.vm.NotificationMessageRecyclerViewAdapter;
import com.tortarix.nebula.R;
import com.tortarix.nebula.databinding.NotificationActivityBinding;
import com.tortarix.nebula.databinding.NotificationMessageListLayoutBinding;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The notification centre: the user's messages, newest first; pulling reloads them, scrolling to
 * the end loads older ones, and a tap runs the message's action. Leaving it refreshes the unread
 * count, since the server marks the listed messages read.
 */
public class NotificationActivity extends BaseActivity {

    NotificationActivityBinding notificationActivityBinding;
    NotificationMessageListLayoutBinding listBinding;
    NotificationContext notificationContext;
    NotificationMessageRecyclerViewAdapter adapter;

    boolean loaded = false;
    boolean loading = false;
    /**
     * False once a load of older messages brought nothing new.
     */
    boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationContext = new NotificationContext(retrofit.create(MessageApi.class));

        notificationActivityBinding = DataBindingUtil.setContentView(this, R.layout.notification_activity);
        notificationActivityBinding.toolbar.setTitle(R.string.notification_title);
        setSupportActionBar(notificationActivityBinding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        listBinding = NotificationMessageListLayoutBinding.inflate(getLayoutInflater(), notificationActivityBinding.container, true);
        adapter = new NotificationMessageRecyclerViewAdapter(new Action1<NotificationMessage>() {
            @Override
            public void call(NotificationMessage message) {
                notificationManager.openMessage(message);
            }
        }, new Runnable() {
            @Override
            public void run() {
                loadMore();
            }
        });
        listBinding.list.setLayoutManager(new LinearLayoutManager(this));
        listBinding.list.setAdapter(adapter);
        listBinding.list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        listBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests still running when the screen paused were released with its subscriptions.
        loading = false;
        addSubscription(notificationContext.getTotalMessageNotify()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<NotificationMessage>>() {
                    @Override
                    public void call(List<NotificationMessage> messages) {
                        adapter.setMessages(messages);
                    }
                }));
        if (!loaded || listBinding.swipeRefreshLayout.isRefreshing()) {
            reload();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        notificationManager.refreshUnreadCount();
    }

    void reload() {
        hasMore = true;
        listBinding.swipeRefreshLayout.setRefreshing(true);
        load(notificationContext.startReloadMessages());
    }

    void loadMore() {
        if (loading || !hasMore || !loaded) {
            return;
        }
        // Called while the list binds its last row; the result is posted to a later main-loop
        // turn, so the list does not change during its layout pass.
        final int before = notificationContext.getMessages().size();
        load(notificationContext.startLoadMoreMessages().doOnNext(new Action1<List<NotificationMessage>>() {
            @Override
            public void call(List<NotificationMessage> messages) {
                hasMore = messages.size() > before;
            }
        }));
    }

    private void load(Observable<List<NotificationMessage>> request) {
        loading = true;
        addSubscription(request
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<NotificationMessage>>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                        listBinding.swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "消息加载失败");
                        loading = false;
                        listBinding.swipeRefreshLayout.setRefreshing(false);
                        Snackbar.make(getSnackBarRootView(), "消息加载失败, 请下拉重试", 3000).show();
                    }

                    @Override
                    public void onNext(List<NotificationMessage> messages) {
                        loaded = true;
                    }
                }));
    }

    @Override
    public View getSnackBarRootView() {
        return notificationActivityBinding.coordinatorContainer;
    }
}
