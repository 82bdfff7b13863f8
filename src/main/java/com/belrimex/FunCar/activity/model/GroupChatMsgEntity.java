/*
 * Holds one group chat message as a plain bean that can be serialized whole and ordered by send
 * time. The setters store values unchecked; only compareTo interprets a field, parsing date as a
 * long. The int flags from_me, isRead, status and type stay 0 until set.
 */
package com.belrimex.FunCar.activity.model;

import java.io.Serializable;

/**
 * One row of a group chat. mJid is the room and jid the sender. SmackImp sends it in the
 * "group_chat_new_message_action" broadcast as a Serializable extra, and GroupChatActivity sorts a
 * page of rows with Collections.sort, so the natural order is by date, oldest first.
 * date is the send time in milliseconds, kept as the text the database column holds.
 */
public class GroupChatMsgEntity implements Serializable, Comparable<GroupChatMsgEntity> {

    /**
     * Row key, 0 until set_id is called, as Java gives any unset long.
     */
    private long _id;
    /**
     * Must hold decimal digits whenever the entity may be sorted, because compareTo parses it.
     */
    private String date;
    private int from_me;
    private String jid;
    private String mJid;
    private String nickName;
    private String avatar;
    private String message;
    private String addition;
    private String pid;
    private int isRead;
    private int status;
    private int type;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getFrom_me() {
        return from_me;
    }

    public void setFrom_me(int from_me) {
        this.from_me = from_me;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getmJid() {
        return mJid;
    }

    public void setmJid(String mJid) {
        this.mJid = mJid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads both dates as milliseconds, so neither may be unset.
     */
    @Override
    public int compareTo(GroupChatMsgEntity another) {
        // Long.parseLong throws NumberFormatException on null or non-digit text, so one bad row
        // makes a whole Collections.sort fail.
        long a = Long.parseLong(date);
        long b = Long.parseLong(another.date);
        // Compares the values instead of subtracting them, so a large gap cannot overflow an int.
        // For example, 1000 against 2000 gives -1 and equal dates give 0, so the later message
        // sorts after the earlier one.
        return a < b ? -1 : (a == b ? 0 : 1);
    }
}
