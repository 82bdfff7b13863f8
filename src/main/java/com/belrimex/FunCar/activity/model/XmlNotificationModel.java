/*
 * Extends XmlHandleModel with a list of NotificationModel entries under messages, which is null
 * until setMessages assigns one.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

public class XmlNotificationModel extends XmlHandleModel {

    private List<NotificationModel> messages;

    public List<NotificationModel> getMessages() {
        return messages;
    }

    public void setMessages(List<NotificationModel> messages) {
        this.messages = messages;
    }
}
