/*
 * Makes the Gson command response base class parse its payload as an UploadStatusResult.
 */
package com.tortarix.support.content.model.upload.command;

import com.tortarix.service.command.GsonCommandResponse;

import java.lang.reflect.Type;

public class UploadStatusResultResponse extends GsonCommandResponse<UploadStatusResult> {

    @Override
    protected Type gsonType() {
        return UploadStatusResult.class;
    }
}
