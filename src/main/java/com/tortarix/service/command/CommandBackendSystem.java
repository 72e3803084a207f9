/*
 * Runs on the service side behind the binder. execRequest looks up a handler by the request's
 * namespace, subscribes to the Observable from its exec, and turns each string, the completion and
 * any error into a CommandRawResponse. Responses are not returned through the binder; they are
 * broadcast by CommandQueue.sendRawResponse, keyed by the request id. Live subscriptions are kept
 * in requests under the id string so cancelRequest can unsubscribe them. The constructor registers
 * only an UploadCommandHandler.
 */
package com.tortarix.service.command;

import android.content.Context;
import android.os.RemoteException;

import com.tortarix.support.content.model.upload.UploadManager;
import com.tortarix.support.content.model.upload.command.UploadCommandHandler;

import java.util.HashMap;
import java.util.UUID;

import rx.Subscriber;
import rx.Subscription;

public class CommandBackendSystem extends ICommandSystemInterface.Stub {
    /**
     * Maps a namespace to its handler. Registering a second handler for the same namespace
     * replaces the first.
     */
    final HashMap<String, ICommandHandler> comamndHandlers;
    /**
     * Maps the request id string to the subscription of a running request. Every access is inside
     * synchronized(requests).
     */
    final HashMap<String, Subscription> requests;
    public CommandBackendSystem(Context context, UploadManager uploadManager) {
        this.context = context;
        this.comamndHandlers = new HashMap<>();
        this.requests = new HashMap<>();

        addCommandHandler(new UploadCommandHandler(uploadManager));
    }

    Context context;

    public void addCommandHandler(ICommandHandler handler) {
        comamndHandlers.put(handler.getCommandNamespace(), handler);
    }

    @Override
    public void execRequest(final CommandRawRequest request) throws RemoteException {
        // A request whose namespace has no handler gets one COMMAND_HANDLER_NOT_FOUND error
        // response and is never stored in requests.
        if(comamndHandlers.containsKey(request.getCommandNamespace())) {
            Subscription subscription = comamndHandlers.get(request.getCommandNamespace())
                    .exec(request)
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            // Completion is reported with the id-only constructor, which gives
                            // responseCode 0, and then the stored subscription is dropped.
                            sendCommandResult(new CommandRawResponse(request.requestId));
                            removeRequest(request.requestId);
                        }

                        @Override
                        public void onError(Throwable error) {
                            // A CommandExecuteException is sent unchanged. Any other throwable is
                            // wrapped as COMMAND_PROCESS_ERROR using its localized message, so
                            // clients always receive a CommandExecuteException.
                            if(error instanceof CommandExecuteException) {
                                CommandExecuteException executeException = (CommandExecuteException)error;
                                sendCommandResult(new CommandRawResponse(request.requestId, executeException));
                            } else {
                                CommandExecuteException executeException = new CommandExecuteException(
                                        CommandExecuteException.COMMAND_PROCESS_ERROR,
                                        error.getLocalizedMessage()
                                );
                                sendCommandResult(new CommandRawResponse(request.requestId, executeException));
                            }

                            removeRequest(request.requestId);
                        }

                        @Override
                        public void onNext(String s) {
                            // Each emitted string becomes its own body response with responseCode
                            // 1, so one request can produce several responses.
                            sendCommandResult(new CommandRawResponse(request.requestId, s));
                        }
                    });
            synchronized (requests) {
                // The key is the UUID's string form, the same form removeRequest and cancelRequest
                // use, so a client's cancel finds this entry.
                requests.put(request.getRequestId().toString(), subscription);
            }
        } else {
            CommandExecuteException executeException = new CommandExecuteException(
                    CommandExecuteException.COMMAND_HANDLER_NOT_FOUND,
                    String.format("CommandNamespace[%s]对应的Handler没有发现", request.getCommandNamespace())
            );
            sendCommandResult(new CommandRawResponse(request.requestId, executeException));
        }
    }

    @Override
    public void cancelRequest(String requestId) throws RemoteException {
        // An id that is not stored, for example one that already finished, does nothing.
        removeRequest(requestId);
    }

    private void removeRequest(UUID requestId) {
        removeRequest(requestId.toString());
    }

    private void removeRequest(String requestIdString) {
        synchronized (requests) {
            if(requests.containsKey(requestIdString)) {
                Subscription subscription = requests.get(requestIdString);
                // The subscription is unsubscribed only if it is still active. The map entry is
                // removed in both cases.
                if (!subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
                requests.remove(requestIdString);
            }
        }
    }

    public void sendCommandResult(CommandRawResponse result) {
        // Responses go back as a broadcast restricted to this app's package, which the client's
        // CommandQueue receiver picks up.
        CommandQueue.sendRawResponse(this.context, result);
    }

    public class CommandHandlerNotFound extends RemoteException {
        public CommandHandlerNotFound(String message) {
            super(message);
        }
    }
}
