/*
 * Holds a user name and token with the time the object was created, and turns them into and back
 * from JSON with Gson.
 */
package com.tortarix.app.buz.notification.model;

import com.google.gson.Gson;

public class NotificationLocalContext {
    private String userName;
    private String token;
    private long createdAt;

    public NotificationLocalContext(String userName, String token) {
        this.userName = userName;
        this.token = token;
        // Wall-clock milliseconds at construction. Objects read through fromJSON take this value
        // from the JSON instead.
        this.createdAt = System.currentTimeMillis();
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String asJSON() {
        return new Gson().toJson(this);
    }

    /**
     * Any parse exception yields null instead of propagating, so callers must check for null.
     */
    public static NotificationLocalContext fromJSON(String value) {
        Gson gson = new Gson();
        try {
            NotificationLocalContext model = gson.fromJson(value, NotificationLocalContext.class);
            return model;
        } catch (Exception e) {
            return null;
        }
    }
}
