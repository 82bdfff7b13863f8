/*
 * Holds a photo's path and a selection flag. choose starts false and only setChoose changes it,
 * and path is stored without any check that the file exists.
 */
package com.belrimex.FunCar.activity.model;

import java.io.Serializable;

/**
 * One local photo in the picker (its file path), with whether it is chosen. Serializable because it travels inside
 * PhotoSerializable.
 */
public class PhotoInfo implements Serializable {

    private String path;

    private boolean choose;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
