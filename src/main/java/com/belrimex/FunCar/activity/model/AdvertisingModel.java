/*
 * Plain holder with a getter and setter per field and no logic; every field is null until it is
 * set.
 */
package com.belrimex.FunCar.activity.model;

/**
 * One promotion image from Api.parseAdvertising: the image to show and the URL it opens.
 */
public class AdvertisingModel {

    private String id;
    private String image_url;
    /**
     * Stored as given; nothing here checks that it is a well-formed URL.
     */
    private String jump_url;
    /**
     * Both timestamps stay as the server's text; nothing here parses or compares them.
     */
    private String created_at;
    private String updated_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
