/*
 * Client end of the command channel. It sends each request to the bound service's interface, and
 * receives responses as broadcasts carrying Gson JSON. These are parsed and pushed on
 * respNotifier, where CommandClient filters them by request id. The constructor starts binding
 * right away. This object is also the receiver, registered once on the first sendRequest.
 */
package com.tortarix.service.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.RemoteException;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class CommandQueue extends BroadcastReceiver {
    /**
     * The action and extra key are shared by sendRawResponse on the service side and onReceive
     * here, so both ends must use the same values.
     */
    public static String COMMAND_SEND_RAW_RESPONSE_ACTION = "com.tortarix.service.send_raw_response";
    public static String COMMAND_RAW_RESPONSE = "raw_response";

    Context context;
    CommandBackendSystemConnection commandBackendSystemConnection;
    /**
     * A PublishSubject does not replay, so only responses that arrive while someone is subscribed
     * are delivered.
     */
    PublishSubject<CommandRawResponse> respNotifier;
    Boolean broadCastReceiverHooked = false;

    public static void sendRawResponse(final Context context, final CommandRawResponse rawResponse) {
        Intent intent = new Intent();
        intent.setAction(COMMAND_SEND_RAW_RESPONSE_ACTION);
        // setPackage limits delivery to receivers inside this app's package.
        intent.setPackage(context.getPackageName());

        Gson gson = new Gson();
        intent.putExtra(COMMAND_RAW_RESPONSE, gson.toJson(rawResponse));
        context.sendBroadcast(intent);
    }

    public CommandQueue(Context context) {
        this.context = context;
        respNotifier = PublishSubject.create();

        commandBackendSystemConnection = new CommandBackendSystemConnection(context);
        // Binding starts at construction, so the interface is often ready before the first request
        // is sent.
        commandBackendSystemConnection.startLoadCommandSystemInterface();
    }

    /**
     * The receiver is registered lazily on the first send, before the request goes out, so that
     * the first reply finds it; replies are still received on the main thread.
     */
    public synchronized Observable<Boolean> sendRequest(final CommandRawRequest request) {
        if (!broadCastReceiverHooked) {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(COMMAND_SEND_RAW_RESPONSE_ACTION);

            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this receiver.
            ContextCompat.registerReceiver(this.context, this, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

            broadCastReceiverHooked = true;
        }

        // Observable.create defers the send until subscription, and each subscription sends the
        // request again.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // limit(1) takes the first non-null interface and then unsubscribes, so a send
                // made before binding waits for the connection.
                commandBackendSystemConnection.commandInterface().limit(1).subscribe(new Action1<ICommandSystemInterface>() {
                    @Override
                    public void call(ICommandSystemInterface commandSystemInterface) {
                        try {
                            commandSystemInterface.execRequest(request);
                            subscriber.onNext(true);
                        } catch (RemoteException e) {
                            Logger.e(e, "sendRequest 异常: %s/%s", request.getCommandNamespace(), request.getCommandName());
                            subscriber.onError(e);
                        } finally {
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with a different action or without the response extra are ignored.
        if (intent.getAction().equals(COMMAND_SEND_RAW_RESPONSE_ACTION) && intent.hasExtra(COMMAND_RAW_RESPONSE)) {
            String rawJsonResp = intent.getStringExtra(COMMAND_RAW_RESPONSE);
            Gson gson = new Gson();
            CommandRawResponse resp = gson.fromJson(rawJsonResp, CommandRawResponse.class);
            if (resp != null) {
                // Responses are pushed on the main thread, where the receiver runs.
                respNotifier.onNext(resp);
            } else {
                // Gson returns null for a null or empty string; such a payload is logged and not
                // published.
                Logger.e("(╯‵□′)╯︵┻━┻, resp是这个: %s", rawJsonResp);
            }
        }
    }

    public void cancelRequest(final UUID requestId) {
        // Cancellation also waits for a live interface. A RemoteException is only printed, and no
        // error reaches the caller.
        commandBackendSystemConnection.commandInterface().limit(1).subscribe(new Action1<ICommandSystemInterface>() {
            @Override
            public void call(ICommandSystemInterface commandSystemInterface) {
                try {
                    commandSystemInterface.cancelRequest(requestId.toString());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
