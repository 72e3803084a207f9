/*
 * Keeps a paged, growing list of notification messages loaded through MessageApi and publishes it
 * through a BehaviorSubject. A cursor (lastMessageId) chooses between a first-page request and a
 * request after a given message. The start methods run the request on the io scheduler, then merge
 * the page into messages on the main thread. The plain methods only return the reversed page.
 */
package com.tortarix.app.buz.notification.model;

import com.tortarix.app.buz.notification.api.MessageApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class NotificationContext {

    /**
     * Paging cursor. Null means request the first page. Otherwise it holds the id of the last
     * element of the last merged, reversed page.
     */
    Integer lastMessageId = null;
    List<NotificationMessage> messages;
    MessageApi api;

    /**
     * Sent unchanged with every request. Protected so subclasses can change the filter or page
     * size.
     */
    protected Boolean readMode = true;
    protected Integer perPage = 20;

    /**
     * Replays the latest list to new subscribers. It always emits the same mutable messages list,
     * not a copy.
     */
    BehaviorSubject<List<NotificationMessage>> totalMessageNotify = BehaviorSubject.create();

    public NotificationContext(MessageApi api) {
        this.api = api;
        messages = new ArrayList<>();
    }

    public Observable<List<NotificationMessage>> startLoadMoreMessages() {
        // Switches to the main thread before mutating messages, as the reload path does.
        return loadMoreMessages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<NotificationMessage>, List<NotificationMessage>>() {
                    @Override
                    public List<NotificationMessage> call(List<NotificationMessage> moreMessages) {
                        // An empty page leaves the cursor and the list unchanged and emits
                        // nothing, but still returns the current list.
                        if (moreMessages.size() > 0) {
                            // Pages arrive reversed, so for server items with ids 10, 11, 12 the
                            // reversed page is 12, 11, 10 and the cursor becomes 10.
                            NotificationMessage message = moreMessages.get(moreMessages.size() - 1);
                            lastMessageId = message.getId();
                            messages.addAll(moreMessages);
                            totalMessageNotify.onNext(messages);
                        }
                        return messages;
                    }
                });
    }

    public Observable<List<NotificationMessage>> startReloadMessages() {
        // Cleared right away on the calling thread, before the request is even subscribed.
        messages.clear();
        lastMessageId = null;
        return reloadMessages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<NotificationMessage>, List<NotificationMessage>>() {
                    @Override
                    public List<NotificationMessage> call(List<NotificationMessage> totalMessages) {
                        if (totalMessages.size() > 0) {
                            lastMessageId = totalMessages.get(totalMessages.size() - 1).getId();
                            messages.addAll(totalMessages);
                        } else {
                            // An empty reload still notifies below, so observers see the emptied
                            // list.
                            lastMessageId = null;
                        }
                        totalMessageNotify.onNext(messages);
                        return messages;
                    }
                });
    }

    /**
     * Resetting the cursor makes loadMoreMessages request the first page.
     */
    public Observable<List<NotificationMessage>> reloadMessages() {
        lastMessageId = null;
        return loadMoreMessages();
    }

    public Observable<List<NotificationMessage>> loadMoreMessages() {
        Observable<MessageLoadResp> requestObs = null;
        // The four-argument form passes the cursor and a true flag to fetch the page that follows
        // that message.
        if (lastMessageId != null) {
            requestObs = api.loadMessages(perPage, readMode, lastMessageId, true);
        } else {
            requestObs = api.loadMessages(perPage, readMode);
        }

        return requestObs.map(new Func1<MessageLoadResp, List<NotificationMessage>>() {
            @Override
            public List<NotificationMessage> call(MessageLoadResp messageLoadResp) {
                return messageLoadResp.getItems();
            }
        }).map(new Func1<List<NotificationMessage>, List<NotificationMessage>>() {
            @Override
            public List<NotificationMessage> call(List<NotificationMessage> notificationMessages) {
                // Reverses the response's list in place and returns that same list.
                Collections.reverse(notificationMessages);
                return notificationMessages;
            }
        });

    }

    /**
     * Returns the live list, so changes made by callers show up here and in later notifications.
     */
    public List<NotificationMessage> getMessages() {
        return messages;
    }

    /**
     * Lets subclasses re-emit the list after editing it directly.
     */
    protected void notifyMessageChange() {
        totalMessageNotify.onNext(messages);
    }

    public BehaviorSubject<List<NotificationMessage>> getTotalMessageNotify() {
        return totalMessageNotify;
    }

}
