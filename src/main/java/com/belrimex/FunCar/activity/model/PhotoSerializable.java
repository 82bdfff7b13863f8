/*
 * Wraps one list so it fits in a Bundle. setList keeps the given reference, and serializing
 * succeeds only if the list's own class is Serializable.
 */
package com.belrimex.FunCar.activity.model;

import java.io.Serializable;
import java.util.List;

/**
 * Carries the picker's photos to the preview in a Bundle as one Serializable.
 */
public class PhotoSerializable implements Serializable {

    private List<PhotoInfo> list;

    public List<PhotoInfo> getList() {
        return list;
    }

    public void setList(List<PhotoInfo> list) {
        this.list = list;
    }
}
