/*
 * Mutable holder that pairs an image's file path and name with an int position, read and written
 * only through plain accessors that do no checks.
 */
package com.belrimex.FunCar.activity.multipleImagePicker.bean;

public class ImageBean {

    private String path;
    private String name;
    private int position;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
