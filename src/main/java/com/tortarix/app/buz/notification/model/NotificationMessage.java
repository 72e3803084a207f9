package com.tortarix.app.buz.notification.model;

import com.google.gson.annotations.SerializedName;
import com.tortarix.support.route.model.Action;

/**
 * One message of MessageLoadResp.items. action, when present, is what a tap on the message runs
 * through the route queue (for example a "web" action to the page the message is about).
 */
public class NotificationMessage {
    Integer id;
    String title;
    String content;

    @SerializedName("created_at")
    String createdAt;

    Boolean read;

    Action action;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Boolean getRead() {
        return read;
    }

    public Action getAction() {
        return action;
    }
}
