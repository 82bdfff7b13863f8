/*
 * Carries one conversation row for display: text fields for who and what, plus three int fields.
 * The getters and setters do no checks; the ints default to 0 and the strings to null until set.
 */
package com.belrimex.FunCar.activity.model;

/**
 * One personal conversation row read from the message-main table. jid is the sid column and
 * userId its local part.
 */
public class PersonalMessageModel {

    private String jid;
    /**
     * userId is set on its own rather than derived from jid here, so the two can disagree if a
     * caller sets only one of them.
     */
    private String userId;
    private String avatar;
    private String content;
    private String nickName;
    private String date;
    private int msg_type;
    private int type;
    /**
     * badge is a plain int counter; nothing here keeps it non-negative or bounded.
     */
    private int badge;

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }
}
