/*
 * Public-field holder for an image path plus a selection flag that starts false.
 */
package com.belrimex.FunCar.activity.multipleImagePicker.bean;

public class ImageItem {

    public String path;
    public boolean selected = false;

}
