/*
 * Holds one tag's id, name and colour as three plain strings, each with a getter and setter.
 */
package com.belrimex.FunCar.activity.model;

/**
 * A tag on a recommended spot; tag_color is the colour text as sent.
 */
public class RecommendTagModel {

    private String tag_id;
    private String tag_name;
    /**
     * tag_color is not parsed here, so a caller that turns it into a colour must cope with null or
     * malformed text.
     */
    private String tag_color;

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getTag_color() {
        return tag_color;
    }

    public void setTag_color(String tag_color) {
        this.tag_color = tag_color;
    }
}
