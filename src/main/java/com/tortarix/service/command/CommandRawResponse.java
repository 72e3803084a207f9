/*
 * Response sent back as Gson JSON inside a broadcast. The constructor chosen sets responseCode: 0
 * for completion, 1 for a data body and 99 for an error carrying a CommandExecuteException. The
 * request id is stored as a string so it survives the JSON round trip.
 */
package com.tortarix.service.command;

import java.util.UUID;

public class CommandRawResponse {
    String requestId;
    int responseCode;

    String body;
    CommandExecuteException executeException;

    public CommandRawResponse(UUID requestId, CommandExecuteException executeException) {
        this.requestId = requestId.toString();
        this.responseCode = 99;

        this.executeException = executeException;
        this.body = null;
    }

    public CommandRawResponse(UUID requestId, String body) {
        this.requestId = requestId.toString();
        this.responseCode = 1;

        this.body = body;
        this.executeException = null;
    }

    public CommandRawResponse(UUID requestId) {
        this.requestId = requestId.toString();
        this.responseCode = 0;

        this.body = null;
        this.executeException = null;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public UUID getUUIDRequestId() {
        // UUID.fromString throws IllegalArgumentException for a malformed id, and CommandClient
        // calls this on every response it filters.
        return UUID.fromString(requestId);
    }

    public String getBody() {
        return body;
    }

    public CommandExecuteException getExecuteException() {
        return executeException;
    }
}
