/*
 * Holds one circle member's avatar, permission and user id as plain text, filled through setters
 * and read back through getters, with nothing checked or converted.
 */
package com.belrimex.FunCar.activity.model;

/**
 * One member read from a circle page. It has no reply envelope; permission "0" is the owner.
 */
public class XmlCircleMemberModel {

    private String avatar;
    /**
     * Held as text, so an owner test must compare strings with equals, not ==.
     */
    private String permission;
    private String userId;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
