package com.tortarix.app.buz.notification.api;

import com.google.gson.JsonObject;
import com.tortarix.app.buz.notification.model.MessageLoadResp;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Retrofit interface of the message centre on the main host.
 */
public interface MessageApi {
    /**
     * The newest perPage messages, {"total", "items"}, the items of the page oldest first (the
     * list shows them reversed). With read true the server marks the returned ones read.
     */
    @GET("/notification/messages.json")
    Observable<MessageLoadResp> loadMessages(@Query("per_page") Integer perPage,
                                             @Query("read") Boolean readMode);

    /**
     * The newest perPage messages older (before true) or the oldest newer (before false) than
     * lastMessageId, in the same form.
     */
    @GET("/notification/messages.json")
    Observable<MessageLoadResp> loadMessages(@Query("per_page") Integer perPage,
                                             @Query("read") Boolean readMode,
                                             @Query("last_id") Integer lastMessageId,
                                             @Query("before") Boolean before);

    /**
     * {"count": number of unread messages of the signed-in user}.
     */
    @GET("/notification/messages/unread_count.json")
    Observable<JsonObject> loadUnreadCount();

    /**
     * Binds the device's push token to a user: {"user_name", "token"}.
     */
    @POST("/notification/devices.json")
    Observable<JsonObject> registerDevice(@Body JsonObject device);

    /**
     * Unbinds the device's push token: {"user_name", "token"}.
     */
    @POST("/notification/devices/unregister.json")
    Observable<JsonObject> unregisterDevice(@Body JsonObject device);
}
