/*
 * Tracks the current content-upload status as a stream for the UI. The constructor seeds a
 * BehaviorSubject with a status built from 0, so a subscriber gets a value at once.
 * startWatchContentUploadStatus subscribes to the upload service's query and pushes each non-null
 * result into that subject. The subscription goes into the caller's list, and the list's owner is
 * responsible for unsubscribing it.
 */
package com.tortarix.app.buz.catalog.vm;

import com.orhanobut.logger.Logger;
import com.tortarix.service.command.CommandClient;
import com.tortarix.support.content.model.upload.ContentUploadService;
import com.tortarix.support.content.model.upload.command.UploadStatusResult;
import com.tortarix.support.content.model.upload.command.UploadStatusResultResponse;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class CatalogMainUploadStatusViewModel {

    private final List<Subscription> subscriptionList;
    private final ContentUploadService contentUploadService;
    private final BehaviorSubject<UploadStatusResult> currentUploadStatus;

    public CatalogMainUploadStatusViewModel(List<Subscription> subscriptionList,
                                            CommandClient commandClient) {
        this.subscriptionList = subscriptionList;
        this.contentUploadService = new ContentUploadService(commandClient);
        this.currentUploadStatus = BehaviorSubject.create(new UploadStatusResult(0));
    }

    public Observable<UploadStatusResult> getCurrentUploadStatus() {
        return currentUploadStatus;
    }

    public void startWatchContentUploadStatus() {
        // Each call adds another subscription, so calling it twice watches twice.
        // onBackpressureDrop discards statuses that arrive faster than they are consumed.
        subscriptionList.add(contentUploadService.queryCurrentUploadStatus()
                .onBackpressureDrop()
                .subscribe(new Action1<UploadStatusResultResponse>() {
                    @Override
                    public void call(UploadStatusResultResponse uploadStatusResultResponse) {
                        UploadStatusResult result = uploadStatusResultResponse.response();
                        // A response without a result is skipped, which keeps the last emitted
                        // status.
                        if (result != null) {
                            currentUploadStatus.onNext(result);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed query leaves the last status unchanged.
                        Logger.e(throwable, "查询上传状态失败");
                    }
                }));
    }
}
