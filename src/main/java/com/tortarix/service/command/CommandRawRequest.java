/*
 * Request that crosses the binder to the backend. It holds a UUID id, the namespace that selects a
 * handler, the command name and a payload string. The typed CommandRequest is kept only in the
 * sender's process, because writeToParcel does not write it.
 */
package com.tortarix.service.command;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class CommandRawRequest implements Parcelable{
    /**
     * The UUID is written as a Serializable, and the backend uses it to key responses and
     * cancellation.
     */
    UUID requestId;

    /**
     * Handler
     */
    String commandNamespace;

    /**
     * Handler 支持的指令
     */
    String commandName;

    /**
     * payload， 一般为json String
     */
    String payload;

    /**
     * After unparcelling on the service side, this returns null, because the Parcel constructor
     * never sets it.
     */
    public CommandRequest<?, ?> getRequest() {
        return request;
    }

    CommandRequest<?, ?> request;

    public CommandRawRequest(UUID requestId, String commandNamespace, String commandName, String payload, CommandRequest<?, ?> request) {
        this.requestId = requestId;
        this.commandNamespace = commandNamespace;
        this.commandName = commandName;
        this.payload = payload;
        this.request = request;
    }

    public UUID getRequestId() {
        return requestId;
    }

    public String getCommandNamespace() {
        return commandNamespace;
    }

    public String getCommandName() {
        return commandName;
    }

    public String getPayload() {
        return payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields must be read in the same order they are written: id, namespace, name, payload.
        dest.writeSerializable(requestId);
        dest.writeString(commandNamespace);
        dest.writeString(commandName);
        dest.writeString(payload);
    }

    protected CommandRawRequest(Parcel in) {
        requestId = (UUID) in.readSerializable();
        commandNamespace = in.readString();
        commandName = in.readString();
        payload = in.readString();
    }

    /**
     * Android's Parcelable contract needs this static CREATOR to rebuild requests from a Parcel.
     */
    public static final Creator<CommandRawRequest> CREATOR = new Creator<CommandRawRequest>() {
        @Override
        public CommandRawRequest createFromParcel(Parcel source) {
            return new CommandRawRequest(source);
        }

        @Override
        public CommandRawRequest[] newArray(int size) {
            return new CommandRawRequest[size];
        }
    };
}
