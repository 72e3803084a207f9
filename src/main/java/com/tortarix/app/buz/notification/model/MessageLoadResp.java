/*
 * Response body for one page of notification messages, holding a total count and the page's items.
 */
package com.tortarix.app.buz.notification.model;

import java.util.List;

public class MessageLoadResp {
    /**
     * Boxed, so it may be null. NotificationContext reads only the items.
     */
    Integer total;
    List<NotificationMessage>  items;

    public Integer getTotal() {
        return total;
    }

    public List<NotificationMessage> getItems() {
        return items;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setItems(List<NotificationMessage> items) {
        this.items = items;
    }
}
