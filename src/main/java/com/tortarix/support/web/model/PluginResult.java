/*
 * Holds one answer for the page: the status as the enum's ordinal, the message as text with a type
 * code, and keepCallback, which says whether the callback id stays usable. The constructor used
 * sets the type: a string gives MESSAGE_TYPE_STRING, a JSONObject gives MESSAGE_TYPE_JSON, and
 * null in either constructor gives MESSAGE_TYPE_NULL.
 */
package com.tortarix.support.web.model;

import org.json.JSONObject;

/**
 * One answer of a plugin to a page's call: a status, a message of one type, and whether the
 * page's callback stays open for more answers.
 */
public class PluginResult {

    /**
     * The order is part of the protocol: the page and ReactCallbackContext read the ordinal.
     */
    public enum Status {
        NO_RESULT,
        OK,
        CLASS_NOT_FOUND_EXCEPTION,
        ILLEGAL_ACCESS_EXCEPTION,
        INSTANTIATION_EXCEPTION,
        MALFORMED_URL_EXCEPTION,
        IO_EXCEPTION,
        INVALID_ACTION,
        JSON_EXCEPTION,
        ERROR
    }

    public static final int MESSAGE_TYPE_STRING = 1;
    public static final int MESSAGE_TYPE_JSON = 2;
    public static final int MESSAGE_TYPE_NULL = 5;

    /**
     * Indexed by Status ordinal, so this array must keep the enum's order and length. For example,
     * INVALID_ACTION has ordinal 7 and gets "Invalid action". A new Status with no entry here
     * makes the one-argument constructor throw.
     */
    private static final String[] STATUS_MESSAGES = {
            "No result", "OK", "Class not found", "Illegal access", "Instantiation error",
            "Malformed url", "IO error", "Invalid action", "JSON error", "Error"
    };

    private final int status;
    private final int messageType;
    private final String message;
    /**
     * Set only by the JSON constructor; null for string and null messages.
     */
    private JSONObject jsonMessage;
    private boolean keepCallback = false;

    public PluginResult(Status status) {
        this(status, STATUS_MESSAGES[status.ordinal()]);
    }

    public PluginResult(Status status, String message) {
        this.status = status.ordinal();
        this.messageType = message == null ? MESSAGE_TYPE_NULL : MESSAGE_TYPE_STRING;
        this.message = message;
    }

    public PluginResult(Status status, JSONObject message) {
        this.status = status.ordinal();
        this.messageType = message == null ? MESSAGE_TYPE_NULL : MESSAGE_TYPE_JSON;
        this.message = message == null ? null : message.toString();
        this.jsonMessage = message;
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public int getStatus() {
        return status;
    }

    public int getMessageType() {
        return messageType;
    }

    /**
     * The text of a string message, or the JSON text of any other message ("null" for none).
     */
    public String getMessage() {
        return messageType == MESSAGE_TYPE_NULL ? "null" : message;
    }

    /**
     * The message as a JavaScript value, as the page's callback receives it.
     */
    public String getJsMessage() {
        // Only strings are quoted. A message hi gives "hi" with its quotes, a JSONObject gives its
        // JSON text unchanged, and no message gives the bare word null.
        return messageType == MESSAGE_TYPE_STRING ? JSONObject.quote(message) : getMessage();
    }

    public JSONObject getJsonMessage() {
        return jsonMessage;
    }
}
