/*
 * Sends upload commands through a CommandClient: one creates an upload task for a Content, the
 * other asks for the current upload status. Each builds a CommandRequest from the upload
 * namespace, a command name, a payload and an empty response object, and returns the Observable
 * that exec produces.
 */
package com.tortarix.support.content.model.upload;

import com.tortarix.service.command.CommandClient;
import com.tortarix.service.command.CommandRequest;
import com.tortarix.support.content.model.Content;
import com.tortarix.support.content.model.upload.command.ContentUploadTaskCreateResponse;
import com.tortarix.support.content.model.upload.command.UploadCommandHandler;
import com.tortarix.support.content.model.upload.command.UploadStatusResultResponse;

import rx.Observable;

/**
 * 内容文件上传服务
 */
public class ContentUploadService {
    CommandClient commandClient;

    public ContentUploadService(CommandClient commandClient){
        this.commandClient = commandClient;
    }

    public Observable<ContentUploadTaskCreateResponse> createByContent(Content content) {

        // The Content object itself is the payload of the create command.
        CommandRequest<Content, ContentUploadTaskCreateResponse> taskCreateRequest  = new
                CommandRequest<Content, ContentUploadTaskCreateResponse>(
                UploadCommandHandler.CONTENT_COMMAND_NAMESPACE,
                UploadCommandHandler.CONTENT_UPLOAD_TASK_CREATE,
                content,
                new ContentUploadTaskCreateResponse());

        return taskCreateRequest.exec(commandClient);
    }

    public Observable<UploadStatusResultResponse> queryCurrentUploadStatus() {

        // The status query takes no parameters, so an empty string is passed as its payload.
        CommandRequest<String, UploadStatusResultResponse> queryStatusRequest  = new
                CommandRequest<String, UploadStatusResultResponse>(
                UploadCommandHandler.CONTENT_COMMAND_NAMESPACE,
                UploadCommandHandler.QUERY_CONTENT_UPLOAD_TASK_STATUS,
                "",
                new UploadStatusResultResponse());

        return queryStatusRequest.exec(commandClient);
    }
}
