/*
 * Holds one tag's id, content, colour, name, type and weight as plain strings, each with a getter
 * and setter; nothing is checked.
 */
package com.belrimex.FunCar.activity.model;

/**
 * A search tag. type is decimal text that callers parse.
 */
public class SearchTagModel {

    private String id;
    private String tag_content;
    private String color;
    private String name;
    /**
     * Parsing type with Integer.parseInt turns "2" into 2, while null or non-digit text throws, so
     * callers need a guard.
     */
    private String type;
    /**
     * weight is also text and is not used for ordering here; any ranking by weight is up to the
     * caller.
     */
    private String weight;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag_content() {
        return tag_content;
    }

    public void setTag_content(String tag_content) {
        this.tag_content = tag_content;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
