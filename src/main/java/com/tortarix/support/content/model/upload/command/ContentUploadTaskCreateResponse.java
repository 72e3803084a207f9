/*
 * Tells the Gson-based command response base class to parse its payload as a ContentUploadTask.
 */
package com.tortarix.support.content.model.upload.command;

import com.tortarix.service.command.GsonCommandResponse;
import com.tortarix.support.content.model.upload.ContentUploadTask;

import java.lang.reflect.Type;

public class ContentUploadTaskCreateResponse extends GsonCommandResponse<ContentUploadTask> {
    @Override
    protected Type gsonType() {
        return ContentUploadTask.class;
    }
}
