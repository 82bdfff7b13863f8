package com.belrimex.FunCar.activity.model;

import java.io.Serializable;

/**
 * One local photo in the picker, with whether it is chosen. Serializable because it travels inside
 * PhotoSerializable.
 */
public class PhotoInfo implements Serializable {

    private boolean choose;

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
