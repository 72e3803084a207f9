package com.tortarix.service.command;

import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.subjects.ReplaySubject;

/**
 * Sends requests through a queue and picks this request's responses out of the shared stream.
 */
public class CommandClient {
    private String tag = "";
    final CommandQueue commandQueue;
    public CommandClient(CommandQueue queue) {
        commandQueue = queue;
    }

    /**
     * The send starts right away, before anyone subscribes, and respNotifier is a PublishSubject.
     * Responses that arrive before the caller subscribes to the returned stream are lost; a send
     * failure is kept until the caller subscribes, since it can come within this call.
     */
    public Observable<CommandRawResponse> execRequest(final CommandRawRequest request) {
        final ReplaySubject<CommandRawResponse> sendFailure = ReplaySubject.create();
        commandQueue.sendRequest(request).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A send failure is turned into a local COMMAND_SEND_ERROR response in the returned
                // stream, so callers see it in the usual way.
                CommandExecuteException executeException = new CommandExecuteException(CommandExecuteException.COMMAND_SEND_ERROR, "发送请求异常");
                sendFailure.onNext(new CommandRawResponse(request.getRequestId(), executeException));
            }

            @Override
            public void onNext(Boolean aBoolean) {

            }
        });
        return commandQueue.respNotifier.filter(new Func1<CommandRawResponse, Boolean>() {
            @Override
            public Boolean call(CommandRawResponse commandRawResponse) {
                return commandRawResponse.getUUIDRequestId().equals(request.getRequestId());
            }
        }).mergeWith(sendFailure);
    }

    public void cancelRequest(UUID requestId) {
        commandQueue.cancelRequest(requestId);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
