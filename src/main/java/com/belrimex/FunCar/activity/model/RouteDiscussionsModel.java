/*
 * Holds one route discussion as text fields plus its comment list, with a plain getter and setter
 * per field. No value is parsed, validated or defaulted, so numbers and times stay as text and
 * every field is null until its setter runs. Callers convert type and creation_date themselves and
 * must handle parse failures.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * One discussion under a tour route, with its comments. type is decimal text and creation_date
 * epoch milliseconds as text.
 */
public class RouteDiscussionsModel {

    /**
     * id identifies this discussion and route_id the route it sits under; nothing here checks that
     * they are set or that they agree.
     */
    private String id;
    private String route_id;
    private String user_id;
    private String nickname;
    private String avatar;
    private String type;
    private String content;
    /**
     * photo_id and image stay null unless set; nothing here requires them or keeps them in step.
     */
    private String photo_id;
    private String image;
    /**
     * A caller reading creation_date must parse it to a long: "60000" gives 60000L, one minute
     * after the epoch, while empty text makes Long.parseLong throw NumberFormatException.
     */
    private String creation_date;
    /**
     * The three address fields are independent strings; none is derived from another.
     */
    private String address_id;
    private String address_name;
    private String short_name;
    /**
     * comments holds the reference given to setComments, not a copy, and is null rather than empty
     * when it was never set.
     */
    private List<CommentModel> comments;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoute_id() {
        return route_id;
    }

    public void setRoute_id(String route_id) {
        this.route_id = route_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoto_id() {
        return photo_id;
    }

    public void setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCreation_date() {
        return creation_date;
    }

    public void setCreation_date(String creation_date) {
        this.creation_date = creation_date;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getAddress_name() {
        return address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public List<CommentModel> getComments() {
        return comments;
    }

    public void setComments(List<CommentModel> comments) {
        this.comments = comments;
    }
}
