/*
 * Stores two settings from args, eguan_key and eguan_upload_url, through
 * AppSessionManager.recordEguaninfo, then emits one Stop result. execute fetches the manager and
 * keeps it in a field that initEguanAnalysys reads, so the two methods share state on one
 * processor instance, and each later execute replaces it. No scheduler is set, so the work runs on
 * the subscribing thread.
 */
package com.tortarix.support.route.model.actionprocessor;

import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.model.ActionResult;

import rx.Observable;
import rx.Subscriber;

public class RecordConfigProcessor implements BaseProcessor {

    /**
     * Set on each execute call; initEguanAnalysys needs it to be set first.
     */
    private AppSessionManager appSessionManager;

    @Override
    public Observable<ActionResult> execute(final ActionProcessor actionProcessor, final Action action) {
        appSessionManager = actionProcessor.getActionContext().getAppSessionManager();
        return Observable.create(new Observable.OnSubscribe<ActionResult>() {
            @Override
            public void call(Subscriber<? super ActionResult> subscriber) {
                // Both keys are required. If either is missing, get returns null and getAsString
                // throws before anything is stored.
                String eguanKey = action.getArgs().get("eguan_key").getAsString();
                String eguanUploadUrl = action.getArgs().get("eguan_upload_url").getAsString();
                appSessionManager.recordEguaninfo(eguanKey,eguanUploadUrl);

                initEguanAnalysys(actionProcessor);

                subscriber.onNext(new ActionResult());
                subscriber.onCompleted();
            }
        });
    }

    // Reads back the stored settings and the application context; nothing is initialized with them.
    private void initEguanAnalysys(ActionProcessor actionProcessor) {
        appSessionManager.getAppSession().getEguanAppKey();
        appSessionManager.getAppSession().getEguanUploadUrl();

        actionProcessor.getActionContext().getActivity().getApplicationContext();
    }
}
