/*
 * Holds one system notification as eleven text fields with plain getters and setters. Nothing is
 * converted on the way in, so every reader must parse the values it needs.
 */
package com.belrimex.FunCar.activity.model;

/**
 * One system notification. messageType and type are decimal text, creationDate epoch
 * milliseconds as text, isRead "true"/"false".
 */
public class NotificationModel {

    private String messageId;
    /**
     * Parse with Integer.parseInt before switching on it; a null or empty value throws.
     */
    private String messageType;
    private String ownId;
    private String type;
    private String otherId;
    private String nickname;
    private String avatar;
    private String id;
    private String name;
    /**
     * Epoch milliseconds as text; Long.parseLong gives the number for building a Date, so "0" is
     * the start of 1970 UTC.
     */
    private String creationDate;
    /**
     * Test it with "true".equals(isRead) or Boolean.parseBoolean, both of which treat null as
     * false; calling equals on the field itself throws when it is null.
     */
    private String isRead;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getOwnId() {
        return ownId;
    }

    public void setOwnId(String ownId) {
        this.ownId = ownId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
