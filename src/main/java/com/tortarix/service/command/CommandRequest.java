package com.tortarix.service.command;

import com.google.gson.Gson;

import java.util.UUID;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Wraps one command call: the payload is sent as JSON and the replies are re-emitted as typed
 * responses.
 */
public class CommandRequest<RequestType, ResponseType extends CommandResponse<?>> {

  boolean canceled = false;

  /**
   * Random per instance, so each request object has its own id for matching and cancelling.
   */
  final UUID requestId = UUID.randomUUID();
  /**
   * One response object is reused and overwritten on every reply, so each onNext emits the same
   * instance.
   */
  final ResponseType responseValue;
  final PublishSubject<ResponseType> response;
  final RequestType requestPayload;
  final String commandNamespace;
  final String commandName;

  Subscription respSubscription;

  public CommandRequest (
            String namespace
          , String commandName
          , RequestType requestPayload
          , ResponseType responseValue) {
    this.commandNamespace = namespace;
    this.commandName      = commandName;
    this.requestPayload   = requestPayload;
    this.response         = PublishSubject.create();
    this.responseValue    = responseValue;
  }

  public UUID getRequestId () {
    return this.requestId;
  }

  /**
   * The returned subject is hot, so replies that arrive before a caller subscribes are not
   * replayed.
   */
  public Observable<ResponseType> exec (final CommandClient commandClient) {
    Gson gson = new Gson();

    String payloadJson = gson.toJson(this.requestPayload);

    CommandRawRequest commandRawRequest = new CommandRawRequest(requestId, commandNamespace, commandName, payloadJson, this);

    Observable<ResponseType> observable = this.response.doOnUnsubscribe(new Action0() {
      @Override
      public void call() {
        commandClient.cancelRequest(requestId);

        if (respSubscription != null && ! respSubscription.isUnsubscribed())
          respSubscription.unsubscribe();
      }
    });

    this.respSubscription = commandClient.execRequest(commandRawRequest).subscribe(new Action1<CommandRawResponse>() {
      @Override
      public void call(CommandRawResponse rawResponse) {
        // Fill the shared response before emitting so subscribers see this reply's code and body.
        responseValue.fromRawResponse(rawResponse);

        // 0 = completed, 1 = response, 99 = execution error
        switch (rawResponse.getResponseCode()) {
          // Codes other than 0, 1 and 99 are ignored and emit nothing.
          case 1:
            response.onNext(responseValue);
            break;

          case 99:
            response.onError(rawResponse.getExecuteException());

            if (respSubscription != null && ! respSubscription.isUnsubscribed())
              respSubscription.unsubscribe();
            break;

          // Completion ends the stream and drops the subscription to the raw replies.
          case 0:
            response.onCompleted();

            if (! respSubscription.isUnsubscribed())
              respSubscription.unsubscribe();
            break;

        }
      }
    });

    return observable;
  }
}
