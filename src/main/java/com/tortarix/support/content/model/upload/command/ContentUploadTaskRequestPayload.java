/*
 * Reads a command request's payload as a Content by giving GsonCommandRequestPayload the target
 * type; UploadCommandHandler calls payload() on it and treats null as missing content.
 */
package com.tortarix.support.content.model.upload.command;

import com.tortarix.service.command.CommandRawRequest;
import com.tortarix.service.command.GsonCommandRequestPayload;
import com.tortarix.support.content.model.Content;

import java.lang.reflect.Type;

public class ContentUploadTaskRequestPayload
        extends GsonCommandRequestPayload<Content> {
    public ContentUploadTaskRequestPayload(CommandRawRequest commandRawRequest) {
        super(commandRawRequest);
    }

    @Override
    protected Type gsonType() {
        return Content.class;
    }
}
