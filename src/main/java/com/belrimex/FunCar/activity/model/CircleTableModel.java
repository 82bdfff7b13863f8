/*
 * Plain holder with a getter and setter per field and no logic. All four values are strings that
 * start null and are never checked or converted, so callers must handle an unset name or avatar.
 */
package com.belrimex.FunCar.activity.model;

/**
 * The circle row that DBManager.getCircleByRoomId reads: room id, circle id, name and avatar.
 */
public class CircleTableModel {

    private String roomId;
    private String cid;
    private String cname;
    private String cavatar;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCavatar() {
        return cavatar;
    }

    public void setCavatar(String cavatar) {
        this.cavatar = cavatar;
    }
}
