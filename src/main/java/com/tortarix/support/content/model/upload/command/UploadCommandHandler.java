/*
 * Routes commands in the content namespace to one of two actions by command name: creating an
 * upload task from a Content payload, or querying upload status. Each action returns an Observable
 * of JSON text built with Gson from the UploadManager's result. Unknown command names and a
 * missing payload become Observables that signal a CommandExecuteException when subscribed,
 * instead of throwing at the call.
 */
package com.tortarix.support.content.model.upload.command;

import com.google.gson.Gson;
import com.tortarix.service.command.CommandActionExecutor;
import com.tortarix.service.command.CommandExecuteException;
import com.tortarix.service.command.CommandRawRequest;
import com.tortarix.service.command.ICommandHandler;
import com.tortarix.support.content.model.Content;
import com.tortarix.support.content.model.ContentExecuteException;
import com.tortarix.support.content.model.upload.ContentUploadTask;
import com.tortarix.support.content.model.upload.UploadManager;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class UploadCommandHandler implements ICommandHandler {
    public static String CONTENT_COMMAND_NAMESPACE = "content";

    public static String CONTENT_UPLOAD_TASK_CREATE = "create_upload_task";
    public static String QUERY_CONTENT_UPLOAD_TASK_STATUS = "query_content_upload_task_status";

    /**
     * Maps command name to executor; filled once in the constructor with the two action names.
     */
    HashMap<String, CommandActionExecutor> actionExecutors;

    UploadManager uploadManager;

    public UploadCommandHandler(UploadManager uploadManager) {
        this.uploadManager = uploadManager;
        this.actionExecutors = new HashMap<>();

        this.actionExecutors.put(CONTENT_UPLOAD_TASK_CREATE, new CommandActionExecutor() {
            @Override
            public Observable<String> exec(CommandRawRequest commandRawRequest) {
                return createContentUploadTask(commandRawRequest);
            }
        });

        this.actionExecutors.put(QUERY_CONTENT_UPLOAD_TASK_STATUS, new CommandActionExecutor() {
            @Override
            public Observable<String> exec(CommandRawRequest commandRawRequest) {
                return queryContentUploadTaskStatus(commandRawRequest);
            }
        });

    }

    @Override
    public Observable<String> exec(final CommandRawRequest commandRawRequest) {
        // Example: a command named create_upload_task runs createContentUploadTask; any name not
        // in the map gets an error carrying COMMAND_ACTION_HANDLER_NOT_FOUND and that name.
        if (actionExecutors.containsKey(commandRawRequest.getCommandName()))
            return actionExecutors.get(commandRawRequest.getCommandName()).exec(commandRawRequest);
        else {
            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    subscriber.onError(
                            new CommandExecuteException(
                                    CommandExecuteException.COMMAND_ACTION_HANDLER_NOT_FOUND,
                                    String.format("%s没有找到执行器", commandRawRequest.getCommandName())));
                }
            });
        }
    }

    @Override
    public String getCommandNamespace() {
        return CONTENT_COMMAND_NAMESPACE;
    }

    public Observable<String> createContentUploadTask(CommandRawRequest commandRawRequest) {
        Content content = new ContentUploadTaskRequestPayload(commandRawRequest).payload();

        // A null payload skips the upload manager and falls through to the payload error below.
        if (content != null) {
            // The task emitted by createByContent is serialised back to JSON as the command reply.
            return uploadManager
                    .createByContent(content)
                    .map(new Func1<ContentUploadTask, String>() {
                        @Override
                        public String call(ContentUploadTask contentUploadTask) {
                            return new Gson().toJson(contentUploadTask);
                        }
                    });
        }

        return errorResp(
                new ContentExecuteException(
                        ContentExecuteException.CONTENT_CREATE_UPLOAD_TASK_PAYLOAD_ERROR,
                        "Payload中没有Content"
                )
        );
    }

    public Observable<String> queryContentUploadTaskStatus(CommandRawRequest commandRawRequest) {
        // Each status the UploadManager emits is turned into JSON, so the reply has as many values
        // as that source emits.
        return uploadManager
                .getCurrentUplaodStatusResult()
                .map(new Func1<UploadStatusResult, String>() {
                    @Override
                    public String call(UploadStatusResult uploadStatusResult) {
                        return new Gson().toJson(uploadStatusResult);
                    }
                });
    }

    protected Observable<String> errorResp(final CommandExecuteException exception) {
        // Observable.create defers the error until subscription, matching how the other paths
        // report failures; ContentExecuteException is accepted here as a CommandExecuteException.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onError(exception);
            }
        });
    }
}
